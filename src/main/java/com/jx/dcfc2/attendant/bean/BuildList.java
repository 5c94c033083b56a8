/*
 * Carries one building entry (id, name, check status and work status), all kept as strings exactly
 * as passed to the constructor or setters, with no validation. Because the statuses are text, any
 * test against them is a string comparison.
 */
package com.jx.dcfc2.attendant.bean;

public class BuildList {  //builds类
	private String build_id;
	private String build_name;
	private String check_status;
	private String work_status;

	public BuildList(String build_id, String build_name, String check_status,
			String work_status) {
		super();
		this.build_id = build_id;
		this.build_name = build_name;
		this.check_status = check_status;
		this.work_status = work_status;
	}

	public String getBuild_id() {
		return build_id;
	}

	public void setBuild_id(String build_id) {
		this.build_id = build_id;
	}

	public String getBuild_name() {
		return build_name;
	}

	public void setBuild_name(String build_name) {
		this.build_name = build_name;
	}

	public String getCheck_status() {
		return check_status;
	}

	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}

	public String getWork_status() {
		return work_status;
	}

	public void setWork_status(String work_status) {
		this.work_status = work_status;
	}

}
