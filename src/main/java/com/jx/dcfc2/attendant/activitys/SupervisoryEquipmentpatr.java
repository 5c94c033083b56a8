/*
 * Shows a list of names with their device rates, fetched from the server and sorted with the
 * highest rate first. onCreate binds the views, registers the activity with MyApplication, opens
 * LoadingActivity over this screen and starts getCheckRate. The xUtils GET callback fills list,
 * sorts it, puts an adapter on lv and closes the loading screen through LoadingActivity.instance.
 * On a JSON or network error it shows a toast and also closes the loading screen. One button opens
 * Home and the other closes this screen.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//设备巡检
public class SupervisoryEquipmentpatr extends Activity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv)
    ListView lv;

    private SupervisoryEquipmentpatrAdapter adapter;
    /**
     * Created empty in onCreate and filled only by the request callback, which appends to it
     * without clearing it first.
     */
    private List<SupervisoryEquipmentpatrData> list;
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
        /*透明化状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_supervisory_equipmentpatr);
        // Must run after setContentView so the bound ids exist; tv_title is used right after this.
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);
        tv_title.setText("设备巡检");
        list = new ArrayList<>();
        // The loading screen is opened before the request and closed in the success, JSON-failure
        // and error callbacks, but not in onCancelled.
        Intent intent = new Intent();
        intent.setClass(this,LoadingActivity.class);
        startActivity(intent);
        getCheckRate();
    }

    private void getCheckRate() {//查询设施信息
        // A plain GET with no parameters; the body must be a JSON array of objects that each have
        // "name" and "deviceRate".
        RequestParams params = new RequestParams(MyApplication.url+"app/equipment/equipment_check_rate.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("getCheckRate","-----联网成功-----"+s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Each element becomes one row in arrival order. For example,
                    // [{"name":"A","deviceRate":"0.5"}] adds one row A with rate "0.5".
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        String deviceRate = jsonObject.getString("deviceRate");
                        SupervisoryEquipmentpatrData supervisoryEquipmentpatrData = new SupervisoryEquipmentpatrData(name,deviceRate);
                        list.add(supervisoryEquipmentpatrData);
                    }
                    // Rates are parsed as doubles when compared, and s2 is compared against s1 to
                    // reverse the natural order. For example, rates "0.5" and "0.9" end up as 0.9
                    // then 0.5. A rate that is not a number throws NumberFormatException, which
                    // the JSONException catch does not handle.
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            SupervisoryEquipmentpatrData s1 = (SupervisoryEquipmentpatrData)o;
                            SupervisoryEquipmentpatrData s2 = (SupervisoryEquipmentpatrData)t1;

                            return Double.compare(Double.parseDouble(s2.getDeviceRate()), Double.parseDouble(s1.getDeviceRate()));
                        }
                    });
                    // The adapter is created after sorting, so the list shows the sorted order; it
                    // receives the same list object.
                    adapter = new SupervisoryEquipmentpatrAdapter(getApplicationContext(),list);
                    lv.setAdapter(adapter);
                    // LoadingActivity.instance must point to the open loading screen by the time
                    // the response arrives.
                    LoadingActivity.instance.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON array ends here and gets the same message as a
                    // network failure.
                    Toast.makeText(getApplicationContext(),"连接服务器失败,请检查网络",Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any transport failure only logs, shows a toast and closes the loading screen; lv
                // keeps no adapter.
                Log.e("getCheckRate","-----联网失败-----"+throwable.getMessage());
                Toast.makeText(getApplicationContext(),"连接服务器失败,请检查网络",Toast.LENGTH_SHORT).show();
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
