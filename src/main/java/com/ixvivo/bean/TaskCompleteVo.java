/*
 * Serializable bean of nine string values about a submission against a task: the task's id and
 * title, the executor, its content, its enroll and submit times, and an execute mode. The
 * accessors copy values in and out unchanged and check nothing, so null or empty values pass
 * through as given.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class TaskCompleteVo implements Serializable{

	/**
	 * Pinned so that data serialized by earlier builds still deserializes after compatible edits.
	 */
	private static final long serialVersionUID = -7207325814308067508L;
	
	private String content;
	private String enrollTime;
	private String executorId;
	private String id;
	/**
	 * The enroll and submit times stay unparsed text, so no ordering between them is enforced.
	 */
	private String submitTime;
	private String taskExecutemode;
	private String taskId;
	private String taskTitle;
	/**
	 * This title and taskTitle are stored separately, and setting one never changes the other.
	 */
	private String title;
	public String getContent() {
		return content;
	}
	public String getEnrollTime() {
		return enrollTime;
	}
	public String getExecutorId() {
		return executorId;
	}
	public String getId() {
		return id;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public String getTaskExecutemode() {
		return taskExecutemode;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTaskTitle() {
		return taskTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}
	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public void setTaskExecutemode(String taskExecutemode) {
		this.taskExecutemode = taskExecutemode;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
