/*
 * Holds one order detail as ten string fields with getters and setters and no logic. floor is text
 * here, unlike the int floor in the alarm record. The constructor takes nine values and leaves
 * build_name null until setBuild_name is called.
 */
package com.jx.dcfc2.attendant.bean;

public class OrderDetail { //order类
	private String name;
	private String cp_type;
	private String cp_code;
	private String gateway_code;
	private String loops;
	private String floor;
	private String build_name;
	private String detail_id;
	/**
	 * tatus and status_sys are separate fields; each is set only from its own constructor argument
	 * or setter.
	 */
	private String tatus;
	private String status_sys;
	public String getDetail_id() {
		return detail_id;
	}
	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCp_type() {
		return cp_type;
	}
	public void setCp_type(String cp_type) {
		this.cp_type = cp_type;
	}
	public String getCp_code() {
		return cp_code;
	}
	public void setCp_code(String cp_code) {
		this.cp_code = cp_code;
	}
	public String getGateway_code() {
		return gateway_code;
	}
	public void setGateway_code(String gateway_code) {
		this.gateway_code = gateway_code;
	}
	public String getLoops() {
		return loops;
	}
	public void setLoops(String loops) {
		this.loops = loops;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getBuild_name() {
		return build_name;
	}
	public void setBuild_name(String build_name) {
		this.build_name = build_name;
	}
	public String getTatus() {
		return tatus;
	}
	public void setTatus(String tatus) {
		this.tatus = tatus;
	}
	public String getStatus_sys() {
		return status_sys;
	}
	public void setStatus_sys(String status_sys) {
		this.status_sys = status_sys;
	}
	

	/**
	 * The order is name, cp_type, cp_code, gateway_code, loops, floor, detail_id, tatus,
	 * status_sys. All nine are strings, so a shifted argument lands in the wrong field without a
	 * compile error.
	 */
	public OrderDetail( String name, String cp_type,
			String cp_code, String gateway_code, String loops, String floor,String detail_id,String tatus,String status_sys ) {
		super();
		this.name = name;
		this.cp_type = cp_type;
		this.cp_code = cp_code;
		this.gateway_code = gateway_code;
		this.loops = loops;
		this.floor = floor;
		this.detail_id = detail_id;
		this.tatus=tatus;
		this.status_sys=status_sys;
	}

	
}
