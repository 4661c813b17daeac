/*
 * Serializable set of four unread counters with plain getters and setters. The ints start at 0, so
 * an object that was never filled reads as no unread messages.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Unread message counts: comments, private letters, notices and their sum.
 */
public class AsopMsgCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allCount is stored, not computed: setting the three parts does not update it, and nothing
     * keeps it equal to their sum.
     */
    private int allCount;
    private int commentCount;
    private int inboxCount;
    private int noticeCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getInboxCount() {
        return inboxCount;
    }

    public void setInboxCount(int inboxCount) {
        this.inboxCount = inboxCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

}
