/*
 * Subscribes to the Redis channel PRESS and shows on an arc gauge the values of messages that
 * match one device. start reads the device identifiers from the launch intent, opens a Jedis
 * connection and runs the blocking subscribe on a background thread. Matching values pass through
 * handler to the main thread, where getFloat turns them into the gauge value. onDestroy
 * disconnects the connection, which ends the subscription and lets the thread finish.
 */
package com.jx.dcfc2.attendant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Data;
import com.jx.dcfc2.attendant.views.ColorArcProgressBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/**
 * 订阅并显示实时压力值
 *
 */

public class Real_time1 extends FragmentActivity {
	@BindView(R.id.bar)
	ColorArcProgressBar bar;

	private String water_ip, water_id;
	private Jedis subscriberJedis;

	public static final String CHANNEL_NAME = "PRESS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_time1);
		ButterKnife.bind(this);
		// The gauge runs from 0 to 1 and starts at 0 until a matching message arrives.
		bar.setMaxValues(1);
		bar.setCurrentValues(0);
		start();
	}


	public void start(){
		/**----------------获取数据------------------**/
		List<Data> datas = (List<Data>) getIntent().getSerializableExtra("datas");
		// Each pass overwrites both fields, so with several entries the last entry's values are
		// the ones used.
		for (int i = 0; i < datas.size() ; i++) {
			Data data = datas.get(i);
			water_ip = data.getWater_ip();
			water_id = data.getWater_id();
		}
		try {
			//订阅
			subscriberJedis = new Jedis(com.jx.dcfc2.MyApplication.redisHost, 6379);

			new Thread(new Runnable() {
				@Override
				public void run() {
					//获取到消息会走这里
					try {
					// subscribe blocks this thread until the connection closes, which is why it
					// runs off the main thread.
					subscriberJedis.subscribe(new JedisPubSub() {
						@Override
						public void onMessage(String channel, String message) {
							try {
								JSONObject js = new JSONObject(message);
								String address = js.getString("address");
								String code = js.getString("code");
								String value = js.getString("value");
								// A message counts only when its code equals water_ip and its
								// address equals water_id; for example, code "A" with address "3"
								// matches only a device with ip "A" and id "3".
								if (water_ip.equals(code) && water_id.equals(address)){
									Message msg = Message.obtain();
									msg.obj = value;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Log.e("message",message);
						}
					}, CHANNEL_NAME);
					} catch (Exception e) {
						//连接失败或断开（离开界面时关闭连接）
						e.printStackTrace();
					}
				}
			}).start();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭订阅连接，订阅线程随之结束
		subscriberJedis.disconnect();
	}

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and can
	 * update the gauge.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String v = (String) msg.obj;
			if (v != null){
				Log.e("v",""+v);
				bar.setCurrentValues(getFloat(v));
			}
		}
	};

	/**
	 * Returns 0 when the text is not a number; for example, "0.35" gives 0.35f, but "abc" logs the
	 * exception and gives 0.
	 */
	public static float getFloat(String str){
		float f = 0;
		try{
			f = new Float(str);
		}catch (Exception e){
			e.printStackTrace();
		}
		return f;
	}
}
