/*
 * Holds one alarm record as plain fields, all set by a seven-argument constructor and changeable
 * through setters, with no checks or conversion. floor is the only int, so a caller with text
 * input must parse it to a number before construction. created stays a string in whatever format
 * it arrives.
 */
package com.jx.dcfc2.attendant.bean;

public class Baojing {  //报警信息类
	private String cp_type;
	private String cp_code;
	private String loops;
	private String gateway_code;
	private String created;
	private int floor;
	private String kid;
	/**
	 * The arguments run cp_type, cp_code, loops, gateway_code, created, floor, kid. The six
	 * strings share a type, so swapping two of them compiles silently.
	 */
	public Baojing(String cp_type, String cp_code, String loops,
			String gateway_code, String created, int floor,String kid) {
		super();
		this.cp_type = cp_type;
		this.cp_code = cp_code;
		this.loops = loops;
		this.gateway_code = gateway_code;
		this.created = created;
		this.floor = floor;
		this.kid = kid;
	}
	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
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
	public String getLoops() {
		return loops;
	}
	public void setLoops(String loops) {
		this.loops = loops;
	}
	public String getGateway_code() {
		return gateway_code;
	}
	public void setGateway_code(String gateway_code) {
		this.gateway_code = gateway_code;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	
	
}
