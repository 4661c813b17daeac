package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopPayAction;

/**
 * A payment with its kind and the score paid.
 */
public class AsopPayActionExtVo extends AsopPayAction {

	private static final long serialVersionUID = 1L;

	private String type;
	private Integer score;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

}
