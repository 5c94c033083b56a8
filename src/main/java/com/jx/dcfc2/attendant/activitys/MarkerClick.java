/*
 * Shows the details of one tapped map point on three swipeable pages, chosen either by swiping or
 * through a radio group. onCreate reads build_id and unit_id from the starting intent and builds
 * the pages in initViewPager, giving the second page build_id and the third unit_id. It then links
 * the radio group to the pager, and two listeners keep the checked button and the current page in
 * step in both directions.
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
import com.jx.dcfc2.attendant.activitys.fragment.Fg_baojing;
import com.jx.dcfc2.attendant.activitys.fragment.Fg_louyu;
import com.jx.dcfc2.attendant.activitys.fragment.Fg_shijian;
import com.jx.dcfc2.attendant.adapter.FragmentAdapter;
import com.jx.dcfc2.attendant.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

//----------点击地图的监测点---------
public class MarkerClick extends FragmentActivity {
    @BindView(R.id.rg)
    RadioGroup mGroup;
    @BindView(R.id.viewpager)
    ViewPager mPager;


//----------返回主页面------------

    @OnClick(R.id.ib_marker_back)
    public void ib_breakhome() {
        // Opens Home without finishing this activity, so it stays on the back stack.
        Intent i = new Intent();
        i.setClass(MarkerClick.this, Home.class);
        startActivity(i);

    }

    //------------- 返回-----------
    @OnClick(R.id.breakjian)
    public void ib_break() {
        finish();
    }

    /**
     * Filled from intent extras in onCreate; each is null if the starter left it out, and is
     * passed on unchanged to the fragments.
     */
    private String build_id, unit_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        setContentView(R.layout.marker_click1);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        build_id = intent.getStringExtra("build_id");
        unit_id = intent.getStringExtra("unit_id");
        Log.e("unit_id", "" + unit_id);


        // Must follow the two getStringExtra calls, because the fragment arguments are built from
        // these fields.
        initViewPager();

        // Attached after the pager is set up, because its handler calls mPager.setCurrentItem.
        mGroup.setOnCheckedChangeListener(new myCheckChangeListener());
        MyApplication.getInstance().addActivity(this);

    }

    // 通过反射替换 ViewPager 的滚动器以控制翻页速度
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = null;
            // Reads ViewPager's private field mScroller by reflection; if the field is missing or
            // inaccessible, the exception is swallowed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
    }

    private void initViewPager() {
        Bundle bundle = new Bundle();
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        // The page order fixes the indexes both listeners use: 0 is Fg_louyu with no arguments, 1
        // is Fg_baojing with build_id, and 2 is Fg_shijian with unit_id.
        fragmentList.add(new Fg_louyu());
        Fg_baojing bj = new Fg_baojing();
        bundle.putString("build_id", build_id);
        bj.setArguments(bundle);
        fragmentList.add(bj);
        Bundle bundle1 = new Bundle();
        Fg_shijian sj = new Fg_shijian();
        bundle1.putString("unit_id", unit_id);
        sj.setArguments(bundle1);
        fragmentList.add(sj);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);

        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new myOnPageChangeListener());
        // Runs after setAdapter, so the replacement scroller affects only later page changes, such
        // as the smooth scrolls started by the radio buttons.
        setViewPagerScrollSpeed();
    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int checkedId) {
            // Each button maps to a page index. The resulting onPageSelected checks the same
            // button again, which does nothing because it is already checked, so the two listeners
            // do not loop.
            switch (checkedId) {
                case R.id.louyu:
                    mPager.setCurrentItem(0, true);
                    break;
                case R.id.baojing:
                    mPager.setCurrentItem(1, true);
                    break;
                case R.id.shijian:
                    mPager.setCurrentItem(2, true);
                    break;
            }
        }
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    mGroup.check(R.id.louyu);
                    break;
                case 1:
                    mGroup.check(R.id.baojing);
                    break;
                case 2:
                    mGroup.check(R.id.shijian);
                    break;

                // Any index outside 0 to 2 leaves the radio group unchanged; the adapter holds
                // only three pages.
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
