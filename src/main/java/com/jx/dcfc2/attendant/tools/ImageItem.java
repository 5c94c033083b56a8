/*
 * Plain mutable record for one image, with selection defaulting to false.
 */
package com.jx.dcfc2.attendant.tools;

/**
 * 图片实体类
 */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
