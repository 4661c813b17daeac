package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the guide (splash) ads request: an error code and the picture urls.
 */
public class GuideAd implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errorCode;
	private ArrayList<String> data;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

}
