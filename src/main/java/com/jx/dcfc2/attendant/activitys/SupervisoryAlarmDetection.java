/*
 * Hosts the alarm-information fragment beneath a titled header. onCreate binds the views, sets the
 * title, adds an FmAlarmInformation to the fragment container and registers the activity with the
 * application object. The header buttons open Home or finish this screen.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FmAlarmInformation;

/**
 * 报警监测(巡查):各单位报警数,点击进入单位报警详情
 */
public class SupervisoryAlarmDetection extends FragmentActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.supervisory_alarm_detection);
        // Binding has to follow setContentView, because the bound views come from that layout;
        // until then, tv_title is null.
        ButterKnife.bind(this);
        tv_title.setText("报警监测");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, new FmAlarmInformation()).commit();
        MyApplication.getInstance().addActivity(this);
    }
}
