/*
 * Holds four lists of UserInfo, named task, light, sum and cy. They are filled either all at once
 * through the four-argument constructor or one at a time through the setters. The bean does no
 * work of its own and implements Serializable, so the lists travel with it.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.List;

public class Example implements Serializable {

	private static final long serialVersionUID = -5671320897997848144L;

	/**
	 * Each list field stays null until a constructor or setter assigns it, so the no-argument
	 * constructor leaves all four null.
	 */
	private java.util.List<UserInfo> taskListUserInfos;

	private java.util.List<UserInfo> lightListUserInfos;

	private java.util.List<UserInfo> sumListUserInfos;

	private java.util.List<UserInfo> cyListUserInfos;

	public Example() {

	}

	public Example(List<UserInfo> taskListUserInfos,
			List<UserInfo> lightListUserInfos, List<UserInfo> sumListUserInfos,
			List<UserInfo> cyListUserInfos) {
		super();
		// The arguments are stored as given, not copied, so later changes to a caller's list show
		// through the getters.
		this.taskListUserInfos = taskListUserInfos;
		this.lightListUserInfos = lightListUserInfos;
		this.sumListUserInfos = sumListUserInfos;
		this.cyListUserInfos = cyListUserInfos;
	}

	public java.util.List<UserInfo> getTaskListUserInfos() {
		return taskListUserInfos;
	}

	public void setTaskListUserInfos(java.util.List<UserInfo> taskListUserInfos) {
		this.taskListUserInfos = taskListUserInfos;
	}

	public java.util.List<UserInfo> getLightListUserInfos() {
		return lightListUserInfos;
	}

	public void setLightListUserInfos(
			java.util.List<UserInfo> lightListUserInfos) {
		this.lightListUserInfos = lightListUserInfos;
	}

	public java.util.List<UserInfo> getSumListUserInfos() {
		return sumListUserInfos;
	}

	public void setSumListUserInfos(java.util.List<UserInfo> sumListUserInfos) {
		this.sumListUserInfos = sumListUserInfos;
	}

	public java.util.List<UserInfo> getCyListUserInfos() {
		return cyListUserInfos;
	}

	public void setCyListUserInfos(java.util.List<UserInfo> cyListUserInfos) {
		this.cyListUserInfos = cyListUserInfos;
	}

}
