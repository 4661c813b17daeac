/*
 * Stand-in for com.lcm.mall.model.vo.MallProductVo, the mall's product value object, which no
 * registry serves.
 */
package com.lcm.mall.model.vo;

import com.alibaba.fastjson.JSONObject;

/**
 * A product of the mall's list. It keeps every field the server sends, so the list passed on to
 * the mall page is whole; orderTime is the paging cursor.
 */
public class MallProductVo extends JSONObject {

	public Double getOrderTime() {
		return getDouble("orderTime");
	}
}
