package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A reward paid for a task result: who got it, how much and when.
 */
public class ExecuteReward implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private Double money;
	private String createTime;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
