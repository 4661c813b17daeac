/*
 * Empty Serializable class that carries only a fixed serialVersionUID, with no fields or methods.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class BaseObject implements Serializable {
	private static final long serialVersionUID = 8579605083838000211L;
}
