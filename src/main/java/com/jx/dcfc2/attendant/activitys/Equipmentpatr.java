/*
 * Lists buildings for equipment patrol and handles QR scans of patrol points. On start it reads
 * the logged-in staff from Login.staff and the unit records from Home.infos. "值班" staff get a
 * building list fetched with no unit. Other staff pick a unit from a popup sorted by pinyin, and
 * that unit's id is posted to the same building-list endpoint. A scanned code is posted to
 * is_use.htm, and the staff type and is_use value then open a new-point screen, a patrol form, a
 * fault dialog or a details dialog. A successful repair broadcasts "repair", and this activity's
 * own receiver answers it by reloading the list; that receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.jx.dcfc2.attendant.adapter.EquipmentpatrAdapter;
import com.jx.dcfc2.attendant.adapter.PopAdapter;
import com.jx.dcfc2.attendant.bean.BuildList;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.bean.Tip;
import com.jx.dcfc2.attendant.tools.CustomDialog;
import com.jx.dcfc2.attendant.tools.Hanzi2Pinyin;
import com.jx.dcfc2.attendant.views.IndexableListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
   设备巡检
*/

public class Equipmentpatr extends Activity {

    /**
     * Header label showing the current unit. For non-"值班" staff it is also the tap target that
     * opens the unit picker.
     */
    @BindView(R.id.popupWindow_tv)
    TextView popupWindow_tv;
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Anchor view; initPopuWindow drops the unit picker down directly below it.
     */
    @BindView(R.id.view)
    View anchorView;
    /**
     * Placeholder shown in place of listView whenever the server returns an empty build_list.
     */
    @BindView(R.id.tv_null)
    TextView tv_null;
    /**
     * Logged-in staff, read once in onCreate. Its staff type chooses between the fixed-list flow
     * and the unit-picker flow, both here and in the broadcast receiver.
     */
    private Staff staff;
    /**
     * Rows of the building list. Each successful building response clears and refills it, and the
     * row click listener reads it by the clicked position.
     */
    private List<BuildList> buildLists;
    /**
     * The same list object as Home.infos, assigned in onCreate. Unit names and ids are looked up
     * in it by name.
     */
    private List<Info> infos;
    /**
     * list holds the unique unit names, in pinyin order, for the picker. list1 collects the raw
     * names with duplicates and is appended to again on each reload broadcast. Only the contains
     * check on list keeps repeats out of the picker.
     */
    private List<String> list, list1;
    /**
     * Unit id sent as unit_id. When several infos share the picked name, the last match wins,
     * because the lookup loops never break.
     */
    private String kid;
    /**
     * Created once in initView from the pop layout and reused every time the picker opens.
     */
    private PopupWindow popuWindow;
    private View contentView;
    /**
     * A new adapter is built for each non-empty building response.
     */
    private EquipmentpatrAdapter mAdapter;
    private static final int REFRESH_DATA_FINISH = 11;
    private Context context;
    /**
     * Code returned by the scanner, passed to getCode.
     */
    private String qr_code;
    /**
     * These fields point to the widgets of the most recently built details dialog. Each new
     * details dialog reassigns them.
     */
    private TextView uName, bName, floor, address, pName, cStyle, cStatus, created, tv_check_time, tv_workstatus, tv_fault;
    /**
     * Unit name from a "值班" scan with is_use 0, forwarded to New_equipment.
     */
    private String unit_name;
    /**
     * Filled from each scan response. getCode clears both lists first, so an earlier scan's rows
     * never reach the extras sent to New_equipment.
     */
    private List<Map<String, String>> builds, partols;
    /**
     * Formats epoch-millisecond fields such as created and check_time in the device's time zone.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The open patrol form from getPatrol. It is kept as a field so getPatrolutil can dismiss it
     * after a successful submission; opening another form replaces the reference.
     */
    private Dialog dialog;


