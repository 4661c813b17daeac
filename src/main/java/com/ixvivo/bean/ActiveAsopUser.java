/*
 * Presentation object carrying a user's avatar source and nickname as plain strings; it is
 * Serializable and holds no logic beyond its getters and setters.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * 活跃用户的表现层对象
 */
public class ActiveAsopUser implements Serializable {

	private static final long serialVersionUID = 3805629488295557618L;
	
	private String avatarSrc;

	private String nickName;
	
	public String getAvatarSrc() {
		return avatarSrc;
	}


	public String getNickName() {
		return nickName;
	}


	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
