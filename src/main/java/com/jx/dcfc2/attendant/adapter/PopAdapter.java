/*
 * Lists unit names and lets a fast-scrolling list jump by pinyin initial. The sections are #
 * followed by A to Z, and each name's initial comes from converting it to pinyin. Both lookup
 * methods recompute initials, so getPositionForSection scans the whole list for every section it
 * tries.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.tools.Hanzi2Pinyin;

import java.util.List;

/**
 * 联网单位选择列表,按拼音首字母索引
 */
public class PopAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<String> list;
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private Hanzi2Pinyin hanzi2Pinyin = new Hanzi2Pinyin();

	public PopAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_pop = (TextView) convertView.findViewById(R.id.tv_pop);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_pop.setText(list.get(position));
		return convertView;
	}

	/**
	 * 拼音首字母,不是字母的归到 #
	 */
	private char getInitial(int position) {
		String pinyin = hanzi2Pinyin.getStringPinYin(list.get(position).replaceAll(" ", "")).toUpperCase();
		// An indexOf result below 1 means the first letter is not A to Z. For example, pinyin
		// starting with a digit falls under #, and empty pinyin does too.
		if (pinyin.length() == 0 || mSections.indexOf(pinyin.charAt(0)) < 1) {
			return '#';
		}
		return pinyin.charAt(0);
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		// 当前字母没有单位时,取前面的字母
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				if (getInitial(j) == mSections.charAt(i)) {
					return j;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return mSections.indexOf(getInitial(position));
	}

	class ViewHolder {
		public TextView tv_pop;
	}
}
