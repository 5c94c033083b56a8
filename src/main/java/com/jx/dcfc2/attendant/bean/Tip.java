/*
 * Carries one type string, exposed only through a getter.
 */
package com.jx.dcfc2.attendant.bean;

public class Tip {  //服务器返回的提示
	private String type; //success/error
	public String getType() {
		return type;
	}
}
