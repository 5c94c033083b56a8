/*
 * Shows the day's supervision records in a list. Creating the view opens a loading screen and
 * sends an HTTP GET. The callback closes that screen, parses the JSON array into
 * PreventSuperviseData items and gives them to a PreventSuperviseAdapter on the bound ListView.
 * The record list is created in onCreateView before the request, so each new view starts from an
 * empty list.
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
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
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

public class FmPreventSupervise extends Fragment {
    @BindView(R.id.listview)
    ListView listView;

    private String supervise_mobile;            //联系电话
    private String police_name;                //接警人
    private List<PreventSuperviseData> preventSuperviseDataList;
    private PreventSuperviseAdapter adapter;

    /**
     * A new list is made for each record, so each PreventSuperviseData keeps its own URLs.
     */
    private ArrayList<String> imageUrls;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_prevent_supervise, container, false);
        ButterKnife.bind(this, view);
        preventSuperviseDataList = new ArrayList<>();
        //显示动画
        Intent intent = new Intent();
        //创建意图对象
        intent.setClass(getActivity(), LoadingActivity.class);
        //绑定要启动的Activity
        startActivity(intent);//启动Activity

        // This runs after the loading screen is started, because onSuccess, onError and
        // onCancelled all finish LoadingActivity.instance.
        getDaysSupervise();
        return view;
    }

    /**
     * 请求今日督查
     */
    private void getDaysSupervise() {
        RequestParams params = new RequestParams(MyApplication.url + "app/people/prevent/days_supervise.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingActivity.instance.finish();//停止动画
                Log.e("days_supervise", "-----联网成功-----" + result);
                try {
                    // A response that is not a JSON array throws JSONException here. So does a
                    // record missing address, content, supervise_status, created or file_ids. The
                    // catch only prints it, so that record and all after it are dropped and no
                    // adapter is set.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // supervise_mobile and police_name are optional: absent keys become empty
                        // strings instead of throwing. Both are fields that each record overwrites
                        // before its data object is built.
                        if (jsonObject.has("supervise_mobile")) {
                            supervise_mobile = jsonObject.getString("supervise_mobile");
                        } else {
                            supervise_mobile = "";
                        }
                        String address = jsonObject.getString("address");
                        String content = jsonObject.getString("content");
                        if (jsonObject.has("police_name")) {
                            police_name = jsonObject.getString("police_name");
                        } else {
                            police_name = "";
                        }

                        String supervise_status = jsonObject.getString("supervise_status");
                        // created is taken as epoch milliseconds. SimpleDateFormat formats the
                        // boxed Long as a Number in the device time zone; for example, 0 gives
                        // 1970-01-01 00:00:00 in UTC.
                        Long created = jsonObject.getLong("created");
                        //拿到日期时间
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(created);


                        // Example: file_ids "12,34" becomes base+img/12.htm and base+img/34.htm.
                        // An empty file_ids still yields one URL, base+img/.htm, because splitting
                        // an empty string returns one empty element.
                        String[] f = jsonObject.getString("file_ids").split(",");
                        //添加图片网址
                        imageUrls = new ArrayList<>();
                        for (String file : f) {
                            imageUrls.add(MyApplication.url + "img/" + file + ".htm");
                        }


                        PreventSuperviseData preventSuperviseData = new PreventSuperviseData(supervise_mobile, address, content, time, imageUrls, police_name, supervise_status);
                        preventSuperviseDataList.add(preventSuperviseData);
                    }
                    // The adapter is built once, after the loop, from the full list, so the
                    // ListView changes only when every record parsed.
                    adapter = new PreventSuperviseAdapter(getActivity(), preventSuperviseDataList);
                    listView.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getDaysSupervise", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();//停止动画
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LoadingActivity.instance.finish();//停止动画
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
