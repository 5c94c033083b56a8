/*
 * Lists units that have alarms, with each unit's total, and opens FmAlarmInformationChild for the
 * unit tapped. onCreateView makes a fresh alarmDataList and sends one GET. On a non-empty reply
 * the callback fills that list, sets an AlarmInformationAdapter over it and attaches the click
 * listener. The listener reads the unit id back from the same list by row position.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.FmAlarmInformationChild;
import com.jx.dcfc2.attendant.adapter.AlarmInformationAdapter;
import com.jx.dcfc2.attendant.bean.AlarmData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FmAlarmInformation extends Fragment {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.lv_alarm_information)
    ListView lvAlarmInformation;
    /**
     * Rows in adapter order. MyItemClick relies on each row position matching its index in this
     * list.
     */
    private List<AlarmData> alarmDataList;
    private AlarmInformationAdapter alarmInformationAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_alarm_information, container, false);

        ButterKnife.bind(this, view);

        // Made new on each view creation and never cleared, so the one request per view always
        // adds to an empty list.
        alarmDataList = new ArrayList<>();

        getUnitAlarmList();


        return view;
    }

    private void getUnitAlarmList() {

        RequestParams params = new RequestParams(MyApplication.url + "app/alarm/unit_alarm_list.htm");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getUnitAlarmList", "-----联网成功-----" + result);

                // A reply of exactly [] only shows the tv text. In that case the list gets no
                // adapter and no click listener.
                if (result.equals("[]")) {
                    tv.setVisibility(View.VISIBLE);

                } else {

                    tv.setVisibility(View.GONE);

                    try {
                        JSONArray jsonArray = new JSONArray(result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // total is kept as a string and handed to AlarmData as the untreated
                            // count. A missing key throws, ends the loop and leaves the adapter
                            // unset.
                            String untreated = jsonObject.getString("total");
                            String unit_name = jsonObject.getString("unit_name");
                            String unit_id = jsonObject.getString("unit_id");

                            AlarmData alarmData = new AlarmData(unit_name, untreated, unit_id);
                            alarmDataList.add(alarmData);

                        }
                        alarmInformationAdapter = new AlarmInformationAdapter(getActivity(), alarmDataList);
                        lvAlarmInformation.setAdapter(alarmInformationAdapter);

                        // Attached only after the adapter exists, so taps can arrive only once
                        // rows are shown.
                        lvAlarmInformation.setOnItemClickListener(new MyItemClick());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getUnitAlarmList", "-----联网失败-----" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Starts FmAlarmInformationChild with the tapped unit's unit_id as the "unit_id" extra.
     */
    private class MyItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FmAlarmInformationChild.class);
            intent.putExtra("unit_id", alarmDataList.get(position).getUnit_id());
            startActivity(intent);
        }
    }

}
