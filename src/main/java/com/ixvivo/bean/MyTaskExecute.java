/*
 * Maps one task result to a row of the local myTaskExecute table through the xUtils @Table and
 * @Column annotations, pairing each field with the column of the same name. The class only stores
 * and returns values; no method checks or converts them. String fields stay null when unset, while
 * the four int counters default to 0, so a row saved before its counters are set stores zeros
 * rather than nulls.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One of the user's own task results kept on the device (myTaskExecute table), copied from AsopTaskExecute.
 */
@Table(name = "myTaskExecute")
public class MyTaskExecute extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * taskId and taskTitle identify the task this result belongs to; title and content hold the
	 * result's own text.
	 */
	@Column(column = "taskId")
	private String taskId;
	@Column(column = "taskTitle")
	private String taskTitle;
	@Column(column = "title")
	private String title;
	@Column(column = "content")
	private String content;
	/**
	 * imgUrl and videoLink hold media references as plain text, stored exactly as set.
	 */
	@Column(column = "imgUrl")
	private String imgUrl;
	@Column(column = "videoLink")
	private String videoLink;
	/**
	 * enrollTime is text, so sorting by this column in a query compares strings, not dates.
	 */
	@Column(column = "enrollTime")
	private String enrollTime;
	@Column(column = "taskExecuteMode")
	private String taskExecuteMode;
	/**
	 * userId through university copy the author's profile into the row; these copies change only
	 * when the row is set and written again.
	 */
	@Column(column = "userId")
	private String userId;
	@Column(column = "userNickName")
	private String userNickName;
	@Column(column = "userAvatar")
	private String userAvatar;
	@Column(column = "userType")
	private String userType;
	@Column(column = "sex")
	private String sex;
	@Column(column = "university")
	private String university;
	/**
	 * isNiced, isCollected and isAttention hold flags as strings; any text is accepted and stored
	 * unchanged.
	 */
	@Column(column = "isNiced")
	private String isNiced;
	@Column(column = "isCollected")
	private String isCollected;
	@Column(column = "isAttention")
	private String isAttention;
	/**
	 * The counters are primitive ints, so 0 cannot be told apart from an unset count, and setting
	 * one changes only this local copy.
	 */
	@Column(column = "niceSize")
	private int niceSize;
	@Column(column = "markSize")
	private int markSize;
	@Column(column = "commentSize")
	private int commentSize;
	/**
	 * shareNumbers is named differently from the other three counters but is stored and read in
	 * the same way.
	 */
	@Column(column = "shareNumbers")
	private int shareNumbers;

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

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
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

}
