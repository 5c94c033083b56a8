/*
 * Fetches alarm records for one unit and shows them in an expandable list, grouped by the keys of
 * the server's JSON object. onCreateView reads unit_id from the arguments, sets a colour toggle on
 * group clicks and sends the single request. The reply rebuilds gr and ch together and installs a
 * new FmAlarmHostAdapter over them.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.AlarmDataList;
import com.jx.dcfc2.attendant.adapter.FmAlarmHostAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FmAlarmHost extends Fragment {
    /**
     * Group headers and their children are kept in step: ch.get(i) holds the records under
     * gr.get(i).
     */
    private List<String> gr = new ArrayList<>();
    private List<List<AlarmDataList>> ch = new ArrayList<>();
    private FmAlarmHostAdapter fmAlarmHostAdapter;
    private String unit_id;
    private ExpandableListView expandableListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_alarm_host, container, false);

        ButterKnife.bind(this, view);

        unit_id = getArguments().getString("unit_id");

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandablelistview);

        // Colours the header before the default toggle runs. An expanded group, about to collapse,
        // gets whites; a collapsed one gets biaoti_color. Returning false lets the list expand or
        // collapse as usual.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 第二个参数v则是被点击的组-列表项（View）
                // 第三个参数指示了被点击的组元素（列表项）所在组的索引值
                TextView textView = (TextView) v.findViewById(R.id.textView);
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    textView.setTextColor(getResources().getColor(R.color.whites));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.biaoti_color));
                }
                return false;
            }
        });

        getAlarmDataList();

        return view;
    }

    private void getAlarmDataList() {

        RequestParams params = new RequestParams(MyApplication.url + "app/alarm/alarm_data_list.htm");
        params.addBodyParameter("unit_id", unit_id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getAlarmDataList", "-----联网成功-----" + result);

                //1.采集器类型
                // 2.设备所在层
                // 3.编号
                // 4.采集器ID
                // 5.时间
                // 6.kid
                // 7.客户端

                Map<String, List<Map<String, Object>>> map = (Map) JSON.parse(result);
                // Both lists are emptied together before refilling so their indices keep matching.
                gr.clear();
                ch.clear();

                Set<String> set = map.keySet();

                // Each key becomes one group, and its array becomes that group's children in array
                // order.
                for (String key : set) {
                    gr.add(key);

                    List<AlarmDataList> lis = new ArrayList<>();

                    List<Map<String, Object>> list = map.get(key);
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> m = list.get(i);

                        String cp_type = (String) m.get("cp_type");
                        // floor and app_os are cast straight to int, so they must arrive as JSON
                        // integers that fastjson keeps as Integer. created goes through Number, so
                        // it works as either Integer or Long.
                        int floor = (int) m.get("floor");
                        String loops = (String) m.get("loops");
                        String cp_code = (String) m.get("cp_code");
                        Long time = ((Number) m.get("created")).longValue();
                        int app_os = (int) m.get("app_os");

                        // created is in epoch milliseconds and is formatted in the device's
                        // default time zone. For example, 0 becomes 1970-01-01 00:00:00 on a UTC
                        // device.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String created = formatter.format(time);

                        String kid = (String) m.get("kid");

                        // floor and app_os are passed on as text; for example, floor 3 becomes
                        // "3".
                        AlarmDataList dataList = new AlarmDataList(cp_type, floor + "", loops, cp_code, created, kid, app_os + "");
                        lis.add(dataList);
                    }
                    ch.add(lis);
                }

                // A new adapter is built on every reply rather than notifying an existing one.
                fmAlarmHostAdapter = new FmAlarmHostAdapter(getActivity(), gr, ch);
                expandableListView.setAdapter(fmAlarmHostAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getAlarmDataList", "-----联网失败-----" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });


    }
}
