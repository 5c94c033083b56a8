/*
 * Supplies the base alarm-detection screen with its layout and two fragments: today's supervision
 * first, then ordinary alarms. The order in which they are added to the list is the order the base
 * class receives them.
 */
package com.jx.dcfc2.attendant.activitys;

import android.support.v4.app.Fragment;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FmPreventSupervise;
import com.jx.dcfc2.attendant.activitys.fragment.FmUniversalAlarm;

import java.util.ArrayList;

/**
 * 防火巡查检测(巡查):今日督查、普通警情
 */
public class SupervisoryPrevent extends AttendantAlarmDetection {

    @Override
    protected int layout() {
        return R.layout.supervisory_prevent;
    }

    @Override
    protected ArrayList<Fragment> fragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FmPreventSupervise());
        fragments.add(new FmUniversalAlarm());
        return fragments;
    }
}
