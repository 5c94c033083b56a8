/*
 * Plain holder for a named group of image items, with a separate count field.
 */
package com.jx.dcfc2.attendant.tools;

import java.util.List;

/**
 * 图片集实体类
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
