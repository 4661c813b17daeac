/*
 * Serializable holder of one account transaction's amount, creation time and status, set and read
 * only through its getters and setters.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * One transaction (withdrawal) of the user's account.
 */
public class AccountTransVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The amount is a boxed Double, so an unset amount stays null rather than reading as 0.
	 */
	private Double amount;
	private String createTime;
	private String transStatus; // 交易状态

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTransStatus() {
		return transStatus;
	}

	public void setTransStatus(String transStatus) {
		this.transStatus = transStatus;
	}

}
