/*
 * Binds ShiJian items to shijian_item rows. Each row shows a name, the final value as text and a
 * unit. A SpringProgressView in each row takes the item's number as its maximum and its final
 * value as the current count. Rows are recycled through a ViewHolder kept in the view tag, and the
 * serial-number view is hidden on every bind. setItemList swaps the backing list without notifying
 * the list view.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.ShiJian;
import com.jx.dcfc2.attendant.views.SpringProgressView;

import java.util.List;

public class ShiJianAdapter extends BaseAdapter { //从List集合中获取每一项元素，由于BaseAdapter需要自定义适配器，所以单加List集合启用这个功能
	private Context context;
	/**
	 * Holds whichever item getView bound last; it is overwritten on every call and belongs to no
	 * particular row.
	 */
	private ShiJian shiJian;
	/**
	 * Public, so other code can read or replace the list directly as well as through setItemList.
	 */
	public List<ShiJian> shijianList;

	public ShiJianAdapter(Context context, List<ShiJian> shijianList) {
		this.context = context;
		this.shijianList = shijianList;
	}

	/**
	 * Takes a raw List, so the element type is not checked when it is stored. It does not call
	 * notifyDataSetChanged, so the list view keeps its old rows until that is called.
	 */
	public void setItemList(List list) {
		this.shijianList = list;
	}

	@Override
	public int getCount() { //获取集合元素的个数
		return shijianList.size();
	}

	@Override
	public ShiJian getItem(int position) { //获取每一项元素
		return shijianList.get(position);
	}

	@Override
	public long getItemId(int position) { //选择其中的某一项
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { //定义每一项展示的具体内容
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shijian_item, null); //把shijian_item的布局 实例化为视图
			viewHolder = new ViewHolder();
			viewHolder.type = (TextView) convertView.findViewById(R.id.xuhao); 
			viewHolder.type_name = (TextView) convertView.findViewById(R.id.mingcheng);
			viewHolder.number = (SpringProgressView) convertView.findViewById(R.id.spring_progress_view); 
			viewHolder.numbersz = (TextView) convertView.findViewById(R.id.baifenbi);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.danwei);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//获取集合中的每一项对象
		shiJian = shijianList.get(position);
		
		// The xuhao view is hidden on every bind, recycled rows included.
		viewHolder.type.setVisibility(View.GONE);
		viewHolder.type_name.setText(shiJian.getWater_name());
		// Appending "" prints the float in Java's default form, so 12.5f shows "12.5" and 3f shows
		// "3.0".
		viewHolder.numbersz.setText(shiJian.getFinal_value()+"");
		viewHolder.unit.setText(shiJian.getUnit());	
		// number becomes the maximum and final_value the current count; an item with 100 and 37.5
		// sets max 100, then current 37.5.
		viewHolder.number.setMaxCount(shiJian.getNumber());
		viewHolder.number.setCurrentCount(shiJian.getFinal_value());
		
		return convertView;
	}

	class ViewHolder {
		public TextView type;
		public TextView type_name;
		public TextView numbersz;
		public TextView unit;
		public SpringProgressView number;		
	}
}
