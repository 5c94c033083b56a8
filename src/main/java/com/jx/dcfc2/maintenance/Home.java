/*
 * Home screen activity that shows the current staff member's name and routes taps to other
 * screens. onCreate makes the status bar translucent on KitKat and later and binds the views with
 * Butter Knife. It then takes the staff object from Login's static field and only after that calls
 * initView, which needs both the views and the staff object. Taps on the head image and the
 * work-order image start Mine and WorkOrder. The other three bound tiles each just show a
 * CustomDialog with a fixed message.
 */
package com.jx.dcfc2.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.Mine;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.tools.CustomDialog;

public class Home extends Activity implements View.OnClickListener{
    @BindView(R.id.ib_bd) LinearLayout bd;
    @BindView(R.id.attendant_equipment_patr) LinearLayout equipment_patr;
    @BindView(R.id.head) ImageView head;
    @BindView(R.id.ib_map) LinearLayout map;
    @BindView(R.id.bt_workorder) ImageView bt_workorder;
    @BindView(R.id.ib_sign) ImageButton imageButton;
    @BindView(R.id.rl) RelativeLayout rl;
    @BindView(R.id.tv_name) TextView tvName;
    private Staff staff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        { getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        setContentView(R.layout.home);
        // Must run after setContentView so the annotated fields can be found; before this call
        // they are null and initView would fail on them.
        ButterKnife.bind(this);
        // Read from a static field on Login; initView takes the name from it, so it has to be set
        // before that call.
        staff = Login.staff;
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        tvName.setText(staff.getName());
        head.setImageResource(R.mipmap.wbhead);
        // Hides the ib_sign button and shows rl, overriding whatever visibility the home layout
        // declares for them.
        imageButton.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);
        // imageButton and rl get no listener, so onClick only ever sees the five ids registered
        // here.
        bt_workorder.setOnClickListener(this);
        head.setOnClickListener(this);
        equipment_patr.setOnClickListener(this);
        bd.setOnClickListener(this);
        map.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.head:
                Intent intent1=new Intent();
                intent1.setClass(this,Mine.class);
                startActivity(intent1);
                break;
            case R.id.bt_workorder:
                Intent intent=new Intent();
                intent.setClass(this,WorkOrder.class);
                startActivity(intent);
                break;
            case R.id.ib_map:
                // Each tap builds a new dialog instance; it can be dismissed by back or by an
                // outside touch, as set in CustomDialog.
                CustomDialog customDialog3 = new CustomDialog(this);
                customDialog3.setmessageText("无地图信息!");
                customDialog3.show();
                break;
            case R.id.ib_bd:
                CustomDialog customDialog2 = new CustomDialog(this);
                customDialog2.setmessageText("无楼宇信息!");
                customDialog2.show();
                break;
            case R.id.attendant_equipment_patr:
                CustomDialog customDialog1 = new CustomDialog(this);
                customDialog1.setmessageText("无巡检信息!");
                customDialog1.show();
                break;
        }
    }
}
