/*
 * Stand-in for com.lcm.mall.model.vo.ConditionMallProduct, the mall's product-list query value
 * object, which no registry serves.
 */
package com.lcm.mall.model.vo;

/** The query of a product list page: how many, which way from orderTime ("down" first page, "up" next). */
public class ConditionMallProduct {

	private Integer contentNum;
	private String pullType;
	private Double orderTime;

	public Integer getContentNum() {
		return contentNum;
	}

	public void setContentNum(Integer contentNum) {
		this.contentNum = contentNum;
	}

	public String getPullType() {
		return pullType;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public Double getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}
}
