package com.jx.dcfc2.maintenance;

/**
 * 刷新SudmitState状态
 */
public  interface MyInterface {void send(int code);}
