/*
 * Fetches the logged-in unit's fire-host alarm records and shows them in an expandable list
 * grouped by the keys of the JSON reply. onCreateView reads unit_id from Login.staff, finds the
 * views, installs the group-click colour handler and starts the POST. The xUtils callback then
 * either shows the empty-state text or fills groupTitles and groupChildren and attaches a
 * FmAlarmHostAdapter. The two lists are kept parallel, so group i's title and its rows share index
 * i.
 */
package com.jx.dcfc2.attendant.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.FmAlarmHostAdapter;
import com.jx.dcfc2.attendant.bean.Staff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消防主机报警数据列表
 */

public class FmAlarm extends Fragment {

    /**
     * 单位ID
     */
    private String unit_id;
    /**
     * 列表对象
     */
    private ExpandableListView expandableListView;
    /**
     * 没有数据对象
     */
    private TextView tv_nullalarm;
    /**
     * 消防主机列表的适配器
     */
    private FmAlarmHostAdapter fmAlarmHostAdapter;

    /**
     * 分组标题
     */
    private List<String> groupTitles = new ArrayList<>();
    /**
     * 分组子项
     */
    private List<List<AlarmDataList>> groupChildren = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_alarm_host, container, false);

        //绑定butterknife
        ButterKnife.bind(this, view);

        //从登录页面取出用户信息
        Staff staff = Login.staff;
        //取出单位ID
        unit_id = staff.getUnit_id();
        //找控件
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandablelistview);
        tv_nullalarm = (TextView) view.findViewById(R.id.tv_nullalarm);


        /**
         * 分组点击时根据展开状态修改标题文字颜色
         */
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long
                    id) {
                // The clicked group row must contain a view with id textView. isGroupExpanded is
                // read before the default toggle runs, so it reports the state this click is about
                // to leave: an expanded group turns white as it collapses.
                TextView textView = (TextView) v.findViewById(R.id.textView);

                // 返回false，保留默认的展开/收起处理
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    //当前已展开（点击后收起），文字设为白色
                    textView.setTextColor(getResources().getColor(R.color.whites));
                } else {
                    //当前未展开（点击后展开），文字设为标题颜色
                    textView.setTextColor(getResources().getColor(R.color.biaoti_color));
                }
                return false;
            }
        });


        //访问网络,返回此fragment
        getAlarmDataList();
        // The view is returned before the request completes; the list has no adapter until
        // onSuccess fills it.
        return view;
    }


    private void getAlarmDataList() {
        //访问网络
        RequestParams params = new RequestParams(MyApplication.url + "app/alarm/alarm_data_list" +
                ".htm");
        /**
         * 添加参数
         */
        params.addBodyParameter("unit_id", unit_id);

        /**
         * 调用post获取数据，泛型为返回的数据类型
         */
        x.http().post(params, new Callback.CommonCallback<String>() {

            /**
             * 联网成功之后回调到此方法
             */
            @Override
            public void onSuccess(String result) {
                Log.e("getAlarmDataList", "-----联网成功-----" + result);
                // Only the exact text {} counts as empty; any other reply is parsed, and a JSON
                // object with no keys would leave the list with zero groups.
                if ("{}".equals(result)) {
                    //判断为空设置没有消防主机为显示
                    tv_nullalarm.setVisibility(View.VISIBLE);
                    //判断为空设置列表为消失
                    expandableListView.setVisibility(View.GONE);
                } else {
                    //非空
                    Map<String, List<Map<String, Object>>> map = (Map<String, List<Map<String,
                            Object>>>) JSON.parse(result);
                    // Each key becomes one group title, and its array becomes that group's
                    // children, appended at the same position. Example: {"A":[r1,r2],"B":[r3]}
                    // gives titles [A, B] and children [[r1, r2], [r3]], in the map's key
                    // iteration order. The lists are cleared first, so a reload replaces the groups.
                    groupTitles.clear();
                    groupChildren.clear();
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        List<AlarmDataList> lis = new ArrayList<>();
                        groupTitles.add(key);
                        List<Map<String, Object>> list = map.get(key);
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            String cp_type = (String) m.get("cp_type");
                            // floor and app_os are unboxed as int and later turned into strings,
                            // so floor 3 becomes "3".
                            int floor = (int) m.get("floor");
                            String loops = (String) m.get("loops");
                            String cp_code = (String) m.get("cp_code");
                            Long time = ((Number) m.get("created")).longValue();
                            int app_os = (int) m.get("app_os");
                            SimpleDateFormat formatter = new SimpleDateFormat
                                    ("yyyy-MM-dd HH:mm:ss");
                            // created is treated as epoch milliseconds and formatted as
                            // year-month-day hour:minute:second text in the device's default time
                            // zone.
                            String created = formatter.format(time);
                            String kid = (String) m.get("kid");
                            AlarmDataList dataList = new AlarmDataList(cp_type, floor + "",
                                    loops, cp_code, created, kid, app_os + "");
                            lis.add(dataList);
                        }
                        groupChildren.add(lis);
                    }


                    //创建新的适配器
                    fmAlarmHostAdapter = new FmAlarmHostAdapter(getActivity(), groupTitles,
                            groupChildren);
                    //设置适配器
                    expandableListView.setAdapter(fmAlarmHostAdapter);

                }
            }

            /**
             * 联网异常回调到此方法
             */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is logged and shown as a toast: the empty-state text stays hidden and
                // the list keeps whatever adapter it had.
                Log.e("getAlarmDataList", "-----联网失败-----" + ex.getMessage());
                Toast.makeText(getActivity(), "联网失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
