/*
 * Presentation object for one entry in a followers list, holding a user's id, avatar, VIP and type
 * markers, names, address, university, a creation time and a mutual-follow marker, all as strings.
 * It can be built empty and filled by setters, or filled mostly through the eight-argument
 * constructor.
 */
package com.ixvivo.bean;

import java.io.Serializable;

/**
 * 关注者列表的表现层对象
 */
public class Attention implements Serializable {

	private static final long serialVersionUID = 2751588246731285794L;

	/**
	 * Leaves every field null so the object can be filled entirely through setters.
	 */
	public Attention() {
	}

	/**
	 * Sets eight of the ten fields; createTime and eachOtherAttention stay null until their
	 * setters are called.
	 */
	public Attention(String userId, String avatarSrc, String vip,
			String userType, String nickName, String realName, String address,
			String university) {
		this.userId = userId;
		this.avatarSrc = avatarSrc;
		this.vip = vip;
		this.userType = userType;
		this.nickName = nickName;
		this.realName = realName;
		this.address = address;
		this.university = university;
	}

	private String address;

	private String avatarSrc;

	private String createTime;

	/**
	 * Mutual-follow marker kept as a String rather than a boolean; no constructor sets it.
	 */
	private String eachOtherAttention;

	private String nickName;

	private String realName;

	private String university;

	private String userId;

	private String userType;

	/**
	 * VIP marker as a String, passed as the constructor's third argument.
	 */
	private String vip;

	
	public String getAddress() {
		return address;
	}

	public String getAvatarSrc() {
		return avatarSrc;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEachOtherAttention() {
		return eachOtherAttention;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public String getUniversity() {
		return university;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getVip() {
		return vip;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEachOtherAttention(String eachOtherAttention) {
		this.eachOtherAttention = eachOtherAttention;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

}
