/*
 * Describes one building: contact details, floor, coordinates, ids, alarm text, status and
 * address, all set once by the constructor. It is Serializable and every field is a String or
 * primitive, so a whole instance can be written into an Intent extra or a Bundle.
 */
package com.jx.dcfc2.attendant.bean;

import java.io.Serializable;

public class Info implements Serializable {  //楼宇信息类
	private String name; //建筑名称
	private String tel; //联系电话
	private String unit_name; //单位
	private String link_man; //联系人
	private int floor; //楼层
	private double longitude; //经度
	private double latitude; //纬度
	private String build_id; //建筑id
	private String alarmInfo; //报警信息
	private String state; //监护状态
	private String address; //详细地址
	private String unit_id; //单位id
	/**
	 * Callers pass all twelve values by position, with longitude before latitude. Swapping two
	 * values of the same type still compiles, so argument order matters.
	 */
	public Info(String name, String tel, String unit_name, String link_man, int floor, double longitude, double latitude, String build_id, String alarmInfo, String state, String address, String unit_id) {
		this.name = name;
		this.tel = tel;
		this.unit_name = unit_name;
		this.link_man = link_man;
		this.floor = floor;
		this.longitude = longitude;
		this.latitude = latitude;
		this.build_id = build_id;
		this.alarmInfo = alarmInfo;
		this.state = state;
		this.address = address;
		this.unit_id = unit_id;
	}
	public String getName() {
		return name;
	}
	public String getTel() {
		return tel;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public String getLink_man() {
		return link_man;
	}
	public int getFloor() {
		return floor;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public String getBuild_id() {
		return build_id;
	}
	public String getAlarmInfo() {
		return alarmInfo;
	}
	public String getState() {
		return state;
	}
	public String getAddress() {
		return address;
	}
	public String getUnit_id() {
		return unit_id;
	}
}
