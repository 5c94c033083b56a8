/*
 * Presents the names of Baidu location Poi objects, passed under the "list" intent extra, in a
 * full-screen wheel picker and returns the selected name under "result". Names are copied into
 * list in the same order, so the picker index maps straight to a name. The first name is set as
 * the default result before the user scrolls, and each selection replaces it. A touch the picker
 * does not consume finishes the activity and delivers the result.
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

public class SelectPicPopupWindowSupervise extends Activity {


    private ArrayList<String> list;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;

    /**
     * Read only in onCreate to fill list; the listener works on list alone.
     */
    private ArrayList<Poi> li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindowSupervise.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout)findViewById(R.id.rootview);


        // The extra key here is "list", unlike the "li" key read by SelectPicPopupWindowCallPoice.
        li = (ArrayList<Poi>) getIntent().getSerializableExtra("list");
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
                // Each call replaces the stored result; the last one before finish decides what
                // the caller receives.
                SelectPicPopupWindowSupervise.this.setResult(RESULT_OK, intent);
                Log.e("debug", "Item " + index + list.get(index));

            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Default for the unscrolled case; requires li to hold at least one Poi.
        if (loopView.getSelectedItem() == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            SelectPicPopupWindowSupervise.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中
    }

    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
