/*
 * Serializable holder of one user's entry in a task. It carries the entry's and task's ids and
 * titles and the user's public profile. It also holds the entry's state flags and times, the
 * submitted content with image and video links, a like count and the viewing user's own flags.
 * Fields are set and read only through plain accessors, with no checks or conversions, so times
 * and flags stay as whatever strings the producer wrote.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * One user's taking part in a task (a task result): state, submitted content and images, counters and the viewer's flags.
 */
public class AsopTaskExecute implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id names this entry and taskId the task it belongs to. There are two title fields:
     * taskTitle, set beside taskId for the task, and title, set on its own; neither is derived
     * from the other here.
     */
    private String id;
    private String taskId;
    private String taskTitle;
    private String title;
    /**
     * The participant's nickname, avatar, sex and university are copied in by the caller; none of
     * them is checked against userId.
     */
    private String userId;
    private String userNickName;
    private String userAvatar;
    private String sex;
    private String university;
    /**
     * status, abandon and paidStaus are separate strings, so nothing here keeps them consistent
     * with each other, and a reader must test each one.
     */
    private String status; // 执行状态
    private String abandon; // 是否放弃
    private String paidStaus; // 支付状态
    /**
     * The times are held as strings and never parsed here, so their format, and any ordering by
     * them, rest with whoever sets them.
     */
    private String enrollTime; // 报名时间
    private String submitContentTime; // 提交时间
    private String collectTime;
    private String content;
    /**
     * imgUrl and smallImgUrls are each a single string; no splitting into separate links happens
     * in this class.
     */
    private String imgUrl;
    private String smallImgUrls;
    private String videoLink;
    /**
     * niceSize is an int, so an unset count reads 0 rather than null, unlike the string fields
     * around it.
     */
    private int niceSize;
    /**
     * isNiced, isCollected and isAttention are strings, not booleans, so readers compare them as
     * text; each is null until set.
     */
    private String isNiced;
    private String isCollected;
    private String isAttention;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbandon() {
        return abandon;
    }

    public void setAbandon(String abandon) {
        this.abandon = abandon;
    }

    public String getPaidStaus() {
        return paidStaus;
    }

    public void setPaidStaus(String paidStaus) {
        this.paidStaus = paidStaus;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getSubmitContentTime() {
        return submitContentTime;
    }

    public void setSubmitContentTime(String submitContentTime) {
        this.submitContentTime = submitContentTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSmallImgUrls() {
        return smallImgUrls;
    }

    public void setSmallImgUrls(String smallImgUrls) {
        this.smallImgUrls = smallImgUrls;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public int getNiceSize() {
        return niceSize;
    }

    public void setNiceSize(int niceSize) {
        this.niceSize = niceSize;
    }

    public String getIsNiced() {
        return isNiced;
    }

    public void setIsNiced(String isNiced) {
        this.isNiced = isNiced;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

}
