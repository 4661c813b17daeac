/*
 * Holds one comment of a shop discussion as eight strings: the discussion it belongs to, its
 * author and content, and the user it answers.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * A comment in a shop discussion, with the user replied to.
 */
public class ShopDiscussCommentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String discussId;
	/**
	 * userId, nickname and avatar describe the user who wrote this comment.
	 */
	private String userId;
	/**
	 * The field is spelled nickname, unlike nickName in Comment and ExecuteReward, so code that
	 * copies between these classes has to map the two names by hand.
	 */
	private String nickname;
	private String avatar;
	private String content;
	/**
	 * The three reply fields describe the user being answered; they are null until set, which
	 * tells a plain comment apart from a reply.
	 */
	private String replyUserId;
	private String replyNickname;
	private String replyAvatar;

	public String getDiscussId() {
		return discussId;
	}

	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyNickname() {
		return replyNickname;
	}

	public void setReplyNickname(String replyNickname) {
		this.replyNickname = replyNickname;
	}

	public String getReplyAvatar() {
		return replyAvatar;
	}

	public void setReplyAvatar(String replyAvatar) {
		this.replyAvatar = replyAvatar;
	}

}
