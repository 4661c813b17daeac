/*
 * Serializable holder of a single error string, null until setError is called; no other part of
 * the answer is kept.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * Answer of the verification code request.
 */
public class RemoteMsgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
