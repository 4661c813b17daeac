/*
 * Serializable record of one like or collect, held as ten string fields with plain getters and
 * setters that store and return values unchanged. The class has no logic, so every field is null
 * until it is set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * A like or collect (nice) of a task or a task result, with the data of the user who gave it.
 */
public class AsopNice implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String type; // 类型
    private String contentId; // 被赞内容的id
    private String userId;
    /**
     * These four user fields are stored values, not looked up from userId, so they show whatever
     * was set when the record was built.
     */
    private String userNickName;
    private String userAvatar;
    private String userType;
    private String userVip;
    /**
     * createTime and orderTime are both kept as strings with no format checked here, so any
     * sorting by them is up to the caller and would compare text.
     */
    private String createTime;
    private String orderTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

}
