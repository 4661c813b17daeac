/*
 * Adds a score to the AsopPayAction fields; the score is an Integer, so null means no score was
 * set.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopPayAction;

/**
 * A payment with the score paid.
 */
public class AsopPayActionExtVo extends AsopPayAction {

	private static final long serialVersionUID = 1L;

	private Integer score;

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

}
