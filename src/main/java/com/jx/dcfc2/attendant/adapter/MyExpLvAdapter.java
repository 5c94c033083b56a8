/*
 * Shows inspection points grouped by floor. Each group string is shown with a floor suffix and
 * heads the matching inner list of Pointlist rows. Each row's icons are chosen from the point's
 * work status and point status, and tapping an icon opens an information dialog. For staff whose
 * type in Login.staff is the duty value, the row image opens a shared popup. The popup starts
 * CaptureActivity with the point's qr_code through the hosting Childequipmentpatr, so the context
 * passed in must be that activity.
 */
package com.jx.dcfc2.attendant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.dcfc2.Login;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.CaptureActivity;
import com.jx.dcfc2.attendant.activitys.Childequipmentpatr;
import com.jx.dcfc2.attendant.bean.Pointlist;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.tools.CustomDialog;

import java.util.List;

public class MyExpLvAdapter extends BaseExpandableListAdapter {
	/**
	 * 到分类名
	 */
	private List<String> group;
	/**
	 * 到分类中的名称
	 */
	private List<List<Pointlist>> child;
	private Context context;
	/**
	 * The popup and its inflated content are created on first use and then reused for every row.
	 * Later calls only re-position the popup and rebind its buttons.
	 */
	private PopupWindow popuWindow;
	private View contentView;
	
