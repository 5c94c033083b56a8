/*
 * Callback that receives the raw bytes of one camera preview frame along with the preview size.
 */
package com.jx.dcfc2.attendant.camera;

import android.hardware.Camera.Size;

public interface PreviewFrameShotListener
{
    void onPreviewFrame(byte[] shotData, Size previewSize);
}
