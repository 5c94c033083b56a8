/*
 * Shows per-person sign and check rates in a list, highest sign rate first. onCreate binds the
 * views, starts LoadingActivity and calls getSignRate. getSignRate fetches a JSON array, turns
 * each element into a PersonnelSupervisionData, sorts the list and hands it to a
 * PersonnelSupervisionAdapter. Success, parse failure and network error each close the loading
 * screen. The rates stay strings and are parsed only for sorting.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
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

public class PersonnelSupervision extends Activity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv)
    ListView lv;

    private PersonnelSupervisionAdapter adapter;
    /**
     * Created empty in onCreate before the request, so the success callback can append to it.
     */
    private List<PersonnelSupervisionData> personnelSupervisionDatas;

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent1 = new Intent();
        // Starts Home on top of this activity without finishing this one.
        intent1.setClass(PersonnelSupervision.this, Home.class);
        startActivity(intent1);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_personnel_supervision);
        ButterKnife.bind(this);
        personnelSupervisionDatas = new ArrayList<PersonnelSupervisionData>();
        MyApplication.getInstance().addActivity(this);
        tv_title.setText("人员监督");
        // The loading screen is shown first, and the network callbacks close it through its static
        // instance.
        Intent intent = new Intent();
        intent.setClass(PersonnelSupervision.this, LoadingActivity.class);
        startActivity(intent);
        getSignRate();
    }

    private void getSignRate() {
        RequestParams params=new RequestParams(MyApplication.url+"app/equipment/sign_rate.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getSignRate", "-----联网成功-----" + result);
                try {
                    // Expects the body to be a JSON array of objects, each with name, signRate and
                    // checkRate. getString throws JSONException when a key is missing, which lands
                    // in the catch below after the earlier elements have already been added.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        String signRate = jsonObject.getString("signRate");
                        String checkRate = jsonObject.getString("checkRate");
                        PersonnelSupervisionData personnelSupervisionData = new PersonnelSupervisionData(name, signRate, checkRate);
                        personnelSupervisionDatas.add(personnelSupervisionData);
                    }
                    LoadingActivity.instance.finish();
                    // Sorts descending by signRate parsed as a double. With rates "0.5" as o1 and
                    // "0.9" as o2, Double.compare(0.9, 0.5) is positive, so the 0.9 entry comes
                    // first. Entries with equal rates keep their server order, since
                    // Collections.sort is stable.
                    Collections.sort(personnelSupervisionDatas, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            PersonnelSupervisionData p1=(PersonnelSupervisionData)o1;
                            PersonnelSupervisionData p2=(PersonnelSupervisionData)o2;
                            return Double.compare(Double.parseDouble(p2.getSignRate()), Double.parseDouble(p1.getSignRate()));
                        }
                    });
                    // The adapter receives the application context and the sorted list itself.
                    adapter=new PersonnelSupervisionAdapter(getApplicationContext(),personnelSupervisionDatas);
                    lv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response gets the same network-failure toast as onError.
                    Toast.makeText(getApplicationContext(), "连接服务器失败,请检查网络", Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getSignRate", "-----联网失败-----" + ex.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败,请检查网络", Toast.LENGTH_SHORT).show();
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }
}
