/*
 * Holds a name and a count, fixed by the constructor and only read afterwards.
 */
package com.jx.dcfc2.attendant.bean;

public class TaskbarData {  //任务栏
	private String name;
	private int num;
	public TaskbarData(String name, int num) {
		this.name = name;
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public int getNum() {
		return num;
	}
}
