/*
 * Holds one record's id, shop name, creation time and state as strings. They are set only by the
 * constructor and are exposed through getters alone.
 */
package com.jx.dcfc2.attendant.bean;

public class BChaGang {  //被查岗记录
	private String kid;
	private String shop_name;
	private String created;
	private String state;
	public BChaGang(String kid, String shop_name, String created, String state) {
		this.kid = kid;
		this.shop_name = shop_name;
		this.created = created;
		this.state = state;
	}
	public String getKid() {
		return kid;
	}
	public String getShop_name() {
		return shop_name;
	}
	public String getCreated() {
		return created;
	}
	public String getState() {
		return state;
	}
}
