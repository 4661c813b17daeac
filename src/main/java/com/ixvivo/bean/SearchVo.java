/*
 * Holds one search hit as three strings set by the caller; dataMark carries its kind, and none of
 * the fields is checked or parsed here.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * One search hit: its id, name and kind (mark).
 */
public class SearchVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataId;
	private String dataName;
	private String dataMark;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getDataMark() {
		return dataMark;
	}

	public void setDataMark(String dataMark) {
		this.dataMark = dataMark;
	}

}
