/*
 * Shows a full-screen wheel picker of Baidu location Poi names passed in the "li" intent extra and
 * returns the chosen name under "result". The name list is built once in onCreate in the same
 * order as li, and both the selection listener and the index-0 default write the result through
 * setResult, which the caller receives when the activity finishes. Any touch the picker does not
 * consume finishes the activity.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.location.Poi;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.views.view.LoopView;
import com.jx.dcfc2.attendant.views.view.OnItemSelectedListener;

import java.util.ArrayList;

public class SelectPicPopupWindowCallPoice extends Activity {


    /**
     * Poi names in li order; the picker's index is used on this list directly.
     */
    private ArrayList<String> list;
    private ArrayList<Poi> li;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindowCallPoice.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout)findViewById(R.id.rootview);


        // Expects an ArrayList of Poi under "li"; only getName is read, so the result carries just
        // the name.
        li = (ArrayList<Poi>) getIntent().getSerializableExtra("li");
        list = new ArrayList<String>();
        list.clear();
        for (int i = 0; i <li.size(); i++) {
            Poi poi = li.get(i);
                list.add(poi.getName());
            Log.e("name",poi.getName());
        }
        LoopView loopView = new LoopView(this);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Intent intent = new Intent();
                intent.putExtra("result", list.get(index));
                // Replaces any earlier result; the last selection before finish is what the caller
                // sees.
                SelectPicPopupWindowCallPoice.this.setResult(RESULT_OK, intent);
                Log.e("debug", "Item " + index + list.get(index));

            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Stores the first name up front so dismissing without scrolling still returns it; li must
        // hold at least one Poi.
        if (loopView.getSelectedItem() == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            SelectPicPopupWindowCallPoice.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中


    }

    /**
     * Closes on a touch outside the picker, delivering the result set last.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
