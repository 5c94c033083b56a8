/*
 * Presents pending alarms as an expandable list. Each group string heads one inner list of
 * AlarmDataList rows, and the two lists are indexed in parallel, so child.get(i) holds the rows
 * for group.get(i). Each row has three buttons. After a confirmation dialog, each button posts the
 * row's kid and a fixed result value to alarm_os.htm under MyApplication.url through xUtils. On
 * success the row is removed from the shared child list and the list redraws. On error only a
 * toast is shown and the row stays, so it can be submitted again.
 */
package com.jx.dcfc2.attendant.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.AlarmDataList;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FmAttendantAlarmInformationAdapter extends BaseExpandableListAdapter{
private Context context;
private List<String> group;
/**
 * The adapter keeps the caller's list references rather than copies, so rows removed here also
 * disappear from the caller's lists. The outer list must have at least as many entries as group,
 * or getChildrenCount throws.
 */
private List<List<AlarmDataList>> child;

public FmAttendantAlarmInformationAdapter(Context context,List<String> group,List<List<AlarmDataList>> child){
	this.context=context;
	this.group=group;
	this.child=child;
}

@Override
public int getGroupCount() {
	return group.size();
}

@Override
public int getChildrenCount(int groupPosition) {
	return child.get(groupPosition).size();
}

@Override
public Object getGroup(int groupPosition) {
	return group.get(groupPosition);
}

@Override
public Object getChild(int groupPosition, int childPosition) {
	return child.get(groupPosition).get(childPosition);
}

@Override
public long getGroupId(int groupPosition) {
	return groupPosition;
}

/**
 * The id is only the position within the group, and hasStableIds returns false, so ids are not
 * meant to follow a row when the data changes.
 */
@Override
public long getChildId(int groupPosition, int childPosition) {
	return childPosition;
}

@Override
public boolean hasStableIds() {
	return false;
}

@Override
public View getGroupView(final int groupPosition, boolean isExpanded,
		View convertView, ViewGroup parent) {
	final ViewHolder viewHolder;
	// A recycled view carries its ViewHolder in the tag, so findViewById runs only when a header
	// is first inflated. Text, size and padding are applied again on every bind.
	if (convertView==null) {
		convertView=LayoutInflater.from(context).inflate(R.layout.list_itemgroup, null);
		viewHolder=new ViewHolder();
		viewHolder.textView=(TextView) convertView.findViewById(R.id.textView);
		convertView.setTag(viewHolder);
	}else{
		viewHolder=(ViewHolder) convertView.getTag();
	}
	viewHolder.textView.setText(group.get(groupPosition));
	Log.e("===================", group.get(groupPosition));
	viewHolder.textView.setTextSize(16);
	viewHolder.textView.setPadding(36, 10, 0, 5);
	return convertView;
}

@Override
public View getChildView(final int groupPosition, final int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {
	final ViewHolder viewHolder;
	
	if(convertView==null){
		convertView=LayoutInflater.from(context).inflate(R.layout.baojing_item, null);
		viewHolder=new ViewHolder();
		viewHolder.floor=(TextView) convertView.findViewById(R.id.t_lc);
		viewHolder.cp_type=(TextView) convertView.findViewById(R.id.t_sb);
		viewHolder.loops=(TextView) convertView.findViewById(R.id.t_hlh);
		viewHolder.guzhuang=(TextView) convertView.findViewById(R.id.guzhang);
		viewHolder.huojing=(TextView) convertView.findViewById(R.id.huojing);
		viewHolder.wubao=(TextView) convertView.findViewById(R.id.wubao);
		viewHolder.cp_code=(TextView) convertView.findViewById(R.id.t_bh);
		viewHolder.createdTime=(TextView) convertView.findViewById(R.id.baojingtime);
		convertView.setTag(viewHolder);
	}else{
		viewHolder=(ViewHolder) convertView.getTag();
	}
	// Every field is rebound on each call because a recycled row view may still show another
	// alarm's values.
	viewHolder.floor.setText(child.get(groupPosition).get(childPosition).getFloor()+ "层");
	viewHolder.cp_type.setText(child.get(groupPosition).get(childPosition).getCp_type());
	viewHolder.loops.setText("回路号：" + child.get(groupPosition).get(childPosition).getLoops());
	viewHolder.createdTime.setText(child.get(groupPosition).get(childPosition).getTime());
	viewHolder.cp_code.setText("编号："+child.get(groupPosition).get(childPosition).getCp_code());
	Log.e("kid", child.get(groupPosition).get(childPosition).getKid());
	// Listeners are replaced on each bind, so a recycled row's buttons capture this call's
	// groupPosition and childPosition rather than the ones from its earlier use.
	viewHolder.guzhuang.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The positive button has an empty handler, so it only closes the dialog; the neutral
			// button starts the submission. The row's kid is read when the neutral button is
			// pressed, using the positions captured at bind. Outside touches are turned off after
			// show, so only a button closes it.
			AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("您确定要提交数据吗？")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getGZData(groupPosition,childPosition,child.get(groupPosition).get(childPosition).getKid());}
					}).show();
			dialog.setCanceledOnTouchOutside(false);
		}
	});
	viewHolder.huojing.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("您确定要提交数据吗？")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getHJData(groupPosition,childPosition,child.get(groupPosition).get(childPosition).getKid());}
					}).show();
			dialog.setCanceledOnTouchOutside(false);
		}
	});
	viewHolder.wubao.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("您确定要提交数据吗？")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getWBData(groupPosition,childPosition,child.get(groupPosition).get(childPosition).getKid());}
					}).show();
			dialog.setCanceledOnTouchOutside(false);
		}
	});
	return convertView;
}

