/*
 * Holds one unit's name, id and count of unhandled alarms. The count is kept as a string, and all
 * values are set only by the constructor.
 */
package com.jx.dcfc2.attendant.bean;

public class AlarmData {  //单位报警信息
	private String unit_name;
	private String alarms_number; //未处理报警数
	private String unit_id;
	public AlarmData(String unit_name, String alarms_number, String unit_id) {
		this.unit_name = unit_name;
		this.alarms_number = alarms_number;
		this.unit_id = unit_id;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public String getAlarms_number() {
		return alarms_number;
	}
	public String getUnit_id() {
		return unit_id;
	}
}
