package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A piece of information shown on the message page.
 */
public class Information implements Serializable {

	private static final long serialVersionUID = 1L;


}
