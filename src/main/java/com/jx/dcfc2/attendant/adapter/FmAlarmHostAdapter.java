/*
 * Extends the duty alarm list adapter but draws its own child rows, showing floor, device type,
 * loop, code, time and handled status. Group data and group views come from the parent class; this
 * class replaces only child rendering and makes children unselectable.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.AlarmDataList;

import java.util.List;

/**
 * 消防主机报警数据(只读),按分组显示;分组与值班报警列表相同
 */
public class FmAlarmHostAdapter extends FmAttendantAlarmInformationAdapter {
	private Context context;

	public FmAlarmHostAdapter(Context context, List<String> group, List<List<AlarmDataList>> child) {
		super(context, group, child);
		this.context = context;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fm_alarm_host_item, null);
			viewHolder = new ViewHolder();
			viewHolder.floor = (TextView) convertView.findViewById(R.id.t_lc);
			viewHolder.cp_type = (TextView) convertView.findViewById(R.id.t_sb);
			viewHolder.loops = (TextView) convertView.findViewById(R.id.t_hlh);
			viewHolder.cp_code = (TextView) convertView.findViewById(R.id.t_bh);
			viewHolder.createdTime = (TextView) convertView.findViewById(R.id.baojingtime);
			viewHolder.app_os = (TextView) convertView.findViewById(R.id.tv_app_os);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getChild comes from the parent class and returns Object, hence the cast, so the child
		// lists must hold AlarmDataList items.
		AlarmDataList alarm = (AlarmDataList) getChild(groupPosition, childPosition);
		viewHolder.floor.setText(alarm.getFloor() + "层");
		viewHolder.cp_type.setText(alarm.getCp_type());
		viewHolder.loops.setText("回路号：" + alarm.getLoops());
		viewHolder.cp_code.setText("编号：" + alarm.getCp_code());
		viewHolder.createdTime.setText(alarm.getTime());
		//客户端处理状态:1已处理
		viewHolder.app_os.setText("1".equals(alarm.getApp_os()) ? "已处理" : "未处理");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false here means taps on child rows produce no child selection, which keeps
		// the list read-only.
		return false;
	}

	class ViewHolder {
		public TextView floor, cp_type, loops, cp_code, createdTime, app_os;
	}
}
