/*
 * Activity that lists work orders fetched from the server. onCreate binds the views, passes itself
 * to MyApplication.addActivity, wires a SimpleAdapter to orderList and calls getOrderList, whose
 * success callback refills orderList from the JSON array and notifies the adapter. Tapping a row
 * opens WorkOrderChild for that order, and a RESULT_OK return fetches the list again. ib_break
 * finishes this activity and ib_breakhome starts Home.
 */
package com.jx.dcfc2.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 工单列表
 */
public class WorkOrder extends Activity {
    @BindView(R.id.tv_title)     TextView tv_title;
    @BindView(R.id.tv_nullorder) TextView tv_nullorder;
    @BindView(R.id.lv_workorder) ListView lv_workorder;
    /**
     * A backing list shared by the adapter and the response handler; it is cleared and refilled in
     * place so the adapter keeps the same reference.
     */
    private List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome()
    {
        Intent intent=new Intent();
        // Home is started without finishing this activity, so this activity stays on the back
        // stack.
        intent.setClass(this,Home.class);
        startActivity(intent);
    }
    @OnClick(R.id.ib_break)
    public void ib_break(){
        finish();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        { getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        setContentView(R.layout.work_order);
        // Binding must come after setContentView so the generated binder can find the views.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        tv_title.setText("工单");
        // The three keys of each row map fill the three row text views by matching array position.
        adapter = new SimpleAdapter(this, orderList, R.layout.work_order_item,
                new String[]{"unit_name", "progress_tatus", "created"},
                new int[]{R.id.tv_unit_name, R.id.tv_progress_tatus, R.id.tv_created});
        lv_workorder.setAdapter(adapter);
        lv_workorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped order's ids and status travel as string extras, and request code 0
                // ties the result back to onActivityResult.
                Map<String, String> order = orderList.get(position);
                Intent intent = new Intent();
                intent.setClass(WorkOrder.this, WorkOrderChild.class);
                intent.putExtra("order_id", order.get("order_id"));
                intent.putExtra("unit_id", order.get("unit_id"));
                intent.putExtra("progress_tatus", order.get("progress_tatus"));
                startActivityForResult(intent, 0);
            }
        });
        getOrderList();
    }
    private void getOrderList() {
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/order/order_list.htm");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("getOrderList", "-----联网成功-----" + s);
                // Because the list is cleared first, a parse error leaves only the orders read
                // before it.
                orderList.clear();
                try {
                    // The response must be a top-level JSON array of order objects.
                    JSONArray jsonArray = new JSONArray(s);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Map<String, String> order = new HashMap<String, String>();
                        // getString throws on a missing key, which stops reading the rest of the
                        // array.
                        order.put("order_id", object.getString("order_id"));
                        order.put("unit_id", object.getString("unit_id"));
                        order.put("unit_name", object.getString("unit_name"));
                        order.put("progress_tatus", object.getString("progress_tatus"));
                        // created is read as epoch milliseconds and formatted in the device's time
                        // zone; 0 shows as 1970-01-01 00:00:00 in UTC.
                        order.put("created", df.format(object.getLong("created")));
                        orderList.add(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty-list message and the list are shown in turn, depending on whether any
                // order was read.
                tv_nullorder.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                lv_workorder.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure only a log is written, and the previous list stays on screen.
                Log.e("getOrderList", "-----联网失败-----" + throwable.getMessage());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other return, such as a cancel, leaves the list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getOrderList();
        }
    }
}
