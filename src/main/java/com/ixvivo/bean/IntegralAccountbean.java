/*
 * Holds a list of ScoreAccountTransVo entries together with a total count kept as a String.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegralAccountbean implements Serializable {

	private static final long serialVersionUID = -3594105246430314412L;
	private ArrayList<ScoreAccountTransVo> scoreAccountTransVoList;
	/**
	 * Set on its own and never derived from the list, so it may differ from the list's size.
	 */
	private String totalNum;

	public String getTotalNum() {
		return totalNum;
	}

	public ArrayList<ScoreAccountTransVo> getScoreAccountTransVoList() {
		return scoreAccountTransVoList;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public void setScoreAccountTransVoList(
			ArrayList<ScoreAccountTransVo> scoreAccountTransVoList) {
		this.scoreAccountTransVoList = scoreAccountTransVoList;
	}
	

}