/**
 * Looks up the row when the request is sent and keeps the object itself, so onSuccess removes that
 * exact alarm even if positions shifted while the request was pending. kid is sent as alarm_id,
 * and result carries the fault value. Nothing is removed on error or cancel.
 */
public void getGZData(final int groupPosition,final int position,String kid){
	final AlarmDataList item=child.get(groupPosition).get(position);
	RequestParams params=new RequestParams(MyApplication.url+"app/alarm/alarm_os.htm");
	params.addBodyParameter("alarm_id", kid);
	params.addBodyParameter("result", "故障");
	Log.e("params===", kid);
	x.http().post(params,new Callback.CommonCallback<String>() {

		@Override
		public void onCancelled(Callback.CancelledException cex) {
			
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			Log.e("故障", "-----联网失败-----"+ex.getMessage());
			Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinished() {
			
		}

		@Override
		public void onSuccess(String result) {
			Log.e("故障", "-----故障提交成功-----"+result);
			Toast.makeText(context, "故障提交成功", Toast.LENGTH_SHORT).show();
			remove(groupPosition, item);
		}
	});
}

/**
 * Same flow as getGZData, differing only in the result value and the log and toast text.
 */
public void getHJData(final int groupPosition,final int position, String kid){
	final AlarmDataList item=child.get(groupPosition).get(position);
	RequestParams params=new RequestParams(MyApplication.url+"app/alarm/alarm_os.htm");
	params.addBodyParameter("alarm_id", kid);
	params.addBodyParameter("result", "火警");
	x.http().post(params,new Callback.CommonCallback<String>() {

		@Override
		public void onCancelled(Callback.CancelledException cex) {
			
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			Log.e("火警", "-----联网失败-----"+ex.getMessage());
			Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinished() {
			
		}

		@Override
		public void onSuccess(String result) {
			Log.e("火警", "-----火警提交成功-----"+result);
			Toast.makeText(context, "火警提交成功", Toast.LENGTH_SHORT).show();
			remove(groupPosition, item);
		}
	});
}

/**
 * Same flow as getGZData, with the false-alarm result value and matching log and toast text.
 */
public void getWBData(final int groupPosition,final int position, String kid){
	final AlarmDataList item=child.get(groupPosition).get(position);
	RequestParams params=new RequestParams(MyApplication.url+"app/alarm/alarm_os.htm");
	params.addBodyParameter("alarm_id", kid);
	params.addBodyParameter("result", "误报");
	x.http().post(params,new Callback.CommonCallback<String>() {

		@Override
		public void onCancelled(Callback.CancelledException cex) {
			
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			Log.e("误报", "-----联网失败-----"+ex.getMessage());
			Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinished() {
			
		}

		@Override
		public void onSuccess(String result) {
			Log.e("误报", "-----误报提交成功-----"+result);
			Toast.makeText(context, "误报提交成功", Toast.LENGTH_SHORT).show();
			remove(groupPosition, item);
		}
	});
}

/**
 * Whole rows cannot be selected; all interaction goes through the three buttons bound in
 * getChildView.
 */
@Override
public boolean isChildSelectable(int groupPosition, int childPosition) {
	return false;
}

/**
 * One holder type serves both view kinds: header views fill only textView, and row views fill the
 * other fields.
 */
class ViewHolder{
	public TextView textView,floor,cp_type,loops,guzhuang,huojing,wubao,createdTime,cp_code;
}

/**
 * Removes the first element equal to item from that group's inner list (by object, not by index),
 * then redraws. The group header stays even when its inner list becomes empty.
 */
public void remove(int groupPosition,AlarmDataList item) {
	child.get(groupPosition).remove(item);
	notifyDataSetChanged();
}
}
