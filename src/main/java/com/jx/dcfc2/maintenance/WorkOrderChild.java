/*
 * Detail screen for one work order. It loads the order's detail entries from the server, lists
 * them, and shows the contact person and a submit button that depends on the status. onCreate
 * reads order_id, unit_id and progress_tatus from the intent, starts the detail request and calls
 * initView. initView sets the button from the intent's status before the response arrives; the
 * response then adjusts it again from the first entry's status. The submit button and the
 * adapter's send callback post changes and reload the detail, and each success writes a result
 * code into the shared resultData intent passed to setResult.
 */
package com.jx.dcfc2.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.OrderDetail;
import com.jx.dcfc2.maintenance.adapter.OrderChildAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WorkOrderChild extends Activity implements MyInterface{
    @BindView(R.id.tv_title)     TextView tv_title;
    @BindView(R.id.tv_lianxir)   TextView tv_lianxir;
    @BindView(R.id.tv_lianxidh)  TextView tv_lianxidh;
    @BindView(R.id.lv_childworkorder) ScrollListview lv_childworkorder;
    @BindView(R.id.bt_submit) Button submit;
    @BindView(R.id.ll_user) LinearLayout ll_user;
    @BindView(R.id.ll_submit) LinearLayout ll_submit;
    /**
     * progress_tatus is the status passed in the intent; user_name and user_mobile are refilled by
     * each detail response.
     */
    private String order_id,progress_tatus,unit_id,user_name,user_mobile;
    private List<OrderDetail> orderDetailList ;
    private OrderChildAdapter orderChildAdapter;
    /**
     * A single intent reused for every setResult, so its result extra holds the code of the latest
     * successful action: 0 after catch_order, 1 after an adapter send(0), and 2 after work_over.
     */
    private Intent resultData= new Intent();
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome()
    {
        // Starts Home with a plain intent that has no flags, while ib_break below simply finishes
        // this screen.
        Intent intent=new Intent();
        intent.setClass(this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.ib_break)
    public void ib_break(){
        finish();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        { getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        setContentView(R.layout.activity_childworkorder);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // Created before the first request so onSuccess can clear and refill it; each response
        // builds a new adapter over this same list object.
        orderDetailList=new ArrayList<OrderDetail>();
        order_id = getIntent().getStringExtra("order_id");
        unit_id=getIntent().getStringExtra("unit_id");
        progress_tatus=getIntent().getStringExtra("progress_tatus");
        // The request is asynchronous, so initView runs first and sets the button from the intent
        // status, and the response may change it afterwards.
        getOrderDetail(order_id,unit_id);
        initView();
    }
    private void getOrderDetail(String order_id, String unit_id) {
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/order/order_detail.htm");
        requestParams.addBodyParameter("order_id", order_id);
        requestParams.addBodyParameter("unit_id", unit_id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared first so a reload after submit or send replaces the entries instead of
                // appending to them.
                orderDetailList.clear();
                Log.e("getOrderDetail", "-----联网成功-----" + s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONObject unit_info = jsonObject.getJSONObject("unit_info");
                    user_name = unit_info.getString("user_name");
                    user_mobile = unit_info.getString("user_mobile");
                    JSONArray build_info = jsonObject.getJSONArray("build_info");
                    for (int i = 0; i < build_info.length(); i++) {
                        // infos is read as a string and parsed again, which org.json allows
                        // whether the server sends an array or a string holding one; every entry
                        // becomes one OrderDetail, kept in order.
                        JSONObject jsonObjectSon = (JSONObject) build_info.opt(i);
                        String infos = jsonObjectSon.getString("infos");
                        JSONArray jsonArray=new JSONArray(infos);
                        for (int j=0; j<jsonArray.length(); j++){
                            JSONObject object = (JSONObject) jsonArray.opt(j);
                            String name = object.getString("name");
                            String cp_type = object.getString("cp_type");
                            String cp_code = object.getString("cp_code");
                            String gateway_code = object.getString("gateway_code");
                            String loops= object.getString("loops");
                            String floor= object.getString("floor");
                            String detail_id=object.getString("detail_id");
                            String tatus=object.getString("progress_tatus");
                            String status_sys=object.getString("status_sys");
                            OrderDetail orderDetail=new OrderDetail(name,cp_type,cp_code,gateway_code,loops,floor,detail_id,tatus,status_sys);
                            orderDetailList.add(orderDetail);
                        }
                    }
                    //没有设备明细时按工单本身的状态
                    String tatus = orderDetailList.isEmpty() ? progress_tatus : orderDetailList.get(0).getTatus();
                    // Unlike initView, a status not matched here leaves the views as they are, so
                    // '已派单' keeps initView's '我要接单' button. With entries [A:'已勘验', B:'已接单'], the
                    // button reads '施工完成' because only A counts.
                    if (tatus.equals("已接单")){
                        ll_user.setVisibility(View.GONE);
                        submit.setVisibility(View.GONE);
                    }else if (tatus.equals("已勘验")){
                        submit.setVisibility(View.VISIBLE);
                        submit.setText("施工完成");
                    }else if (tatus.equals("已维修")){
                        ll_submit.setVisibility(View.GONE);
                    }
                    tv_lianxir.setText(user_name);
                    tv_lianxidh.setText(user_mobile);
                    if (user_mobile!=null){
                       // Tapping the number places a call directly with ACTION_CALL, which needs
                       // the CALL_PHONE permission.
                       tv_lianxidh.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +user_mobile));
                               startActivity(intent);
                           }
                       });
                    }
                    // A fresh adapter over the refilled list is attached on every load, and this
                    // activity is handed to it as the MyInterface whose send(0) triggers a reload.
                    orderChildAdapter = new OrderChildAdapter(WorkOrderChild.this, orderDetailList);
                    orderChildAdapter.setMyInterface(WorkOrderChild.this);
                    lv_childworkorder.setAdapter(orderChildAdapter);
                    // A new listener replaces the old one, so a click acts on the status from this
                    // response and not an earlier one.
                    submitLis submitListener=new submitLis();
                    submitListener.setTatus(tatus);
                    submit.setOnClickListener(submitListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WorkOrderChild.this, "联网失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors are only logged, and the screen keeps what it already showed.
                Log.e("getOrderDetail", "-----联网失败-----" + throwable.getMessage());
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
     * Keeps the status captured when it was installed; only '已派单' and '已勘验' send a request, and
     * any other status makes the click do nothing.
     */
    private class submitLis implements View.OnClickListener {
        String tatus;
        public void setTatus(String tatus)
        {
            this.tatus=tatus;
        }
        @Override
        public void onClick(View v)
        {
            Log.e("progress_tatus",tatus);
            // '已派单' posts catch_order and '已勘验' posts work_over; both reload the detail on
            // success.
            if (tatus.equals("已派单")) {
                getOrders();
            }else if (tatus.equals("已勘验")){
                getWork_over();
            }
        }
    }

    private void initView() {
        tv_title.setText("我的工单");
        // Sets the initial button from the intent status before any response. '已派单' shows the
        // contact row and '我要接单', '已接单' hides the button, and the last three statuses hide the
        // whole submit row. An unknown status leaves the layout's defaults in place.
        if (progress_tatus.equals("已派单")){
            submit.setText("我要接单");
            ll_user.setVisibility(View.VISIBLE);
        }else if (progress_tatus.equals("已接单")){
            submit.setVisibility(View.GONE);
        }else if (progress_tatus.equals("已勘验")){
            submit.setText("施工完成");
        }else if (progress_tatus.equals("已维修")){
            ll_submit.setVisibility(View.GONE);
        }else if (progress_tatus.equals("已验收")){
            ll_submit.setVisibility(View.GONE);
        }else if (progress_tatus.equals("已关闭")){
            ll_submit.setVisibility(View.GONE);
        }
    }

    private void getWork_over() {
        // Only order_id is sent; unit_id is used afterwards for the reload.
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/order/work_over.htm");
        requestParams.addBodyParameter("order_id", order_id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("getOrders", "-----联网成功-----" + s);
                // Reloads the detail so the button follows the server's new status, then reports
                // result 2 to the caller.
                getOrderDetail(order_id,unit_id);
                resultData.putExtra("result","2");
                setResult(RESULT_OK,resultData);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("getOrders", "-----联网失败-----" + throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {

            }
        });
    }

    private void getOrders() {
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/order/catch_order.htm");
        requestParams.addBodyParameter("order_id", order_id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("getOrders", "-----联网成功-----" + s);
                getOrderDetail(order_id,unit_id);
                // Result 0 records a successful catch_order request; the reload above then updates
                // the button.
                resultData.putExtra("result","0");
                setResult(RESULT_OK,resultData);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("getOrders", "-----联网失败-----" + throwable.getMessage());
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void send(int code)
    {
        // Only code 0 from the adapter reloads the detail and reports result 1; any other code is
        // ignored.
        if (code==0){
            getOrderDetail(order_id,unit_id);
            resultData.putExtra("result","1");
            setResult(RESULT_OK,resultData);
        }
    }
}
