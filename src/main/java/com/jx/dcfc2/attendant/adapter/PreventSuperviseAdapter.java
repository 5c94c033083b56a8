/*
 * Turns a list of PreventSuperviseData records into list rows. Each row shows a mobile number, a
 * status, an optional police name, an address, a time, content and a grid of images. getView
 * inflates prevent_supervise_item only when no view is recycled and caches its child views in a
 * ViewHolder stored as the view tag. It then rebinds every field and listener on each call.
 * Tapping the number opens the dialer, and tapping an image passes the row's URL list and the
 * tapped index to ImagePagerActivity through imageBrower.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.ImagePagerActivity;
import com.jx.dcfc2.attendant.bean.PreventSuperviseData;

import java.util.ArrayList;
import java.util.List;

public class PreventSuperviseAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The caller's list itself is stored, not a copy, so later changes to it are read by getCount
	 * and getView.
	 */
	private List<PreventSuperviseData> preventSuperviseDataList;

	public PreventSuperviseAdapter(Context context, List<PreventSuperviseData> preventSuperviseDataList) {
		this.context = context;
		this.preventSuperviseDataList = preventSuperviseDataList;
	}

	@Override
	public int getCount() {
		return preventSuperviseDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return preventSuperviseDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only on a fresh inflate; recycled rows reuse the tagged
		// holder, so every field below must be set on each call or the row keeps the previous
		// item's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prevent_supervise_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);//手机号
			viewHolder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			viewHolder.ll_police_name=(LinearLayout) convertView.findViewById(R.id.ll_police_name);//执法民警
			viewHolder.tv_police_name=(TextView)convertView.findViewById(R.id.tv_police_name);
			viewHolder.tv_supervise_status=(TextView)convertView.findViewById(R.id.tv_supervise_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_mobile.setText(preventSuperviseDataList.get(position).getSupervise_mobile());
		
		
		// The listener is replaced on every bind so a recycled row dials the number at its current
		// position. ACTION_DIAL only opens the dialer filled with "tel:" plus the number and does
		// not place the call.
		viewHolder.tv_mobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);  
                Uri data = Uri.parse("tel:" + preventSuperviseDataList.get(position).getSupervise_mobile());  
                intent.setData(data);  
                context.startActivity(intent);
			}
		});
		
		viewHolder.tv_supervise_status.setText(preventSuperviseDataList.get(position).getSupervise_status());
		
		
		// An empty police name hides the whole police row; the else branch sets VISIBLE again
		// because a recycled row may have been hidden for an earlier item.
		if(preventSuperviseDataList.get(position).getPolice_name().equals("")){
			viewHolder.ll_police_name.setVisibility(View.GONE);
		}else{
			viewHolder.ll_police_name.setVisibility(View.VISIBLE);
			viewHolder.tv_police_name.setText(preventSuperviseDataList.get(position).getPolice_name());
		}
		
		
		
		
		viewHolder.tv_adress.setText(preventSuperviseDataList.get(position).getAddress());
		viewHolder.tv_time.setText(preventSuperviseDataList.get(position).getTime());
		viewHolder.tv_content.setText(preventSuperviseDataList.get(position).getContent());
		
		final ArrayList<String> imageUrls =preventSuperviseDataList.get(position).getImageUrls();
		// A new NoScrollGridAdapter is built on each bind, so the grid always shows this row's own
		// image list.
		viewHolder.gridView.setAdapter(new NoScrollGridAdapter(context, imageUrls));
		
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				imageBrower(position, imageUrls);
				Log.e("-------------", imageUrls.get(position));
			}

		});
		
		return convertView;

	}

	 /**
	  * Starts ImagePagerActivity with the URL list under "image_urls" and the start index under
	  * "image_index".
	  */
	 protected void imageBrower(int position, ArrayList<String> urls2) {
         Intent intent = new Intent(context, ImagePagerActivity.class);
         intent.putExtra("image_urls", urls2);
         intent.putExtra("image_index", position);
         context.startActivity(intent);
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
         public TextView tv_mobile;//手机号
		 public TextView tv_adress;
		 public TextView tv_time;
		 public TextView tv_content;
		 public LinearLayout ll_police_name;//执法民警
		 public TextView tv_police_name;
		 public TextView tv_supervise_status;
		 
	     public GridView gridView;
	}

}
