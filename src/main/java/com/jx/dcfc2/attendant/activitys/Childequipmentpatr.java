/*
 * Lists the inspection points of one building and drives the inspect-or-repair flow for them. The
 * point list is posted for over HTTP, parsed into pointlists, and redrawn by the tab handler:
 * every point grouped by floor, or only the points whose check_style is 日, 周 or 月, grouped by
 * floor. A scanned code that matches the expected one is looked up on the server. The result opens
 * either an inspection form, whose submission reloads the list, or a fault dialog, whose repair
 * request sends a "repair" broadcast that this screen's receiver turns into a reload. The field
 * dialog is shared between getPatrol and getPatrolutil.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.MyExpLvAdapter;
import com.jx.dcfc2.attendant.bean.Pointlist;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.bean.Tip;
import com.jx.dcfc2.attendant.tools.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds the latest parsed point list in pointlists, and every tab handler regroups that list from
 * scratch. The expandable list therefore always reflects the last successful fetch and the
 * selected tab.
 */
public class Childequipmentpatr extends Activity {
    /**
     * Placeholder text that the per-style tabs show instead of the list when no point has their
     * check style. getWhole hides it again.
     */
    @BindView(R.id.textnull)
    TextView textView;
    @BindView(R.id.tvc_message)
    TextView tvc_message;
    /**
     * Rebuilt with a new MyExpLvAdapter each time a tab handler runs. Group labels are floor
     * strings and children are the Pointlist items on that floor.
     */
    private ExpandableListView listView;
    /**
     * Filled only by addInfo, as parallel lists: index i of group labels the string list at index
     * i of child.
     */
    private List<String> group;
    private List<List<String>> child;
    private TabLayout mTabLayout;
    /**
     * Kept so getPointlist's success callback can call onTabSelected directly and redraw the
     * current tab without a real tab change.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private Context context;
    /**
     * Inspection-form dialog created by getPatrol. getPatrolutil dismisses it after a successful
     * submission, so getPatrol must have run before that success path.
     */
    private Dialog dialog;
    /**
     * Created empty in initData and refilled in place by getPointlist. The setter is handed this
     * same list after parsing.
     */
    private List<Pointlist> pointlists;
    private String build_name;
    /**
     * Taken from the launching intent. It is reused by every reload: after an inspection is
     * submitted and when a "repair" broadcast arrives.
     */
    private String build_id;
    /**
     * Scratch fields that the parse loop overwrites for each JSON item before passing them to the
     * Pointlist constructor. They hold only the last item's values between fetches.
     */
    private String watcher_name;
    private String check_result;
    private String work_status;
    private String time;
    private String point_status;

    @OnClick(R.id.ibc_break)
    public void ib_break(){
        finish();
    }
    @OnClick(R.id.ibc_breakhome)
    public void ib_breakhome(){
        // Opens Home on top of this activity without finishing this one.
        Intent intent = new Intent();
        intent.setClass(Childequipmentpatr.this, Home.class);
        startActivity(intent);
    }

    public List<Pointlist> getPointlists() {
        return pointlists;
    }

