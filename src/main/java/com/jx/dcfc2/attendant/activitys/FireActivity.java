/*
 * Shows the fireing screen, clears the status-bar notification with id 1, registers itself in
 * MyApplication's activity list and publishes itself through the static instance field; tapping rr
 * opens Mapjiance and closes this screen.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

public class FireActivity extends Activity {

    public static FireActivity instance = null;

    @OnClick(R.id.rr)
    public void rr() {
        Intent intent = new Intent();
        intent.setClass(FireActivity.this, Mapjiance.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fireing);
        instance = this;
        ButterKnife.bind(this);

        //消除通知栏消息
        NotificationManager manager = (NotificationManager) getSystemService
                (NOTIFICATION_SERVICE);
        // The id passed here must match the one the notification was posted with, or nothing is
        // removed.
        manager.cancel(1);

        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
