/*
 * Shows each TaskbarData as one sentence in a taskbar_item row, recycling rows through a
 * ViewHolder kept in the view tag. The sentence is rebuilt on every bind from the item's num and
 * name, so recycled rows never keep old text.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.TaskbarData;

import java.util.List;

public class TaskbarAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<TaskbarData> taskbarLis;
	
	

	public TaskbarAdapter(Context context, List<TaskbarData> taskbarLis) {
		this.context = context;
		this.taskbarLis = taskbarLis;
	}

	@Override
	public int getCount() {
		
		return taskbarLis.size();
	}

	@Override
	public TaskbarData getItem(int position) {
		
		return taskbarLis.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder ;
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.taskbar_item, null);
			viewHolder.tv_taskbar = (TextView) convertView.findViewById(R.id.tv_taskbar);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TaskbarData taskbar = taskbarLis.get(position);
		// getNum fills both count slots, so num 3 with name N yields "待巡检设备3个,有3个N。".
		viewHolder.tv_taskbar.setText("待巡检设备"+taskbar.getNum()+"个,"+"有"+taskbar.getNum()+"个"+taskbar.getName()+"。");
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView tv_taskbar;
	}

}
