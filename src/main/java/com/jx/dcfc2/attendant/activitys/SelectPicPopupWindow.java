/*
 * Shows a full-screen wheel picker of building names from the "li1" intent extra, a list of maps
 * keyed "name", "floor" and "build_id", and returns the chosen name and its build_id through
 * setResult. Each selection also refills the static floorList with the matching entry's floor
 * value, which SelectPicPopupWindowFloor reads later, so this picker must run before the floor
 * picker. The first entry is stored as the result before any scrolling, so closing without a
 * choice still returns one. Any touch the picker does not take finishes the activity.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.views.view.LoopView;
import com.jx.dcfc2.attendant.views.view.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 建筑选择
 */
public class SelectPicPopupWindow extends Activity {


    /**
     * Display names in the same order as li1; a picker index is mapped back to its entry by
     * comparing names.
     */
    private ArrayList<String> list;
    private List<Map<String, String>> li1;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;
    private String build_id;
    /**
     * Static so the floor picker can read it without an intent; it is recreated empty on every
     * onCreate and then holds the floor string of the selected building.
     */
    public static ArrayList<String> floorList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindow.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout) findViewById(R.id.rootview);

        // Unchecked cast: the caller must put a serializable List of String maps under "li1", each
        // with a non-null "name", since equals is called on it below.
        li1 = (List<Map<String, String>>) getIntent().getSerializableExtra("li1");
        list = new ArrayList<String>();
        list.clear();
        floorList = new ArrayList<>();
        for (int i = 0; i < li1.size(); i++) {
            String name = li1.get(i).get("name");
            list.add(name);
        }
        LoopView loopView = new LoopView(this);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //归零
                //进行传值
                for (int i = 0; i < li1.size(); i++) {
                    Map<String, String> map = li1.get(i);
                    String name = map.get("name");
                    String floor = map.get("floor");
                    Log.e("name+floor", name + floor);
                    // Matching is by name, not index, so with duplicate names floorList is cleared
                    // on each match and ends with the last match's floor and build_id.
                    if (name.equals(list.get(index))) {
                        floorList.clear();
                        build_id = map.get("build_id");
                        Log.e("floor---", floor);
                        floorList.add(floor);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result", list.get(index));
                intent.putExtra("build_id", build_id);
                // setResult only stores the reply; it reaches the caller when the activity
                // finishes, so each later selection replaces the earlier one.
                SelectPicPopupWindow.this.setResult(RESULT_OK, intent);

                Log.d("debug", "Item " + list.get(index));
            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Default result for index 0, set once before the picker is shown; floorList is not
        // cleared here because it was just created empty, so each matching entry adds one floor.
        if (loopView.getSelectedItem() == 0) {
            for (int i = 0; i < li1.size(); i++) {
                Map<String, String> map = li1.get(i);
                String name = map.get("name");
                String floor = map.get("floor");
                Log.e("name+floor", name + floor);
                if (name.equals(list.get(0))) {
                    build_id = map.get("build_id");
                    Log.e("floor---", floor);
                    floorList.add(floor);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            intent.putExtra("build_id", build_id);
            SelectPicPopupWindow.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中


    }

    /**
     * A touch not consumed by the picker closes the activity and hands back whatever result was
     * set last.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
