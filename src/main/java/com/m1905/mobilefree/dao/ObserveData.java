/*
 * An Observable that carries a request state code and an int what that identifies the task. The
 * setters only store values and never notify observers.
 */
package com.m1905.mobilefree.dao;

import java.util.Observable;

/**
 * 观察者模式中的状态变化数据
 * 
 */
public class ObserveData extends Observable {

	/**
	 * Starts at 0, which matches none of the STATE_ constants (-2, -1, 1, 2).
	 */
	private int state = 0;
	public static final int STATE_NET_TIMEOUT = -1;//请求超时
	public static final int STATE_OK = 1;//请求成功
	public static final int STATE_NET_DISCONN = -2;//网络断开
	public static final int STATE_REFRESH = 2;

	private int what;// 用于标识是哪个任务

	public int getState() {
		return state;
	}

	public int getWhat() {
		return what;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWhat(int what) {
		this.what = what;
	}
}
