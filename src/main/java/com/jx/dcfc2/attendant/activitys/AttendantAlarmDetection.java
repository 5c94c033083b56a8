/*
 * Two-tab screen in which a RadioGroup and a ViewPager mirror each other. onCreate inflates
 * layout(), binds the views, fills the pager from fragments() and links selection in both
 * directions, then registers with MyApplication so exit can finish it. Subclasses change the
 * screen by overriding layout() and fragments(). The radio buttons must be direct children of the
 * group, in the same order as the fragments.
 */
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
 * 报警检测(值班):报警信息、实时监测;两个页签的页面(SupervisoryPrevent)以此为基类
 */
public class AttendantAlarmDetection extends FragmentActivity {
    @BindView(R.id.rg)
    RadioGroup mGroup;
    @BindView(R.id.viewpager)
    ViewPager mPager;

    @OnClick(R.id.ib_marker_back)
    public void ib_breakhome() {
        Intent intent = new Intent();
        // Starts Home on top of the stack without finishing this screen.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // layout() is inflated before bind, so an override must return a layout holding the ids
        // the binder requires.
        setContentView(layout());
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
            // Replaces the private mScroller field of ViewPager with a FixedSpeedScroller. If the
            // field can't be found or set, the exception is ignored and the default scroll speed
            // stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
    }

    protected int layout() {
        return R.layout.attendant_alarm_detection;
    }

    /**
     * Position in this list is the radio button index each page matches. A new list is built on
     * every call.
     */
    protected ArrayList<Fragment> fragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FmAttendantAlarmInformation());
        fragments.add(new FmAttendantAlarmRealTimeDetection());
        return fragments;
    }

    private void initViewPager() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments());
        mPager.setAdapter(adapter);
        // This runs before the page listener is added, so it checks no radio button; the group's
        // first checked state comes from the layout.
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
            // Example: swiping to page 1 checks the group's second child. That fires
            // onCheckedChanged, which asks for page 1 again, and the round trip stops because that
            // page is already current.
            mGroup.check(mGroup.getChildAt(position).getId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked id back to its child index (second button gives page 1) and scrolls
            // there with animation.
            mPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), true);
        }
    }
}
