/*
 * Login screen activity: it reads a username and password, and swaps icons and clear buttons as
 * each field becomes empty or filled. It remembers the checkbox states and credentials in the
 * userInfo SharedPreferences. Pressing login validates both fields, opens LoadingActivity and
 * posts them to the server's login_app.htm. On success it starts a repeating heartbeat timer and
 * passes the response to loginData, which parses tip and staff and opens one of two Home screens.
 * The error, failure and success paths each finish LoadingActivity.instance. onCreate must bind
 * the views before init, which uses them.
 */
package com.jx.dcfc2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.bean.Tip;
import com.jx.dcfc2.maintenance.Home;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Login extends Activity {
	// ===============绑定页面弹签加载==================
	@BindView(R.id.username) EditText username;
	/**
	 * ButterKnife.bind in onCreate fills these fields, and they stay null until then; they cannot
	 * be private because the binder assigns them directly.
	 */
	@BindView(R.id.password) EditText password;
	@BindView(R.id.cb_mima) CheckBox cb_mima;
	@BindView(R.id.cb_auto) CheckBox cb_auto;
	@BindView(R.id.ibuser) ImageButton ibuser;
	@BindView(R.id.ibpwd) ImageButton ibpwd;
	@BindView(R.id.ib1) ImageButton ib1;
	@BindView(R.id.ib2) ImageButton ib2;

	/**
	 * Login, ib1 and ib2 clicks reach these handlers through ButterKnife's debouncing listeners,
	 * so taps in quick succession are ignored.
	 */
	@OnClick(R.id.login)
	public void bt() {
		login();
	}

	@OnClick(R.id.ib1)
	public void clearUsername() {
		username.setText("");
	}

	@OnClick(R.id.ib2)
	public void clearPwd() {
		password.setText("");
	}

	// 用户名文本框TextWatcher
	TextWatcher textWatcherUser = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including setText from init and clearUsername, so the icon
			// and the clear button always match whether the field is empty.
			if(username.getText().toString() == null || username.getText().toString().equals("")){
				ibuser.setBackgroundResource(R.mipmap.userhui);
				ib1.setVisibility(View.INVISIBLE);
			}else{
				ibuser.setBackgroundResource(R.mipmap.userliang);
				ib1.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	};

	// 密碼文本框TextWatcher
	TextWatcher textWatcherPwd = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Same rule as the username watcher: empty shows the grey lock and hides ib2, and any
			// text shows the lit lock and ib2.
			if(password.getText().toString() == null || password.getText().toString().equals("")){
				ibpwd.setBackgroundResource(R.mipmap.suohui);
				ib2.setVisibility(View.INVISIBLE);
			}else{
				ibpwd.setBackgroundResource(R.mipmap.suoliang);
				ib2.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	};
	/**
	 * loginData sets staff on a successful login and onCreate sets sp; both are static, so they
	 * are shared across all instances of this class.
	 */
	private Tip tip;
	public static Staff staff;
	private String mobile;
	private String pwd;
	/**
	 * Created on each successful login response and cancelled in onDestroy.
	 */
	private Timer timer;

	public static SharedPreferences sp;
	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		setContentView(R.layout.login);
		//=======绑定activity================
		ButterKnife.bind(this);
		// The preferences must be opened before init, because init reads the saved flags and
		// credentials from them; editor is used later by loginData.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor =  sp.edit();
		init();
	}

	/** * 监听键盘的事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is skipped for Back, so the activity is not finished; the whole task goes to the
		// background instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//程序回退到按Home的状态
			moveTaskToBack(true);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		username.addTextChangedListener(textWatcherUser);
		password.addTextChangedListener(textWatcherPwd);

		SpannableString ss = new SpannableString("请输入用户名");//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
		// The span covers the whole hint, from 0 to its length, so every character is drawn at
		// 14sp whatever the field's own text size is.
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		username.setHint(new SpannedString(ss));


		SpannableString ss1 = new SpannableString("请输入密码");//定义hint的值
		AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
		ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		password.setHint(new SpannedString(ss1));

		// These setChecked calls run before the listeners below are attached, so restoring the
		// boxes does not write the flags back. The auto-login box is restored only inside this
		// branch.
		if(sp.getBoolean("ISCHECK", false)) {  
			//设置默认是记录密码状态  
			cb_mima.setChecked(true);
			username.setText(sp.getString("USER_NAME", ""));  
			password.setText(sp.getString("PASSWORD", ""));  

			if (sp.getBoolean("AUTO_ISCHECK", false)) {
				//设置默认是自动登录状态  
				cb_auto.setChecked(true);
			}
		}


		//监听记住密码多选框按钮事件  
		cb_mima.setOnCheckedChangeListener(new OnCheckedChangeListener() {  

			@Override  
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
				// Each toggle writes ISCHECK at once with commit. The name and password themselves
				// are written only by loginData, after the server accepts them.
				if (cb_mima.isChecked()) {  

					System.out.println("记住密码已选中");  
					sp.edit().putBoolean("ISCHECK", true).commit();  

				}else {  

					System.out.println("记住密码没有选中");  
					sp.edit().putBoolean("ISCHECK", false).commit();  

				}  

			}  
		});  


		//监听自动登录多选框按钮事件  
		cb_auto.setOnCheckedChangeListener(new OnCheckedChangeListener() {  

			@Override  
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
				// AUTO_ISCHECK is stored independently of ISCHECK, but init restores it only when
				// ISCHECK is true.
				if (cb_auto.isChecked()) {  

					System.out.println("自动登录已选中");  
					sp.edit().putBoolean("AUTO_ISCHECK", true).commit();  

				}else {  
					System.out.println("自动登录没有选中");  
					sp.edit().putBoolean("AUTO_ISCHECK", false).commit();  
				}  

			}  
		});  



	}

	private void login() {
		mobile = username.getText().toString();
		pwd = password.getText().toString();
		// The checks exclude each other, so one press gives at most one toast or one request. For
		// example, an empty name with a password shows only the name prompt, and both filled falls
		// through to the request.
		if (mobile.equals("") && pwd.equals("")) {
			Toast.makeText(Login.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
		} else {
			if (mobile.equals("") && !pwd.equals("")) {
				Toast.makeText(Login.this, "请输入用户名", Toast.LENGTH_SHORT).show();
			}
			if (pwd.equals("") && !mobile.equals("")) {
				Toast.makeText(Login.this, "请输入密码", Toast.LENGTH_SHORT).show();
			}
			if (!mobile.equals("") && !pwd.equals("")) {
				// LoadingActivity is started before the request, and the callbacks below are what
				// finish it.
				Intent intent = new Intent();
				intent.setClass(Login.this, LoadingActivity.class);
				startActivity(intent);
				RequestParams params = new RequestParams(MyApplication.url + "login_app.htm");
				params.addBodyParameter("mobile", mobile);
				params.addBodyParameter("pwd", pwd);
				x.http().post(params, new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onError(Throwable ex, boolean arg1) {
						Log.e("Login", "-----联网失败-----" + ex.getMessage());
						Toast.makeText(getApplicationContext(),
								"连接服务器失败,请检查网络", Toast.LENGTH_SHORT)
								.show();
                        // No later step runs after a network failure, so the loading screen is
                        // closed here.
                        LoadingActivity.instance.finish();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Log.e("Login", "-----联网成功-----" + result);
                        timer = new Timer();
                        TimerTask tast = new TimerTask(){
                            public void run(){
                               heart();
                            }
                        };


                        // The heartbeat first fires 1000 ms after login, then every 1000 * 60 * 40
                        // = 2,400,000 ms, which is 40 minutes.
                        timer.schedule(tast,1000, 1000 * 60 * 40);
						loginData(result);
					}
				});

			}
		}
	}


    /**
     * On failure heart calls itself again 5000 ms later, apart from the timer's 40-minute
     * schedule, so failed calls repeat every 5 seconds until one succeeds.
     */
    private void heart() {
        RequestParams params = new RequestParams(MyApplication.url+"app/heart.htm");
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("heart", "-----联网成功-----" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("heart", "-----联网失败-----" + ex.getMessage());
                //稍后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        heart();
                    }
                }, 5000);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further timer heartbeats; retries already posted by heart are not tied
        // to the timer and are not affected.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();

    }

    /**
     * The response must be a JSON object whose tip and staff members are read as strings and
     * parsed by Gson into Tip and Staff.
     */
    private void loginData(String result) {
        Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(result);
			tip = gson.fromJson(object.getString("tip"), Tip.class);
			Log.e("type", tip.getType());
			// A tip type of error means the credentials were rejected; any other type, including
			// null, is treated as success.
			if("error".equals(tip.getType())){
				Toast.makeText(Login.this,"用户名或密码错误，请重新输入",Toast.LENGTH_SHORT).show();
                LoadingActivity.instance.finish();
			}else {
				staff = gson.fromJson(object.getString("staff"), Staff.class);
				// Credentials are saved only here, after the server accepts them, and only while
				// remember-password is checked.
				if (cb_mima.isChecked()) {
					editor.putString("USER_NAME", mobile);
					editor.putString("PASSWORD", pwd);
					editor.commit();
				}
				// A null staff_type opens the maintenance Home; any other value opens the
				// attendant Home.
				if (staff.getStaff_type() == null) {
					Intent intent = new Intent();
					intent.setClass(Login.this, Home.class);
					startActivity(intent);
                    LoadingActivity.instance.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(Login.this, com.jx.dcfc2.attendant.activitys.Home.class);
					startActivity(intent);
                    LoadingActivity.instance.finish();
				}
			}
		} catch (JSONException e) {
			// A malformed response, or one missing tip or staff, throws JSONException; it is
			// reported as a connection failure and the loading screen is closed.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "连接服务器失败,请检查网络", Toast.LENGTH_SHORT).show();
			LoadingActivity.instance.finish();
		}
    }
}
