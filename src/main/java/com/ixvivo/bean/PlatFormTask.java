package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A task of the platform with its publisher and registration time.
 */
public class PlatFormTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private long registerTimeMillis;
	private UserInfo user;
	private UserInfo userInfo;

	public long getRegisterTimeMillis() {
		return registerTimeMillis;
	}

	public void setRegisterTimeMillis(long registerTimeMillis) {
		this.registerTimeMillis = registerTimeMillis;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
