/*
 * Serializable value holder linking two user references, fansId and starId, with a creation time,
 * a star type, and the avatar and nickname shown for each side. It only stores and returns values;
 * nothing checks, formats or relates them, and createTime is kept as a plain string.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopAttention implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * id has no initializer, so it is null until setId is called, while every other string field
     * starts as "" and reads as empty instead of null.
     */
    private String id;
    private String fansId = "";
    private String starId = "";
    private String createTime = "";
    private String starType = "";
    private String fansAvatar = "";
    private String fansNickName = "";
    private String starNickName = "";
    private String starAvatar = "";



    public String getFansNickName() {
        return fansNickName;
    }

    /**
     * Setters store the argument as given, so passing null replaces the "" default with null.
     */
    public void setFansNickName(String fansNickName) {
        this.fansNickName = fansNickName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFansAvatar() {
        return fansAvatar;
    }

    public void setFansAvatar(String fansAvatar) {
        this.fansAvatar = fansAvatar;
    }

    public String getStarAvatar() {
        return starAvatar;
    }

    public void setStarAvatar(String starAvatar) {
        this.starAvatar = starAvatar;
    }

    public String getStarNickName() {
        return starNickName;
    }

    public void setStarNickName(String starNickName) {
        this.starNickName = starNickName;
    }

    public String getStarType() {
        return starType;
    }

    public void setStarType(String starType) {
        this.starType = starType;
    }
}
