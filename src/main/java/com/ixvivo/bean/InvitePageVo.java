/*
 * Request condition for one page of invited users: the invitation code, a creation time and pull
 * type that set where the page starts, the page size and the encrypt flag, all set by the caller
 * without checks.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * Paging condition of the invited users list (by invitation code), and whether its answer is encrypted.
 */
public class InvitePageVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String domain; // 邀请码
	private String createTime;
	private String pullType;
	/**
	 * Primitive fields default to 0 and false, so an unset size reads as 0 and an unset encrypt
	 * reads as false.
	 */
	private int size;
	private boolean encrypt;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPullType() {
		return pullType;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

}
