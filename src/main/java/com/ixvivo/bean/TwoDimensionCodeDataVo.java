/*
 * Carries a scanned code's session id plus the scanning user's id and type, all as strings, in a
 * serializable holder that stores whatever its setters receive.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * What a scanned QR code sends: the session and the scanning user.
 */
public class TwoDimensionCodeDataVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String userId;
	private String userType;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
