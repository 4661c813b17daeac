package com.ixvivo.bean;

import java.io.Serializable;

/**
 * An actor of a movie shop (MovieShopVo), as the server sends it.
 */
public class MovieActorVo implements Serializable {

	private static final long serialVersionUID = 1L;


}
