/*
 * Row class for the local comment table. The xUtils database layer maps each field annotated with
 * @Column to the column named in that annotation, and the getters and setters store and return
 * values unchanged.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A comment on a task kept on the device (comment table).
 */
@Table(name = "comment")
public class Comment extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Each column name equals its field name; renaming a field alone keeps the stored column,
	 * while changing a column value changes the table layout that already stored rows use.
	 */
	@Column(column = "taskId")
	private String taskId;
	@Column(column = "userId")
	private String userId;
	@Column(column = "nickName")
	private String nickName;
	@Column(column = "content")
	private String content;
	/**
	 * The comment time is kept as text, so any ordering by this column compares strings rather
	 * than dates.
	 */
	@Column(column = "commentTime")
	private String commentTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

}
