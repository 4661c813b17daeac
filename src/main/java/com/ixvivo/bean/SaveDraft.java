/*
 * Serializable snapshot of each field of the task being written, so a draft can be stored and
 * later loaded back. All twenty-nine values are strings, including times, prices and the execution
 * mode. No setter checks or parses its value; that is left to the code that reads the draft back.
 * Each field is null until set.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * The task being written on the publish page, kept as a draft: texts, times, pictures, prices, the nine rule and mark lines.
 */
public class SaveDraft implements Serializable {

	/**
	 * Keeping serialVersionUID at 1 while adding fields still lets older serialized drafts load,
	 * with the added fields left null.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String detail;
	private String address;
	/**
	 * startTime and endTime are plain text; nothing here ensures that the end follows the start or
	 * that either one parses as a time.
	 */
	private String startTime;
	private String endTime;
	private String taskExecuteMode;
	/**
	 * imgSrcs is one string for all pictures; how several pictures are joined inside it is decided
	 * by the code that sets it.
	 */
	private String imgSrcs;
	/**
	 * vedioLink keeps this spelling, and so do getVedioLink and setVedioLink, so a serializer that
	 * matches by property name expects the same spelling.
	 */
	private String vedioLink;
	private String htmlLink;
	/**
	 * Prices are strings, so "12.50" and "12.5" are stored as entered, and a non-numeric entry is
	 * kept without error.
	 */
	private String priceMoney;
	private String priceShareMoney;
	/**
	 * The rule lines are nine separate fields rather than a list, so their number is fixed at
	 * nine; a tenth line needs a new field plus its getter and setter.
	 */
	private String rule1;
	private String rule2;
	private String rule3;
	private String rule4;
	private String rule5;
	private String rule6;
	private String rule7;
	private String rule8;
	private String rule9;
	/**
	 * The nine mark lines follow the same fixed pattern as the rule lines above.
	 */
	private String mark1;
	private String mark2;
	private String mark3;
	private String mark4;
	private String mark5;
	private String mark6;
	private String mark7;
	private String mark8;
	private String mark9;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public String getImgSrcs() {
		return imgSrcs;
	}

	public void setImgSrcs(String imgSrcs) {
		this.imgSrcs = imgSrcs;
	}

	public String getVedioLink() {
		return vedioLink;
	}

	public void setVedioLink(String vedioLink) {
		this.vedioLink = vedioLink;
	}

	public String getHtmlLink() {
		return htmlLink;
	}

	public void setHtmlLink(String htmlLink) {
		this.htmlLink = htmlLink;
	}

	public String getPriceMoney() {
		return priceMoney;
	}

	public void setPriceMoney(String priceMoney) {
		this.priceMoney = priceMoney;
	}

	public String getPriceShareMoney() {
		return priceShareMoney;
	}

	public void setPriceShareMoney(String priceShareMoney) {
		this.priceShareMoney = priceShareMoney;
	}

	public String getRule1() {
		return rule1;
	}

	public void setRule1(String rule1) {
		this.rule1 = rule1;
	}

	public String getRule2() {
		return rule2;
	}

	public void setRule2(String rule2) {
		this.rule2 = rule2;
	}

	public String getRule3() {
		return rule3;
	}

	public void setRule3(String rule3) {
		this.rule3 = rule3;
	}

	public String getRule4() {
		return rule4;
	}

	public void setRule4(String rule4) {
		this.rule4 = rule4;
	}

	public String getRule5() {
		return rule5;
	}

	public void setRule5(String rule5) {
		this.rule5 = rule5;
	}

	public String getRule6() {
		return rule6;
	}

	public void setRule6(String rule6) {
		this.rule6 = rule6;
	}

	public String getRule7() {
		return rule7;
	}

	public void setRule7(String rule7) {
		this.rule7 = rule7;
	}

	public String getRule8() {
		return rule8;
	}

	public void setRule8(String rule8) {
		this.rule8 = rule8;
	}

	public String getRule9() {
		return rule9;
	}

	public void setRule9(String rule9) {
		this.rule9 = rule9;
	}

	public String getMark1() {
		return mark1;
	}

	public void setMark1(String mark1) {
		this.mark1 = mark1;
	}

	public String getMark2() {
		return mark2;
	}

	public void setMark2(String mark2) {
		this.mark2 = mark2;
	}

	public String getMark3() {
		return mark3;
	}

	public void setMark3(String mark3) {
		this.mark3 = mark3;
	}

	public String getMark4() {
		return mark4;
	}

	public void setMark4(String mark4) {
		this.mark4 = mark4;
	}

	public String getMark5() {
		return mark5;
	}

	public void setMark5(String mark5) {
		this.mark5 = mark5;
	}

	public String getMark6() {
		return mark6;
	}

	public void setMark6(String mark6) {
		this.mark6 = mark6;
	}

	public String getMark7() {
		return mark7;
	}

	public void setMark7(String mark7) {
		this.mark7 = mark7;
	}

	public String getMark8() {
		return mark8;
	}

	public void setMark8(String mark8) {
		this.mark8 = mark8;
	}

	public String getMark9() {
		return mark9;
	}

	public void setMark9(String mark9) {
		this.mark9 = mark9;
	}

}
