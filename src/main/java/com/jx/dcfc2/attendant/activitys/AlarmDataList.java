/*
 * Holds one alarm record as plain strings: a type, a building floor, a loop, a code, a time, a
 * device id and an OS value, each with a getter and a setter.
 */
package com.jx.dcfc2.attendant.activitys;

public class AlarmDataList {

	private String cp_type;
	private String floor; // 楼号
	private String loops; // 回路
	private String cp_code;
	private String time;

	private String kid; // 设备ID
	private String app_os;

	/**
	 * Stores each argument exactly as given, with no checks, so any field may be null.
	 */
	public AlarmDataList(String cp_type, String floor, String loops, String cp_code, String time, String kid, String app_os) {
		this.cp_type = cp_type;
		this.floor = floor;
		this.loops = loops;
		this.cp_code = cp_code;
		this.time = time;
		this.kid = kid;
		this.app_os = app_os;
	}

	/**
	 * Leaves app_os null, so use the seven-argument constructor or setApp_os when that value is
	 * needed.
	 */
	public AlarmDataList(String cp_type, String floor, String loops, String cp_code, String time, String kid) {
		this.cp_type = cp_type;
		this.floor = floor;
		this.loops = loops;
		this.cp_code = cp_code;
		this.time = time;
		this.kid = kid;
	}

	public String getApp_os() {
		return app_os;
	}

	public void setApp_os(String app_os) {
		this.app_os = app_os;
	}

	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCp_type() {
		return cp_type;
	}
	public void setCp_type(String cp_type) {
		this.cp_type = cp_type;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getLoops() {
		return loops;
	}

	public void setLoops(String loops) {
		this.loops = loops;
	}

	public String getCp_code() {
		return cp_code;
	}
	public void setCp_code(String cp_code) {
		this.cp_code = cp_code;
	}
}
