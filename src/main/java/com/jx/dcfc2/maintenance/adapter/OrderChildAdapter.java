/*
 * List adapter that shows one row per OrderDetail with name, type, floor, gateway, loop, code and
 * status text. Rows whose tatus is 已接单 show a survey button that POSTs the detail id to the
 * server. On a success tip it toasts and calls myInterface.send(0) so the owner can react; on any
 * other tip it toasts a failure. The list is held by reference and never changed here.
 */
package com.jx.dcfc2.maintenance.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.OrderDetail;
import com.jx.dcfc2.maintenance.MyInterface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 工单设备明细，已接单的设备可勘验
 */
public class OrderChildAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetail> orderDetailList;
    /**
     * Set through setMyInterface, and it must be set before a survey succeeds, because the success
     * path calls it.
     */
    private MyInterface myInterface;

    public OrderChildAdapter(Context context, List<OrderDetail> orderDetailList) {
        this.context = context;
        this.orderDetailList = orderDetailList;
    }

    public void setMyInterface(MyInterface myInterface) {
        this.myInterface = myInterface;
    }

    @Override
    public int getCount() {
        return orderDetailList.size();
    }

    @Override
    public OrderDetail getItem(int position) {
        return orderDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_child_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.tv_tatus = (TextView) convertView.findViewById(R.id.tv_tatus);
            viewHolder.bt_survey = (Button) convertView.findViewById(R.id.bt_survey);
            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture this row's item.
        final OrderDetail orderDetail = orderDetailList.get(position);
        // For example, name A, type B and floor 3 display as "A  B  3层".
        viewHolder.tv_name.setText(orderDetail.getName() + "  " + orderDetail.getCp_type() + "  " + orderDetail.getFloor() + "层");
        viewHolder.tv_code.setText("网关号:" + orderDetail.getGateway_code() + "  回路号:" + orderDetail.getLoops() + "  编号:" + orderDetail.getCp_code());
        viewHolder.tv_tatus.setText(orderDetail.getTatus() + "  " + orderDetail.getStatus_sys());
        if ("已接单".equals(orderDetail.getTatus())) {
            viewHolder.bt_survey.setVisibility(View.VISIBLE);
            // A fresh listener replaces the one from the row's earlier use, so a recycled view
            // surveys the item it now shows.
            viewHolder.bt_survey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    survey(orderDetail.getDetail_id());
                }
            });
        } else {
            // Hiding the button here matters because a recycled view may still show it from
            // another item.
            viewHolder.bt_survey.setVisibility(View.GONE);
        }
        return convertView;
    }

    //勘验
    private void survey(String detail_id) {
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/order/survey.htm");
        // detail_id is sent as a form body field of the POST.
        requestParams.addBodyParameter("detail_id", detail_id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("survey", "-----联网成功-----" + s);
                try {
                    // Expects a JSON object holding a tip object with a type; a missing key throws
                    // and is only logged, with no toast.
                    String type = new JSONObject(s).getJSONObject("tip").getString("type");
                    if ("success".equals(type)) {
                        Toast.makeText(context, "勘验完成", Toast.LENGTH_SHORT).show();
                        myInterface.send(0);
                    } else {
                        Toast.makeText(context, "勘验失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failure is only logged, and the user sees no message.
                Log.e("survey", "-----联网失败-----" + throwable.getMessage());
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
     * Holds one row's views, created once for each inflated row.
     */
    class ViewHolder {
        public TextView tv_name, tv_code, tv_tatus;
        public Button bt_survey;
    }
}
