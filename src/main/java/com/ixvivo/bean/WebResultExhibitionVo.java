/*
 * Holds one record of ten values, one Boolean and nine strings, each stored and returned unchanged
 * by its setter and getter, with no checks, so any field may be null.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class WebResultExhibitionVo implements Serializable {
    /**
     * Declared explicitly so Java serialization compares this value instead of one computed from
     * the class shape; bytes written under a different value fail to deserialize.
     */
    private static final long serialVersionUID = -5706592090920281058L;
    /**
     * Boxed Boolean, so it can be true, false or null; unboxing an unset value throws
     * NullPointerException.
     */
    private Boolean   status;
    /**
     * This and the other fields are plain text, so nothing here parses or validates their format.
     */
    private String    cash;
    private String    createTime;
    private String    isVip;
    private String    modifyTime;
    private String    score;
    private String    taskExecuteId;
    private String    userAvatarUrl;
    private String    userId;
    private String    userName;

    public String getCash() {
        return cash;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getScore() {
        return score;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTaskExecuteId() {
        return taskExecuteId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTaskExecuteId(String taskExecuteId) {
        this.taskExecuteId = taskExecuteId;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
