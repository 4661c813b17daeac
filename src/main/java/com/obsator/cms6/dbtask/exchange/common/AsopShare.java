/*
 * Serializable holder of one share. It records what is shared (a type and the shared object's id),
 * a share type, text content and the target app. It also holds the sharing user's id, nickname,
 * user type and VIP value. Every field is a string, stored and returned as given with no checks,
 * so each one is null until its setter runs.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * A share of a task or result to another app, with the sharing user.
 */
public class AsopShare implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String typeId; // 被分享对象的id
    private String shareType;
    private String content;
    private String destApp; // 分享目标
    /**
     * The user's nickname, type and VIP value are copied in by the caller beside the id. Nothing
     * here keeps them in step with the user's stored profile, so they hold whatever was set when
     * the share was built.
     */
    private String userId;
    private String userNickName;
    private String userType;
    private String userVip;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDestApp() {
        return destApp;
    }

    public void setDestApp(String destApp) {
        this.destApp = destApp;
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
