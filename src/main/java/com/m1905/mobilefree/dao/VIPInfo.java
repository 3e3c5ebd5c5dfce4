/*
 * Holds a VIP membership period as start and end times in seconds, plus a 0/1 membership flag, in
 * a serializable bean. The two-argument constructor derives the flag from the device clock. The
 * three-argument constructor and setM1905Vip take the flag as given, and no setter recomputes it.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

public class VIPInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private long startTime; //开始时间
	private long endTime; //结束时间
	private int m1905Vip; //是否是VIP 0：否 1：是
	
	public VIPInfo(){
		
	}
	public VIPInfo(long startTime,long endTime){
		this.startTime = startTime;
		this.endTime = endTime;
		// endTime is in seconds, so it is scaled to milliseconds first; e.g. endTime 1000 becomes
		// 1,000,000 ms, and any later clock reading gives 0 while an equal or earlier one gives 1.
		if(System.currentTimeMillis() > (endTime*1000) ){//过期
			this.m1905Vip = 0;
		}else{
			this.m1905Vip = 1;		
		}
	}
	
	public VIPInfo(long startTime,long endTime,int m1905Vip){
		this.startTime = startTime;
		this.endTime = endTime;
		this.m1905Vip = m1905Vip;
	}
	
	public long getEndTime() {
		return endTime;
	}

	public int getM1905Vip() {
		return m1905Vip;
	}
	
	
	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setM1905Vip(int m1905Vip) {
		this.m1905Vip = m1905Vip;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	@Override
	public String toString() {
		return "VIPInfo [startTime=" + startTime + ", endTime=" + endTime
				+ ", m1905Vip=" + m1905Vip + "]";
	}
	
}
