/*
 * Pairs a water_ip with a water_id. Implementing Serializable lets the pair be put into a Bundle
 * or an Intent extra.
 */
package com.jx.dcfc2.attendant.bean;

import java.io.Serializable;

public class Data implements Serializable{
	private String water_ip;
	private String water_id;
	public Data(String water_ip, String water_id) {
		super();
		this.water_ip = water_ip;
		this.water_id = water_id;
	}
	public String getWater_ip() {
		return water_ip;
	}
	public void setWater_ip(String water_ip) {
		this.water_ip = water_ip;
	}
	public String getWater_id() {
		return water_id;
	}
	public void setWater_id(String water_id) {
		this.water_id = water_id;
	}
	
	
}
