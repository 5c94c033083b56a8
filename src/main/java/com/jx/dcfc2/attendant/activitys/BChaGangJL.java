/*
 * Shows the list of inspection records fetched from the server. onCreate registers a broadcast
 * receiver and calls getDityData. That method's GET callback parses the JSON array into BChaGang
 * rows, builds a new adapter and sets the row click handler. A "[]" reply also posts message 1 to
 * the handler, which swaps the list for the empty-state text. Any "action" broadcast that carries
 * a non-null "data" extra triggers a refetch, which is how the check-in screen refreshes this
 * list, and onDestroy unregisters the receiver.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.adapter.BChaGangJLAdapter;
import com.jx.dcfc2.attendant.bean.BChaGang;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 被查岗记录
 */
public class BChaGangJL extends Activity {
    @BindView(R.id.lv_bchagang)
    ListView bchagngList;
    /**
     * Shared by the adapter and the row click handler, so positions passed to onItemClick index
     * this same list; it is cleared and refilled on each successful fetch.
     */
    private List<BChaGang> bChaGangList;
    private Context context;
    private BChaGangJLAdapter myAdapter;
    /**
     * Reused field for the empty-result message; a fresh Message is obtained before each send.
     */
    private Message message;
    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.tv_nullcha)TextView nullcha;
    /**
     * Starts Home without finishing this activity, so this screen stays on the back stack behind
     * it.
     */
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome(){
        Intent intent=new Intent();
        intent.setClass(this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.ib_break)
    public void ib_break(){
        finish();
    }

    /**
     * Created when the activity is constructed, so it is tied to the main thread's Looper and its
     * view changes run there; only what == 1 is acted on, and other codes are just logged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("msg",""+msg.what);
            switch (msg.what) {
                case 1:
                    // Empty state: the no-records text is shown and the list hidden.
                    nullcha.setVisibility(View.VISIBLE);
                    bchagngList.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.bchagang_jl);
        ButterKnife.bind(this);
        // Registered before the first fetch so refresh broadcasts are caught for the activity's
        // whole life; the action string matches Chagang.action.
        IntentFilter filter=new IntentFilter("action");
        registerReceiver(broadcastReceiver, filter);
        tv_title.setText("查岗记录");
        context = this;
        bChaGangList = new ArrayList<>();
        // Results arrive asynchronously in the callback below, not before onCreate returns.
        getDityData();
        MyApplication.getInstance().addActivity(this);
    }

    public void getDityData() {
        // Plain GET of the records endpoint relative to MyApplication.url, with no parameters
        // added.
        RequestParams params = new RequestParams(MyApplication.url + "app/post/ch.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsing still continues after this check; "[]" yields zero rows, so an empty
                // adapter is also set.
                if("[]".equals(result)){
                    message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    nullcha.setVisibility(View.GONE);
                    bchagngList.setVisibility(View.VISIBLE);
                }
                Log.e("被查岗记录", "-----联网成功-----" + result);
                JSONArray jsonArray;
                try {
                    // Cleared first so a refresh replaces the rows instead of appending
                    // duplicates.
                    if(bChaGangList != null){
                        bChaGangList.clear();
                    }
                    jsonArray = new JSONArray(result);
                    BChaGang bChaGang;
                    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String kid = jsonObject.getString("kid");
                        String shop_name = jsonObject.getString("shop_name");
                        String state = jsonObject.getString("state");
                        // The raw value is cast to Long and formatted by SimpleDateFormat as epoch
                        // milliseconds, giving yyyy-MM-dd HH:mm:ss in the device's default time
                        // zone.
                        Long time= (Long) jsonObject.get("created");
                        String created= df.format(time);
                        bChaGang=new BChaGang(kid,shop_name,created,state);
                        Log.e("bChaGang","shop_name"+shop_name+"created"+created+"state"+state);
                        bChaGangList.add(bChaGang);
                        }
                    // A new adapter is built on every fetch rather than notifying the old one; it
                    // wraps the same list instance.
                    myAdapter = new BChaGangJLAdapter(context, bChaGangList);
                    bchagngList.setAdapter(myAdapter);
                    bchagngList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only rows whose state equals this exact string open the photo step,
                            // carrying the row's kid; taps on other rows are ignored.
                            if("正在查岗".equals(bChaGangList.get(position).getState())){
                                Intent intent=new Intent();
                                intent.setClass(BChaGangJL.this,ChagangActivity.class);
                                intent.putExtra("kid",bChaGangList.get(position).getKid());
                                startActivity(intent);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed body or missing key stops the loop; rows parsed before the
                    // failure stay in the list, and the adapter already set is told of the change.
                    e.printStackTrace();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure is only logged; the list keeps whatever it showed before.
                Log.e("被查岗记录", "-----联网失败-----" + ex.getMessage());
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Refresh trigger, fired by Chagang after a successful check-in with the extra "data" set.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-null "data" string causes a refetch; its content is never read.
            String data=intent.getStringExtra("data");
            if(data!=null){
                getDityData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
    }
}
