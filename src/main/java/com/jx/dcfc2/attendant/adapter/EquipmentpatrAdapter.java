/*
 * Lists buildings, one row per building, showing its name and up to three status icons. getView
 * reads two string flags from each record. The check status chooses which of two check icons is
 * visible, and the work status toggles an alert icon. Rows are recycled through a holder tag. When
 * a flag matches neither value, icon visibility is left as the row's earlier record set it.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.BuildList;

import java.util.List;

public class EquipmentpatrAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and kept by reference, so callers can change the list directly and then call
     * notifyDataSetChanged.
     */
    public List<BuildList> buildLists;

    public EquipmentpatrAdapter(Context context, List<BuildList> buildLists) {
        this.context = context;
        this.buildLists = buildLists;

    }


    @Override
    public int getCount() {
        return buildLists.size();
    }


    @Override
    public BuildList getItem(int position) {
        return buildLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zblv_item, null);

            viewHolder = new ViewHolder();
            viewHolder.louyuname = (TextView) convertView.findViewById(R.id.louyuname);
            viewHolder.ib_right = (ImageView) convertView.findViewById(R.id.ib_right);
            viewHolder.ib_flase = (ImageView) convertView.findViewById(R.id.ib_false);
            viewHolder.ib_alert = (ImageView) convertView.findViewById(R.id.ib_alert);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BuildList buildList = buildLists.get(position);
        Log.e("--------------",buildList.getBuild_name()+"  "+buildList.getCheck_status()+"  "+buildList.getWork_status());
        viewHolder.louyuname.setText(buildList.getBuild_name());
        // Flags are compared with the literal first, so a null flag falls through without an
        // exception. Example: check status "1" with work status "0" shows ib_flase and hides both
        // ib_right and ib_alert.
        if ("0".equals(buildList.getCheck_status())) {
            viewHolder.ib_right.setVisibility(View.VISIBLE);
            viewHolder.ib_flase.setVisibility(View.GONE);
        } else if ("1".equals(buildList.getCheck_status())) {
            viewHolder.ib_flase.setVisibility(View.VISIBLE);
            viewHolder.ib_right.setVisibility(View.GONE);
        }
        // Work status "1" shows the alert icon and "0" hides it; any other value leaves the icon
        // as the recycled row had it.
        if ("0".equals(buildList.getWork_status())) {
            viewHolder.ib_alert.setVisibility(View.GONE);
        } else if ("1".equals(buildList.getWork_status())) {
            viewHolder.ib_alert.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView louyuname;
        public ImageView ib_right, ib_flase, ib_alert;
    }

}
