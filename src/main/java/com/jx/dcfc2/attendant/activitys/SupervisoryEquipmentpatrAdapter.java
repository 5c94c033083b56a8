/*
 * Feeds a list of SupervisoryEquipmentpatrData into a list view, one row per entry, showing its
 * name and device rate. The adapter keeps a reference to the caller's list, not a copy. To change
 * the rows, the caller edits that list and then notifies the adapter.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;

import java.util.List;

/**
 * 设备巡检率列表适配器
 */
public class SupervisoryEquipmentpatrAdapter extends BaseAdapter {
    private Context context;
    private List<SupervisoryEquipmentpatrData> list;

    public SupervisoryEquipmentpatrAdapter(Context context, List<SupervisoryEquipmentpatrData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SupervisoryEquipmentpatrData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The holder stored in the view's
        // tag avoids repeating findViewById on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.supervisory_equipmentpatr_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_device_rate = (TextView) convertView.findViewById(R.id.tv_device_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are rewritten on every call, because a recycled row still shows the values of
        // the entry it last displayed.
        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_device_rate.setText(list.get(position).getDeviceRate());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name, tv_device_rate;
    }
}
