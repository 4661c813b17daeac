/*
 * Holds one discussion post as a serializable bean: the post's ids, images, text, status and
 * reward, the publisher's name, avatar and profile flags, and the comments under it as a list of
 * ShopDiscussCommentVo. Every accessor reads or writes its field directly, with no trimming or
 * checks. The comment list starts empty, so getCommentVoList returns a list rather than null
 * unless a caller sets null.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDiscussVo  implements Serializable{


    private static final long serialVersionUID = -5906903724677100020L;
    private String id;
    private String movieId;
    /**
     * A single String, not a list; any splitting into several URLs happens outside this bean.
     */
    private String imageUrls;
    private String createTime;
    private String status;
    /**
     * Field and accessors are spelled pulishId, unlike publishName and publishAvatar; keep that
     * spelling when matching it by name.
     */
    private String pulishId;
    private String publishName;
    private String publishAvatar;
    private String topic;
    private String isReward;
    /**
     * Boxed Integer, null until set; unboxing a null reward score throws NullPointerException.
     */
    private Integer rewardScore;
    private String content;
    private Double orderTime;
    /**
     * Starts as a new empty ArrayList for each instance, so posts never share one list and callers
     * can add to it without a null check.
     */
    private List<ShopDiscussCommentVo> commentVoList = new ArrayList<ShopDiscussCommentVo>();

    private String isNice;
    private String sex;
    private String college;
    // 用户类型
    private String userType;
    /**
     * A flag kept as a String like isNice and isReward; its allowed values are not checked here.
     */
    private String isVip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPulishId() {
        return pulishId;
    }

    public void setPulishId(String pulishId) {
        this.pulishId = pulishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishAvatar() {
        return publishAvatar;
    }

    public void setPublishAvatar(String publishAvatar) {
        this.publishAvatar = publishAvatar;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getIsReward() {
        return isReward;
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public Integer getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(Integer rewardScore) {
        this.rewardScore = rewardScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Double orderTime) {
        this.orderTime = orderTime;
    }

    public List<ShopDiscussCommentVo> getCommentVoList() {
        // Returns the stored list itself, so adding to the result changes this post's comments.
        return commentVoList;
    }

    public void setCommentVoList(List<ShopDiscussCommentVo> commentVoList) {
        // Replaces the list reference; passing null makes the getter return null afterwards.
        this.commentVoList = commentVoList;
    }

    public String getIsNice() {
        return isNice;
    }

    public void setIsNice(String isNice) {
        this.isNice = isNice;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
