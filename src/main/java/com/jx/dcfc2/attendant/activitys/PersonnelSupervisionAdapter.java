/*
 * Adapts a list of PersonnelSupervisionData to rows showing name, sign rate and check rate.
 * getView inflates a row only when no recycled view is passed in. It keeps the row's three
 * TextViews in a ViewHolder tag, so reused rows skip findViewById.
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
 * 人员监督(签到率/查岗率)列表适配器
 */
public class PersonnelSupervisionAdapter extends BaseAdapter {
    private Context context;
    private List<PersonnelSupervisionData> list;

    public PersonnelSupervisionAdapter(Context context, List<PersonnelSupervisionData> list) {
        this.context = context;
        // The list is kept by reference; callers that change it must call notifyDataSetChanged for
        // the rows to update.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PersonnelSupervisionData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply the item root's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.personnel_supervision_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_sign_rate = (TextView) convertView.findViewById(R.id.tv_sign_rate);
            viewHolder.tv_check_rate = (TextView) convertView.findViewById(R.id.tv_check_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_sign_rate.setText(list.get(position).getSignRate());
        viewHolder.tv_check_rate.setText(list.get(position).getCheckRate());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name, tv_sign_rate, tv_check_rate;
    }
}
