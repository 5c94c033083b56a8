/*
 * Task tab of the information centre. It inflates fm_task and passes the activity, the list and
 * the empty-state text to Taskbar.getTaskbar, and keeps no state of its own.
 */
package com.jx.dcfc2.attendant.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.dcfc2.R;

/**
 * 信息中心-任务:巡检中的设备
 */
public class FmTask extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_task, container, false);
        Taskbar.getTaskbar(getActivity(), (ListView) view.findViewById(R.id.lv), (TextView) view.findViewById(R.id.tv_null));
        return view;
    }
}
