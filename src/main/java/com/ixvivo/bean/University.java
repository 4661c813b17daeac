/*
 * Carries a university's numeric id, name and city in a serializable holder with plain accessors.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A university and its city.
 */
public class University implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unset id reads 0, not null.
	 */
	private int id;
	private String name;
	private String city;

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
