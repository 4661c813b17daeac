/*
 * Serializable holder of four per-task counts (enrollments, submissions, abandonments and shares),
 * each with a plain getter and setter.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopTaskAdminInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    //报名数量
    private int enrollNum;

    //提交数量
    private int submitNum;

    //放弃数量
    private int abandonNum;

    //被分享数量
    private int shareNum;

    /**
     * The constructor sets every count to 0, the same value an int field already gets. No setter
     * rejects negative numbers, so the counts stay non-negative only if callers keep them so.
     */
    public AsopTaskAdminInfo(){
        enrollNum = 0;
        submitNum = 0;
        abandonNum = 0;
        shareNum = 0;

    }
    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getAbandonNum() {
        return abandonNum;
    }

    public void setAbandonNum(int abandonNum) {
        this.abandonNum = abandonNum;
    }
}