	public MyExpLvAdapter(Context c,List<String> group,List<List<Pointlist>> child){
		this.context=c;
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

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.list_itemgroup, null);
			viewHolder=new ViewHolder();
			viewHolder.textView=(TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Group strings carry only the floor value; the floor character is appended here.
		viewHolder.textView.setText(group.get(groupPosition)+"层");
		viewHolder.textView.setTextSize(16);
		viewHolder.textView.setPadding(36, 10, 0, 5);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item, null);
			viewHolder=new ViewHolder();
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.iv_imageview);
			viewHolder.imageView.setTag(childPosition);
			viewHolder.lib_right=(ImageView) convertView.findViewById(R.id.lib_right);
			viewHolder.lib_false=(ImageView) convertView.findViewById(R.id.lib_false);
			viewHolder.lib_alert=(ImageView) convertView.findViewById(R.id.lib_alert);
			viewHolder.textName=(TextView) convertView.findViewById(R.id.textName);
			viewHolder.textAdress=(TextView) convertView.findViewById(R.id.textAdaress);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.textName.setText(child.get(groupPosition).get(childPosition).getPoint_name());
		viewHolder.textAdress.setText(child.get(groupPosition).get(childPosition).getAddress());
		// A fault work status takes priority: the alert icon shows and both status icons are
		// hidden. Otherwise the alert is hidden and the point status picks the right or false
		// icon. Any other point status sets neither of those two icons.
		if("故障".equals(child.get(groupPosition).get(childPosition).getWork_status())){
			viewHolder.lib_alert.setVisibility(View.VISIBLE);
			viewHolder.lib_right.setVisibility(View.GONE);
			viewHolder.lib_false.setVisibility(View.GONE);
		}else{
			viewHolder.lib_alert.setVisibility(View.GONE);
			if("已巡检".equals(child.get(groupPosition).get(childPosition).getPoint_status())){
				viewHolder.lib_false.setVisibility(View.GONE);
				viewHolder.lib_right.setVisibility(View.VISIBLE);
			}else if("巡检中".equals(child.get(groupPosition).get(childPosition).getPoint_status())){
				viewHolder.lib_right.setVisibility(View.GONE);
				viewHolder.lib_false.setVisibility(View.VISIBLE);
			}
		}
		// Only duty staff get the popup listener, bound to this row's positions; other staff types
		// have the image hidden. When Login.staff is null, nothing here is changed.
		Staff s=Login.staff;
		if(s!=null){
			if("值班".equals(s.getStaff_type())){
				viewHolder.imageView.setOnClickListener(new Click(viewHolder.imageView,childPosition,groupPosition));
			}else{
				viewHolder.imageView.setVisibility(View.GONE);
			}
		}
		viewHolder.lib_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog customDialog=new CustomDialog(context);
				customDialog.setmessageText("该设备已巡检");
				customDialog.show();
			}
		});
		viewHolder.lib_false.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog customDialog=new CustomDialog(context);
				customDialog.setmessageText("该设备没有及时巡检");
				customDialog.show();
			}
		});
		viewHolder.lib_alert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown first, then its window width is set to 60% of the display
				// width (a 1080 px display gives 648 px), and then the content view is attached.
				final Dialog dialog=new Dialog(context,R.style.DialogTheme);
				final View contentView=LayoutInflater.from(context).inflate(R.layout.dialoggz_layout, null);
				dialog.show();
				Window dialogWindow=dialog.getWindow();
				WindowManager m=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display d=m.getDefaultDisplay();
				WindowManager.LayoutParams p=dialogWindow.getAttributes();
				int screenWidth=(int) (d.getWidth()*0.6);
				p.width=screenWidth;
				dialogWindow.setAttributes(p);
				dialog.setContentView(contentView);
				dialog.setCanceledOnTouchOutside(true);
				TextView report_person=(TextView) contentView.findViewById(R.id.report_person);
				TextView report_time=(TextView) contentView.findViewById(R.id.report_time);
				TextView fault=(TextView) contentView.findViewById(R.id.fault);
				// The lll view is hidden, and the remaining fields show this row's watcher name,
				// time and check result.
				View lll=contentView.findViewById(R.id.lll);
				lll.setVisibility(View.GONE);
				report_person.setText(child.get(groupPosition).get(childPosition).getWatcher_name());
				report_time.setText(child.get(groupPosition).get(childPosition).getTime());
				fault.setText(child.get(groupPosition).get(childPosition).getCheck_result());
				
			}
		});
		viewHolder.textName.setTextSize(14);
		viewHolder.textName.setPadding(72, 10, 0, 5);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	/**
	 * Keeps the row positions fixed at bind time and looks the point up again on each click,
	 * passing its kid, qr_code and point status to initPopuWindow.
	 */
	class Click implements View.OnClickListener{

		private ImageView imageView;
		int childid=0;
		private int groupid;
		public Click(ImageView i,int childPosition,int groupPosition){
			this.childid=childPosition;
			this.groupid=groupPosition;
			this.imageView=i;
		}
		@Override
		public void onClick(View v) {
			initPopuWindow(imageView,
					child.get(groupid).get(childid).getKid(),child.get(groupid).get(childid).getQr_code(),child.get(groupid).get(childid).getPoint_status(),groupid,childid);
		}
		
	}
	private void initPopuWindow(ImageView iv,final String kid,final String qr_code,final String point_status,final int groupid,final int childid) {
		LayoutInflater mLayoutInflater=LayoutInflater.from(context);
		if (popuWindow==null) {
           contentView=mLayoutInflater.inflate(R.layout.pop_replace, null);
			popuWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);	
		}
	        popuWindow.setTouchable(true);
	        popuWindow.setOutsideTouchable(true);//外部能否相应
	        popuWindow.setFocusable(true);
	        popuWindow.setBackgroundDrawable(new PaintDrawable());
	        // measure(0, 0) uses unspecified specs, so the content reports its natural width
	        // before layout. The x offset moves the popup left. For an 80 px icon and 132 px
	        // content, 80/2 - 132*113/132 = 40 - 113 = -73, so the popup's right edge lands 19 px
	        // past the icon's centre.
	        contentView.measure(0, 0);
	        int popupWidth = contentView.getMeasuredWidth(); // 获取测量后的宽度
	        popuWindow.showAsDropDown(iv, iv.getWidth() / 2 - popupWidth * 113 / 132, 0);
	        popuWindow.update();
	        TextView repair=(TextView) contentView.findViewById(R.id.repair);
	        TextView inspecting=(TextView) contentView.findViewById(R.id.inspecting);
	        // Exactly one action is visible: repair for a faulted point, inspection otherwise. Its
	        // listener is set again on each call, so it uses this row's qr_code and status.
	        if("故障".equals(child.get(groupid).get(childid).getWork_status())){
	        	inspecting.setVisibility(View.GONE);
	        	repair.setVisibility(View.VISIBLE);
	        }else{
	        	repair.setVisibility(View.GONE);
	        	inspecting.setVisibility(View.VISIBLE);
	        }
	        repair.setOnClickListener(new View.OnClickListener() {
	        	
	    		@Override
	    		public void onClick(View v) {
	    			// Repair scans use request code 0 and inspection scans use 1. The cast below
	    			// requires the context to be a Childequipmentpatr.
	    			Intent intent=new Intent();
	    			intent.setClass(context, CaptureActivity.class);
	    			intent.putExtra("qr_code", qr_code);
	    			((Childequipmentpatr)context).startActivityForResult(intent, 0);
	    			popuWindow.dismiss();
	    		}
	    	});
	        inspecting.setOnClickListener(new View.OnClickListener() {
	        	
				@Override
				public void onClick(View v) {
					// An inspection scan starts only while the point status is the in-progress
					// value captured when the popup opened. Any other status only shows an
					// already-inspected toast, and the popup stays open.
					if(point_status.equals("巡检中")){
						Intent intent=new Intent();
		    			intent.setClass(context, CaptureActivity.class);
		    			intent.putExtra("qr_code", qr_code);
		    			((Childequipmentpatr)context).startActivityForResult(intent, 1);
		    			popuWindow.dismiss();
					}else{
						Toast.makeText(context, "该设备已巡检", Toast.LENGTH_SHORT).show();
					}
				}
			});
	}
	/**
	 * Shared by both view kinds: header views fill only textView, and row views fill the other
	 * fields.
	 */
	class ViewHolder{
		TextView textView,textAdress,textName;
		ImageView imageView,lib_right,lib_false,lib_alert;
	}
}
