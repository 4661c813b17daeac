package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * These are per-task counters that all start at 0.
 */
public class TaskNiceSize implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String taskId = "";

	private int niceSize = 0; // 赞数
	private int commentSize = 0; // 评论数
	private int markSize = 0; // 任务的tip数目
	private int personNum = 0; // 做过该任务的人数
	private int submittedNum = 0; // 已提交的人数

	/**
	 * The only constructor requires a task id. The value is stored as given, so null is accepted.
	 */
	public TaskNiceSize(String taskId) {
		super();
		this.taskId = taskId;
	}

	/**
	 * 
	 * @param add
	 *            如果 add 为 true 则 nice size +1 否则 -1
	 */
	public void addNice(boolean add) {
		// The decrement has no lower bound, so addNice(false) at 0 gives -1. ++ and -- are not
		// atomic, so concurrent callers on one instance need their own locking; the same holds for
		// every add method below.
		if (add)
			niceSize++;
		else
			niceSize--;
	}

	/**
	 * 
	 * @param add
	 *            如果 add 为 true 则 comment size +1 否则 -1
	 */
	public void addComment(boolean add) {
		if (add)
			commentSize++;
		else
			commentSize--;
	}
	
	/**
	 * 
	 * @param add
	 *            如果 add 为 true 则 mark size +1 否则 -1
	 */
	public void addMark(boolean add) {
		if (add)
			markSize++;
		else
			markSize--;
	}

	/**
	 * @param add
	 *            如果 add 为 true 则 person num +1 否则 -1
	 */
	public void addPersonNum(boolean add) {
		// personNum and submittedNum change independently. Nothing here keeps submittedNum at or
		// below personNum.
		if (add)
			personNum++;
		else
			personNum--;
	}

	/**
	 * 
	 * @param add
	 *            如果 add 为 true 则 submitted num +1 否则 -1
	 */
	public void addSubmittedNum(boolean add) {
		if (add)
			submittedNum++;
		else
			submittedNum--;
	}

	public int getNiceSize() {
		return niceSize;
	}

	/**
	 * The set methods replace the count outright, discarding earlier increments.
	 */
	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	public int getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getSubmittedNum() {
		return submittedNum;
	}

	public void setSubmittedNum(int submittedNum) {
		this.submittedNum = submittedNum;
	}

	public int getPersonNum() {
		return personNum;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

}
