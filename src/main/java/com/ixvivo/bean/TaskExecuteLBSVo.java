package com.ixvivo.bean;

import java.io.Serializable;

/**LBS地图执行电子版列表类*/
public class TaskExecuteLBSVo implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 5235706471435197105L;
	private String exeId;//用于保存执行ID
	private String headImg;//用于保存执行者头像
	private String nickName;//用于保存执行这昵称
	private String sex;//用于保存执行者性别
	/**
	 * Stored as a String; this class does not limit which values sex or isVip may hold.
	 */
	private String isVip;//用于保存执行者是否是VIP
	private String exeTitle;//用于保存执行电子标题
	private String exeContent;//用于保存执行电子介绍内容
	private String submitTime;//用于保存执行电子提交时间
	private String videoLink;//用于保存执行电子视屏详情路径
	/**
	 * All small-image URLs are kept in one String; this class does not split or check it.
	 */
	private String exeSmallImgUrls;//用于保存执行电子上传的小图
	private String exeImgUrl;//用于保存执行电子上传的大图
	/**
	 * Latitude and longitude are boxed and stay null until set, so unboxing them without a null
	 * check throws NullPointerException.
	 */
	private Double exeLat;//执行纬度信息
	private Double exeLng;//执行经度信息
	private String collegeName;//学院名称
	private String universityName;//大学名称
	
	/**
	 * @return the exeId
	 */
	public String getExeId() {
		return exeId;
	}
	/**
	 * @param exeId the exeId to set
	 */
	public void setExeId(String exeId) {
		this.exeId = exeId;
	}
	/**
	 * @return the headImg
	 */
	public String getHeadImg() {
		return headImg;
	}
	/**
	 * @param headImg the headImg to set
	 */
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @return the isVip
	 */
	public String getIsVip() {
		return isVip;
	}
	/**
	 * @param isVip the isVip to set
	 */
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	/**
	 * @return the exeTitle
	 */
	public String getExeTitle() {
		return exeTitle;
	}
	/**
	 * @param exeTitle the exeTitle to set
	 */
	public void setExeTitle(String exeTitle) {
		this.exeTitle = exeTitle;
	}
	/**
	 * @return the exeContent
	 */
	public String getExeContent() {
		return exeContent;
	}
	/**
	 * @param exeContent the exeContent to set
	 */
	public void setExeContent(String exeContent) {
		this.exeContent = exeContent;
	}
	/**
	 * @return the submitTime
	 */
	public String getSubmitTime() {
		return submitTime;
	}
	/**
	 * @param submitTime the submitTime to set
	 */
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	/**
	 * @return the videoLink
	 */
	public String getVideoLink() {
		return videoLink;
	}
	/**
	 * @param videoLink the videoLink to set
	 */
	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
	/**
	 * @return the exeSmallImgUrls
	 */
	public String getExeSmallImgUrls() {
		return exeSmallImgUrls;
	}
	/**
	 * @param exeSmallImgUrls the exeSmallImgUrls to set
	 */
	public void setExeSmallImgUrls(String exeSmallImgUrls) {
		this.exeSmallImgUrls = exeSmallImgUrls;
	}
	/**
	 * @return the exeImgUrl
	 */
	public String getExeImgUrl() {
		return exeImgUrl;
	}
	/**
	 * @param exeImgUrl the exeImgUrl to set
	 */
	public void setExeImgUrl(String exeImgUrl) {
		this.exeImgUrl = exeImgUrl;
	}
	/**
	 * @return the exeLat
	 */
	public Double getExeLat() {
		return exeLat;
	}
	/**
	 * @param exeLat the exeLat to set
	 */
	public void setExeLat(Double exeLat) {
		this.exeLat = exeLat;
	}
	/**
	 * @return the exeLng
	 */
	public Double getExeLng() {
		return exeLng;
	}
	/**
	 * @param exeLng the exeLng to set
	 */
	public void setExeLng(Double exeLng) {
		this.exeLng = exeLng;
	}
	/**
	 * @return the collegeName
	 */
	public String getCollegeName() {
		return collegeName;
	}
	/**
	 * @param collegeName the collegeName to set
	 */
	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}
	/**
	 * @return the universityName
	 */
	public String getUniversityName() {
		return universityName;
	}
	/**
	 * @param universityName the universityName to set
	 */
	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}
	
	
	
}
