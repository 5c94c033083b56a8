/*
 * Shows a full-screen wheel picker of point names from the "li" intent extra, a list of maps keyed
 * "point_name" and "point_name_kid", and returns both the shown name and its point_name_kid. Names
 * are listed in input order; on each selection the maps are searched by name to find the
 * point_name_kid, and the pair is stored with setResult. The first entry's pair is stored before
 * the picker is shown, so an untouched picker still returns a value. Any touch the picker does not
 * consume ends the activity.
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

public class SelectPicPopupWindowsbmc extends Activity {


    private ArrayList<String> list;
    private List<Map<String, String>> li;
    private RelativeLayout rootview;
    private LayoutParams layoutParams;
    /**
     * point_name_kid of the current choice, shared by the listener and the default block; it keeps
     * its previous value when no map matches.
     */
    private String point_name_kid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_dialog);
        MyApplication.getInstance().addActivity(SelectPicPopupWindowsbmc.this);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置布局的宽高
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview = (RelativeLayout)findViewById(R.id.rootview);


        // Each map must contain a non-null "point_name", since equals is called on it in the
        // lookups below.
        li = (List<Map<String, String>>) getIntent().getSerializableExtra("li");
        list = new ArrayList<String>();
        list.clear();
        for (int i = 0; i <li.size(); i++) {
                String name = li.get(i).get("point_name");
                list.add(name);
        }
        LoopView loopView = new LoopView(this);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //进行传值
                for (int i = 0; i <li.size(); i++) {
                    Map<String, String> map = li.get(i);
                    String name = map.get("point_name");
                    if (name.equals(list.get(index))) {
                        point_name_kid = map.get("point_name_kid");
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result", list.get(index));
                // Both extras are replaced on each selection; the caller gets the last pair when
                // the activity finishes.
                intent.putExtra("point_name_kid",point_name_kid);
                SelectPicPopupWindowsbmc.this.setResult(RESULT_OK, intent);

                Log.d("debug", "Item " + list.get(index));
            }
        });

        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setTextSize(22);//设置文字的大小

        // Same name lookup for index 0, run once so the default result also carries a
        // point_name_kid.
        if (loopView.getSelectedItem() == 0) {
            for (int i = 0; i <li.size(); i++) {
                Map<String, String> map = li.get(i);
                String name = map.get("point_name");
                if (name.equals(list.get(0))) {
                    point_name_kid = map.get("point_name_kid");
                    break;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("result", list.get(0));
            intent.putExtra("point_name_kid",point_name_kid);
            SelectPicPopupWindowsbmc.this.setResult(RESULT_OK, intent);
        }
        rootview.addView(loopView, layoutParams);//把滚动的选择器加入到 rootview中
    }

    /**
     * Finishing here hands the most recent name and point_name_kid back to the caller.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
