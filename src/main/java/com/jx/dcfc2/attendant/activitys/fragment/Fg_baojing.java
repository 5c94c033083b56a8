/*
 * Lists the alarm records for one building, fetched by POST from data_list.htm, or shows the
 * nullbaojing text when the server returns an empty array. onCreateView reads Mapjiance.isFlag()
 * to choose where build_id comes from. When the flag is true it comes from Home.infos at index
 * BuildZbjianceActivity.getP(); otherwise it comes from the "build_id" fragment argument, and that
 * request also sends cookies. Both paths turn each JSON object into a Baojing with its created
 * time formatted, then set a new BaojingAdapter on lv_baojing. Fg_louyu sets the flag when it
 * builds its view, so Fg_louyu's view must be created first for the two fragments to agree.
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

import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.BuildZbjianceActivity;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.Mapjiance;
import com.jx.dcfc2.attendant.adapter.BaojingAdapter;
import com.jx.dcfc2.attendant.bean.Baojing;
import com.jx.dcfc2.attendant.bean.Info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Fg_baojing extends Fragment {
    @BindView(R.id.lv_baojing)
    ListView lv_baojing;
    @BindView(R.id.nullbaojing)
    TextView nullbaojing;
    /**
     * Replaced by a new list on each successful response, so an earlier result is never merged
     * with a later one.
     */
    private List<Baojing> bj;
    private BaojingAdapter baojingAdapter;

    /**
     * A single shared field, reassigned each time an empty result arrives.
     */
    private Message message;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs it; the views are
     * touched only in handleMessage.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 comes from getBJData and what 2 from getBJIData, and both do the same thing:
            // show the empty text and hide the list. Any other value is ignored.
            switch (msg.what){
                case 1:
                    nullbaojing.setVisibility(View.VISIBLE);
                    lv_baojing.setVisibility(View.GONE);
                    break;
                case 2:
                    nullbaojing.setVisibility(View.VISIBLE);
                    lv_baojing.setVisibility(View.GONE);
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_baojing,container,false);
        ButterKnife.bind(this,view);
        boolean flag = Mapjiance.isFlag();
        // getArguments() is read on both paths and must not be null, although build_id is used
        // only when flag is false.
        String build_id = getArguments().getString("build_id");
        Log.e("flag----------","============="+flag+"-------------"+build_id+"=-------");
        if (flag){
            getBJData();
        }else {
           getBJIData(build_id);
        }
        return  view;
    }

    /**
     * p must be a valid index into Home.infos; the same record supplies the logged id and the
     * posted build_id.
     */
    public void getBJData() {
        List<Info> infoList = Home.infos;
        int p = BuildZbjianceActivity.getP();
        Log.e("Tag", "-----报警信息BUILD-----" + infoList.get(p).getBuild_id() + " =====================================");
        RequestParams params = new RequestParams(MyApplication.url+"app/build/data_list.htm");//app/build/data_list.htm
        params.addBodyParameter("build_id",infoList.get(p).getBuild_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the exact text "[]" counts as empty. The parse below still runs on it: the
                // loop is skipped and an empty adapter is set, while the list stays hidden.
                if("[]".equals(result)){
                    message = Message.obtain();
                    message.what=1;
                    handler.sendMessage(message);
                }

                Log.e("Tag", "-----报警信息-----" + result);
                bj = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String cp_type = jsonObject.getString("cp_type");
                        String kid = jsonObject.getString("kid");
                        String cp_code = jsonObject.getString("cp_code");
                        String loops = jsonObject.getString("loops");
                        // created is read as epoch milliseconds and formatted in the device's
                        // default time zone. For example, 0 gives 1970-01-01 00:00:00 when that
                        // zone is UTC.
                        Long time = jsonObject.getLong("created");
                        int floor = jsonObject.getInt("floor");
                        String gateway_code = jsonObject.getString("gateway_code");
                        Log.e("result",cp_code+cp_type+loops+time+floor+gateway_code);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//如果想要24小时，“hh”改为"HH"

                        String created = formatter.format(time);
                        Log.e("created",created);
                        Baojing baojing = new Baojing(cp_type, cp_code, loops, gateway_code,created,floor,kid);
                        Log.e("报警",baojing.getCp_type()+"---------"+baojing.getCp_code()+"---------"+baojing.getCreated()+"---------"+baojing.getLoops());
                        bj.add(baojing);
                    }
                    // The adapter is set only after every element has parsed.
                    baojingAdapter = new BaojingAdapter(getActivity(), bj);
                    Log.e("bj",bj.toString());
                    lv_baojing.setAdapter(baojingAdapter);

                }  catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure only logs, so the view stays as inflated, with neither the
                // list nor the empty text changed.
                Log.e("Tag", "-----联网失败-----" + throwable.getMessage());

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uses the build_id passed in the fragment's arguments instead of Home.infos; Login.sp must
     * already be set, because the log line reads the stored session from it.
     */
    public void getBJIData(String build_id) {
        Log.e("Tag", "-----报警信息BUILD-----bbbbbbbbbbbbbbbbbbbbbbbbb =====================================");
        RequestParams params = new RequestParams(MyApplication.url+"app/build/data_list.htm");
        Log.e("Fg_baojing-session", "session empty: " + Login.sp.getString("session","").isEmpty());
        // Sends stored cookies with the request, which the list path in getBJData does not do.
        params.setUseCookie(true);
         params.addBodyParameter("build_id",build_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sends what 2, which handleMessage treats the same as what 1.
                if("[]".equals(result)){
                    message = Message.obtain();
                    message.what=2;
                    handler.sendMessage(message);
                }

                Log.e("Tag", "-----报警信息-----" + result);
                bj = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String cp_type = jsonObject.getString("cp_type");
                        String kid = jsonObject.getString("kid");
                        String cp_code = jsonObject.getString("cp_code");
                        String loops = jsonObject.getString("loops");
                        Long time = jsonObject.getLong("created");
                        int floor = jsonObject.getInt("floor");
                        String gateway_code = jsonObject.getString("gateway_code");
                        Log.e("result",cp_code+cp_type+loops+time+floor+gateway_code);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//如果想要24小时，“hh”改为"HH"

                        String created = formatter.format(time);
                        Log.e("created",created);
                        Baojing baojing = new Baojing(cp_type, cp_code, loops, gateway_code,created,floor,kid);
                        Log.e("报警",baojing.getCp_type()+baojing.getCp_code()+baojing.getCreated()+baojing.getLoops());
                        bj.add(baojing);
                    }
                    baojingAdapter = new BaojingAdapter(getActivity(), bj);
                    Log.e("bj",bj.toString());
                    // Parsing and display match getBJData exactly; only the source of build_id and
                    // the cookie setting differ.
                    lv_baojing.setAdapter(baojingAdapter);

                }  catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Tag", "-----联网失败-----" + throwable.getMessage());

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
