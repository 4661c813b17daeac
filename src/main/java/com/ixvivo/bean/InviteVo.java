/*
 * Groups invitation data: a total amount, a total count, the invite code and a list of InviteInfo
 * entries, each read and written through plain accessors.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.List;

public class InviteVo implements Serializable{

	private static final long serialVersionUID = -4814565492023004270L;
	/*总收益*/
	private double money;
	/*总数量*/
	private int totalNum;
	/*邀请码*/
	private String inviteCode;
	//定义邀请信息
	private List<InviteInfo> infos;
	
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	
	public List<InviteInfo> getInfos() {
		return infos;
	}
	public void setInfos(List<InviteInfo> infos) {
		this.infos = infos;
	}
	/**
	 * A stored int, not derived from infos, so it reads 0 until set and may differ from the list's
	 * size.
	 */
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	
}
