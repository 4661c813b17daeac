package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A task of the platform: the user who put it up and when.
 */
public class PlatFormTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private final UserInfo userInfo;
	private final long registerTimeMillis;

	public PlatFormTask(UserInfo userInfo, long registerTimeMillis) {
		this.userInfo = userInfo;
		this.registerTimeMillis = registerTimeMillis;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public long getRegisterTimeMillis() {
		return registerTimeMillis;
	}
}
