package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A user invited with the user's invitation code.
 */
public class InviteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createTime;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
