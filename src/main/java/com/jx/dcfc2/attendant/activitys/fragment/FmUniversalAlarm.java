/*
 * Shows the day's ordinary alarms in a list, reusing PreventSuperviseData and
 * PreventSuperviseAdapter. onCreateView binds the views and sends an HTTP GET. The success
 * callback either reveals the tv notice for an empty result, or parses each JSON record into a
 * data item and sets the adapter on the list. Errors are only logged and cancellations ignored,
 * which leaves the list and the notice unchanged.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.PreventSuperviseAdapter;
import com.jx.dcfc2.attendant.bean.PreventSuperviseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 普通警情
 */

public class FmUniversalAlarm extends Fragment {

    @BindView(R.id.lv_universal_alarm)
    ListView listView;
    /**
     * Shown only when the response body is exactly the text [] and hidden for any other successful
     * response.
     */
    @BindView(R.id.tv)
    TextView tv;

    private List<PreventSuperviseData> preventSuperviseDataList;
    private PreventSuperviseAdapter adapter;
    private String police_name;
    private ArrayList<String> imageUrls;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_universal_alarm, container, false);
        ButterKnife.bind(this, view);
        getDayAlarm();
        preventSuperviseDataList = new ArrayList<>();
        return view;
    }

    /**
     * 请求普通警情
     */
    private void getDayAlarm() {
        RequestParams params=new RequestParams(MyApplication.url+"app/people/prevent/day_alarm.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getDayAlarm","-----联网成功-----"+result);
                // This is an exact text comparison. An empty array written with spaces takes the
                // parse path, loops zero times and sets an adapter over an empty list while tv
                // stays hidden.
                if (result.equals("[]")){
                    tv.setVisibility(View.VISIBLE);
                }else{
                    tv.setVisibility(View.GONE);
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Unlike FmPreventSupervise, supervise_mobile is required here. A
                            // record without it throws JSONException, which the catch only prints,
                            // so that record and all after it are dropped and no adapter is set.
                            String supervise_mobile=jsonObject.getString("supervise_mobile");
                            String address=jsonObject.getString("address");
                            String content=jsonObject.getString("content");
                            Long created=jsonObject.getLong("created");
                            //拿到日期时间
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(created);
                            String file_ids=jsonObject.getString("file_ids");
                            if (jsonObject.has("police_name")) {
                                police_name = jsonObject.getString("police_name");
                            } else {
                                police_name = "";
                            }

                            String supervise_status = jsonObject.getString("supervise_status");

                            //添加图片网址
                            String[] f = file_ids.split(",");
                            imageUrls = new ArrayList<>();
                            for (String file : f) {
                                imageUrls.add(MyApplication.url + "img/" + file + ".htm");
                            }

                            PreventSuperviseData preventSuperviseData = new PreventSuperviseData(supervise_mobile, address, content, time, imageUrls, police_name, supervise_status);
                            preventSuperviseDataList.add(preventSuperviseData);
                        }
                        // The adapter receives the whole list after the loop, so a parse failure
                        // leaves the list without a new adapter.
                        adapter = new PreventSuperviseAdapter(getActivity(), preventSuperviseDataList);
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure only logs; the visibility of tv and the list contents are not changed.
                Log.e("getDayAlarm","-----联网失败-----"+ex.getMessage());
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
