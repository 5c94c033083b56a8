/*
 * Lists alarms in an expandable list, with one group per top-level key of the server's JSON object
 * and one child per alarm record in the array under that key. onCreateView finds the views, sets a
 * group-click listener that recolours the group title, and starts a single GET request. The
 * callback rebuilds the parallel lists gr and ch and installs a new adapter over them. When the
 * response is exactly "{}", it shows the empty-state text instead.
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
import com.jx.dcfc2.attendant.adapter.FmAttendantAlarmInformationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FmAttendantAlarmInformation extends Fragment {

    private ExpandableListView expandableListView;
    private FmAttendantAlarmInformationAdapter fmAlarmHostAdapter;
    private TextView tv_nullalarm;
    /**
     * 数据
     */
    private List<String> gr = new ArrayList<String>();
    /**
     * ch.get(i) holds the children of group gr.get(i); both lists are filled in the same loop, so
     * their indexes stay aligned.
     */
    private List<List<AlarmDataList>> ch = new ArrayList<List<AlarmDataList>>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_alarm_host, container, false);
        ButterKnife.bind(this, view);


        expandableListView = (ExpandableListView) view.findViewById(R.id.expandablelistview);

        tv_nullalarm = (TextView) view.findViewById(R.id.tv_nullalarm);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // isGroupExpanded reports the state before this click takes effect, so a group
                // being collapsed turns whites and a group being expanded turns biaoti_color.
                TextView textView = (TextView) v.findViewById(R.id.textView);
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    textView.setTextColor(getResources().getColor(R.color.whites));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.biaoti_color));
                }


                return false; //设返回值为false，表示在展开的时候二级列表依然有效。如果返回值是true，则二级列表就被去掉了。

            }

        });

        // The list is loaded once per view creation; nothing here schedules a refresh.
        getAlarmDataList();

        return view;
    }



    private void getAlarmDataList() {

        RequestParams params = new RequestParams(MyApplication.url + "app/alarm/alarm_list.htm");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getAlarmDataList", "-----联网成功-----" + result);
                // Only the exact text "{}" counts as no alarms; any other body is parsed.
                if("{}".equals(result)){
                    tv_nullalarm.setVisibility(View.VISIBLE);
                    expandableListView.setVisibility(View.GONE);
                }else{
                    tv_nullalarm.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    // The response must be a JSON object whose values are arrays of objects. The
                    // unchecked cast assumes this, and a top-level array would fail the cast.
                    Map<String, List<Map<String, Object>>> map = (Map) JSON.parse(result);
                    // Both lists are cleared before refilling, so the groups from a previous
                    // response do not pile up.
                    gr.clear();
                    ch.clear();
                    Set<String> set = map.keySet();
                    for (String s : set) {
                        gr.add(s);

                        List<AlarmDataList> lis = new ArrayList<AlarmDataList>();
                        List<Map<String, Object>> list = map.get(s);
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            String cp_type = (String) m.get("cp_type");
                            // floor must arrive as an integer, or the cast throws; created may be
                            // any JSON number holding epoch milliseconds.
                            int floor = (Integer) m.get("floor");
                            String loops = (String) m.get("loops");
                            String cp_code = (String) m.get("cp_code");
                            Long time = ((Number) m.get("created")).longValue();
                            // The timestamp is formatted in the device's default time zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String created = formatter.format(time);
                            String kid = (String) m.get("kid");
                            Log.e("kid*******", kid);

                            // floor is passed as text, so 3 becomes "3".
                            AlarmDataList dataList = new AlarmDataList(cp_type, floor + "", loops, cp_code, created, kid);


                            lis.add(dataList);
                        }
                        ch.add(lis);

                    }
                    // A new adapter is built for each response over the same gr and ch lists.
                    fmAlarmHostAdapter = new FmAttendantAlarmInformationAdapter(getActivity(), gr, ch);
                    //设置适配器
                    expandableListView.setAdapter(fmAlarmHostAdapter);
                }



            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getAlarmDataList", "-----联网失败-----" + ex.getMessage());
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
