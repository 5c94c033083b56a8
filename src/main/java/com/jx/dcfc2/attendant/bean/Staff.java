/*
 * Has getters only and no constructor, so its private fields can only be filled reflectively by
 * field name. Taskbar.getPoints compares getStaff_type with the duty value to choose its request.
 */
package com.jx.dcfc2.attendant.bean;

public class Staff {  //登录用户,字段名即json键名
	private String kid;
	private String name;
	private String mobile;
	private String address;
	private String work_license; //证书编号
	private String staff_type; //值班/巡查,维保人员没有
	private String unit_id;
	public String getKid() {
		return kid;
	}
	public String getName() {
		return name;
	}
	public String getMobile() {
		return mobile;
	}
	public String getAddress() {
		return address;
	}
	public String getWork_license() {
		return work_license;
	}
	public String getStaff_type() {
		return staff_type;
	}
	public String getUnit_id() {
		return unit_id;
	}
}
