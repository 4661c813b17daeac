/*
 * Extends AsopTask with two Double amounts and two strings, subOrAdd and transType. Each field
 * sits behind a plain getter and setter that store and return it unchanged.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;

import java.io.Serializable;

public class AsopTaskBill extends AsopTask implements Serializable{

	/**
	 * 任务账单
	 */
	private static final long serialVersionUID = -7769365546441901927L;
	/**
	 * Boxed Double, so it reads null until set, as does refundShareCash; unboxing either into a
	 * double before a set throws NullPointerException.
	 */
	private Double refundExeCash;	//返回用户总返回
	private Double refundShareCash;	//被推荐人返回用户总返回
	private String subOrAdd;
	private String transType;

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getSubOrAdd() {
		return subOrAdd;
	}
	public Double getRefundExeCash() {
		return refundExeCash;
	}
	public Double getRefundShareCash() {
		return refundShareCash;
	}

	public void setSubOrAdd(String subOrAdd) {
		this.subOrAdd = subOrAdd;
	}
	public void setRefundExeCash(Double refundExeCash) {
		this.refundExeCash = refundExeCash;
	}
	public void setRefundShareCash(Double refundShareCash) {
		this.refundShareCash = refundShareCash;
	}
	
}
