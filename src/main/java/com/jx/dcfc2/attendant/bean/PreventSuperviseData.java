/*
 * Holds one entry's text fields and its list of image URLs, all set once in the constructor.
 */
package com.jx.dcfc2.attendant.bean;

import java.util.ArrayList;

public class PreventSuperviseData {  //防火督查/警情
	private String supervise_mobile;
	private String address;
	private String content;
	private String time;
	private ArrayList<String> imageUrls; //图片网址
	private String police_name;
	private String supervise_status;
	public PreventSuperviseData(String supervise_mobile, String address, String content, String time, ArrayList<String> imageUrls, String police_name, String supervise_status) {
		this.supervise_mobile = supervise_mobile;
		this.address = address;
		this.content = content;
		this.time = time;
		// The image list is stored as passed, and getImageUrls returns that same object. Changes
		// made by the caller or by an adapter holding it are seen by every holder.
		this.imageUrls = imageUrls;
		this.police_name = police_name;
		this.supervise_status = supervise_status;
	}
	public String getSupervise_mobile() {
		return supervise_mobile;
	}
	public String getAddress() {
		return address;
	}
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}
	public String getPolice_name() {
		return police_name;
	}
	public String getSupervise_status() {
		return supervise_status;
	}
}
