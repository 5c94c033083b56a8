/*
 * Shows a grid of images loaded from URL strings, one cell per URL, with Glide center-cropping
 * each image to fill its cell.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jx.dcfc2.R;

import java.util.ArrayList;

/**
 * 督查图片九宫格适配器,点击由调用者处理
 */
public class NoScrollGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imageUrls;

	public NoScrollGridAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public String getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.no_scroll_grid_item, null);
		}
		// No holder is stored, so the image view is looked up on every call, reused cells
		// included. Glide loading into a reused view replaces that view's earlier request.
		ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		Glide.with(context).load(imageUrls.get(position)).centerCrop().into(iv_image);
		return convertView;
	}
}
