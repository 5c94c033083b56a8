/*
 * Lists patrol points that have already been inspected. onCreateView builds a SimpleAdapter over
 * the patrols list, then asks Taskbar.getPoints for point data. Each time the listener gets a
 * building's point list, it appends one row per point whose point_status is 已巡检 and refreshes the
 * list. The empty-state text is hidden, and the list shown, only once at least one row exists.
 */
package com.jx.dcfc2.attendant.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息中心-巡检:已巡检设备的巡检记录
 */
public class FmPatrol extends Fragment {

    private ListView lv;
    private TextView tv_null;
    /**
     * This list backs the adapter directly: rows are added to it, then notifyDataSetChanged is
     * called. It is cleared when the view is recreated, so old rows don't repeat.
     */
    private List<Map<String, String>> patrols = new ArrayList<>();
    private SimpleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_patrol, container, false);
        lv = (ListView) view.findViewById(R.id.lv);
        tv_null = (TextView) view.findViewById(R.id.tv_null);
        patrols.clear();
        // Each key in the from array fills the view id at the same position, and the keys must
        // match the map keys put below.
        adapter = new SimpleAdapter(getActivity(), patrols, R.layout.fm_patrol_item,
                new String[]{"point_name", "address", "check_time", "work_status", "watcher_name"},
                new int[]{R.id.tv_point_name, R.id.tv_address, R.id.tv_check_time, R.id.tv_work_status, R.id.tv_watcher_name});
        lv.setAdapter(adapter);
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Taskbar.getPoints(new Taskbar.PointListener() {
            @Override
            public void onPoints(String build_name, JSONArray point_list) throws JSONException {
                for (int i = 0; i < point_list.length(); i++) {
                    JSONObject jsonObject = point_list.getJSONObject(i);
                    // optString gives "" when point_status is missing, so such points are skipped
                    // rather than throwing.
                    if ("已巡检".equals(jsonObject.optString("point_status"))) {
                        Map<String, String> map = new HashMap<>();
                        // getString throws JSONException out of onPoints when point_name, floor or
                        // address is missing.
                        map.put("point_name", jsonObject.getString("point_name"));
                        // Example: building A, floor 3, address 东侧 gives "A 3层 东侧".
                        map.put("address", build_name + " " + jsonObject.getString("floor") + "层 " + jsonObject.getString("address"));
                        // check_time is read as epoch milliseconds and formatted with the pattern
                        // above. A missing value shows as empty.
                        map.put("check_time", jsonObject.has("check_time") ? df.format(jsonObject.getLong("check_time")) : "");
                        // A missing work_status is shown as 正常.
                        map.put("work_status", jsonObject.optString("work_status", "正常"));
                        map.put("watcher_name", "巡检人:" + jsonObject.optString("watcher_name"));
                        patrols.add(map);
                    }
                }
                adapter.notifyDataSetChanged();
                // Nothing here hides the list again, so once shown it stays shown.
                if (!patrols.isEmpty()) {
                    tv_null.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }
}
