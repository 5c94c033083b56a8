/*
 * Shows three fragment pages (task, alarm, patrol) in a ViewPager and keeps them in step with a
 * RadioGroup. Selecting a page checks the matching radio button, and checking a button scrolls the
 * pager to that page. onCreate binds the views through Butter Knife before initViewPager and the
 * group listener use them. The page order in the fragment list must match the positions used in
 * both switch statements. Two click handlers either start Home or finish this activity.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.FragmentAdapter;
import com.jx.dcfc2.attendant.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 信息中心
 */

public class InformationCentre extends FragmentActivity {

	/**
	 * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
	 */
	@BindView(R.id.rg_information_centre)
	RadioGroup mGroup;

	@BindView(R.id.viewpager)
	ViewPager mPager;

	@OnClick(R.id.ib_marker_back)
	public void ib_breakhome() {
		// Starts Home with no intent flags and does not finish this activity, so it stays on the
		// back stack; ib_break instead finishes it.
		Intent intent = new Intent();
		intent.setClass(InformationCentre.this, Home.class);
		startActivity(intent);
	}

	@OnClick(R.id.breakjian)
	public void ib_break() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent status bar flag is requested only from KitKat (API 19) onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_information_centre);
		// Must follow setContentView because binding finds views in the inflated layout. It must
		// also precede initViewPager, which uses mPager.
		ButterKnife.bind(this);
		MyApplication.getInstance().addActivity(this);
		// 初始化ViewPager,并添加事件监听器
		initViewPager();
		// 为RadioGroup添加监听器
		mGroup.setOnCheckedChangeListener(new myCheckChangeListener());
		MyApplication.getInstance().addActivity(this);
	}

	// 实例化自定义的Scroller
	private void setViewPagerScrollSpeed() {
		try {
			Field mField;
			// Replaces the pager's private mScroller field by reflection with a FixedSpeedScroller
			// built from the pager's context. Any failure, such as the field being absent, is
			// swallowed and the pager keeps its own scroller.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(
					mPager.getContext());
			mField.set(mPager, mScroller);
		} catch (Exception e) {
		}
	}

	private void initViewPager() {
		//将Fragments集合传递给适配器
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		FmTask fmTask = new FmTask();
		FmAlarm fmAlarm = new FmAlarm();
		FmPatrol fmPatrol = new FmPatrol();
		// List order sets the page positions: fmTask is 0, fmAlarm is 1 and fmPatrol is 2.
		fragments.add(fmTask);
		fragments.add(fmAlarm);
		fragments.add(fmPatrol);
		FragmentAdapter fragmentAdapter = new FragmentAdapter(
				getSupportFragmentManager(), fragments);
		mPager.setAdapter(fragmentAdapter);
		// This runs before the page listener is added, so it does not trigger onPageSelected.
		mPager.setCurrentItem(0);
		//为viewpager添加监听器
		mPager.addOnPageChangeListener(new myOnPageChangeListener());
		setViewPagerScrollSpeed();
	}

	private class myOnPageChangeListener implements OnPageChangeListener {

		/**
		 * 当页面状态改变是调用的方法 state取值为： 0表示空闲 1表示正在拖动 2表示正在滑向最终位置
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * 当页面滚动是调用的方法
		 * 
		 * @param position
		 *            当前显示的第一页的索引
		 * @param positionOffset
		 *            滚动还没完成时的百分比
		 * @param positionOffsetPixels
		 *            当前页面偏移的像素值
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * 当新页面被选中时调用的方法 此时的position为选中页面的index
		 */
		@Override
		public void onPageSelected(int position) {
			// Example: swiping to page 1 checks rb_alarm, which runs onCheckedChanged and calls
			// setCurrentItem(1, true). The pager is already on 1, so the loop stops there.
			// Positions other than 0 to 2 are ignored.
			switch (position) {
			case 0:
				mGroup.check(R.id.rb_task);
				break;
			case 1:
				mGroup.check(R.id.rb_alarm);
				break;
			case 2:
				mGroup.check(R.id.rb_patrol);
				break;
			}
		}
	}

	/**
	 * 当RadioGroup状态改变时呼出的监听器 在radioGroup改变后 viewPager需要呼出改变
	 */
	private class myCheckChangeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// This is the reverse of the page-to-button mapping and scrolls with animation. A
			// checked id outside the three buttons leaves the pager where it is.
			switch (checkedId) {
			case R.id.rb_task:
				mPager.setCurrentItem(0, true);
				break;
			case R.id.rb_alarm:
				mPager.setCurrentItem(1, true);
				break;
			case R.id.rb_patrol:
				mPager.setCurrentItem(2, true);
				break;
			}
		}
	}
}
