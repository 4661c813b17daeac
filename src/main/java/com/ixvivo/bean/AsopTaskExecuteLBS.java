/*
 * Extends AsopTaskExecute with position and user fields; all five are plain properties with no
 * checks, and the boxed types leave an unset latitude or longitude null instead of 0.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;

/**
 * A task result submitted with the place (latitude, longitude) where it was made.
 */
public class AsopTaskExecuteLBS extends AsopTaskExecute {

	private static final long serialVersionUID = 1L;

	/**
	 * Latitude and longitude are stored exactly as given; no range or pairing is enforced, so one
	 * can be set without the other.
	 */
	private Double lat;
	private Double lng;
	private String taskExecuteMode;
	private String userType;
	private String userVip;

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserVip() {
		return userVip;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

}
