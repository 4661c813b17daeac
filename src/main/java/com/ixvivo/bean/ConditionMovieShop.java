/*
 * Holds four values with defaults, contentNum, pullType, totalContentNum and shopType, which are
 * set through either constructor or through the setters.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class ConditionMovieShop implements Serializable {

	private static final long serialVersionUID = 3336417228626014447L;

	/**
	 * These defaults (10, empty text, 0, 0) stay in effect with the no-argument constructor; the
	 * four-argument constructor overwrites every one, so passing 0 for contentNum gives 0, not 10.
	 */
	private int contentNum = 10;                        // 需要加载的条数

	private String pullType = "";                       // 查询的类型（条件之一）

	private int totalContentNum = 0;                    // 后台返回的总条数

	private int shopType = 0;                             // 店铺类型

	
	public ConditionMovieShop() { }

	/**
	 * The argument order differs from the field order, so two of the int arguments can be swapped
	 * without a compile error.
	 */
	public ConditionMovieShop(String pullType, int contentNum, int totalContentNum, int shopType) {
		this.pullType = pullType;
		this.contentNum = contentNum;
		this.totalContentNum = totalContentNum;
		this.shopType = shopType;
	}

	public int getContentNum() {
		return contentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	public String getPullType() {
		return pullType;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public int getTotalContentNum() {
		return totalContentNum;
	}

	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

}
