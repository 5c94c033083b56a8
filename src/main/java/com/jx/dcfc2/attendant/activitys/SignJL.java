/*
 * Shows the sign-in dates that Home collected as a simple list, dropping duplicates while keeping
 * first-seen order. When no dates remain, a placeholder text replaces the list. The header buttons
 * open Home or close this screen. After its views are bound, the activity registers itself with
 * the application object.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录
 */
public class SignJL extends Activity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_sign)
    ListView signList;
    @BindView(R.id.tv_nullsign)
    TextView nullsign;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KITKAT on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.sign_jl);
        ButterKnife.bind(this);
        tv_title.setText("签到记录");
        //签到日期(Home从app/post/sh.htm取得),去掉重复的日期
        List<String> signTimes = new ArrayList<>();
        // Deduplication uses List.contains, which scans the whole list for each date, so the cost
        // grows with the square of the count; for example, [a, b, a] becomes [a, b].
        for (String time : Home.getSignTimes()) {
            if (!signTimes.contains(time)) {
                signTimes.add(time);
            }
        }
        // The adapter is still set in the empty case, so the hidden list simply holds zero rows.
        if (signTimes.isEmpty()) {
            nullsign.setVisibility(View.VISIBLE);
            signList.setVisibility(View.GONE);
        }
        signList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, signTimes));
        MyApplication.getInstance().addActivity(this);
    }
}
