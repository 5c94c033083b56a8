/*
 * Offers a wheel of floor numbers for the building chosen in SelectPicPopupWindow, read from its
 * static floorList rather than from the intent, so that picker must have run earlier in the same
 * process. Each floor string is parsed as an integer n and expanded into the labels "1" to "n";
 * the chosen label goes back under "result" through setResult, with the first label set as the
 * default before any scrolling. A touch the picker does not take closes the activity.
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

/**
 * 楼层选择
 */
public class SelectPicPopupWindowFloor extends Activity {


    private ArrayList<String> list;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;
    private ArrayList<String> list1;
    /**
     * Parsed floor count of the entry being expanded; only meaningful inside the loop below.
     */
    private int j;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindowFloor.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout)findViewById(R.id.rootview);


        LoopView loopView = new LoopView(this);
        // Shares the same list object as SelectPicPopupWindow.floorList, not a copy.
        list1 = SelectPicPopupWindow.floorList;
        list = new ArrayList<String>();
        list.clear();
        // Example: floorList ["3"] gives labels 1, 2, 3; ["2", "3"] appends both ranges, giving 1,
        // 2, 1, 2, 3. A non-numeric floor makes parseInt throw NumberFormatException, and "0" adds
        // no labels.
        for (int i = 0; i < list1.size(); i++) {
            String floor = list1.get(i);
            Log.e("=======",floor);
            j = Integer.parseInt(floor);
            for (int z =1 ; z<=j;z++) {
               list.add(""+z);
            }
        }
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Intent intent = new Intent();
                intent.putExtra("result", list.get(index));
                SelectPicPopupWindowFloor.this.setResult(RESULT_OK, intent);

                Log.d("debug", "Item " + list.get(index));
            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Default result is the first label, which is "1" whenever some floor count is at least
        // one.
        if (loopView.getSelectedItem() == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            SelectPicPopupWindowFloor.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中
    }

    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
