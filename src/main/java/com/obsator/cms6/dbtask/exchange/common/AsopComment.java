/*
 * Serializable holder that adds comment text, a reply target, a reply type and publishObjUserId to
 * whatever AsopNice carries. All four fields start null, and the accessors only store and return
 * them.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopComment extends AsopNice implements Serializable
{
    private static final long serialVersionUID = 1L;
    //评论内容
    private String content;

    //回复评论ID
    private String feedBackUserId;

    //回复类型
    private String feedBackType;

    /**
     * publishObjUserId is read and written only through its accessors; no method here relates it
     * to feedBackUserId.
     */
    private String publishObjUserId;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedBackUserId() {
        return feedBackUserId;
    }

    public void setFeedBackUserId(String feedBackUserId) {
        this.feedBackUserId = feedBackUserId;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public String getPublishObjUserId() {
        return publishObjUserId;
    }

    public void setPublishObjUserId(String publishObjUserId) {
        this.publishObjUserId = publishObjUserId;
    }
}
