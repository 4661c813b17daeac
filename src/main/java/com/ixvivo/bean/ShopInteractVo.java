/*
 * Serializable bean holding seven string values about an operation on a movie id: who performed
 * it, its type, its times and its status. Its setters and getters store and return each value as
 * given, with no validation, trimming or conversion.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class ShopInteractVo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to this class.
	 */
	private static final long serialVersionUID = 7692633617091808348L;
	
	private String id;
	private String movieId;
	private String opType;
	private String opUserId;
	/**
	 * Both time values are plain strings, so their format is whatever callers set.
	 */
	private String opTime;
	private String opDayTime;
	private String opStatus;

	public String getId() {
		return id;
	}

	public String getMovieId() {
		return movieId;
	}

	public String getOpDayTime() {
		return opDayTime;
	}

	public String getOpStatus() {
		return opStatus;
	}

	public String getOpTime() {
		return opTime;
	}

	public String getOpType() {
		return opType;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public void setOpDayTime(String opDayTime) {
		this.opDayTime = opDayTime;
	}

	public void setOpStatus(String opStatus) {
		this.opStatus = opStatus;
	}

	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}
	
	
}
