package com.jx.dcfc2.attendant.views.view;

/**
 * @说明 ItemSelected的回调接口
 */
public interface OnItemSelectedListener {void onItemSelected(int position);}
