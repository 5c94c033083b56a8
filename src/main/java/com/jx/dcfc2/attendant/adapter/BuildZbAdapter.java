/*
 * Shows one row per building Info with its name, address and a status line. The adapter reads the
 * caller's list directly, so changes to that list appear only after notifyDataSetChanged.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Info;

import java.util.List;

/**
 * 楼宇监测列表适配器
 */
public class BuildZbAdapter extends BaseAdapter {
	private Context context;
	private List<Info> infos;

	public BuildZbAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Info getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered. The ViewHolder stored in
		// its tag saves repeated view lookups on reused rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.build_zb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_build_name = (TextView) convertView.findViewById(R.id.tv_build_name);
			viewHolder.tv_build_address = (TextView) convertView.findViewById(R.id.tv_build_address);
			viewHolder.tv_build_state = (TextView) convertView.findViewById(R.id.tv_build_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Info info = infos.get(position);
		viewHolder.tv_build_name.setText(info.getName());
		viewHolder.tv_build_address.setText(info.getAddress());
		//监护状态 报警信息
		viewHolder.tv_build_state.setText(info.getState() + " " + info.getAlarmInfo());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_build_name, tv_build_address, tv_build_state;
	}
}
