/*
 * Scans a QR code from the camera preview. onResume opens the camera and asks for a single preview
 * frame, and surfaceCreated attaches the SurfaceView and starts the preview. Each frame is decoded
 * with zxing's QRCodeReader, and a failed decode asks for exactly one more frame, so frames are
 * handled one at a time until a code is found. On success the text goes back under "result" with
 * the caller's "qr_code" extra and the screen finishes. onPause stops and releases the camera and
 * nulls it, so later callbacks skip it.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.camera.PreviewFrameShotListener;
import com.jx.dcfc2.attendant.decode.DecodeListener;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：相机预览帧 → zxing 解码，返回 "result"，并原样带回 "qr_code"
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, PreviewFrameShotListener, DecodeListener {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.sv_capture) SurfaceView sv_capture;
    private Camera camera;
    /**
     * Read from the launching intent and passed back unchanged with the result, so the caller can
     * match the scan to its request. It is null if the caller sent none.
     */
    private String qr_code;
    //一帧解码失败后再取下一帧
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // The preview size is read from the camera parameters so the width and height match
            // the layout of the frame bytes.
            CaptureActivity.this.onPreviewFrame(data, cam.getParameters().getPreviewSize());
        }
    };

    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent intent = new Intent();
        intent.setClass(this, Home.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.capture_activity);
        ButterKnife.bind(this);
        tv_title.setText("扫一扫");
        qr_code = getIntent().getStringExtra("qr_code");
        sv_capture.getHolder().addCallback(this);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When opening throws, for example because the camera is busy, camera keeps its null
            // value and no frames are requested.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CaptureActivity", "-----打开相机失败-----" + e.getMessage());
        }
        if (camera != null) {
            // A one-shot callback delivers a single frame once the preview is running, so decoding
            // starts after surfaceCreated has called startPreview.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopPreview and release. Nulling camera afterwards
            // makes onDecodeFailed and surfaceCreated skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera failed to open, the surface stays blank and nothing is decoded.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.e("CaptureActivity", "-----预览失败-----" + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    //NV21 预览帧：前 width*height 字节为亮度
    @Override
    public void onPreviewFrame(byte[] shotData, Size previewSize) {
        int width = previewSize.width;
        int height = previewSize.height;
        // Offset 0,0 with the full width and height as the crop decodes the whole frame. For
        // 1280x720, the first 921600 bytes are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(shotData, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Registers this activity for candidate points found during decoding;
        // foundPossibleResultPoint ignores them.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            onDecodeSuccess(result, source, null);
        } catch (ReaderException e) {
            // Not-found, checksum and format errors all land here, and each one just moves on to
            // the next frame.
            onDecodeFailed(source);
        }
    }

    @Override
    public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap bitmap) {
        Log.e("CaptureActivity", "-----扫描结果-----" + result.getText());
        Intent data = new Intent();
        data.putExtra("result", result.getText());
        data.putExtra("qr_code", qr_code);
        // The caller receives this in onActivityResult only if it started the screen with
        // startActivityForResult.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDecodeFailed(LuminanceSource source) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }
}
