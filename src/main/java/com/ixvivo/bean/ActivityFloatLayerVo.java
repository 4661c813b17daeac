package com.ixvivo.bean;

import java.io.Serializable;

/**
 * The floating activity picture of the start screen and the link it opens.
 */
public class ActivityFloatLayerVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String link;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
