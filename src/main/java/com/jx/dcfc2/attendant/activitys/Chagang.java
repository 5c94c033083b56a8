/*
 * Final step of the check-in flow. It shows a one-third-size preview of the photo the camera
 * saved. On button press it uploads ChagangActivity's temp file; once the reply yields a file_id,
 * startSign posts that id, the kid from the intent and the upload time. LoadingActivity is shown
 * during the requests and closed from the callbacks through its static instance. On a success tip
 * it broadcasts "action" so BChaGangJL refetches, then closes LoadingActivity, ChagangActivity and
 * itself.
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
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 查岗签到界面
 */
public class Chagang extends FragmentActivity{
    @BindView(R.id.img_chagang)
    ImageView img_chagang;
    private File tempFile;
    /**
     * Integer divisor for the preview size; for example, 3000x1500 becomes 1000x500, and 1001
     * pixels becomes 333.
     */
    private static final int SCALE = 3;
    private String kid;
    /**
     * Recorded when the upload succeeds and sent as end_time by startSign.
     */
    private long currentTime;
    private String file_id;
    private Tip tip;
    /**
     * Action string that BChaGangJL's receiver filters on.
     */
    public static final String action="action";
    @OnClick(R.id.bt_chagang)
    public void bt_sign(){
        // upload only queues the request and returns at once, so LoadingActivity starts while the
        // upload is in flight.
        upload();
        Intent intent=new Intent();
        intent.setClass(this,LoadingActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.chagang);
        kid = this.getIntent().getStringExtra("kid");
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // Static field set by ChagangActivity before it launched the camera, so both screens refer
        // to the same file.
        tempFile = ChagangActivity.getTempFile();
        // Reads the fixed image.png path on external storage, the same path ChagangActivity handed
        // to the camera.
        final Bitmap bitmap = BitmapFactory .decodeFile(Environment.getExternalStorageDirectory() + "/image.png");
        Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,bitmap.getWidth() / SCALE,bitmap.getHeight() / SCALE);
        // The full-size bitmap is recycled once the scaled copy exists; only newBitmap is used
        // afterwards.
        bitmap.recycle();
        img_chagang.setImageBitmap(newBitmap);
        // Saves the scaled copy under a millisecond-timestamp name; the upload sends tempFile, not
        // this copy.
        ImageTools.savePhotoToSDCard(newBitmap,Environment.getExternalStorageDirectory().getAbsolutePath(),String.valueOf(System.currentTimeMillis()) );

    }
    protected void upload() {
        RequestParams params = new RequestParams(MyApplication.url+"upload.htm");
        // Multipart, so the file is sent as a form part named "file".
        params.setMultipart(true);
        params.addBodyParameter("file",tempFile);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                // Time of upload success, not of the photo, and it is what the check request sends
                // as end_time.
                currentTime = System.currentTimeMillis();
                Log.e("UpLoad", "上传成功" + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // startSign runs only after file_id parses, so the check request is never sent
                    // without an uploaded picture id.
                    file_id=jsonObject.getString("file_id");
                    Toast.makeText(Chagang.this,"图片上传成功，正在回岗",Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                    Log.e("file_id", file_id);
                    startSign();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Chagang.this,"图片上传失败，请重新上传",Toast.LENGTH_SHORT).show();
                    LoadingActivity.instance.finish();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(Chagang.this,"图片上传失败，请重新上传",Toast.LENGTH_SHORT).show();
                Log.e("UpLoad","上传失败" + ex.getMessage());
                // Closes the loading screen so the button can be pressed again.
                LoadingActivity.instance.finish();
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e("UpLoad","cancelled" + cex.getMessage());
            }
            @Override
            public void onFinished() {
            }
        });
    }

    private void startSign() {
        //上传图片成功后再去签到 --file_id
        RequestParams params = new RequestParams(MyApplication.url + "app/post/check.htm");
        Log.e("查岗", params.toString());
        params.addBodyParameter("pic_id", file_id);
        params.addBodyParameter("kid", kid);
        // end_time carries the time recorded in upload's onSuccess.
        params.addBodyParameter("end_time", currentTime, null);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Sign", "联网成功" + result);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject;
                    jsonObject= new JSONObject(result);
                    // tip is read as a string, and an object value comes back as its JSON text;
                    // Gson maps it to Tip, and only its type is checked.
                    tip = gson.fromJson(jsonObject.getString("tip"), Tip.class);
                    // Any type other than "success" shows 回岗失败 and leaves every screen open.
                    if ("success".equals(tip.getType())){
                        Toast.makeText(getApplicationContext(),"回岗成功",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(action);
                        // The receiver only requires this extra to be non-null; its text is not
                        // used.
                        intent.putExtra("data","yes i am data");
                        sendBroadcast(intent);
                        // Closing loading, camera and this screen in turn returns the user to the
                        // record list, which the broadcast has just refreshed.
                        LoadingActivity.instance.finish();
                        ChagangActivity.instance.finish();
                        Log.e("type", tip.getType());//success--返回-BChaGangJl-进去即可刷新哦
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(),"回岗失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"回岗失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("回岗", "联网失败" + ex.getMessage());
                LoadingActivity.instance.finish();
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e("Sign", "cancelled" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
