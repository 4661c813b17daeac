/*
 * Entity for a notice row: besides content, time, read marker and user display fields, it records
 * an action, a type, an inviter id, and an attached object with its id. It extends BaseEntity,
 * overrides its id accessors with a local field, and adds a clone that returns the copy typed as
 * AsopNotice.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopNotice;

import java.io.Serializable;

public class AsopNoticeDb extends BaseEntity  {
	
	private static final long serialVersionUID = 1780917451329752412L;
	private String action;
	private String content;
	private String createTime;
	private String id;
	private String inviterId;
	/**
	 * Declared as Serializable so whatever payload is attached can be serialized together with the
	 * notice.
	 */
	private Serializable object;
	private String objectId;
	private String readed;
	private String type;
	private String userAvatar;
	private String userId;
	private String userNickName;
	private String userType;
	private String userVip;
	
	/**
	 * Calls super.clone and casts the result to AsopNotice; if cloning throws
	 * CloneNotSupportedException the stack trace is printed and null is returned, so callers must
	 * handle a null result.
	 */
	@Override
	public AsopNotice clone(){
		AsopNotice obj = null;
		try {
			obj = (AsopNotice)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	
	public String getAction() {
		return action;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * Reads the local id field instead of any id kept by BaseEntity.
	 */
	@Override
	public String getId() {
		return id;
	}
	public String getInviterId() {
		return inviterId;
	}
	public Serializable getObject() {
		return object;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getReaded() {
		return readed;
	}

	public String getType() {
		return type;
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
	public void setAction(String action) {
		this.action = action;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Writes only the local field, matching getId.
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}
	public void setObject(Serializable object) {
		this.object = object;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setReaded(String readed) {
		this.readed = readed;
	}
	public void setType(String type) {
		this.type = type;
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
