/*
 * Plain serializable holder of one feedback record: six string fields, each read and written only
 * through its own getter and setter. There are no checks, defaults or derived values, so every
 * field stays null until it is set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Feedback or report sent by a user: its kind, the object it concerns and the text.
 */
public class AsopFeedback implements Serializable {

    /**
     * Java serialization compares this number with the one in a stored or sent form, so changing
     * it makes feedback objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String type; // 反馈类型
    private String infoType; // 信息类型
    private String objId; // 业务id
    private String content;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
