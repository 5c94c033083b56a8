/*
 * Form screen that collects the values for a new equipment record and posts them to the server.
 * Four row taps each open a picker activity with its own request code: 0 for build_id, 1 for
 * floor, 2 for point_name_kid and 3 for check_style. onActivityResult stores the returned values
 * into private fields and labels. The submit and home buttons each show a confirmation dialog; on
 * confirm, if the required fields are set, getSubmit shows LoadingActivity and posts them. unit_id
 * and qr_code come from the launching intent in onCreate, and address comes from the et_wz text
 * when the submit button is pressed.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class New_equipment extends Activity {
    @BindView(R.id.ll_ly)
    LinearLayout ly;
    @BindView(R.id.ll_lc)
    LinearLayout lc;
    @BindView(R.id.ll_sbmc)
    LinearLayout sbmc;
    @BindView(R.id.ll_xjlx)
    LinearLayout xjlx;
    @BindView(R.id.ltv_ly)
    TextView ltv_ly;
    @BindView(R.id.ltv_lc)
    TextView ltv_lc;
    @BindView(R.id.ltv_xjlx)
    TextView ltv_xjlx;
    @BindView(R.id.ltv_sb)
    TextView ltv_sb;
    @BindView(R.id.et_wz)
    EditText et_wz;
    @BindView(R.id.unit_name)
    TextView unit_name;
    @OnClick(R.id.ibn_break)
    public void ib_break() {
        Intent intent = new Intent(this, Equipmentpatr.class);
        startActivity(intent);
    }
    /**
     * Form state filled by onCreate, onActivityResult and bt_bt_submit. getSubmit sends all of it,
     * and the confirm handlers check every value except qr_code before submitting.
     */
    private String unit_id;
    private String build_id;
    private String floor;
    private String address;
    private String check_style;
    private String point_name_kid;
    private String qr_code;
    /**
     * Both lists come from the launching intent and are passed on unchanged to the pickers opened
     * by ll_ly and ll_sbmc.
     */
    private List<Map<String, String>> li1;
    private List<Map<String, String>> li;
    @OnClick(R.id.ibn_breakhome)
    public void ibn_breakhome() {
        // Confirmation flow for the home button. Confirming here submits the form just as
        // bt_bt_submit does, but it does not reread et_wz.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialogr_layout, null);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1080x1920 display the dialog comes out 648 wide and 384 tall; the int casts
        // truncate any fraction.
        p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) inflate.findViewById(R.id.messager);
        textView.setText("确定要提交数据吗？");
        //确认
        inflate.findViewById(R.id.btn_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // address is set only by bt_bt_submit. Until the submit button has been pressed
                // once, this check fails and the incomplete-info toast is shown.
                if(unit_id!=null&&build_id!= null&&floor!=null&&address!=null&& check_style!=null&& point_name_kid!=null){
                    getSubmit();
                }else {
                    //加载界面没有打开过时instance为空
                    if (LoadingActivity.instance != null) {
                        LoadingActivity.instance.finish();
                    }
                    Toast.makeText(New_equipment.this, "信息不完整，请补全信息后提交", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
                // The dialog is dismissed on both branches, after getSubmit has already launched
                // LoadingActivity.
                dialog.dismiss();
            }
        });
        //取消
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    @OnClick(R.id.bt_submit)
    public void bt_bt_submit () {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialogr_layout, null);
        // Read before the dialog shows, so the check on confirm uses the text as it was when the
        // button was pressed. An empty box yields "", hence the equals test below.
        address = et_wz.getText().toString();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) inflate.findViewById(R.id.messager);
        textView.setText("确定要提交数据吗？");
        //确认
        inflate.findViewById(R.id.btn_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address counts as missing; the other fields count as missing only while
                // they are still null.
                if(unit_id != null&& build_id!=null && floor!=null && !address.equals("") && check_style!=null && point_name_kid!=null){
                    Log.e("------------**------",unit_id+" "+build_id+" "+ floor+" "+address+" "+ check_style+" "+ point_name_kid);
                        getSubmit();
                }else {
                    Toast.makeText(New_equipment.this, "信息不完整，请补全信息后提交", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        //取消
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @OnClick(R.id.ll_ly)
    public void ll_ly() {
        // Request code 0: the picker receives li1, and its reply is handled by the first branch of
        // onActivityResult.
        Intent intent = new Intent(this, SelectPicPopupWindow.class);
        intent.putExtra("li1",(Serializable) li1);
        startActivityForResult(intent, 0);
    }
    @OnClick(R.id.ll_lc)
    public void ll_lc() {
        // Request code 1: the reply becomes floor.
        Intent intent = new Intent(this, SelectPicPopupWindowFloor.class);
        startActivityForResult(intent, 1);
    }
    @OnClick(R.id.ll_sbmc)
    public void ll_sbmc() {
        // Request code 2: the picker receives li and replies with point_name_kid.
        Intent intent = new Intent(this, SelectPicPopupWindowsbmc.class);
        intent.putExtra("li",(Serializable) li);
        startActivityForResult(intent, 2);
    }
    @OnClick(R.id.ll_xjlx)
    public void ll_xjlx() {
        // Request code 3: the reply becomes check_style.
        Intent intent = new Intent(this, SelectPicPopupWindowxjfs.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.new_equipment_layout);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("unit_name");
        // Unchecked casts of the serializable extras. li1 is expected to be present, since its
        // size is read straight away below.
        li1 = (List<Map<String, String>>) intent.getSerializableExtra("li1");
        li =  (List<Map<String, String>>) intent.getSerializableExtra("li");
        // Every pass reads element 0, so unit_id ends up as the first map's unit_id. With an empty
        // li1 the loop does not run, unit_id stays null, and submission is refused.
        for (int i = 0; i < li1.size(); i++) {
            unit_id = li1.get(0).get("unit_id");
        }
        qr_code = intent.getStringExtra("qr_code");
        unit_name.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled picker leaves the previous value in
        // place. The codes match those used by the ll_* methods.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            build_id = data.getStringExtra("build_id");
            // A non-null result resets floor to "1" in both the field and its label. For example,
            // after floor 5 is chosen, picking again in the first picker sets floor back to "1"
            // until the floor picker is used again.
            if (data.getStringExtra("result")!=null) {
                ltv_lc.setText("1");
                floor = "1";
            }
            ltv_ly.setText(data.getStringExtra("result"));

        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            floor = data.getStringExtra("result");
            ltv_lc.setText(data.getStringExtra("result"));
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The stored id and the displayed text come from different extras: point_name_kid is
            // what gets sent, and result is only shown.
            point_name_kid = data.getStringExtra("point_name_kid");
            ltv_sb.setText(data.getStringExtra("result"));
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // check_style is the same string that is shown in the label.
            check_style = data.getStringExtra("result");
            ltv_xjlx.setText(data.getStringExtra("result"));
        }

    }
    //提交数据
    public void getSubmit() {
        // LoadingActivity is started before the request, and both callbacks close it through its
        // static instance.
        Intent intent = new Intent();
        intent.setClass(New_equipment.this, LoadingActivity.class);
        startActivity(intent);
        // The endpoint is relative to MyApplication.url, and all seven form values go as POST body
        // fields.
        RequestParams params = new RequestParams(MyApplication.url + "app/check/add.htm");
        params.addBodyParameter("qr_code",qr_code);
        params.addBodyParameter("unit_id",unit_id);
        params.addBodyParameter("build_id",build_id);
        params.addBodyParameter("floor",floor);
        params.addBodyParameter("address",address);
        params.addBodyParameter("check_style",check_style);
        params.addBodyParameter("point_name_kid",point_name_kid);
        Log.e("params_submit",params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getSubmit", "-----联网成功-----" + result);
                // Success closes the loading screen and this activity whatever the response body
                // contains.
                LoadingActivity.instance.finish();
               Toast.makeText(New_equipment.this,"设备新增成功",Toast.LENGTH_SHORT).show();
                finish();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the activity stays open with its form values intact, so the user can
                // confirm again.
                LoadingActivity.instance.finish();
                Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                Toast.makeText(New_equipment.this, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
