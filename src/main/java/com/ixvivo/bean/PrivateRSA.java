/*
 * Holds two strings, alipayRsa and weixinPayRsa, each set and read through its own accessor pair;
 * both stay null until set.
 */
package com.ixvivo.bean;

public class PrivateRSA {

	private String alipayRsa;
	private String weixinPayRsa;

	public PrivateRSA() {
		super();
	}

	public String getWeixinPayRsa() {
		return weixinPayRsa;
	}

	public void setWeixinPayRsa(String weixinPayRsa) {
		this.weixinPayRsa = weixinPayRsa;
	}

	public String getAlipayRsa() {
		return alipayRsa;
	}

	public void setAlipayRsa(String alipayRsa) {
		this.alipayRsa = alipayRsa;
	}


}
