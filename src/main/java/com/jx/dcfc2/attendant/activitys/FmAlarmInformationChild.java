/*
 * Hosts two alarm pages for one unit in a ViewPager and keeps them in step with a two-button
 * RadioGroup. onCreate reads unit_id from the launching intent and builds an FmAlarmHost and an
 * FmAlarmRealTimeDetection, each with its own arguments bundle carrying that id. It then hooks up
 * the radio listener. Swiping checks the matching button, and checking a button pages to the
 * matching fragment. Positions 0 and 1 map to rb_host_alarm and rb_real_time_detection in both
 * listeners.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FmAlarmHost;
import com.jx.dcfc2.attendant.activitys.fragment.FmAlarmRealTimeDetection;
import com.jx.dcfc2.attendant.adapter.FragmentAdapter;
import com.jx.dcfc2.attendant.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FmAlarmInformationChild extends FragmentActivity {
    @BindView(R.id.rg)
    RadioGroup mGroup;
    @BindView(R.id.viewpager)
    ViewPager mPager;

    private String unit_id;

    /**
     * Opens Home on top of the stack without finishing this activity; the breakjian control
     * finishes it instead.
     */
    @OnClick(R.id.ib_marker_back)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(FmAlarmInformationChild.this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.breakjian)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //4.4 版本才支持。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_s_alarm_detection_alarminformationchild);
        ButterKnife.bind(this);
        // The caller must put unit_id in the intent, because both pages are given it through their
        // arguments.
        unit_id = getIntent().getStringExtra("unit_id");
        Log.e("--------------", unit_id);
        initViewPager();

        mGroup.setOnCheckedChangeListener(new myCheckChangeListener());
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * 通过反射修改ViewPager的滚动速度
     */
    private void setViewPagerScrollSpeed() {
        try {
            // mScroller is ViewPager's private animation scroller, and replacing it with
            // FixedSpeedScroller changes how animated page switches run. If the field cannot be
            // found or set, the exception is swallowed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager
                    .getContext());
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
    }

    private void initViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        Bundle bundle1 = new Bundle();
        FmAlarmHost fmAlarmHost = new FmAlarmHost();
        bundle1.putString("unit_id", unit_id);
        fmAlarmHost.setArguments(bundle1);
        fragments.add(fmAlarmHost);

        // Each fragment gets its own Bundle, so the two fragments' arguments are never the same
        // object.
        Bundle bundle = new Bundle();
        FmAlarmRealTimeDetection fmAlarmRealTimeDetection = new FmAlarmRealTimeDetection();
        bundle.putString("unit_id", unit_id);
        fmAlarmRealTimeDetection.setArguments(bundle);
        fragments.add(fmAlarmRealTimeDetection);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(adapter);
        //addOnPageChangeListener()设置一个监听器，当ViewPager中的页面改变时调用
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new myOnPageChangeListener());
        setViewPagerScrollSpeed();
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking the radio fires onCheckedChanged, which asks for the page already shown, so
            // the two listeners do not keep re-triggering each other.
            switch (position) {
                case 0:
                    mGroup.check(R.id.rb_host_alarm);
                    break;
                case 1:
                    mGroup.check(R.id.rb_real_time_detection);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_host_alarm:
                    // The true flag animates the switch, using the replaced scroller when the
                    // reflection succeeded.
                    mPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_real_time_detection:
                    mPager.setCurrentItem(1, true);
                    break;
                default:

                    break;
            }
        }

    }

}
