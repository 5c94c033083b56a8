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
import com.jx.dcfc2.attendant.activitys.fragment.FmPreventSupervise;
import com.jx.dcfc2.attendant.activitys.fragment.FmUniversalAlarm;
import com.jx.dcfc2.attendant.adapter.FragmentAdapter;
import com.jx.dcfc2.attendant.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 防火巡查检测(巡查):今日督查、普通警情
 */
public class SupervisoryPrevent extends FragmentActivity {
    @BindView(R.id.rg)
    RadioGroup mGroup;
    @BindView(R.id.viewpager)
    ViewPager mPager;

    @OnClick(R.id.ib_marker_back)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(SupervisoryPrevent.this, Home.class);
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
        setContentView(R.layout.supervisory_prevent);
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
        fragments.add(new FmPreventSupervise());
        fragments.add(new FmUniversalAlarm());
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
                    mGroup.check(R.id.rb_prevent_supervise);
                    break;
                case 1:
                    mGroup.check(R.id.rb_universal_alarm);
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
                case R.id.rb_prevent_supervise:
                    mPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_universal_alarm:
                    mPager.setCurrentItem(1, true);
                    break;
            }
        }
    }
}
