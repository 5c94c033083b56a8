/*
 * Shows a shrunken preview of image.png from external storage and, when the sign button is tapped,
 * uploads tempFile and then posts a sign-in record that refers to it. The requests are chained:
 * upload sends the file, its success handler stores the returned file_id and the reply time, and
 * only then does startSign post them; on success it finishes LoadingActivity, sends a broadcast
 * with action and opens Home. Both requests call finish on LoadingActivity.instance when they
 * fail, which is why bt_sign starts LoadingActivity alongside the upload. Server replies are read
 * with org.json, and the "tip" part with Gson.
 */
package com.jx.dcfc2.attendant.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Tip;
import com.jx.dcfc2.attendant.tools.ImageTools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Sign extends FragmentActivity {

    /**
     * Action of the broadcast sent after a successful sign-in; receivers must register for this
     * exact string.
     */
    public static final String action = "jason.broadcast.action";

    /**
     * 图片缩小倍数
     */
    private static final int SCALE = 3;
    /**
     * Set by Sign$$ViewBinder during ButterKnife.bind in onCreate, and set back to null when the
     * bindings are released.
     */
    @BindView(R.id.img_sign)
    ImageView img_sign;

    /**
     * File that upload sends, taken from Home when the activity is created.
     */
    private File tempFile;
    private String file_id;
    /**
     * Set when the upload reply arrives and sent as the "created" value of the sign post, in
     * milliseconds since the epoch.
     */
    private long currentTime;
    private Tip tip;

    @OnClick(R.id.button_back)
    public void button_back() {
        finish();
    }

    @OnClick(R.id.bt_sign)
    public void bt_sign() {
        // upload returns at once because the request runs asynchronously; LoadingActivity is
        // started right after, and the callbacks later finish it through LoadingActivity.instance.
        upload();
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on, so older versions skip it.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.setContentView(R.layout.sign);
        ButterKnife.bind(this);//当前界面的xml文件绑定当前界面
        MyApplication.getInstance().addActivity(Sign.this);
        // Fetched here because upload reads the field later; it does not come from the intent.
        tempFile = Home.getTempFile();
        Log.e("aaaaaa", tempFile + "");
        //读取保存的图片，缩小后显示
        Bitmap header = BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory() + "/" + "image.png");
        // SCALE 3 shrinks each side to a third, e.g. 1200x900 becomes 400x300; integer division
        // drops any remainder.
        Bitmap corpbitmap = ImageTools.zoomBitmap(header, header.getWidth() / SCALE, header.getHeight() / SCALE);
        header.recycle();
        img_sign.setImageBitmap(corpbitmap);
        //新生成的图片保存到手机,命名为当前时间
        ImageTools.savePhotoToSDCard(corpbitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
    }

    protected void upload() {
        // Multipart post of the "file" field to upload.htm under MyApplication.url.
        RequestParams requestParams = new RequestParams(MyApplication.url + "upload.htm");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", tempFile);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Time is taken when the upload reply arrives, not when the photo was made.
                currentTime = System.currentTimeMillis();
                Log.e("UpLoad", "上传成功" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException if "file_id" is missing; then startSign is
                    // not called and the catch closes the loading screen as onError does.
                    file_id = jsonObject.getString("file_id");
                    Log.e("file_id",file_id);
                    Toast.makeText(Sign.this, "图片上传成功，正在签到", Toast.LENGTH_SHORT).show();
                    startSign();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Sign.this, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(Sign.this, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                Log.e("UpLoad", "上传失败" + ex.getMessage());
                // Finishes the loading screen so the user is back on this activity and can tap
                // sign again.
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("UpLoad", "cancelled" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void startSign() {
        RequestParams requestParams = new RequestParams(MyApplication.url + "app/post/sign.htm");
        requestParams.addBodyParameter("pic_id", file_id);
        // Sends the time recorded when the upload succeeded, paired with the file_id from that
        // same reply.
        requestParams.addBodyParameter("created", currentTime, null);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Sign", "联网成功" + result);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must hold a "tip" field whose string value is JSON that Gson maps
                    // to Tip.
                    tip = gson.fromJson(jsonObject.getString("tip"), Tip.class);
                    // Constant first in equals, so a null type is treated as not success rather
                    // than throwing.
                    if ("success".equals(tip.getType())) {
                        Toast.makeText(getApplicationContext(), "签到成功", Toast.LENGTH_SHORT).show();
                        Log.e("type", tip.getType());
                        LoadingActivity.instance.finish();

                        Intent intent = new Intent(action);
                        // The data extra is a fixed string, so the broadcast only signals that
                        // sign-in finished.
                        intent.putExtra("data", "yes i am data");
                        sendBroadcast(intent);

                        Intent intent1=new Intent();
                        intent1.setClass(Sign.this,Home.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(getApplicationContext(), "签到失败", Toast.LENGTH_SHORT).show();
                        LoadingActivity.instance.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "签到失败", Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Sign", "联网失败" + ex.getMessage());
                // Finishes the loading screen when the sign post fails at the network level.
                LoadingActivity.instance.finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("Sign", "cancelled" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
