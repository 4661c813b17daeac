/*
 * Serializable record of one notice: thirteen string fields plus an object field typed
 * Serializable, each with a plain getter and setter that store and return the value unchanged. No
 * field is checked or derived, so all of them are null until set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Notice sent to a user (comment, like, attention, invitation ...); AsopNoticeDb keeps the same fields on the device.
 */
public class AsopNotice implements Serializable {

    /**
     * Changing this value breaks Java deserialization of notices serialized before the change,
     * including the nested object.
     */
    private static final long serialVersionUID = 1L;

    private String action;
    private String content;
    private String createTime;
    private String id;
    private String inviterId;
    /**
     * The field is typed Serializable, so the whole notice stays serializable. A reader must cast
     * it to the concrete class that was put in, and nothing checks that the value matches type or
     * objectId.
     */
    private Serializable object; // 通知的对象
    /**
     * objectId and object are set independently, and nothing keeps objectId equal to the id of the
     * stored object.
     */
    private String objectId;
    /**
     * The read state is a string, not a boolean, and its values are not limited here.
     */
    private String readed;
    private String type;
    private String userAvatar;
    private String userId;
    private String userNickName;
    private String userType;
    private String userVip;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public Serializable getObject() {
        return object;
    }

    public void setObject(Serializable object) {
        this.object = object;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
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
