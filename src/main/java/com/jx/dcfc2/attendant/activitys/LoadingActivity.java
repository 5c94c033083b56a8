/*
 * Shows the loading layout. onCreate stores the screen in the static instance field, which always
 * points to the most recently created loading screen.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.jx.dcfc2.R;

/**
 * 加载中界面,盖在调用者上面,由联网回调 finish
 */
public class LoadingActivity extends Activity {
    public static LoadingActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        instance = this;
    }

    @Override
    public void onBackPressed() {
        //加载中不响应返回键
    }
}
