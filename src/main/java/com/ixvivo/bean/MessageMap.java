package com.ixvivo.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A map of values handed on with a message.
 */
public class MessageMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

}
