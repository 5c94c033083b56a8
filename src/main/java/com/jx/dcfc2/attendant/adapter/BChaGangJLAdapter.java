/*
 * Shows records in a list view, one row per record with its shop name, creation time and state.
 * getView recycles rows through a tag that holds the three text views. Each binding stores the
 * record in a field, writes the shop name to the error log, then fills the row.
 */
package com.jx.dcfc2.attendant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.BChaGang;

import java.util.List;

public class BChaGangJLAdapter extends BaseAdapter {

    private Context context;
    private List<BChaGang> bChaGangList;
    /**
     * Holds only the record bound by the most recent getView call; every call overwrites it.
     */
    private BChaGang currentChaGang;

    public BChaGangJLAdapter(Context context, List<BChaGang> bChaGangList) {
        this.context = context;
        this.bChaGangList = bChaGangList;
    }

    @Override
    public int getCount() {
        return bChaGangList.size();
    }

    @Override
    public BChaGang getItem(int position) {
        return bChaGangList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated without a parent, so layout params on the item's root view are not
        // applied; the holder caches the three text views for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bchagangjl_item, null);

            viewHolder = new ViewHolder();
            viewHolder.cgdw = (TextView) convertView.findViewById(R.id.t_cgdw);
            viewHolder.cgsj = (TextView) convertView.findViewById(R.id.t_cgsj);
            viewHolder.cgzt = (TextView) convertView.findViewById(R.id.t_cgzt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads by position, so the position must be below getCount.
        currentChaGang = bChaGangList.get(position);

        Log.e("cgdw", currentChaGang.getShop_name());

        viewHolder.cgdw.setText(currentChaGang.getShop_name());
        viewHolder.cgsj.setText(currentChaGang.getCreated());
        viewHolder.cgzt.setText(currentChaGang.getState());
        return convertView;
    }

    class ViewHolder {
        public TextView cgdw, cgsj, cgzt;
    }
}
