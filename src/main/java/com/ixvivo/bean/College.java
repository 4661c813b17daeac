/*
 * Serializable id and name pair; id is a primitive int, so an unset id reads as 0.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A college of a university.
 */
public class College implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
