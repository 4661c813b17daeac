/*
 * Extends Task with one extra String, markTime, read and written through its own accessor pair.
 */
package com.ixvivo.bean;

public class MarkTask extends Task {

	private static final long serialVersionUID = -8401798690071082165L;

	// 报名时间
	private String markTime;

	public MarkTask() {
		super();
	}

	public String getMarkTime() {
		return markTime;
	}

	public void setMarkTime(String markTime) {
		this.markTime = markTime;
	}
}
