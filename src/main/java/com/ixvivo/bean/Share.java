/*
 * Carries the data for sharing one item; all eight fields are strings with plain getters and
 * setters and no checks.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * What is shared: kind, title, text, url and picture.
 */
public class Share implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * type and shareType are separate fields, and nothing in this class links their values.
	 */
	private String type;
	private String shareType;
	private String title;
	private String content;
	private String url;
	/**
	 * imgSrc and imgPath are two separate picture fields; either may be null, and the class
	 * prefers neither.
	 */
	private String imgSrc;
	private String imgPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

}
