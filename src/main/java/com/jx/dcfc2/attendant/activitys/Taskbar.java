/*
 * Counts patrol points that are in progress, grouped by point name, and lists each name with its
 * count. getPoints first fetches building lists: one for the user's own unit, or one per distinct
 * unit in Home.infos. It then requests each building's point list and passes every result to a
 * PointListener. getTaskbar is that listener, and its map and row list persist across callbacks,
 * so the totals grow as buildings respond. getTaskbar is static and takes its views as arguments.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.TaskbarAdapter;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.bean.TaskbarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 任务栏:巡检中的设备,按设备名称统计
 */
public class Taskbar extends Activity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_null)
    TextView tv_null;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.taskbar);
        ButterKnife.bind(this);
        tv_title.setText("任务栏");
        getTaskbar(this, lv, tv_null);
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * 巡检中的设备按名称计数后显示在lv中,没有时显示tv_null(任务栏和信息中心的任务页共用)
     */
    public static void getTaskbar(Context context, final ListView lv, final TextView tv_null) {
        // These collections live in the listener's closure and are shared by every point-list
        // response, so counts from different buildings add up instead of replacing each other.
        final List<TaskbarData> taskbarList = new ArrayList<>();
        final Map<String, Integer> nums = new LinkedHashMap<>();
        final TaskbarAdapter adapter = new TaskbarAdapter(context, taskbarList);
        lv.setAdapter(adapter);
        getPoints(new PointListener() {
            @Override
            public void onPoints(String build_name, JSONArray point_list) throws JSONException {
                for (int i = 0; i < point_list.length(); i++) {
                    JSONObject jsonObject = point_list.getJSONObject(i);
                    // A point counts when it has no point_status key or its status equals the
                    // in-progress value. For example, names A, A, B with statuses in progress,
                    // done, missing give A=1 and B=1.
                    if (!jsonObject.has("point_status") || "巡检中".equals(jsonObject.getString("point_status"))) {
                        String point_name = jsonObject.getString("point_name");
                        Integer num = nums.get(point_name);
                        // A missing map entry means the name is new, so its count starts at 1;
                        // otherwise the count goes up by one.
                        nums.put(point_name, num == null ? 1 : num + 1);
                    }
                }
                // The rows are rebuilt from the whole map on every response. LinkedHashMap keeps
                // names in first-seen order, so existing rows keep their positions as more
                // buildings report.
                taskbarList.clear();
                for (Map.Entry<String, Integer> entry : nums.entrySet()) {
                    taskbarList.add(new TaskbarData(entry.getKey(), entry.getValue()));
                }
                adapter.notifyDataSetChanged();
                // Visibility is only ever switched toward the list, so when every response is
                // empty, both views stay as they were.
                if (!taskbarList.isEmpty()) {
                    tv_null.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called once per building with that building's name and its raw point_list array. A
     * JSONException thrown here is caught and logged by getPoints.
     */
    public interface PointListener {
        void onPoints(String build_name, JSONArray point_list) throws JSONException;
    }

    /**
     * 用户单位各建筑的巡检点:值班为本单位,巡查为Home.infos中的各单位
     */
    public static void getPoints(final PointListener pointListener) {
        // A single callback serves every building-list request. For each building in a response,
        // it starts a separate point-list POST keyed by build_id, so replies can arrive in any
        // order.
        Callback.CommonCallback<String> buildCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Taskbar_build_list", "-----联网成功-----" + result);
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("build_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // build_name is final and captured per iteration, so each nested callback
                        // reports the building it was created for.
                        final String build_name = jsonObject.getString("build_name");
                        RequestParams params = new RequestParams(MyApplication.url + "app/check/point_list.htm");
                        params.addBodyParameter("build_id", jsonObject.getString("build_id"));
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("Taskbar_point_list", "-----联网成功-----" + result);
                                try {
                                    pointListener.onPoints(build_name, new JSONObject(result).getJSONArray("point_list"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("Taskbar_point_list", "-----联网失败-----" + ex.getMessage());
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Taskbar_build_list", "-----联网失败-----" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        // Duty staff send one GET with no unit. Any other staff type, including null, posts once
        // per distinct unit_id in Home.infos; for example, units [u1, u1, u2] produce two
        // requests.
        if ("值班".equals(Login.staff.getStaff_type())) {
            x.http().get(new RequestParams(MyApplication.url + "app/check/point_build_list.htm"), buildCallback);
        } else {
            List<String> units = new ArrayList<>();
            for (Info info : Home.infos) {
                if (!units.contains(info.getUnit_id())) {
                    units.add(info.getUnit_id());
                    RequestParams params = new RequestParams(MyApplication.url + "app/check/point_build_list.htm");
                    params.addBodyParameter("unit_id", info.getUnit_id());
                    x.http().post(params, buildCallback);
                }
            }
        }
    }
}
