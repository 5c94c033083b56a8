/*
 * Camera step of the check-in flow. The button launches the camera with its output aimed at a file
 * kept in a static field. A RESULT_OK return opens Chagang with the same kid and finishes this
 * screen. The static instance lets Chagang close this activity after a successful check-in.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import java.io.File;

/**
 * 查岗拍照界面
 */
public class ChagangActivity extends Activity {
    /**
     * Static so Chagang can read the same File through getTempFile after this activity has started
     * it.
     */
    private static File tempFile;
    private String kid;
    /**
     * Set in onCreate; Chagang and onActivityResult call finish on it.
     */
    public static ChagangActivity instance = null;

    public static File getTempFile() {
        return tempFile;
    }

    public static void setTempFile(File tempFile) {
        ChagangActivity.tempFile = tempFile;
    }

    @OnClick(R.id.button)
    public void button(){
        showPicturePicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chaganging);
        kid = this.getIntent().getStringExtra("kid");
        // The static is empty again when the system restores this screen in a new process after the
        // camera; the camera writes to this same fixed file.
        tempFile = new File(Environment.getExternalStorageDirectory(), "image.png");
        instance = this;
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);

        NotificationManager ntf = (NotificationManager) this
                .getSystemService(this.NOTIFICATION_SERVICE);
        ntf.cancel(2);
        MyApplication.getInstance().addActivity(this);
    }

    public void showPicturePicker() {
        //隐式打开照相机
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Fixed name, so every capture overwrites the previous image.png, the exact path Chagang
        // decodes.
        tempFile = new File(Environment.getExternalStorageDirectory(), "image.png");
        Uri imageUri = Uri.fromFile(tempFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 0 is not checked in onActivityResult; any result arriving there is treated
        // as this capture.
        startActivityForResult(openCameraIntent, 0);

    }

    //onActivityResult生命周期中，在跳转相机拍照后，系统会默认调用此方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture does nothing, leaving this screen open for another try.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent=new Intent();
            intent.setClass(this,Chagang.class);
            intent.putExtra("kid",kid);
            startActivity(intent);
            // Same object as this, reached through the static field.
            instance.finish();
        }
    }
}
