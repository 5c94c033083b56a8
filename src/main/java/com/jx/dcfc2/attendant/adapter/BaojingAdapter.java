/*
 * Lists alarm records and lets on-duty staff mark each one as a fault, a fire alarm or a false
 * alarm. getView fills the row's fields. The three buttons are wired to a confirmation dialog only
 * when the logged-in staff's type equals the duty value; for other staff the button bar is hidden.
 * Confirming calls one of three submit methods, and each POSTs the alarm id, the chosen result and
 * the staff id to the same endpoint. On success remove drops the record and refreshes the list; on
 * error the record stays so it can be submitted again.
 */
package com.jx.dcfc2.attendant.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Baojing;
import com.jx.dcfc2.attendant.bean.Staff;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaojingAdapter extends BaseAdapter
{

    private Context context;
    private List<Baojing> baojingList;

    /**
     * Holds the record bound by the last getView call; every row binding overwrites it.
     */
    private Baojing currentBaojing;
    /**
     * Taken from Login.staff when the adapter is built, so a later reassignment of Login.staff is
     * not seen here. It gates the buttons and supplies watcher_id.
     */
    private Staff staff = Login.staff;

    public BaojingAdapter(Context context, List<Baojing> baojingList)
    {
        this.context = context;
        this.baojingList = baojingList;
    }

    @Override
    public int getCount()
    {
        return baojingList.size();
    }

    @Override
    public Baojing getItem(int position)
    {
        return baojingList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.baojing_item, null);

            // The holder caches the nine text views and the button bar, so a recycled row skips
            // findViewById.
            viewHolder = new ViewHolder();
            viewHolder.floor = (TextView) convertView.findViewById(R.id.t_lc);
            viewHolder.cp_type = (TextView) convertView.findViewById(R.id.t_sb);
            viewHolder.cp_code = (TextView) convertView.findViewById(R.id.t_bh);
            viewHolder.gateway_code = (TextView) convertView.findViewById(R.id.t_zjh);
            viewHolder.loops = (TextView) convertView.findViewById(R.id.t_hlh);
            viewHolder.cteated = (TextView) convertView.findViewById(R.id.baojingtime);
            viewHolder.guzhuang = (TextView) convertView.findViewById(R.id.guzhang);
            viewHolder.huojing = (TextView) convertView.findViewById(R.id.huojing);
            viewHolder.wubao = (TextView) convertView.findViewById(R.id.wubao);
            viewHolder.ll_baojing = (LinearLayout) convertView.findViewById(R.id.ll_baojing);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        currentBaojing = baojingList.get(position);

        // String concatenation turns the floor value into text, so setText gets a CharSequence; an
        // int passed directly would select the resource-id overload instead.
        viewHolder.floor.setText("" + currentBaojing.getFloor());
        viewHolder.cp_type.setText(currentBaojing.getCp_type());
        viewHolder.cp_code.setText(currentBaojing.getCp_code());
        viewHolder.gateway_code.setText(currentBaojing.getGateway_code());
        viewHolder.loops.setText(currentBaojing.getLoops());
        viewHolder.cteated.setText(currentBaojing.getCreated());


        // Because the literal comes first, a null staff type goes to the else branch instead of
        // throwing. Staff is fixed for the adapter's life, so every row takes the same branch.
        if ("值班".equals(staff.getStaff_type()))
        {
            // Listeners are set again on each binding and replace those left from the row's
            // earlier record. Position is final, so a click submits the record the row was last
            // bound to.
            viewHolder.guzhuang.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The positive button is labelled cancel and has an empty handler, so it only
                    // closes the dialog. The neutral button, labelled confirm, does the submit.
                    // Touches outside the dialog do not close it.
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您确定要提交数据吗？")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })

                            .setNeutralButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    getGZData(position);

                                }
                            }).show().setCanceledOnTouchOutside(false);
                }
            });
            // Same dialog as the fault button; confirming submits a fire-alarm result.
            viewHolder.huojing.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您确定要提交数据吗？")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })

                            .setNeutralButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    getHJData(position);
                                }
                            }).show().setCanceledOnTouchOutside(false);
                }
            });
            // Same dialog again; confirming submits a false-alarm result.
            viewHolder.wubao.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您确定要提交数据吗？")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })

                            .setNeutralButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    getWBData(position);
                                }
                            }).show().setCanceledOnTouchOutside(false);
                }
            });

        }
        else
        {
            // For non-duty staff the fault, fire-alarm and false-alarm buttons are hidden together
            // with their bar.
            viewHolder.ll_baojing.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Submits the fault result (故障) for the row's alarm. The record object is captured before the
     * request, so the success callback removes that exact record even if earlier removals have
     * shifted positions in the meantime.
     */
    public void getGZData(final int position)
    {
        final Baojing baojing = baojingList.get(position);
        final RequestParams params = new RequestParams(MyApplication.url + "app/build/os.htm");
        params.addBodyParameter("alarm_id", baojingList.get(position).getKid());
        params.addBodyParameter("result", "故障");
        params.addBodyParameter("watcher_id", staff.getKid());
        // The request is asynchronous: the method returns at once, and the list changes only when
        // onSuccess runs. onError shows a retry toast and leaves the record in place; cancel and
        // finish do nothing.
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                Log.e("故障","-----故障提交成功-----" + result);
                Toast.makeText(context, "故障提交成功", Toast.LENGTH_SHORT).show();
                remove(baojing);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                Log.e("故障","-----联网失败-----" + ex.getMessage());
                Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * Same request as getGZData, but with the fire-alarm result (火警).
     */
    public void getHJData(final int position)
    {
        final Baojing baojing = baojingList.get(position);
        final RequestParams params = new RequestParams(MyApplication.url + "app/build/os.htm");
        params.addBodyParameter("alarm_id", baojingList.get(position).getKid());
        params.addBodyParameter("result", "火警");
        params.addBodyParameter("watcher_id", staff.getKid());
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                Log.e("火警","-----火警提交成功-----" + result);
                Toast.makeText(context, "火警提交成功", Toast.LENGTH_SHORT).show();
                remove(baojing);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                Log.e("火警","-----联网失败-----" + ex.getMessage());
                Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * Same request as getGZData, but with the false-alarm result (误报).
     */
    public void getWBData(final int position)
    {
        final Baojing baojing = baojingList.get(position);
        final RequestParams params = new RequestParams(MyApplication.url + "app/build/os.htm");
        params.addBodyParameter("alarm_id", baojingList.get(position).getKid());
        params.addBodyParameter("result", "误报");
        params.addBodyParameter("watcher_id", staff.getKid());
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                Log.e("误报","-----误报提交成功-----" + result);
                Toast.makeText(context, "误报提交成功", Toast.LENGTH_SHORT).show();
                remove(baojing);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                Log.e("误报","-----联网失败-----" + ex.getMessage());
                Toast.makeText(context, "联网失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * List.remove(Object) drops the first element equal to the record; if none matches, the list
     * is unchanged. notifyDataSetChanged then makes the list view rebind from the updated list.
     */
    public void remove(Baojing baojing)
    {
        baojingList.remove(baojing);
        notifyDataSetChanged();
    }

    class ViewHolder
    {
        public TextView floor, cp_type, cp_code, gateway_code, loops, cteated;
        public TextView guzhuang, huojing, wubao;
        public LinearLayout ll_baojing;
    }
}
