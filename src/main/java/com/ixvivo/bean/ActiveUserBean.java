/*
 * Pairs an AsopUserExt with a score kept as a String, so any numeric ordering or arithmetic on
 * scores must parse it first.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class ActiveUserBean implements Serializable {
	private static final long serialVersionUID = -4829858646507469974L;
	private AsopUserExt asopUser;
	private String score;
	
	public AsopUserExt getAsopUser() {
		return asopUser;
	}
	public String getScore() {
		return score;
	}
	public void setAsopUser(AsopUserExt asopUser) {
		this.asopUser = asopUser;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
