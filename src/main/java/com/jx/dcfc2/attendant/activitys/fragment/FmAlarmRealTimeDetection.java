/*
 * Shows the level and pressure readings of one unit, fetched from the server and refreshed every
 * ten seconds while the fragment is started. onCreateView reads the unit id from the arguments,
 * starts the first fetch and attaches an adapter over the shared sj list. onStart schedules
 * runnable, which refetches and reposts itself, and onStop removes it. Each response refills sj in
 * place and notifies the adapter. An exact "[]" response is routed through handler to swap the
 * list for the empty-state text.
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
import com.jx.dcfc2.attendant.adapter.ShiJianAdapter;
import com.jx.dcfc2.attendant.bean.ShiJian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FmAlarmRealTimeDetection extends Fragment {

    @BindView(R.id.lv_sj)
    ListView lvSj;


    private ShiJianAdapter shiJianAdapter;

    /**
     * Backing list shared with shiJianAdapter; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show a new response without building a new adapter.
     */
    public List<ShiJian> sj = new ArrayList<ShiJian>();

    @BindView(R.id.tv_nullyeya)
    TextView nullyeya;
    private String ut = "";
    private String water_type;
    private String unit;
    /**
     * number holds high_limit minus lower_limit, or 5 for level items, and final_value holds the
     * item's reading; both fields are rewritten for each JSON item before its ShiJian is built.
     */
    private float number;
    private float final_value;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_shijian, container, false);
        ButterKnife.bind(this,view);

        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle carrying "unit_id"; with no
        // bundle, getArguments returns null and this line throws.
        ut = bundle.getString("unit_id");
        getDityIData(ut);
        shiJianAdapter = new ShiJianAdapter(getActivity(), sj);
        lvSj.setAdapter(shiJianAdapter);


        return view;
    }


    @Override
    public void onStop() {
        Log.i("====onStop=====","onStop");
        //停止时取消handler自动刷新
        handler.removeCallbacks(runnable);
        super.onStop();
    }


    @Override
    public void onStart() {
        Log.i("====onStart=====","onStart");
        // onCreateView has already loaded the first data, so the first timed refresh comes ten
        // seconds after start; the chain then repeats until onStop removes the pending runnable.
        handler.postDelayed(runnable,10*1000);//每10秒执行一次runnable.
        super.onStart();
    }


    //每10秒定时刷新数据
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("msg",""+msg.what);
            switch (msg.what){
                // Message 2 is sent only by onSuccess for an exact "[]" response and hides the
                // list behind the empty-state text.
                case 2:
                    nullyeya.setVisibility(View.VISIBLE);
                    lvSj.setVisibility(View.GONE);
                    break;
            }
        }
    };

    //定时刷新任务
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // ut is the unit id captured in onCreateView. Reposting after starting the fetch keeps
            // a ten-second cycle whether or not the request succeeds.
            getDityIData(ut);
            //handle每10秒执行一次
            handler.postDelayed(this,10*1000);
        }
    };




    private Message message;
    public void getDityIData(String u){
        RequestParams params = new RequestParams(MyApplication.url+"app/build/water.htm");
        params.addBodyParameter("unit_id",u);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The match is exact, so only the literal text "[]" shows the empty state; any
                // other body makes the list visible before parsing.
                if("[]".equals(result)){

                    message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                }else{
                    nullyeya.setVisibility(View.GONE);
                    lvSj.setVisibility(View.VISIBLE);
                }
                Log.e("Tag","-----液压液位获取成功-----"+result);
                try {
                    // Parsing also runs for "[]", which clears sj and notifies the adapter. Text
                    // that is not a JSON array throws here, before sj.clear, so the old rows stay;
                    // a missing key later in the loop leaves sj holding only the items read so
                    // far.
                    JSONArray jsonArray = new JSONArray(result);
                    sj.clear();
                    for(int i =0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String type = jsonObject.getString("water_type");
                        String water_name = jsonObject.getString("water_name");
                        Object h = jsonObject.get("high_limit");
                        float high_limit = getFloat(h.toString());
                        Object l = jsonObject.get("lower_limit");
                        float lower_limit = getFloat(l.toString());
                         // For example, high_limit 1.6 and lower_limit 0.2 give a range of about
                         // 1.4.
                         number=  high_limit-lower_limit;
                        // A reading absent from the item is shown as 0.
                        if(jsonObject.has("final_value")){
                            Object f = jsonObject.get("final_value");

                            final_value = getFloat(f.toString());

                        }else{
                            final_value =0;
                        }
                        // The server's type code selects the label "液位" (liquid level) or "液压"
                        // (hydraulic pressure).
                        if("79RspzQHWGZDvcnw6a13pZ".equals(type)){
                            water_type = "液位";
                        }else if("MVt2EXxSWRFbBgGLyZLEiv".equals(type)){
                            water_type = "液压";

                        }
                        // Pressure items keep the computed range with unit MPa. Level items use
                        // unit m and a fixed range of 5, so limits 10 and 2 still yield 5, not 8.
                        if("液压".equals(water_type)){
                            unit = "MPa";

                        }else if("液位".equals(water_type)){
                            unit ="m";
                            number = 5;
                        }
                        Log.e("-----------",water_type+"  "+water_name+"   "+final_value +"  "+number +"  "+ unit );
                        ShiJian shiJian = new ShiJian(water_type,water_name,final_value,number,unit);

                        sj.add(shiJian);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shiJianAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag","-----液压液位联网失败-----"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Parses a float and returns 0 on any failure after printing the stack trace: "0.8" gives
     * 0.8f, while "" or "null" (the text of a JSON null) gives 0. A null argument also throws
     * inside the try and yields 0.
     */
    public  static float getFloat(String str){
        float f = 0;
        try {
            f = new Float(str).floatValue();
        }catch (Exception e){
            e.printStackTrace();
        }

        return    f;
    }


}
