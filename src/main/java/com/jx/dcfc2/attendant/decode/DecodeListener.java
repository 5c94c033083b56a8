/*
 * Reports the outcome of a ZXing decode attempt: success gets the result, luminance source and
 * bitmap, and failure gets only the source, alongside the inherited result-point callbacks.
 */
package com.jx.dcfc2.attendant.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

public interface DecodeListener extends ResultPointCallback
{
    void onDecodeSuccess(Result result, LuminanceSource source, Bitmap bitmap);

    void onDecodeFailed(LuminanceSource source);
}
