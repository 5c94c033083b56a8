/*
 * Lists buildings from the shared Home.infos list without copying it, so Home must have filled
 * that list before this screen opens. Tapping a row stores its position in a static field and then
 * opens MarkerClick. Other screens can read that stored position through getP.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.BuildZbAdapter;
import com.jx.dcfc2.attendant.bean.Info;

import java.util.List;

/**
 * 楼宇监测列表
 */
public class BuildZbjianceActivity extends Activity {
    @BindView(R.id.lv)ListView lv;
    private List<Info> infos;
    private BuildZbAdapter buildZbAdapter;
    @BindView(R.id.tv_title)TextView tv_title;
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome(){
        Intent intent=new Intent();
        intent.setClass(this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.ib_break)
    public void ib_break(){
        this.finish();
    }

    /**
     * Static, so one value is shared by all instances and outlives the activity; it is 0 before
     * any tap and keeps the last tapped position afterwards.
     */
    private static int position;
    public static int getP() {
        return position;
    }
    public static void setP(int p) {
        position = p;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.buile_activityzb);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // The reference itself is taken, so the adapter shows Home's list object directly.
        infos = Home.infos;
        buildZbAdapter = new BuildZbAdapter(this, infos);
        Log.e("buildadapter", buildZbAdapter.toString());
        lv.setAdapter(buildZbAdapter);
        tv_title.setText("楼宇监测");
        lv.setOnItemClickListener(new MyItemClick());
    }
    private class MyItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set before startActivity so the position is already stored when MarkerClick starts.
            BuildZbjianceActivity.setP(position);
            Intent intent = new Intent();
            intent.setClass(BuildZbjianceActivity.this,MarkerClick.class);
            startActivity(intent);
        }
    }
}
