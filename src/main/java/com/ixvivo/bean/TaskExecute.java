/*
 * Holds one task result as a row of the taskExecute table, with one annotated column per field,
 * read and written by the database library through the getters and setters. The setters store
 * exactly what they are given. Text fields and the is* flags stay null until set. The int counters
 * and position start at 0, videoFlag at false and price at 0.0, so an unset number cannot be told
 * apart from a real zero. The class does no validation and keeps no two fields in step with each
 * other.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A task result kept on the device (taskExecute table), copied from the AsopTaskExecute the server sends,
 * with the counters and flags the result lists show.
 */
@Table(name = "taskExecute")
public class TaskExecute extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Each column string here equals its field name. Changing a string points the field at a
	 * different column of taskExecute, so rows stored under the old name would no longer load into
	 * it.
	 */
	@Column(column = "taskId")
	private String taskId;
	@Column(column = "taskTitle")
	private String taskTitle;
	@Column(column = "title")
	private String title;
	@Column(column = "content")
	private String content;
	@Column(column = "imgUrl")
	private String imgUrl;
	/**
	 * One text column, so however many addresses it holds must share one string. Nothing in this
	 * class splits or checks it.
	 */
	@Column(column = "smallImgUrls")
	private String smallImgUrls;
	@Column(column = "videoLink")
	private String videoLink;
	/**
	 * The only boolean column. Unlike the is* flags below, it can never be null and reads false
	 * until set.
	 */
	@Column(column = "videoFlag")
	private boolean videoFlag;
	/**
	 * Held as text, so comparing two of these times compares characters, not instants.
	 */
	@Column(column = "enrollTime")
	private String enrollTime;
	@Column(column = "submitContentTime")
	private String submitContentTime;
	@Column(column = "taskExecuteMode")
	private String taskExecuteMode;
	@Column(column = "userId")
	private String userId;
	@Column(column = "userNickName")
	private String userNickName;
	@Column(column = "userAvatar")
	private String userAvatar;
	@Column(column = "userType")
	private String userType;
	@Column(column = "userVip")
	private String userVip;
	@Column(column = "sex")
	private String sex;
	@Column(column = "university")
	private String university;
	/**
	 * The is* flags are strings, not booleans. Whatever text the setter receives is stored
	 * unchanged, and an unset flag is null rather than false.
	 */
	@Column(column = "isNiced")
	private String isNiced;
	@Column(column = "isCollected")
	private String isCollected;
	@Column(column = "isAttention")
	private String isAttention;
	@Column(column = "isPaySelected")
	private String isPaySelected;
	/**
	 * Plain ints that start at 0. Adding to them is left to callers, since the setters only
	 * replace the value.
	 */
	@Column(column = "niceSize")
	private int niceSize;
	@Column(column = "markSize")
	private int markSize;
	@Column(column = "commentSize")
	private int commentSize;
	@Column(column = "shareNumbers")
	private int shareNumbers;
	/**
	 * Nothing here keeps payPrice and price consistent. Each changes only through its own setter,
	 * so one can hold a new amount while the other keeps an old one.
	 */
	@Column(column = "payPrice")
	private String payPrice;
	@Column(column = "price")
	private double price;
	/**
	 * Starts at 0, the same value an explicit first position would have.
	 */
	@Column(column = "position")
	private int position;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSmallImgUrls() {
		return smallImgUrls;
	}

	public void setSmallImgUrls(String smallImgUrls) {
		this.smallImgUrls = smallImgUrls;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public boolean isVideoFlag() {
		return videoFlag;
	}

	public void setVideoFlag(boolean videoFlag) {
		this.videoFlag = videoFlag;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getSubmitContentTime() {
		return submitContentTime;
	}

	public void setSubmitContentTime(String submitContentTime) {
		this.submitContentTime = submitContentTime;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserVip() {
		return userVip;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getIsNiced() {
		return isNiced;
	}

	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getIsPaySelected() {
		return isPaySelected;
	}

	public void setIsPaySelected(String isPaySelected) {
		this.isPaySelected = isPaySelected;
	}

	public int getNiceSize() {
		return niceSize;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	public int getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	public int getShareNumbers() {
		return shareNumbers;
	}

	public void setShareNumbers(int shareNumbers) {
		this.shareNumbers = shareNumbers;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