    /**
     * Back button; closes only this screen.
     */
    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    /**
     * Home button; starts Home on top of this activity without finishing it.
     */
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    /**
     * Starts the scanner with request code 0, which onActivityResult matches before it reads the
     * "result" extra.
     */
    @OnClick(R.id.sao)
    public void sao() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        startActivityForResult(intent, 0);

    }

    /**
     * Views are bound before any loading because both flows write popupWindow_tv right away. "值班"
     * staff load every building through getEquipmentpart. Other staff build the picker list, and
     * initView then loads the first unit's buildings. When Login.staff is null nothing is loaded,
     * but the receiver is still registered, so onDestroy can unregister it unconditionally.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat on, so it is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.equipment_patr_layout);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // One pattern for every timestamp shown in the dialogs; created and check_time are epoch
        // milliseconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        context = this;
        list = new ArrayList<String>();
        list1 = new ArrayList<String>();
        buildLists = new ArrayList<BuildList>();
        partols = new ArrayList<Map<String, String>>();
        builds = new ArrayList<Map<String, String>>();
        staff = Login.staff;
        infos = Home.infos;
        Log.e("i",infos.toString());
        if (staff != null) {
            if ("值班".equals(staff.getStaff_type())) {
                // "值班" staff see the first unit's name only as a label. With no units, the label
                // keeps its layout text.
                if (infos.size() != 0) {
                    Log.e("联网单位", infos.get(0).getUnit_name());
                    popupWindow_tv.setText(infos.get(0).getUnit_name() + "");
                }
                // Sent without unit_id, so the server decides which buildings to return.
                getEquipmentpart();

            } else {
                // Gathers every unit name, duplicates included, before deduplication.
                for (int j = 0; j < infos.size(); j++) {
                    Log.e("******---****", infos.get(j).getUnit_name());
                    list1.add(infos.get(j).getUnit_name());
                }
                // Deduplicates while keeping first-seen order. Example: names A, B, A give list1
                // [A, B, A] and list [A, B].
                for (int i = 0; i < list1.size(); i++) {
                    String string = list1.get(i);
                    if (!list.contains(string)) {
                        list.add(string);
                    }
                }
                // Orders names by comparing the getStringPinYin results for each name with spaces
                // removed, ignoring case, instead of comparing the raw characters. A new
                // Hanzi2Pinyin is created for every comparison.
                Collections.sort(list, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        Hanzi2Pinyin hanzi2Pinyin = new Hanzi2Pinyin();
                        String s1 = hanzi2Pinyin.getStringPinYin(o1.replaceAll(" ", ""));
                        String s2 = hanzi2Pinyin.getStringPinYin(o2.replaceAll(" ", ""));
                        return s1.compareToIgnoreCase(s2);
                    }
                });
                // Must run after sorting, because initView takes list.get(0) as the default unit.
                initView();
            }
        }
        // Listens for the "repair" action that the fault dialog broadcasts after a successful
        // repair. onDestroy removes this same registration.
        IntentFilter filter = new IntentFilter("repair");
        registerReceiver(broadcastReceiver, filter);
        tv_title.setText("设备巡检");
    }

    /**
     * Creates the picker popup on the first call only, then shows the first sorted unit and
     * resolves its id into kid. It then loads that unit's buildings and wires the label to open
     * the picker. The receiver calls it again on reload, and the existing popup is reused then.
     */
    private void initView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        if (null == popuWindow) {
            contentView = mLayoutInflater.inflate(R.layout.pop, null);
            // Full-screen and focusable (the last constructor argument is true), so the popup
            // takes input while it is shown.
            popuWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, true);
        }
        if (!list.isEmpty()) {
            popupWindow_tv.setText(list.get(0));
            Log.e("---------", "" + list.get(0));
        }
        // Finds the id for the default unit by comparing names with list.get(0). Because the loop
        // does not break, infos (A,"1"), (B,"2"), (A,"3") with A first leave kid as "3".
        for (int j = 0; j < infos.size(); j++) {
            Log.e("----**----------", infos.get(j).getUnit_name() + "  " + infos.get(j).getUnit_id());
            if (infos.get(j).getUnit_name().equals(list.get(0))) {
                kid = infos.get(j).getUnit_id();
                Log.e("kid", kid);
            }

        }
        // If no info matched, kid keeps its previous value, which is null on the first run, and
        // that value is posted.
        getEquipmentpartBuild(kid);


        popupWindow_tv.setOnClickListener(new myOnClickListener());
    }

    /**
     * Runs on every label tap. It configures and shows the picker under anchorView, then gives the
     * IndexableListView a fresh PopAdapter over the current list with fast scrolling on.
     */
    private void initPopuWindow() {
        popuWindow.setTouchable(true);
        popuWindow.setOutsideTouchable(true);
        popuWindow.setFocusable(true);
        popuWindow.setBackgroundDrawable(new PaintDrawable());
        popuWindow.showAsDropDown(anchorView, 0, 0);
        popuWindow.update();
        IndexableListView lv = (IndexableListView) contentView.findViewById(R.id.pop_lv);
        lv.setAdapter(new PopAdapter(this, list));
        lv.setFastScrollEnabled(true);
        // Selecting a row updates the label and resolves the unit id by the same last-match rule
        // as initView. It then reloads buildings for that id and closes the picker.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow_tv.setText(list.get(position));
                for (int j = 0; j < infos.size(); j++) {
                    Log.e("----**----------", infos.get(j).getUnit_name() + "  " + infos.get(j).getUnit_id());
                    if (infos.get(j).getUnit_name().equals(list.get(position))) {
                        kid = infos.get(j).getUnit_id();
                        Log.e("kid", kid);
                    }

                }
                // kid keeps its old value when no info has the selected name.
                getEquipmentpartBuild(kid);


                popuWindow.dismiss();
            }
        });
    }

    /**
     * GETs the building list with no unit parameter; used for "值班" staff and on their reload
     * broadcasts. The response is parsed the same way as in getEquipmentpartBuild, and the visible
     * list is replaced.
     */
    public void getEquipmentpart() {
        RequestParams params = new RequestParams(MyApplication.url + "app/check/point_build_list.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getEquipmentpart", "-----联网成功-----" + result);
                // Cleared before parsing, so a new response replaces the rows instead of adding to
                // them.
                buildLists.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONArray("build_list");
                    // An array that serializes to "[]" has no buildings, so the list is hidden and
                    // tv_null is shown.
                    if (jsonArray.toString().equals("[]")) {
                        Log.e("---", "该监管单位下没有建筑物信息");
                        tv_null.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tv_null.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // All four fields are required. getString throws JSONException on a
                        // missing key, which ends the loop and jumps to the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String build_id = jsonObject.getString("build_id");
                            String build_name = jsonObject.getString("build_name");
                            String check_status = jsonObject.getString("check_status");
                            String work_status = jsonObject.getString("work_status");
                            BuildList buildList = new BuildList(build_id, build_name, check_status, work_status);
                            buildLists.add(buildList);

                        }

                        // A new adapter and click listener are installed on every non-empty
                        // response. The listener looks up buildLists by the clicked position.
                        mAdapter = new EquipmentpatrAdapter(getApplicationContext(), buildLists);
                        listView.setAdapter(mAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Toast.makeText(Equipmentpatr.this, buildLists.get(position).getBuild_name(), Toast.LENGTH_SHORT).show();
                                // Opens the building's child screen, passing its id and name as
                                // the build_id and build_name extras.
                                Intent intent = new Intent(Equipmentpatr.this, Childequipmentpatr.class);
                                intent.putExtra("build_id", buildLists.get(position).getBuild_id());
                                intent.putExtra("build_name", buildLists.get(position).getBuild_name());
                                startActivity(intent);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure, buildLists has already been cleared and possibly partly
                    // refilled. The adapter from an earlier response, if any, is asked to redraw.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged; the list, the placeholder and buildLists keep
                // their last state.
                Log.e("Tag_getEquipmentpart", "-----联网失败-----" + ex.getMessage());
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
     * Same endpoint and parsing as getEquipmentpart, but POSTs unit_id=kid so the server can
     * return just that unit's buildings. Called from initView and from the picker's row click.
     */
    public void getEquipmentpartBuild(String kid) {
        RequestParams params = new RequestParams(MyApplication.url + "app/check/point_build_list.htm");
        params.addBodyParameter("unit_id", kid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_Unit", "-----联网成功-----" + result);
                // Cleared before parsing, as in getEquipmentpart.
                buildLists.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONArray("build_list");
                    // Zero buildings for the unit shows tv_null instead of the list.
                    if (jsonArray.toString().equals("[]")) {
                        Log.e("---", "该监管单位下没有建筑物信息");
                        tv_null.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tv_null.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // A missing build_id, build_name, check_status or work_status aborts the
                        // loop through JSONException.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String build_id = jsonObject.getString("build_id");
                            String build_name = jsonObject.getString("build_name");
                            String check_status = jsonObject.getString("check_status");
                            String work_status = jsonObject.getString("work_status");
                            BuildList buildList = new BuildList(build_id, build_name, check_status, work_status);
                            buildLists.add(buildList);

                        }

                        // The adapter is rebuilt; the click listener reads buildLists by position
                        // and opens Childequipmentpatr.
                        mAdapter = new EquipmentpatrAdapter(getApplicationContext(), buildLists);
                        listView.setAdapter(mAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Toast.makeText(Equipmentpatr.this, buildLists.get(position).getBuild_name(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Equipmentpatr.this, Childequipmentpatr.class);
                                intent.putExtra("build_id", buildLists.get(position).getBuild_id());
                                intent.putExtra("build_name", buildLists.get(position).getBuild_name());
                                startActivity(intent);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Redraws the previous adapter, if any, after buildLists was cleared and
                    // possibly partly refilled before the failure.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only logged; the previous list stays on screen.
                Log.e("Tag_Unit", "-----联网失败-----" + ex.getMessage());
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
     * Only request 0 returning RESULT_OK is handled; a cancelled scan returns another result code
     * and nothing happens. LoadingActivity is started before the request, and both getCode's
     * success and error callbacks close it through LoadingActivity.instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            qr_code = data.getStringExtra("result");
            Log.e("---qr_code", qr_code);
            Intent intent = new Intent();
            intent.setClass(this, LoadingActivity.class);
            startActivity(intent);
            // The scanned text is passed on unchanged.
            getCode(qr_code);
        }
    }

    /**
     * Posts the scanned code to is_use.htm. A response without is_use means the code is unknown.
     * Otherwise "值班" staff and other staff get different screens for is_use 0 and 1. Any other
     * is_use value shows nothing, once the loading screen has closed.
     */
    public void getCode(final String qr_code) {
        RequestParams params = new RequestParams(MyApplication.url + "app/check/is_use.htm");
        Log.e("getCode_qr_code", qr_code);
        params.addBodyParameter("qr_code", qr_code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared first, so the extras sent to New_equipment carry only this scan's rows.
                builds.clear();
                partols.clear();
                Log.e("Tag_getCode", "-----联网成功-----" + result);
                // Closes the loading screen before any parsing, so it disappears on every success
                // path, including parse failures.
                LoadingActivity.instance.finish();
                // Re-reads Login.staff at response time instead of using the field set in
                // onCreate.
                Staff staff = Login.staff;
                Log.e("s", staff.getStaff_type());
                if ("值班".equals(staff.getStaff_type())) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // No is_use key: the code is not registered, and a message dialog says so.
                        if (!object.has("is_use")) {
                            //二维码不存在
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setmessageText("该二维码不存在!");
                            customDialog.show();
                        } else {
                            int is_use = object.getInt("is_use");
                            // is_use 0 for "值班" staff: the code is not yet bound. The unit's
                            // buildings and patrol entries are collected, and New_equipment is
                            // opened to set up a point for this code.
                            if (is_use == 0) {
                                //正确示例 可以生成新建物页面

                                unit_name = object.getString("unit_name");
                                Log.e("unit_name", unit_name);
                                JSONArray builds_jsonArray = object.getJSONArray("builds");
                                // Each building becomes a map with keys name, unit_id, floor and
                                // build_id. build_id is filled from the response's kid field.
                                for (int i = 0; i < builds_jsonArray.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject jsonObject = (JSONObject) builds_jsonArray.opt(i);
                                    String name = jsonObject.getString("name");
                                    String unit_id = jsonObject.getString("unit_id");
                                    String build_floor = jsonObject.getString("floor");
                                    String build_kid = jsonObject.getString("kid");
                                    Log.e("builds", "name   " + name + "     unit_id    " + unit_id + "    floor   " + build_floor + "   kid   " + build_kid);
                                    map.put("name", name);
                                    map.put("unit_id", unit_id);
                                    map.put("floor", build_floor);
                                    map.put("build_id", build_kid);
                                    builds.add(map);
                                }
                                // Each "partol" entry becomes a map of point_name and
                                // point_name_kid, taken from its name and kid.
                                JSONArray partol_jsonArray = object.getJSONArray("partol");
                                for (int i = 0; i < partol_jsonArray.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject jsonObject = (JSONObject) partol_jsonArray.opt(i);
                                    String point_name = jsonObject.getString("name");
                                    String point_name_kid = jsonObject.getString("kid");
                                    Log.e("partol", "point_name   " + point_name + "   point_name_kid    " + point_name_kid);
                                    map.put("point_name", point_name);
                                    map.put("point_name_kid", point_name_kid);
                                    partols.add(map);
                                }
                                Intent intent = new Intent(Equipmentpatr.this, New_equipment.class);
                                intent.putExtra("qr_code", qr_code);
                                intent.putExtra("unit_name", unit_name);
                                // The casts are valid because builds and partols are ArrayLists of
                                // HashMaps, created in onCreate; both classes implement
                                // Serializable. li1 carries the buildings and li the patrol
                                // entries.
                                intent.putExtra("li1", (Serializable) builds);
                                intent.putExtra("li", (Serializable) partols);
                                startActivity(intent);

                            } else if (is_use == 1) {
                                JSONObject object1 = new JSONObject(result);
                                String point_info = object1.getString("point_info");
                                JSONObject object2 = new JSONObject(point_info);
                                String floor_name = object2.getString("floor");
                                String addressname = object2.getString("address");
                                String check_style = object2.getString("check_style");
                                String check_status = object2.getString("check_status");
                                String u_name = object2.getString("unit_name");
                                String b_name = object2.getString("build_name");
                                String point_name = object2.getString("point_name");
                                // created is required, because getLong throws when it is missing.
                                // check_time uses optLong, which gives 0 when it is absent, so
                                // check_date then shows the epoch instant in local time.
                                Long time = object2.getLong("created");
                                // The point's kid serves as record_id for both the patrol
                                // submission and the repair request.
                                final String record_id = object2.getString("kid");
                                Long check_time = object2.optLong("check_time");
                                Date date1 = new Date(check_time);
                                String check_date = dateFormat.format(date1);
                                // A point in status "巡检中" opens the patrol form. Any other status
                                // shows either the fault dialog or the details dialog.
                                if ("巡检中".equals(check_status)) {
                                    getPatrol(record_id, floor_name, b_name, point_name);
                                } else {

                                    Log.e("***+++", object.has("work_status") + "");
                                    // Writes "正常" back into object2 when work_status is missing,
                                    // so an absent status goes to the details dialog as a normal
                                    // point.
                                    object2.put("work_status", object2.optString("work_status", "正常"));//无工作状态时按正常显示
                                    if (object2.has("work_status")) {
                                        String work_status = object2.getString("work_status");
                                        // For "故障", the fault dialog shows who reported it, when,
                                        // and the fault text, and offers to reopen the point
                                        // through repair.htm.
                                        if ("故障".equals(work_status)) {

                                            //提示不能巡检  设备故障
                                            final Dialog dialog = new Dialog(context, R.style.DialogTheme);
                                            LayoutInflater inflater = LayoutInflater.from(context);
                                            final View v = inflater.inflate(R.layout.dialoggz_layout, null);
                                            dialog.show();
                                            Window dialogWindow = dialog.getWindow();
                                            WindowManager m = (WindowManager) context
                                                    .getSystemService(Context.WINDOW_SERVICE);
                                            Display d = m.getDefaultDisplay();
                                            WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                            // 60% of the display width, truncated by the int cast.
                                            // A 1080-pixel-wide display gives 648; a 1081-pixel
                                            // one gives 648.6, cut to 648.
                                            p.width = (int) (d.getWidth() * 0.6);
                                            dialogWindow.setAttributes(p);
                                            dialog.setContentView(v);
                                            dialog.setCanceledOnTouchOutside(true);
                                            // watcher_name and check_result are required. If
                                            // either is missing, the outer catch shows the rescan
                                            // toast while this dialog, already shown, stays open
                                            // with its layout's texts.
                                            String watcher_name = object2.getString("watcher_name");
                                            String check_result = object2.getString("check_result");
                                            TextView report_person = (TextView) v.findViewById(R.id.report_person);
                                            TextView report_time = (TextView) v.findViewById(R.id.report_time);
                                            TextView fault = (TextView) v.findViewById(R.id.fault);
                                            report_person.setText(watcher_name);
                                            // The report time shown is check_time formatted by
                                            // dateFormat, or the epoch instant when check_time was
                                            // absent.
                                            report_time.setText(check_date);
                                            fault.setText(check_result);
                                            v.findViewById(R.id.btnxj_fix).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(final View v) {
                                                    //故障设备重新开启巡检
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, LoadingActivity.class);
                                                    context.startActivity(intent);
                                                    // Posts record_id to repair.htm and keeps
                                                    // LoadingActivity up during the request.
                                                    RequestParams params = new RequestParams(MyApplication.url + "app/check/repair.htm");
                                                    params.addBodyParameter("record_id", record_id);
                                                    x.http().post(params, new Callback.CommonCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            LoadingActivity.instance.finish();
                                                            Log.e("Tag", "-----联网成功-----" + result);
                                                            Gson gson = new Gson();
                                                            try {
                                                                JSONObject object = new JSONObject(result);
                                                                // tip arrives as a JSON string, which Gson maps onto
                                                                // Tip. Only type "error" counts as failure, and the
                                                                // dialog then stays open for another try.
                                                                String jsonString = object.getString("tip");
                                                                Tip tip = gson.fromJson(jsonString, Tip.class);
                                                                Log.e("type", tip.getType());
                                                                if ("error".equals(tip.getType())) {
                                                                    Toast.makeText(context, "数据提交失败", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(context, "设备已恢复正常", Toast.LENGTH_SHORT).show();
                                                                    dialog.dismiss();
                                                                    // The "repair" broadcast carries a non-null data
                                                                    // extra. That is what makes this activity's receiver
                                                                    // reload the building list after the repair.
                                                                    Intent intent = new Intent("repair");
                                                                    intent.putExtra("data", "yes i am data");
                                                                    context.sendBroadcast(intent);
                                                                }
                                                            } catch (JSONException e) {
                                                                // A malformed reply is only logged. The loading
                                                                // screen was already closed at the start of
                                                                // onSuccess, and the dialog stays open.
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable ex, boolean isOnCallback) {
                                                            Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                                                            Toast.makeText(context, "联网失败", Toast.LENGTH_SHORT).show();
                                                            // The loading screen is closed after the toast; the
                                                            // fault dialog stays open so the repair can be
                                                            // retried.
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
                                            // Cancel only closes the fault dialog; no request is
                                            // sent.
                                            v.findViewById(R.id.btnxj_cancel).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            // Details dialog for a checked point that is not
                                            // faulty, sized to 70% width and 55% height. A 1080 by
                                            // 1920 display gives 756 by 1056 pixels.
                                            Dialog dialog = new Dialog(context, R.style.DialogTheme);
                                            LayoutInflater inflater = LayoutInflater.from(context);
                                            final View v = inflater.inflate(R.layout.dialogx_layout, null);
                                            dialog.show();
                                            Window dialogWindow = dialog.getWindow();
                                            WindowManager m = (WindowManager) context
                                                    .getSystemService(Context.WINDOW_SERVICE);
                                            Display d = m.getDefaultDisplay();
                                            WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                            p.height = (int) (d.getHeight() * 0.55);
                                            p.width = (int) (d.getWidth() * 0.7);
                                            dialogWindow.setAttributes(p);
                                            dialog.setContentView(v);
                                            dialog.setCanceledOnTouchOutside(true);

                                            // Rebinds the shared TextView fields to this dialog's
                                            // widgets before filling them.
                                            uName = (TextView) v.findViewById(R.id.uName);
                                            bName = (TextView) v.findViewById(R.id.bName);
                                            floor = (TextView) v.findViewById(R.id.floor);
                                            address = (TextView) v.findViewById(R.id.address);
                                            pName = (TextView) v.findViewById(R.id.pName);
                                            cStyle = (TextView) v.findViewById(R.id.cStyle);
                                            cStatus = (TextView) v.findViewById(R.id.cStatus);
                                            created = (TextView) v.findViewById(R.id.created);
                                            tv_check_time = (TextView) v.findViewById(R.id.tv_check_time);
                                            tv_workstatus = (TextView) v.findViewById(R.id.tv_workstatus);
                                            tv_fault = (TextView) v.findViewById(R.id.tv_fault);
                                            // Shows "正常" when the server omitted work_status,
                                            // because of the value written back above.
                                            tv_workstatus.setText(work_status);
                                            tv_check_time.setText(check_date);
                                            uName.setText(u_name);
                                            bName.setText(b_name);
                                            floor.setText(floor_name);
                                            address.setText(addressname);
                                            pName.setText(point_name);
                                            cStyle.setText(check_style);
                                            cStatus.setText(check_status);
                                            Date date = new Date(time);
                                            String create_time = dateFormat.format(date);
                                            // created is formatted with the same pattern as the
                                            // check time.
                                            created.setText(create_time);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Any missing required field or malformed point_info lands here. A dialog
                        // shown before the failure stays up next to the toast.
                        e.printStackTrace();
                        Toast.makeText(Equipmentpatr.this, "联网失败，请重新扫码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For other staff, scans only show information; they offer no patrol, repair
                    // or new-point action.
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.has("is_use")) {
                            //二维码不存在
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setmessageText("该二维码不存在!");
                            customDialog.show();
                        } else {
                            int is_use = object.getInt("is_use");
                            // is_use 0: the code is not bound yet. A dialog shows the unit name
                            // and the created time.
                            if (is_use == 0) {
                                //未绑定
                                String uname = object.getString("unit_name");
                                // created must be present, because getLong throws when it is
                                // absent, and the catch then shows the rescan toast.
                                long time = object.getLong("created");
                                Dialog dialog = new Dialog(context, R.style.DialogTheme);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                final View v = inflater.inflate(R.layout.jgdialog_layout, null);
                                dialog.show();
                                Window dialogWindow = dialog.getWindow();
                                WindowManager m = (WindowManager) context
                                        .getSystemService(Context.WINDOW_SERVICE);
                                Display d = m.getDefaultDisplay();
                                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                // 70% of the display width; the height keeps the dialog's default.
                                p.width = (int) (d.getWidth() * 0.7);
                                dialogWindow.setAttributes(p);
                                dialog.setContentView(v);
                                dialog.setCanceledOnTouchOutside(true);
                                TextView tv_uname = (TextView) v.findViewById(R.id.tv_uname);
                                TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
                                Date date = new Date(time);
                                String create_time = dateFormat.format(date);
                                tv_uname.setText(uname);
                                tv_time.setText(create_time);
                            } else if (is_use == 1) {
                                // is_use 1: the same details layout as for "值班" staff. Here its
                                // optional rows are shown or hidden by check status and work
                                // status.
                                Dialog dialog = new Dialog(context, R.style.DialogTheme);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                final View v = inflater.inflate(R.layout.dialogx_layout, null);
                                dialog.show();
                                Window dialogWindow = dialog.getWindow();
                                WindowManager m = (WindowManager) context
                                        .getSystemService(Context.WINDOW_SERVICE);
                                Display d = m.getDefaultDisplay();
                                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                p.height = (int) (d.getHeight() * 0.55);
                                p.width = (int) (d.getWidth() * 0.7);
                                dialogWindow.setAttributes(p);
                                dialog.setContentView(v);
                                dialog.setCanceledOnTouchOutside(true);

                                uName = (TextView) v.findViewById(R.id.uName);
                                bName = (TextView) v.findViewById(R.id.bName);
                                floor = (TextView) v.findViewById(R.id.floor);
                                address = (TextView) v.findViewById(R.id.address);
                                pName = (TextView) v.findViewById(R.id.pName);
                                cStyle = (TextView) v.findViewById(R.id.cStyle);
                                cStatus = (TextView) v.findViewById(R.id.cStatus);
                                created = (TextView) v.findViewById(R.id.created);
                                tv_check_time = (TextView) v.findViewById(R.id.tv_check_time);
                                tv_workstatus = (TextView) v.findViewById(R.id.tv_workstatus);
                                tv_fault = (TextView) v.findViewById(R.id.tv_fault);
                                // Rows toggled by status: the check-result row is made visible
                                // only for "故障", and the check-time and work-status rows are
                                // hidden while the status is "巡检中".
                                LinearLayout ll_check_result = (LinearLayout) v.findViewById(R.id.check_result);
                                LinearLayout ll_check_time = (LinearLayout) v.findViewById(R.id.check_time);
                                LinearLayout ll_workstatus = (LinearLayout) v.findViewById(R.id.workstatus);

                                JSONObject object1 = new JSONObject(result);
                                String point_info = object1.getString("point_info");
                                JSONObject object2 = new JSONObject(point_info);
                                String floor_name = object2.getString("floor");
                                String addressname = object2.getString("address");
                                String check_style = object2.getString("check_style");
                                String check_status = object2.getString("check_status");
                                String u_name = object2.getString("unit_name");
                                String b_name = object2.getString("build_name");
                                String point_name = object2.getString("point_name");
                                Long time = object2.getLong("created");
                                // A point still "巡检中" has no check yet, so only the static point
                                // fields are shown.
                                if ("巡检中".equals(check_status)) {
                                    ll_check_time.setVisibility(View.GONE);
                                    ll_workstatus.setVisibility(View.GONE);
                                } else {
                                    // Here check_time is required through getLong, unlike the
                                    // optLong in the "值班" path. If it is missing, the rescan toast
                                    // appears with the dialog already visible.
                                    Long check_time = object2.getLong("check_time");
                                    if (object2.has("work_status")) {
                                        String work_status = object2.getString("work_status");
                                        // Only "故障" needs check_result, which is read with
                                        // getString and must be present.
                                        if ("故障".equals(work_status)) {
                                            ll_check_result.setVisibility(View.VISIBLE);
                                            String check_result = object2.getString("check_result");
                                            tv_fault.setText(check_result);
                                            tv_workstatus.setText(work_status);
                                        } else {
                                            tv_workstatus.setText(work_status);
                                        }
                                        Log.e("***", "执行到了");
                                    } else {
                                        Log.e("***---", "执行到了");
                                        // A missing work_status is shown as "正常", matching the
                                        // default used in the "值班" path.
                                        tv_workstatus.setText("正常");
                                    }
                                    Date date = new Date(check_time);
                                    String check_date = dateFormat.format(date);
                                    // The check time is only set when the point has been checked,
                                    // that is, when the status is not "巡检中".
                                    tv_check_time.setText(check_date);
                                }
                                uName.setText(u_name);
                                bName.setText(b_name);
                                floor.setText(floor_name);
                                address.setText(addressname);
                                pName.setText(point_name);
                                cStyle.setText(check_style);
                                cStatus.setText(check_status);
                                Date date = new Date(time);
                                String create_time = dateFormat.format(date);
                                created.setText(create_time);
                            }
                        }
                    } catch (JSONException e) {
                        // A failed parse shows the rescan toast; a dialog shown earlier in this
                        // branch remains open.
                        e.printStackTrace();
                        Toast.makeText(Equipmentpatr.this, "联网失败，请重新扫码", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure closes the loading screen and asks for a new scan; nothing
                // else changes.
                Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();
                Toast.makeText(Equipmentpatr.this, "联网失败，请重新扫码", Toast.LENGTH_SHORT).show();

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
     * Builds the patrol form for a point that is "巡检中", showing its building name, floor and point
     * name. A touch outside does not close it, so only Cancel or a successful submit through
     * getPatrolutil does.
     */
    private void getPatrol(final String record_id, String floorname, String name, String point_name) {
        // Assigned to the field so that getPatrolutil's success callback dismisses this exact
        // form.
        dialog = new Dialog(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialogxj_layout, null);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 60% of the display width, the same sizing as the fault dialog.
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        TextView n = (TextView) v.findViewById(R.id.n);
        TextView f = (TextView) v.findViewById(R.id.f);
        TextView p1 = (TextView) v.findViewById(R.id.p);
        n.setText(name);
        f.setText(floorname);
        p1.setText(point_name);
        final EditText editText = (EditText) v.findViewById(R.id.et_text);
        final RadioButton rbnormal = (RadioButton) v.findViewById(R.id.rb_normal);
        final RadioButton rbfault = (RadioButton) v.findViewById(R.id.rb_fault);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rgp);
        // Choosing normal clears and disables the reason box, so stale fault text is never
        // submitted. Choosing fault enables it, starting empty.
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
                }
            }
        });
        // Submitting as normal sends an empty check_result with "正常". Submitting as fault requires
        // a non-empty reason and sends it with "故障". With neither button checked, nothing is sent.
        v.findViewById(R.id.btnxj_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                Log.e("text", text);
                if (rbnormal.isChecked()) {
                    getPatrolutil(record_id, "", "正常");
                } else if (rbfault.isChecked()) {
                    // Only an exactly empty reason is rejected; a reason made only of spaces is
                    // submitted.
                    if (text.equals("")) {
                        Toast.makeText(Equipmentpatr.this, "故障原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        getPatrolutil(record_id, editText.getText().toString(), "故障");
                    }
                }

            }
        });
        // Cancel closes the form without submitting anything.
        v.findViewById(R.id.btnxj_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Posts record_id, check_result and work_status to check.htm while LoadingActivity is shown.
     * The patrol form closes only on a tip whose type is not "error". On an error tip or a network
     * failure it stays open for resubmission. The building list is not reloaded here.
     */
    private void getPatrolutil(String record_id, String check_result, String work_status) {
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        startActivity(intent);
        RequestParams params = new RequestParams(MyApplication.url + "app/check/check.htm");
        params.addBodyParameter("record_id", record_id);
        params.addBodyParameter("check_result", check_result);
        params.addBodyParameter("work_status", work_status);
        Log.e("params", params + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getPatrol", "-----联网成功-----" + result);
                // Closes the loading screen first, so a malformed reply that ends in the catch
                // still removes it.
                LoadingActivity.instance.finish();
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(result);
                    String jsonString = object.getString("tip");
                    Tip tip = gson.fromJson(jsonString, Tip.class);
                    // An "error" tip is shown as a failed patrol, and the form stays open.
                    if ("error".equals(tip.getType())) {
                        Toast.makeText(Equipmentpatr.this, "巡检失败,该二维码不存在!", Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                    } else {
                        Toast.makeText(Equipmentpatr.this, "巡检成功", Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                        // Dismisses the form stored by getPatrol.
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged: no toast, and the form stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag_getPatrol", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();
                // The form stays open so the same answer can be submitted again.
                Toast.makeText(Equipmentpatr.this, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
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
     * Opens the unit picker. It is attached only in initView, so "值班" staff never get a picker.
     */
    private class myOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            initPopuWindow();
        }
    }

    /**
     * Reacts to "repair" broadcasts that carry a data extra by repeating onCreate's loading. "值班"
     * staff refetch every building; other staff rebuild the picker list and reload the first unit
     * in sorted order. The selection therefore resets to list.get(0), not to the unit picked
     * before.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-null data extra triggers a reload; the fault dialog's broadcast always
            // sets one.
            String data = intent.getExtras().getString("data");
            if (data != null) {
                if (staff != null) {
                    if ("值班".equals(staff.getStaff_type())) {
                        if (infos.size() != 0) {
                            popupWindow_tv.setText(infos.get(0).getUnit_name() + "");
                        }
                        getEquipmentpart();
                    } else {
                        // list1 is never cleared, so it gains every unit name again on each
                        // broadcast. With names A, B, A, a second broadcast makes list1 [A, B, A,
                        // A, B, A], and the contains check still keeps list at [A, B].
                        for (int j = 0; j < infos.size(); j++) {
                            Log.e("******---****", infos.get(j).getUnit_name());
                            list1.add(infos.get(j).getUnit_name());
                        }
                        for (int i = 0; i < list1.size(); i++) {
                            String string = list1.get(i);
                            if (!list.contains(string)) {
                                list.add(string);
                            }
                        }
                        // Re-sorting keeps the pinyin order of the names already in list.
                        Collections.sort(list, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                Hanzi2Pinyin hanzi2Pinyin = new Hanzi2Pinyin();
                                String s1 = hanzi2Pinyin.getStringPinYin(o1.replaceAll(" ", ""));
                                String s2 = hanzi2Pinyin.getStringPinYin(o2.replaceAll(" ", ""));
                                return s1.compareToIgnoreCase(s2);
                            }
                        });
                        // Reuses the existing popup and resets the label and kid to the first
                        // sorted unit before reloading.
                        initView();
                    }
                }
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate. That registration happens for every staff
     * type, so this call is always paired with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
