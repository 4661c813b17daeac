/*
 * Holds two lists for the home page messages, each null until set; the setters keep the list
 * object they are given.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page messages: the active users and the notice texts.
 */
public class MessageAitiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ActiveUserBean> activeUserList;
	/**
	 * msgList is declared as ArrayList while activeUserList accepts any List, so only
	 * activeUserList can take other List implementations.
	 */
	private ArrayList<String> msgList;

	public List<ActiveUserBean> getActiveUserList() {
		return activeUserList;
	}

	public void setActiveUserList(List<ActiveUserBean> activeUserList) {
		this.activeUserList = activeUserList;
	}

	public ArrayList<String> getMsgList() {
		return msgList;
	}

	public void setMsgList(ArrayList<String> msgList) {
		this.msgList = msgList;
	}

}
