/*
 * Carries a task's id, title and total price as a serializable holder with plain accessors.
 * allPrice is a boxed Double, so it can be null.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A published task's id, title and total price.
 */
public class TaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * May be null. Assigning getAllPrice() to a double unboxes it and throws NullPointerException
	 * when it is unset.
	 */
	private Double allPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(Double allPrice) {
		this.allPrice = allPrice;
	}

}
