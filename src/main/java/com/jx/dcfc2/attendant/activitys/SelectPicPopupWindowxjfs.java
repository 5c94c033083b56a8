/*
 * Shows a full-screen wheel picker with three fixed units, day, week and month ("日", "周", "月"),
 * and returns the chosen label under "result". No intent extras are read, so the list always holds
 * these three items in that order, and index 0 ("日") is set as the default result before any
 * scrolling. Each selection overwrites the result, and a touch the picker does not take finishes
 * the activity.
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

public class SelectPicPopupWindowxjfs extends Activity {


    private ArrayList<String> list;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindowxjfs.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout) findViewById(R.id.rootview);

        list = new ArrayList<String>();
        list.clear();
        LoopView loopView = new LoopView(this);

        // The order fixes the picker indexes: 0 is 日, 1 is 周, 2 is 月.
        String[] units = {"日","周","月"};
        for (int i = 0; i<units.length;i++) {
            list.add(units[i]);
        }
            loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Intent intent = new Intent();
                intent.putExtra("result", list.get(index));
                SelectPicPopupWindowxjfs.this.setResult(RESULT_OK, intent);

                Log.d("debug", "Item " + list.get(index));
            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Default so closing without scrolling returns 日.
        if (loopView.getSelectedItem() == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            SelectPicPopupWindowxjfs.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中
    }

    /**
     * Closes on any unconsumed touch; the caller receives the last result set.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
