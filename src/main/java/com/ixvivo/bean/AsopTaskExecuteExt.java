package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;

/**
 * A task result with the type and authentication state of its user.
 */
public class AsopTaskExecuteExt extends AsopTaskExecute {

	private static final long serialVersionUID = 1L;

	private String userType;
	private String authStatus;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

}
