/*
 * Shows the logged-in staff member's profile and a menu of actions. onCreate reads the staff
 * record from Login.staff, binds views through ButterKnife and fills the labels. Each menu row
 * click opens another activity, finishes this one, or calls MyApplication's exit. The activity
 * also registers itself with MyApplication through addActivity.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Staff;

public class Mine extends Activity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.work_license)
    TextView work_license;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.ll_sgbh)
    LinearLayout sgbh;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_signjl)
    LinearLayout signjl;
    @BindView(R.id.ll_exit)
    LinearLayout exit;
    @BindView(R.id.ll_bchagangjl)
    LinearLayout bchagangjl;

    /**
     * Copy of the staff mobile number, taken in onCreate and shown in the phone label.
     */
    private String mobile;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {//返回首页
        Intent intent = new Intent();
        intent.setClass(Mine.this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.ib_break)
    public void ib_break() {//返回
        finish();
    }
    @OnClick(R.id.ll_newpwd)
    public void ib_newpwd() {//到修改密码界面
        Intent intent = new Intent();
        intent.setClass(Mine.this,NewPwd.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_signjl)
    public void signJl() {//签到记录
        Intent intent = new Intent();
        intent.setClass(Mine.this,SignJL.class);
        startActivity(intent);
    }

    /**
     * Calls MyApplication's exit instead of finish, so it does more than close this screen.
     */
    @OnClick(R.id.ll_exit)
    public void exit() {
        MyApplication.getInstance().exit();
    }
    @OnClick(R.id.ll_bchagangjl)
    public void bchagangJL() {
        Intent intent = new Intent();
        intent.setClass(Mine.this,BChaGangJL.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.man_activity);
        // Login.staff must already hold a Staff before this screen opens, because its getters feed
        // every label below.
        Staff staff = Login.staff;
        mobile = staff.getMobile();
        // Binding has to follow setContentView, because the views are looked up in that layout,
        // and it must come before any field is used below.
        ButterKnife.bind(this);
        // The replacement-record row is hidden for every staff type, and the check below hides it
        // again.
        bchagangjl.setVisibility(View.GONE);
        tv_title.setText("个人信息");
        name.setText(staff.getName());
        address.setText(staff.getAddress());
        phone.setText(mobile);
        work_license.setText(staff.getWork_license());
        // Any staff_type other than "值班", including null, also hides the sign-in record and sgbh
        // rows; the literal is on the left so a null type does not throw.
        if (!"值班".equals(staff.getStaff_type())) {
            bchagangjl.setVisibility(View.GONE);
            signjl.setVisibility(View.GONE);
            sgbh.setVisibility(View.GONE);
        }
        MyApplication.getInstance().addActivity(this);
    }
}
