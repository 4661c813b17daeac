/*
 * Carries one like as a serializable pair of strings, the liked discussion's id and the liking
 * user's id, each read and written through plain accessors with no checks.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A like of a shop discussion.
 */
public class ShopDiscussNiceVo implements Serializable {

	/**
	 * Kept at 1L; changing it makes objects serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String discussId;
	private String userId;

	public String getDiscussId() {
		return discussId;
	}

	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
