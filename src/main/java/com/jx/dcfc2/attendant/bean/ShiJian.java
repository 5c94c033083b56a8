/*
 * Holds one measured reading: a type, a display name, a unit and two floats. ShiJianAdapter uses
 * number as the progress maximum and final_value as the current count.
 */
package com.jx.dcfc2.attendant.bean;

public class ShiJian {
	private String water_type;
	private float number;
	private float final_value;
	private String water_name;
	private String unit;
	
	
	/**
	 * final_value comes before number here, the reverse of the field order. Both are float, so
	 * swapping them compiles and inverts the current value and the maximum in the adapter.
	 */
	public ShiJian(String water_type, String water_name,float final_value,float number, String unit) {
		super();
		this.water_type = water_type;
		this.number = number;
		this.final_value=final_value;
		this.water_name = water_name;
		this.unit = unit;
	}
	public String getWater_type() {
		return water_type;
	}
	public void setWater_type(String water_type) {
		this.water_type = water_type;
	}
	public float getNumber() {
		return number;
	}
	public void setNumber(float number) {
		this.number = number;
	}
	public float getFinal_value() {
		return final_value;
	}
	public void setFinal_value(float final_value) {
		this.final_value = final_value;
	}
	public String getWater_name() {
		return water_name;
	}
	public void setWater_name(String water_name) {
		this.water_name = water_name;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	


	

	
	
	
}
