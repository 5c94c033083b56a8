/*
 * Shows readings from the server's water endpoint for one unit, and fetches them again every ten
 * seconds while the fragment is started. onCreateView picks one of two fetch methods from
 * Mapjiance.isFlag(), and the runnable repeats that same choice. Both methods parse the JSON array
 * into ShiJian entries in the shared list sj, which the adapter wraps. A reply of exactly [] goes
 * through the handler to swap the list for the empty-state text, and any other reply swaps them
 * back. onStart starts the polling and onStop stops it.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.BuildZbjianceActivity;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.Mapjiance;
import com.jx.dcfc2.attendant.adapter.ShiJianAdapter;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.bean.ShiJian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Fg_shijian extends Fragment {

    @BindView(R.id.tv_nullyeya)
    TextView nullyeya;
    @BindView(R.id.lv_sj)
    ListView lvSj;
    /**
     * Backing list shared with shiJianAdapter. Each reply clears and refills it in place, so the
     * adapter never needs replacing.
     */
    public List<ShiJian> sj = new ArrayList<>();

    /**
     * Span for the item being parsed: high_limit minus lower_limit, or a fixed 5 for level items.
     */
    private float number;
    private float final_value;
    /**
     * Written per item but never reset between items. An unknown type code therefore keeps the
     * previous item's label and unit, or null before the first item.
     */
    private String water_type;
    private String unit;
    private ShiJianAdapter shiJianAdapter;
    private boolean flag;
    private String ut;
    private Message message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fg = inflater.inflate(R.layout.fg_shijian, container, false);
        ButterKnife.bind(this, fg);

        // Read once here. The polling runnable reuses this value, so where the unit id comes from
        // stays fixed for the life of the view.
        flag = Mapjiance.isFlag();
        Log.e("flag", flag + "");
        // Unit id for the non-flag path. The fragment must be given arguments carrying unit_id, or
        // getArguments() returns null here.
        ut = getArguments().getString("unit_id");

        if (flag) {
            getDityData();
        } else {
            getDityIData(ut);
        }

        Log.e("xxxxxxxxxxxxxxxx", sj + "");

        // Created after the request is sent, but over the same sj list object, so entries the
        // callback adds appear once notifyDataSetChanged runs.
        shiJianAdapter = new ShiJianAdapter(getActivity(), sj);

        lvSj.setAdapter(shiJianAdapter);

        return fg;
    }

    @Override
    public void onStop() {
        Log.i("====onStop=====", "onStop");
        // Cancels the pending poll so no refresh runs while stopped. This pairs with the post in
        // onStart.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    public void onStart() {
        Log.i("====onStart=====", "onStart");
        // The first poll comes ten seconds after start, because onCreateView has already done the
        // initial fetch. From then on the runnable reposts itself.
        handler.postDelayed(runnable, 10000);
        super.onStart();
    }

    /**
     * Takes the unit id from Home.infos at the index BuildZbjianceActivity.getP() returns, so that
     * list must already hold an entry there. This request carries cookies.
     */
    public void getDityData() {

        List<Info> i = Home.infos;
        int p = BuildZbjianceActivity.getP();

        final RequestParams params = new RequestParams(MyApplication.url + "app/build/water.htm");
        params.setUseCookie(true);

        params.addBodyParameter("unit_id", i.get(p).getUnit_id());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("params", params.toString());
                // The body is compared as raw text. Exactly [] sends handler message 1 for the
                // empty state; anything else shows the list before parsing starts.
                if ("[]".equals(result)) {
                    Log.e("result==", "" + "".equals(result));

                    message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    nullyeya.setVisibility(View.GONE);
                    lvSj.setVisibility(View.VISIBLE);
                }

                Log.e("Tag", "-----液压液位获取成功-----" + result);

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // sj is cleared only after the array parses, so a malformed body leaves the
                    // previous entries. A missing water_type, water_name, high_limit or
                    // lower_limit key throws mid-loop, leaving sj partly refilled and skipping the
                    // refresh below.
                    sj.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String type = jsonObject.getString("water_type");
                        String water_name = jsonObject.getString("water_name");
                        Object h = jsonObject.get("high_limit");
                        // Going through toString and getFloat accepts both numbers and numeric
                        // strings. A JSON null becomes "null", which parses to 0.
                        float high_limit = getFloat(h.toString());
                        Object l = jsonObject.get("lower_limit");
                        float lower_limit = getFloat(l.toString());
                        // Example: high_limit 1.6 and lower_limit 0.2 give a span of about 1.4 in
                        // float arithmetic.
                        number = high_limit - lower_limit;

                        // A reading without final_value is kept and shown as 0.
                        if (!jsonObject.has("final_value")) {
                            final_value = 0;
                        } else {
                            Object f = jsonObject.get("final_value");
                            final_value = getFloat(f.toString());
                        }

                        // The two type codes pick the label, and the label then picks the unit:
                        // MPa for 液压 and m for 液位.
                        if ("79RspzQHWGZDvcnw6a13pZ".equals(type)) {
                            water_type = "液位";
                        } else if ("MVt2EXxSWRFbBgGLyZLEiv".equals(type)) {
                            water_type = "液压";
                        }

                        if ("液压".equals(water_type)) {
                            unit = "MPa";
                        } else if ("液位".equals(water_type)) {
                            unit = "m";
                            // Level items ignore their limits and always get a span of 5.
                            number = 5;
                        }
                        Log.e("-----------", water_type + "  " + water_name + "   " + final_value + "  " + number + "  " + unit);

                        ShiJian shiJian = new ShiJian(water_type, water_name, final_value, number, unit);
                        sj.add(shiJian);
                    }
                    shiJianAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", "-----液压液位联网失败-----" + ex.getMessage());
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
     * Same request and parsing as getDityData, with three differences: the unit id comes in as a
     * parameter, cookies are not enabled, and the empty state uses message 2.
     */
    public void getDityIData(String u) {

        final RequestParams params = new RequestParams(MyApplication.url + "app/build/water.htm");

        params.addBodyParameter("unit_id", u);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if ("[]".equals(result)) {
                    message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    nullyeya.setVisibility(View.GONE);
                    lvSj.setVisibility(View.VISIBLE);
                }

                Log.e("Tag", "-----液压液位获取成功-----" + result);

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    sj.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String type = jsonObject.getString("water_type");
                        String water_name = jsonObject.getString("water_name");
                        Object h = jsonObject.get("high_limit");
                        float high_limit = getFloat(h.toString());
                        Object l = jsonObject.get("lower_limit");
                        float lower_limit = getFloat(l.toString());
                        number = high_limit - lower_limit;

                        if (!jsonObject.has("final_value")) {
                            final_value = 0;
                        } else {
                            Object f = jsonObject.get("final_value");
                            final_value = getFloat(f.toString());
                        }
                        if ("79RspzQHWGZDvcnw6a13pZ".equals(type)) {
                            water_type = "液位";
                        } else if ("MVt2EXxSWRFbBgGLyZLEiv".equals(type)) {
                            water_type = "液压";
                        }

                        if ("液压".equals(water_type)) {
                            unit = "MPa";
                        } else if ("液位".equals(water_type)) {
                            unit = "m";
                            number = 5;
                        }
                        Log.e("-----------", water_type + "  " + water_name + "   " + final_value + "  " + number + "  " + unit);

                        ShiJian shiJian = new ShiJian(water_type, water_name, final_value, number, unit);
                        sj.add(shiJian);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike getDityData, this method refreshes the adapter even after a JSON error,
                // so a partly refilled sj is still shown.
                shiJianAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", "-----液压液位联网失败-----" + ex.getMessage());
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
     * Parses str as a float and returns 0 whenever parsing fails, including for null. For example,
     * "2.5" gives 2.5, while "abc" prints a stack trace and gives 0.
     */
    public static float getFloat(String str) {
        Float f = 0.f;
        try {
            f = new Float(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * The reply callbacks send messages here to hide the list and show the empty text. Messages 1
     * and 2 differ only in which fetch sent them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("msg", msg.what + "");
            switch (msg.what) {
                case 1:
                    nullyeya.setVisibility(View.VISIBLE);
                    lvSj.setVisibility(View.GONE);
                    break;
                case 2:
                    nullyeya.setVisibility(View.VISIBLE);
                    lvSj.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Each poll repeats the fetch chosen in onCreateView, then reschedules itself ten seconds out,
     * so polling continues until onStop removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag) {
                getDityData();
            } else {
                getDityIData(ut);
            }

            handler.postDelayed(this, 10000);
        }
    };
}
