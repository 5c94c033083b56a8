/*
 * Holds one inspection point with eleven string fields covering location, check style, name, QR
 * code, statuses, result, watcher and time. The constructor fills ten of them, and none of the
 * fields are checked.
 */
package com.jx.dcfc2.attendant.bean;

public class Pointlist {
	/**
	 * Not set by the constructor; kid stays null until setKid is called.
	 */
	private String kid;
	private String floor;
	private String address;
	private String check_style;
	private String point_name;
	private String qr_code;
	private String point_status;
	private String work_status;
	private String check_result;
	private String watcher_name;
	private String time;
	/**
	 * Ten strings in the order floor, address, check_style, point_name, qr_code, point_status,
	 * work_status, check_result, watcher_name, time. Because all share one type, a misordered call
	 * still compiles and stores values in the wrong fields.
	 */
	public Pointlist(String floor, String address,
			String check_style, String point_name, String qr_code,
			String point_status, String work_status, String check_result, String watcher_name, String time) {
		super();
		this.floor = floor;
		this.address = address;
		this.check_style = check_style;
		this.point_name = point_name;
		this.qr_code = qr_code;
		this.point_status = point_status;
		this.work_status = work_status;
		this.check_result = check_result;
		this.watcher_name = watcher_name;
		this.time =time;
	}
	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCheck_style() {
		return check_style;
	}
	public void setCheck_style(String check_style) {
		this.check_style = check_style;
	}
	public String getPoint_name() {
		return point_name;
	}
	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}
	public String getQr_code() {
		return qr_code;
	}
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}
	public String getPoint_status() {
		return point_status;
	}
	public void setPoint_status(String point_status) {
		this.point_status = point_status;
	}
	public String getWork_status() {
		return work_status;
	}
	public void setWork_status(String work_status) {
		this.work_status = work_status;
	}
	public String getCheck_result() {
		return check_result;
	}
	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}
	public String getWatcher_name() {
		return watcher_name;
	}
	public void setWatcher_name(String watcher_name) {
		this.watcher_name = watcher_name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	

	
	
	
}
