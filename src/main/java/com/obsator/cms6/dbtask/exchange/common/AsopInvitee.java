/*
 * Serializable pair of string ids, id and userId, with plain getters and setters; both stay null
 * until set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * A user invited by another one.
 */
public class AsopInvitee implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;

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

}
