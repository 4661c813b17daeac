/*
 * Entity for a user message row: it holds the message content, the publisher and receiver ids, the
 * user's display fields and a read marker, all as strings. It extends BaseEntity and overrides its
 * id accessors to use the id field declared here; there is no logic beyond plain getters and
 * setters.
 */
package com.ixvivo.bean;

/**
 * 用户消息表的实体类:
 */
public class AsopInboxDb extends BaseEntity {
	
	private static final long serialVersionUID = 1780917451329752433L;
	
	private String content;
	private String createTime;
	private String id;
	private String publisherId;
	/**
	 * Read state is stored as a String, not a boolean, so callers compare its text value.
	 */
	private String readed;
	private String receiverId;
	private String userAvatar;
	private String userId;
	private String userNickName;
	private String userType;
	private String userVip;

	public String getContent() {
		return content;
	}
	/**
	 * Overrides the inherited getter so BaseEntity code reads the id from this class's own field.
	 */
	@Override
	public String getId() {
		return id;
	}
	public String getPublisherId() {
		return publisherId;
	}
	public String getReaded() {
		return readed;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public String getUserType() {
		return userType;
	}
	public String getUserVip() {
		return userVip;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	public void setReaded(String readed) {
		this.readed = readed;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

	
}
