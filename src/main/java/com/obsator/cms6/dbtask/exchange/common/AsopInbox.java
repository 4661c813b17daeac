/*
 * Serializable holder of one private letter as eleven string fields, each with a plain getter and
 * setter that store and return the value unchanged. Time, read state and the user fields are kept
 * as strings, so any parsing or comparison is left to the caller.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Private letter between two users; AsopInboxDb keeps the same fields on the device.
 */
public class AsopInbox implements Serializable {

    /**
     * Changing this value makes letters serialized before the change unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String createTime;
    private String publisherId;
    private String receiverId;
    /**
     * The read flag is kept as a string rather than a boolean, and the class neither gives its
     * values a meaning nor restricts them.
     */
    private String readed;
    /**
     * The letter also carries userId and display fields for one user alongside publisherId and
     * receiverId, and nothing here links userId to either of them.
     */
    private String userId;
    private String userAvatar;
    private String userNickName;
    private String userType;
    private String userVip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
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

}
