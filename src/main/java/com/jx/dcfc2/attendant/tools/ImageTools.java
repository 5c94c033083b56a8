/*
 * Bitmap helpers that scale a bitmap to an exact size and write a bitmap as a PNG file into a
 * directory.
 */
package com.jx.dcfc2.attendant.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */
public class ImageTools {

	/**
	 * 缩放图片到指定宽高
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The x and y factors are independent, so the aspect ratio is not kept; for example,
		// 400x200 scaled to 100x100 uses factors 0.25 and 0.5.
		matrix.postScale((float) width / w, (float) height / h);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	/**
	 * 保存图片到 dirPath/photoName.png
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
		File dir = new File(path);
		if (!dir.exists()) {
			// Creates any missing parent directories as well.
			dir.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(dir, photoName + ".png"));
			// PNG is lossless, so the encoder ignores the quality value of 100.
			photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The close runs in finally, so the file handle is released even when compress or
			// flush throws.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
