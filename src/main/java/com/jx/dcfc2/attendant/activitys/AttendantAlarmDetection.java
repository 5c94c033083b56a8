package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FmAttendantAlarmInformation;
import com.jx.dcfc2.attendant.activitys.fragment.FmAttendantAlarmRealTimeDetection;
import com.jx.dcfc2.attendant.adapter.FragmentAdapter;
import com.jx.dcfc2.attendant.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 报警检测(值班):报警信息、实时监测
 */
public class AttendantAlarmDetection extends FragmentActivity {
    @BindView(R.id.rg)
    RadioGroup mGroup;
    @BindView(R.id.viewpager)
    ViewPager mPager;

    @OnClick(R.id.ib_marker_back)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(AttendantAlarmDetection.this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.breakjian)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.attendant_alarm_detection);
        ButterKnife.bind(this);
        initViewPager();
        mGroup.setOnCheckedChangeListener(new myCheckChangeListener());
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * 通过反射修改ViewPager的滚动速度
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FmAttendantAlarmInformation());
        fragments.add(new FmAttendantAlarmRealTimeDetection());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new myOnPageChangeListener());
        setViewPagerScrollSpeed();
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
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
                    mPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_real_time_detection:
                    mPager.setCurrentItem(1, true);
                    break;
            }
        }
    }
}