    public void setPointlists(List<Pointlist> pointlists) {
        this.pointlists = pointlists;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_equipment_patr);
        // Binds the two @BindView TextViews and wires the @OnClick back and home buttons.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        context = Childequipmentpatr.this;
        // Translucent status bar, applied only on KitKat (API 19) and above, where this flag is
        // available.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 创建IntentFilter
        IntentFilter filter = new IntentFilter("repair");
        // 注册BroadcastReceiver
        registerReceiver(broadcastReceiver, filter);
        build_name = getIntent().getStringExtra("build_name");
        build_id = getIntent().getStringExtra("build_id");
        // Shows the building name in parentheses. If the extra is missing, the text reads
        // "(null)".
        tvc_message.setText("(" + build_name + ")");
        initData();
        initViews();
        // Starts the first load. The list appears only when the asynchronous callback redraws the
        // selected tab.
        getPointlist(build_id);
    }

    private void initViews() {
        listView = (ExpandableListView) findViewById(R.id.expandablelistview);
        // Recolors the group title before the default toggle happens. An expanded group is about
        // to collapse and gets the whites color, and a collapsed one gets biaoti_color.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                TextView textView = (TextView) v.findViewById(R.id.textView);
                if (listView.isGroupExpanded(groupPosition)) {
                    textView.setTextColor(getResources().getColor(R.color.whites));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.biaoti_color));
                }
                // Returning false leaves the click unconsumed, so ExpandableListView still expands
                // or collapses the group itself.
                return false;
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.id_tablayout);
        // Tab positions 0 to 3 map to all points, daily (日), weekly (周) and monthly (月). The
        // switch in onTabSelected depends on this order.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("日检"));
        mTabLayout.addTab(mTabLayout.newTab().setText("周检"));
        mTabLayout.addTab(mTabLayout.newTab().setText("月检"));
        // Each selection rebuilds the adapter from getPointlists(). Switching tabs makes no new
        // request, so results are only as fresh as the last fetch.
        mTabLayout.setOnTabSelectedListener(onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Reselecting the current tab is ignored, because onTabReselected is
                        // empty.
                        getWhole(getPointlists());
                        break;
                    case 1:
                        getDailyInspection(getPointlists());
                        break;
                    case 2:
                        getWeeklyInspection(getPointlists());
                        break;
                    case 3:
                        getMonthlyInspection(getPointlists());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //点位列表加载
    public void getPointlist(String build_id) {
        // POSTs build_id to point_list.htm. The response must hold a point_list array whose items
        // each carry floor, address, check_style, point_name and qr_code.
        RequestParams params = new RequestParams(MyApplication.url + "app/check/point_list.htm");
        params.addBodyParameter("build_id", build_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so a failure partway leaves only the items parsed so
                // far. The redraw at the end is then skipped, and the screen keeps the previous
                // adapter.
                pointlists.clear();
                Log.e("Tag_getPointlist", "-----联网成功-----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("point_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
                        // getString throws JSONException when a required key is absent. That
                        // exception aborts the whole loop through the catch below.
                        String floor = jsonObjectSon.getString("floor");

                        String address = jsonObjectSon.getString("address");

                        String check_style = jsonObjectSon.getString("check_style");

                        String point_name = jsonObjectSon.getString("point_name");

                        if (jsonObjectSon.has("point_status")) {
                            // Optional keys get defaults: point_status falls back to 巡检中,
                            // work_status to 正常, and watcher_name, check_result and time to an
                            // empty string.
                            point_status = jsonObjectSon.getString("point_status");
                        } else {
                            point_status = "巡检中";
                        }

                        String qr_code = jsonObjectSon.getString("qr_code");

                        if (jsonObjectSon.has("watcher_name")) {
                            watcher_name = jsonObjectSon.getString("watcher_name");
                        } else {
                            watcher_name = "";
                        }

                        if(jsonObjectSon.has("check_time")){
                            // check_time is read as epoch milliseconds and formatted in the
                            // device's default time zone. For example, 0 becomes 1970-01-01
                            // 00:00:00 on a device set to UTC.
                            Long check_time = jsonObjectSon.getLong("check_time");
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(check_time);
                            time = df.format(curDate);
                        }else {
                            time="";
                        }

                        if (jsonObjectSon.has("work_status")) {
                            work_status = jsonObjectSon.getString("work_status");
                        } else {
                            work_status = "正常";
                        }

                        if (jsonObjectSon.has("check_result")) {
                            check_result = jsonObjectSon.getString("check_result");
                        } else {
                            check_result = "";
                        }

                        // The constructor order is floor, address, check_style, point_name,
                        // qr_code, point_status, work_status, check_result, watcher_name, time.
                        // Any change to Pointlist's constructor must keep this order.
                        Pointlist pointlist = new Pointlist(floor, address, check_style, point_name, qr_code, point_status, work_status, check_result, watcher_name, time);
                        pointlists.add(pointlist);

                        Log.e("-------------",
                                floor + "  " + address + "  " + check_style + "  " + point_name + "  " + qr_code + "  " + point_status + "  " + work_status + "  " + check_result + "  " + watcher_name + "  "
                        );
                    }
                    setPointlists(pointlists);
                    // Re-renders whichever tab is currently selected with the fresh list. This is
                    // how a reload after an inspection or repair reaches the screen.
                    onTabSelectedListener.onTabSelected(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load is only logged. The list and placeholder keep their previous
                // state, and the user gets no message.
                Log.e("Tag_getPointlist", "-----联网失败-----" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Must run before getPointlist, whose callback clears and fills pointlists without a null
     * check.
     */
    private void initData() {
        group = new ArrayList<String>();
        child = new ArrayList<List<String>>();
        pointlists = new ArrayList<>();

    }

    /**
     * Appends label g to group and a list of p's point names to child, keeping both lists the same
     * length.
     */
    private void addInfo(String g, List<Pointlist> p) {
        group.add(g);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < p.size(); i++) {
            list.add(p.get(i).getPoint_name());
        }
        child.add(list);
    }

    /**
     * Groups every point by its floor string. For example, A(1F), B(2F) and C(1F) give groups
     * 1F→[A, C] and 2F→[B]. The group order follows HashMap iteration and is not sorted.
     */
    private void getWhole(List<Pointlist> pl) {
        /**
         * 全部
         */

        Map<String, List<Pointlist>> resultMap = new HashMap<>();
        resultMap.clear();
        List<String> gr = new ArrayList<>();
        List<List<Pointlist>> ch = new ArrayList<>();
        gr.clear();
        ch.clear();
        Pointlist p;
        Log.e("resultMap", resultMap.size() + "");
        for (int i = 0; i < pl.size(); i++) {
            p = pl.get(i);
            // Points with equal floor strings share one list in the order they arrived. Floors
            // that differ only in spelling, such as "1F" and "1f", become separate groups.
            if (resultMap.containsKey(p.getFloor())) {
                resultMap.get(p.getFloor()).add(p);
            } else {
                List<Pointlist> list = new ArrayList<>();
                list.add(p);
                resultMap.put(p.getFloor(), list);
            }
        }

        Iterator<Map.Entry<String, List<Pointlist>>> f = resultMap.entrySet().iterator();
        while (f.hasNext()) {
            Map.Entry et = f.next();
            Log.e("key+value----", et.getKey() + "   " + et.getValue());
            List<Pointlist> p2 = (List<Pointlist>) et.getValue();
            for (int m = 0; m < p2.size(); m++) {
                Pointlist pointlist = p2.get(m);
            }
            // Adds the key to gr and its copied list to ch in the same iteration, so both lists
            // stay index-aligned, as MyExpLvAdapter expects.
            gr.add(et.getKey().toString());
            List<Pointlist> list = new ArrayList<>();
            for (int m = 0; m < p2.size(); m++) {
                list.add(p2.get(m));
            }
            ch.add(list);
        }

        Log.e("group+child", gr.size() + "    " + ch.size());
        MyExpLvAdapter adapter = new MyExpLvAdapter(context, gr, ch);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // The "all" view always shows the list, even when it is empty, and hides any message left
        // by a per-style tab.
        textView.setVisibility(View.GONE);
    }

    /**
     * Shows only points whose check_style equals 日, grouped by floor. Style values are first
     * bucketed in resultMap, then the 日 bucket is regrouped by floor.
     */
    private void getDailyInspection(List<Pointlist> pl) {
        /**
         * 日检巡检
         */

        Map<String, List<Pointlist>> resultMap = new HashMap<>();
        resultMap.clear();
        List<String> gr = new ArrayList<>();
        List<List<Pointlist>> ch = new ArrayList<>();
        gr.clear();
        ch.clear();
        Map<String, List<Pointlist>> mapFloor = null;
        Pointlist p;
        List<Pointlist> list;


        for (int i = 0; i < pl.size(); i++) {
            p = pl.get(i);
            if (resultMap.containsKey(p.getCheck_style())) {
                resultMap.get(p.getCheck_style()).add(p);
            } else {
                list = new ArrayList<>();
                list.add(p);
                resultMap.put(p.getCheck_style(), list);
            }
        }

        // The placeholder path is taken only when no point has style 日. An empty pointlists takes
        // it as well.
        if (resultMap.containsKey("日")) {
            Log.e("是", "执行到了");
            Iterator<Map.Entry<String, List<Pointlist>>> it = resultMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry i = it.next();
                Log.e("key+value", i.getKey() + "   " + i.getValue());
                Log.e("key1", i.getKey() + "");
                // Only the 日 entry is rendered. Other style buckets are iterated past without
                // effect.
                if ("日".equals(i.getKey())) {
                    Log.e("key", i.getKey() + "");
                    Log.e("value", "" + i.getValue());
                    list = (List<Pointlist>) i.getValue();
                    for (int j = 0; j < list.size(); j++) {
                        mapFloor = new HashMap<>();
                        mapFloor.clear();
                        // Builds floor buckets from the 日 points only. For A(1F, 日), B(2F, 周) and
                        // C(1F, 日), the result is 1F→[A, C].
                        for (int n = 0; n < list.size(); n++) {
                            p = list.get(n);
                            if (mapFloor.containsKey(p.getFloor())) {
                                mapFloor.get(p.getFloor()).add(p);
                            } else {
                                List<Pointlist> li = new ArrayList<>();
                                li.add(p);
                                mapFloor.put(p.getFloor(), li);
                            }
                        }
                    }
                    Iterator<Map.Entry<String, List<Pointlist>>> f = mapFloor.entrySet().iterator();
                    while (f.hasNext()) {
                        Map.Entry et = f.next();
                        Log.e("key+value----", et.getKey() + "   " + et.getValue());
                        List<Pointlist> p2 = (List<Pointlist>) et.getValue();
                        gr.add(et.getKey().toString());
                        List<Pointlist> lis = new ArrayList<>();
                        for (int m = 0; m < p2.size(); m++) {
                            lis.add(p2.get(m));
                        }
                        ch.add(lis);
                    }
                    // The adapter is built with the same gr/ch shape as getWhole, so all tabs
                    // share one MyExpLvAdapter contract.
                    MyExpLvAdapter adapter = new MyExpLvAdapter(context, gr, ch);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            Log.e("否", "执行到了");
            // Hides the list and shows a fixed "no daily devices" text in the placeholder.
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("无日检设备");
        }

    }


    /**
     * Same as the daily view, but keyed on check_style 周. A point with any other style value, or
     * one spelled differently, appears only in the all tab.
     */
    private void getWeeklyInspection(List<Pointlist> pl) {
        /**
         * 周检巡检
         */
        Map<String, List<Pointlist>> resultMap = new HashMap<>();
        resultMap.clear();
        List<String> gr = new ArrayList<>();
        List<List<Pointlist>> ch = new ArrayList<>();
        gr.clear();
        ch.clear();
        Map<String, List<Pointlist>> mapFloor = null;
        List<Pointlist> list;
        Pointlist p;


        for (int i = 0; i < pl.size(); i++) {
            p = pl.get(i);
            if (resultMap.containsKey(p.getCheck_style())) {
                resultMap.get(p.getCheck_style()).add(p);
            } else {
                list = new ArrayList<>();
                list.add(p);
                resultMap.put(p.getCheck_style(), list);
            }
        }
        // Falls through to the "no weekly devices" text when no point has style 周.
        if (resultMap.containsKey("周")) {
            Log.e("是", "执行到了");
            Iterator<Map.Entry<String, List<Pointlist>>> a = resultMap.entrySet().iterator();
            while (a.hasNext()) {
                Map.Entry e = a.next();
                Log.e("key+value", e.getKey() + "   " + e.getValue());
                if ("周".equals(e.getKey())) {
                    Log.e("~~--~~", "执行到了");
                    Log.e("value", "" + e.getValue());
                    list = (List<Pointlist>) e.getValue();
                    for (int j = 0; j < list.size(); j++) {
                        Log.e("floor", list.get(j).getFloor());
                        mapFloor = new HashMap<>();
                        mapFloor.clear();
                        for (int n = 0; n < list.size(); n++) {
                            p = list.get(n);
                            if (mapFloor.containsKey(p.getFloor())) {
                                mapFloor.get(p.getFloor()).add(p);
                            } else {
                                List<Pointlist> li = new ArrayList<>();
                                li.add(p);
                                mapFloor.put(p.getFloor(), li);
                            }
                        }
                    }
                    Iterator<Map.Entry<String, List<Pointlist>>> f = mapFloor.entrySet().iterator();
                    while (f.hasNext()) {
                        Map.Entry et = f.next();
                        Log.e("key+value----", et.getKey() + "   " + et.getValue());
                        List<Pointlist> p2 = (List<Pointlist>) et.getValue();
                        gr.add(et.getKey().toString());
                        List<Pointlist> lis = new ArrayList<>();
                        for (int m = 0; m < p2.size(); m++) {
                            lis.add(p2.get(m));
                        }
                        ch.add(lis);
                    }
                    MyExpLvAdapter adapter = new MyExpLvAdapter(context, gr, ch);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            Log.e("否", "执行到了");
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("无周检设备");
        }
    }

    /**
     * Same as the daily view, but keyed on check_style 月.
     */
    private void getMonthlyInspection(List<Pointlist> pl) {
        //月检巡检
        Map<String, List<Pointlist>> resultMap = new HashMap<>();
        resultMap.clear();
        List<String> gr = new ArrayList<>();
        List<List<Pointlist>> ch = new ArrayList<>();
        gr.clear();
        ch.clear();
        Map<String, List<Pointlist>> mapFloor = null;
        List<Pointlist> list;
        Pointlist p;
        for (int i = 0; i < pl.size(); i++) {
            p = pl.get(i);
            if (resultMap.containsKey(p.getCheck_style())) {
                resultMap.get(p.getCheck_style()).add(p);
            } else {
                list = new ArrayList<>();
                list.add(p);
                resultMap.put(p.getCheck_style(), list);
            }
        }
        // Falls through to the "no monthly devices" text when no point has style 月.
        if (resultMap.containsKey("月")) {
            Log.e("是", "执行到了");
            Iterator<Map.Entry<String, List<Pointlist>>> a = resultMap.entrySet().iterator();
            while (a.hasNext()) {
                Map.Entry e = a.next();
                Log.e("key+value", e.getKey() + "   " + e.getValue());
                if ("月".equals(e.getKey())) {
                    Log.e("value", "" + e.getValue());
                    list = (List<Pointlist>) e.getValue();
                    for (int j = 0; j < list.size(); j++) {
                        Log.e("floor", list.get(j).getFloor());
                        mapFloor = new HashMap<>();
                        mapFloor.clear();
                        for (int n = 0; n < list.size(); n++) {
                            p = list.get(n);
                            if (mapFloor.containsKey(p.getFloor())) {
                                mapFloor.get(p.getFloor()).add(p);
                            } else {
                                List<Pointlist> li = new ArrayList<>();
                                li.add(p);
                                mapFloor.put(p.getFloor(), li);
                            }
                        }
                    }
                    Iterator<Map.Entry<String, List<Pointlist>>> f = mapFloor.entrySet().iterator();
                    while (f.hasNext()) {
                        Map.Entry et = f.next();
                        Log.e("key+value----", et.getKey() + "   " + et.getValue());
                        List<Pointlist> p2 = (List<Pointlist>) et.getValue();
                        gr.add(et.getKey().toString());
                        List<Pointlist> lis = new ArrayList<>();
                        for (int m = 0; m < p2.size(); m++) {
                            lis.add(p2.get(m));
                        }
                        ch.add(lis);
                    }
                    MyExpLvAdapter adapter = new MyExpLvAdapter(context, gr, ch);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("无月检设备");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 are handled identically. Each expects extras qr_code, the code the
        // point should have, and result, the scanned value.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                String qr_code = data.getStringExtra("qr_code");
                Log.e("qr_code", qr_code);
                Log.e("result_qr_code", data.getStringExtra("result"));
                // The server is queried only when the scan exactly equals the expected code. Any
                // other value just shows a mismatch toast.
                if (data.getStringExtra("result").equals(qr_code)) {
                    getCode(qr_code);
                } else {
                    Toast.makeText(Childequipmentpatr.this, "二维码不匹配", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String qr_code = data.getStringExtra("qr_code");
                Log.e("qr_code", qr_code);
                Log.e("result_qr_code", data.getStringExtra("result"));
                if (data.getStringExtra("result").equals(qr_code)) {
                    getCode(qr_code);
                } else {
                    Toast.makeText(Childequipmentpatr.this, "二维码不匹配", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * POSTs the scanned code to is_use.htm. On success it finishes LoadingActivity through its
     * static instance, so that instance must exist when the response arrives.
     */
    public void getCode(String qr_code) {
        RequestParams params = new RequestParams(MyApplication.url + "app/check/is_use.htm");
        Log.e("getCode_qr_code", qr_code);
        params.addBodyParameter("qr_code", qr_code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getCode", "-----联网成功-----" + result);
                LoadingActivity.instance.finish();
                Staff staff = Login.staff;
                Log.e("s", staff.getStaff_type());
                // The rest of the flow runs only for staff whose type is 值班. For other staff types
                // the response is ignored after closing the loading screen.
                if ("值班".equals(staff.getStaff_type())) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without is_use means the code is unknown, and a dialog says
                        // so. is_use values other than 1 produce no feedback.
                        if (!jsonObject.has("is_use")) {
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setmessageText("该二维码不存在!");
                            customDialog.show();
                        } else {
                            int is_use = jsonObject.getInt("is_use");
                            if (is_use == 1)
                            {
                                JSONObject jsonObject1 = new JSONObject(result);
                                // point_info is read as a string and parsed again. It must hold
                                // floor, build_name, point_name, check_status and kid, where kid
                                // is the record id sent to the server later.
                                String pointInfo = jsonObject1.getString("point_info");

                                JSONObject jsonObject2 = new JSONObject(pointInfo);
                                String floor = jsonObject2.getString("floor");
                                String b_name = jsonObject2.getString("build_name");
                                String point_name = jsonObject2.getString("point_name");
                                String check_status = jsonObject2.getString("check_status");
                                String kid = jsonObject2.getString("kid");

                                // A point still 巡检中 opens the inspection form. Any other status is
                                // treated as a reported fault and opens the repair dialog.
                                if ("巡检中".equals(check_status)) {
                                    getPatrol(kid, floor, b_name, point_name);
                                } else {
                                    // A local dialog separate from the field. The repair callback
                                    // dismisses this one, and getPatrolutil never touches it.
                                    Dialog dialog = new Dialog(context, R.style.DialogTheme);
                                    View contentView = LayoutInflater.from(context).inflate(R.layout.dialoggz_layout, null);
                                    dialog.show();
                                    Window dialogWindow = dialog.getWindow();
                                    WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                    Display d = m.getDefaultDisplay();
                                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                    // The dialog width is 60% of the display width. For example, a
                                    // 1080 px wide display gives (int)(1080 × 0.6) = 648 px.
                                    p.width = (int) (d.getWidth() * 0.6);
                                    dialogWindow.setAttributes(p);
                                    dialog.setContentView(contentView);
                                    // Unlike the inspection form, this dialog closes on an outside
                                    // tap.
                                    dialog.setCanceledOnTouchOutside(true);

                                    // watcher_name, check_result and check_time are required here.
                                    // If one is missing, getLong or getString throws and the
                                    // dialog stays open with empty text.
                                    String watcher_name = jsonObject2.getString("watcher_name");
                                    String check_result = jsonObject2.getString("check_result");

                                    TextView report_person = (TextView) contentView.findViewById(R.id.report_person);
                                    TextView report_time = (TextView) contentView.findViewById(R.id.report_time);
                                    TextView fault = (TextView) contentView.findViewById(R.id.fault);

                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Long check_time = jsonObject2.getLong("check_time");
                                    Date curDate = new Date(check_time);
                                    String checktime = df.format(curDate);

                                    report_person.setText(watcher_name);
                                    report_time.setText(checktime);
                                    fault.setText(check_result);

                                    contentView.findViewById(R.id.btnxj_fix).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent();
                                            intent.setClass(context, LoadingActivity.class);
                                            context.startActivity(intent);
                                            // POSTs the kid as record_id to repair.htm after
                                            // showing LoadingActivity. The response's tip decides
                                            // the outcome.
                                            RequestParams params = new RequestParams(MyApplication.url + "app/check/repair.htm");
                                            params.addBodyParameter("record_id", kid);
                                            x.http().post(params, new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    LoadingActivity.instance.finish();
                                                    Log.e("Tag", "-----联网成功-----" + result);
                                                    Gson gson = new Gson();
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        String tip = jsonObject.getString("tip");
                                                        // tip is read as a JSON string and decoded with
                                                        // Gson. Its type field is compared against "error"
                                                        // to pick the branch.
                                                        Tip tp = gson.fromJson(tip, Tip.class);
                                                        Log.e("type", tp.getType());
                                                        if ("error".equals(tp.getType())) {
                                                            Toast.makeText(context, "数据提交失败", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, "设备已恢复正常", Toast.LENGTH_SHORT).show();
                                                            dialog.dismiss();
                                                            // Broadcasts "repair" with a non-null data extra.
                                                            // This activity's receiver needs that extra to
                                                            // reload the point list.
                                                            Intent intent = new Intent("repair");
                                                            intent.putExtra("data", "yes i am data");
                                                            context.sendBroadcast(intent);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                                                    Toast.makeText(context, "联网失败", Toast.LENGTH_SHORT).show();
                                                    LoadingActivity.instance.finish();
                                                }

                                                @Override
                                                public void onCancelled(CancelledException cex) {

                                                }

                                                @Override
                                                public void onFinished() {

                                                }
                                            });
                                        }
                                    });

                                    contentView.findViewById(R.id.btnxj_cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Closes the loading screen and asks the user to scan again. The scan result is
                // not retried automatically.
                Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();
                Toast.makeText(Childequipmentpatr.this, "联网失败，请重新扫码", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the inspection form in the shared dialog field. Outside taps are ignored, so only
     * cancel or a successful submission closes it.
     */
    private void getPatrol(final String kid, String floor, String b_name, String point_name) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialogxj_layout, null);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);


        // Fills the header with the building, floor and point names from point_info.
        TextView nameText = (TextView) contentView.findViewById(R.id.n);
        TextView floorText = (TextView) contentView.findViewById(R.id.f);
        TextView point_nameText = (TextView) contentView.findViewById(R.id.p);
        nameText.setText(b_name);
        floorText.setText(floor);
        point_nameText.setText(point_name);

        final EditText editText = (EditText) contentView.findViewById(R.id.et_text);
        final RadioButton rbnormal = (RadioButton) contentView.findViewById(R.id.rb_normal);
        final RadioButton rbfault = (RadioButton) contentView.findViewById(R.id.rb_fault);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rgp);
        // Choosing normal clears and disables the reason box. Choosing fault enables it empty, so
        // a previously typed reason never leaks between choices.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_normal:
                        editText.setText("");
                        editText.setEnabled(false);
                        break;
                    case R.id.rb_fault:
                        editText.setEnabled(true);
                        editText.setText("");
                        break;
                    default:
                        break;
                }
            }
        });

        // Submits work_status 正常 with an empty result, or 故障 with the typed reason. If neither
        // radio button is checked, the click does nothing.
        contentView.findViewById(R.id.btnxj_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                Log.e("text", text);
                if (rbnormal.isChecked()) {
                    getPatrolutil(kid, "", "正常");
                } else if (rbfault.isChecked()) {
                    // A fault needs a non-empty reason. Whitespace alone counts as non-empty and
                    // is sent as-is.
                    if (text.equals("")) {
                        Toast.makeText(Childequipmentpatr.this, "故障原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        getPatrolutil(kid, editText.getText().toString(), "故障");
                    }
                }
            }
        });

        contentView.findViewById(R.id.btnxj_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * POSTs record_id, check_result and work_status to check.htm while LoadingActivity is shown.
     * The outcome is read from the tip object, the same way as in the repair call.
     */
    private void getPatrolutil(String record_id, String check_result, String work_status) {

        Intent intent = new Intent();
        intent.setClass(Childequipmentpatr.this, LoadingActivity.class);
        startActivity(intent);
        RequestParams params = new RequestParams(MyApplication.url + "app/check/check.htm");
        params.addBodyParameter("record_id", record_id);
        params.addBodyParameter("check_result", check_result);
        params.addBodyParameter("work_status", work_status);
        Log.e("params", "" + params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getPatrol", "-----联网成功-----" + result);
                // LoadingActivity.instance is finished as soon as a response arrives, before the
                // response is parsed.
                LoadingActivity.instance.finish();
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String tip = jsonObject.getString("tip");
                    Tip tp = gson.fromJson(tip, Tip.class);
                    Log.e("type", tp.getType());
                    if ("error".equals(tp.getType())) {
                        Toast.makeText(Childequipmentpatr.this, "巡检失败,该二维码不存在!", Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                    } else {
                        Toast.makeText(Childequipmentpatr.this, "巡检成功", Toast.LENGTH_SHORT).show();
                        // A successful inspection reloads this building's points, so the current
                        // tab redraws with the new status. After that, the form held in the dialog
                        // field is dismissed.
                        getPointlist(build_id);
                        LoadingActivity.instance.finish();
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure the form stays open, so the user can resubmit the same
                // choice.
                Log.e("Tag_getPatrol", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();

                Toast.makeText(Childequipmentpatr.this, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Reacts to the "repair" broadcast sent from the repair dialog. It reloads the list only when
     * the data extra is present.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getExtras().getString("data");
            if (data != null) {
                getPointlist(build_id);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
    }
}
