/*
 * Binds a list of alarm records to a list view, with one row per record showing a unit name and an
 * alarm count. Each row is inflated from the item layout once and then recycled. A holder stored
 * as the row's tag caches the two text views, so later bindings skip the view lookups.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.AlarmData;

import java.util.List;

public class AlarmInformationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 报警信息实体类集合
	 */
 	public List<AlarmData> alarmDataList;
	/**
	 * The caller's list is kept by reference, not copied, so changes made to it or through the
	 * public field appear after notifyDataSetChanged.
	 */
	public AlarmInformationAdapter(Context context,List<AlarmData> alarmDataList){
		this.context = context;
		this.alarmDataList = alarmDataList;

	}
	@Override
	public int getCount() {
		return alarmDataList.size();
	}

	@Override
	public AlarmData getItem(int position) {
		return alarmDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder attached as the tag; otherwise the holder is read back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fm_alarm_information_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.tv_unit_name = (TextView) convertView.findViewById(R.id.tv_unit_name);
			viewHolder.tv_alarms_number = (TextView) convertView.findViewById(R.id.tv_alarms_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_unit_name.setText(alarmDataList.get(position).getUnit_name());
		viewHolder.tv_alarms_number.setText(alarmDataList.get(position).getAlarms_number());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_unit_name,tv_alarms_number;
	}
}
