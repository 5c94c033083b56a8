package com.jx.dcfc2.attendant.camera;

public interface PreviewFrameShotListener
{
    void onPreviewFrame(byte[] shotData, Size previewSize);
}
