/*
 * Lets the user change the password by posting the old, new and repeated values to the server.
 * Pressing save opens LoadingActivity and then sends the request through xUtils. The callback
 * reads the server's tip, shows a toast and finishes LoadingActivity.instance on each handled
 * outcome. On success, MyApplication's exit runs one second later.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Tip;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewPwd extends Activity {

    @BindView(R.id.et_newpwd)
    EditText et_newpwd;
    @BindView(R.id.et_oldpwd)
    EditText et_oldpwd;
    @BindView(R.id.et_reppwd)
    EditText et_reppwd;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {//返回首页
        Intent intent = new Intent();
        intent.setClass(NewPwd.this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.bt_newpwd)
    public void bt_newpwd() {//保存新的密码
        // The loading screen opens before the request; the success, malformed-reply and error
        // paths all close it through LoadingActivity.instance.
        Intent intent = new Intent();
        intent.setClass(NewPwd.this,LoadingActivity.class);
        startActivity(intent);
        getDityData();
    }
    @OnClick(R.id.ib_break)
    public void ib_break() {//返回
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.newpwd);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
    }
    /**
     * Builds a POST to MyApplication.url plus "app/pwd.htm" and sends the three fields as typed
     * under oldPwd, newPwd and repPwd; the reply arrives asynchronously in the callback below.
     */
    public void getDityData() {
        RequestParams parms = new RequestParams(MyApplication.url+"app/pwd.htm");
        parms.addBodyParameter("oldPwd",et_oldpwd.getText().toString());
        parms.addBodyParameter("newPwd",et_newpwd.getText().toString());
        parms.addBodyParameter("repPwd",et_reppwd.getText().toString());
        x.http().post(parms, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("修改密码", "-----联网成功-----" + result);
                Gson gson = new Gson();
                JSONObject jsonObject;
                try {
                    // getString yields the reply's "tip" member as text, which Gson then maps to
                    // Tip; a reply that is not JSON, or has no tip, throws JSONException and goes
                    // to the catch.
                    jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("tip");
                    Tip tip = gson.fromJson(str, Tip.class);
                    Log.e("type",tip.getType());
                    // Only the type "error" counts as a failure; any other type is reported as a
                    // successful change.
                    if ("error".equals(tip.getType())) {
                        Toast.makeText(NewPwd.this,"密码错误, 修改不成功",Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                    } else {
                        Toast.makeText(NewPwd.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                        // The Timer gives the success toast 1000 ms on screen before exit runs,
                        // and the task runs on the Timer's own thread.
                        Timer timer = new Timer();

                        TimerTask tt = new TimerTask()
                        {
                            @Override
                            public void run()
                            {
                                MyApplication.getInstance().exit();

                            }
                        };
                        timer.schedule(tt,1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("修改密码", "-----联网失败-----" + ex.getMessage());
                LoadingActivity.instance.finish();
            }

            // Cancellation and completion do nothing here.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
