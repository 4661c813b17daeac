/*
 * Serializable record of one share: the user, the task, a share number, a row id and a shared
 * flag, with plain accessors.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String userId;
    private String shareNumber;
    private boolean isShare;
    private String taskId;

    /**
     * The constructor sets userId, taskId and shareNumber to "", so only id (null) and isShare
     * (false) keep their language defaults.
     */
    public AsopShareInfo(){
        this.userId = "";//用户ID
        this.taskId = "";//任务的ID
        this.shareNumber  ="";//用户分享的ID
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(String shareNumber) {
        this.shareNumber = shareNumber;
    }

    /**
     * Under JavaBeans naming the boolean property is "share", not "isShare", because the getter is
     * isShare and the setter is setShare.
     */
    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
