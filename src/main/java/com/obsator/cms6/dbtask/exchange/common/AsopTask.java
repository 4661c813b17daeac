/*
 * Serializable data holder for one task: text and media content, publisher details, schedule and
 * enrollment times, status and type codes, prices and share-split amounts, per-viewer flags and
 * counters. Every method only stores or returns a field; nothing validates, converts or computes,
 * so any relation between fields is up to the code that fills them. Most strings start as "" and
 * the yes/no flags as "0", so a fresh instance reads as empty or "no" instead of null. id,
 * titleImgUrl, titleImgUrls, imgUrls and expandMap start null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AsopTask implements Serializable {

    /**
     * Fixed at 1L, so Java deserialization keeps accepting streams written before compatible field
     * additions; an incompatible change needs this number changed by hand for old streams to be
     * rejected.
     */
    private static final long serialVersionUID = 1L;
    //任务Id
    private String id;

    //任务标题
    private String title = "";

    private String description = "";

    //任务详情
    private String detail = "";

    //任务标题图
    private String titleImgUrl;
    /**
     * titleImgUrls sits beside the single titleImgUrl, and the two are independent: setting one
     * leaves the other untouched. Both start null, so readers must check for null.
     */
    private List<String> titleImgUrls;

    //任务羽毛价格
    private Double price = 0.0;

    //任务创建者
    private String publisher = "";

    //创建者Id
    private String publisherId = "";

    //发布人头像
    private String publisherAvatar = "";

    //发布人类型
    private String publisherType = "";

    //发布人认证类型
    private String publisherVip = "";

    //创建时间
    private String createTime = "";

    //修改时间
    private String modifyTime = "";

    //开始时间
    private String startTime = "";

    //结束时间
    private String endTime = "";

    //需要人数
    private String requirePersonNum = "";

    /**
     * allPrice, sharePice, shareLeavePrice and shareBaseNumber are boxed Doubles starting at 0.0,
     * and no method here derives one from another or from shareCounts. Because the setters accept
     * null, arithmetic that unboxes them can throw NullPointerException. Dividing a Double by an
     * int shareCounts of 0 gives Infinity rather than an exception; for example, 10.0 / 0 is
     * Infinity, while 10.0 / 4 is 2.5.
     */
    private Double allPrice = 0.0;
    // 分享之后单个人的价格
    private Double sharePice = 0.0;
    // 分享之后单个人的剩余多少钱(这个是中间变量)
    private Double shareLeavePrice = 0.0;
    //用于统计任务分享的变量
    private Double shareBaseNumber = 0.0;
    //分享的总人数
    private int shareCounts = 0;

    //需要人数
    private int personNum = 0;

    /**
     * submittedNum, like personNum and shareCounts, is a primitive int and can never be null,
     * whereas niceSize, shareSize, commentSize and markSize are boxed Integers that a setter can
     * make null.
     */
    private int submittedNum = 0;
    //活跃区域
    private String lbsId = "";

    //任务类型 1 自报价任务 2 推广任务 3 自报价任务（有json模板）4 推广任务（有json模板）
    private String type = "";

    //参考图片
    private List<String> imgUrls;

    //任务规则,url地址{"":[{"url":""}]}
    private String rule = "";

    //任务执行方式(备注)
    private String executionMode = "";

    //报名开始时间
    private String enrollStartTime = "";

    //报名结束时间
    private String enrollEndTime = "";

    //状态 requesting(申请中) enrolling(报名中) std_requesting(学生申请中) std_enrolling(学生认证通过报名中) excuting(执行中) checking(待审核) finished（已完成） unpass(不通过)  close（关闭）
    private String status = "";

    //是否允许接收者看到悬赏(user:允许，system:限制）
    private String paid = "";

    //发布者的地址
    private String address = "";

    //状态 0:正常(可以申请，可以领任务)，1：限制（无法申请无法领任务，可以发布任务）2：封号（发布任务和申请的都不能发布）
    private String accountStatus = "";

    //收藏时间
    private String collectTime = "";



    //赞次数
    private Integer niceSize = 0;

    //报名时间
    private String enrollTime = "";

    //分享次数
    private Integer shareSize = 0;

    //评论数量
    private Integer commentSize = 0;

    //任务是否被用户报名  0：否，1：是
    private String isEnrolled = "0";

    //任务是否被用户点赞  0：否，1：是
    private String isNiced = "0";

    //任务是否被用户收藏 0：否，1：是
    private String isCollected = "0";

    //是否关注发布者 0：否，1：是
    private String isAttention = "0";

    //任务是否被用户提交工作总结 0：否，1：是
    private String isSubmit = "0";

    //标记次数
    private Integer markSize = 0;

    //发布任务的费用
    private Double orderTime = 0.0;

    /**
     * vedioLink, htmlLink and taskExecuteMode start as "" and are stored exactly as set; no method
     * checks the link format.
     */
    private String vedioLink= "";

    private String htmlLink = "";

    private String taskExecuteMode = "";

    /**
     * isTop follows the other flag strings and starts as "0"; as a String it must be compared with
     * equals, since == on strings compares references.
     */
    private String isTop = "0";

    //任务悬赏的矿币
    private Double counterFee = 0.0;

    //被拒绝次数（在设置任务悬赏额度的时候使用）
    private String isReject = "";

    //经验map
    private Map<String, Object> expandMap;

    /**
     * counterFee is a boxed Double starting at 0.0 and may be set to null.
     */
    public Double getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(Double counterFee) {
        this.counterFee = counterFee;
    }

    /**
     * isReject is a String starting as "", not a number; code that parses it with Integer.parseInt
     * must handle the empty default, which throws NumberFormatException.
     */
    public String getIsReject() {
        return isReject;
    }

    public void setIsReject(String isReject) {
        this.isReject = isReject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * personNum is an int, while requirePersonNum holds a needed-people value as a String; the
     * class keeps them separately and never syncs one from the other.
     */
    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getLbsId() {
        return lbsId;
    }

    public void setLbsId(String lbsId) {
        this.lbsId = lbsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this task; the
     * field is null until setImgUrls is called.
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getExecutionMode() {
        return executionMode;
    }

    public void setExecutionMode(String executionMode) {
        this.executionMode = executionMode;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including values outside the states listed on the field; nothing here
     * checks transitions between states.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(String publisherType) {
        this.publisherType = publisherType;
    }

    /**
     * getIsAttention and setIsAttention, though apart in the file, form one bean property named
     * "isAttention"; the same getIs/setIs pattern gives isNiced, isCollected, isEnrolled and
     * isSubmit their full names as properties.
     */
    public String getIsAttention() {
        return isAttention;
    }

    public Double getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Double orderTime) {
        this.orderTime = orderTime;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getNiceSize() {
        return niceSize;
    }

    public void setNiceSize(Integer niceSize) {
        this.niceSize = niceSize;
    }

    public Integer getMarkSize() {
        return markSize;
    }

    public void setMarkSize(Integer markSize) {
        this.markSize = markSize;
    }

    public Integer getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(Integer commentSize) {
        this.commentSize = commentSize;
    }

    public String getPublisherAvatar() {
        return publisherAvatar;
    }

    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
    }

    public String getPublisherVip() {
        return publisherVip;
    }

    public void setPublisherVip(String publisherVip) {
        this.publisherVip = publisherVip;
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

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getIsEnrolled() {
        return isEnrolled;
    }

    public void setIsEnrolled(String isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequirePersonNum() {
        return requirePersonNum;
    }

    public void setRequirePersonNum(String requirePersonNum) {
        this.requirePersonNum = requirePersonNum;
    }

    public int getSubmittedNum() {
        return submittedNum;
    }

    public void setSubmittedNum(int submittedNum) {
        this.submittedNum = submittedNum;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * expandMap is returned and stored by reference and starts null. Its values are typed Object,
     * so when the task goes through Java serialization, both the map and every value in it must be
     * Serializable or writing fails with NotSerializableException.
     */
    public Map<String, Object> getExpandMap() {
        return expandMap;
    }

    public void setExpandMap(Map<String, Object> expandMap) {
        this.expandMap = expandMap;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public List<String> getTitleImgUrls() {
        return titleImgUrls;
    }

    public void setTitleImgUrls(List<String> titleImgUrls) {
        this.titleImgUrls = titleImgUrls;
    }

    public Double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(Double allPrice) {
        this.allPrice = allPrice;
    }

    public Double getSharePice() {
        return sharePice;
    }

    public void setSharePice(Double sharePice) {
        this.sharePice = sharePice;
    }

    public Double getShareLeavePrice() {
        return shareLeavePrice;
    }

    public void setShareLeavePrice(Double shareLeavePrice) {
        this.shareLeavePrice = shareLeavePrice;
    }

    public Double getShareBaseNumber() {
        return shareBaseNumber;
    }

    public void setShareBaseNumber(Double shareBaseNumber) {
        this.shareBaseNumber = shareBaseNumber;
    }

    /**
     * shareCounts (int) and shareSize (Integer) are two separate share counters; updating one does
     * not change the other, and only shareSize can hold null.
     */
    public int getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }

    public Integer getShareSize() {
        return shareSize;
    }

    public void setShareSize(Integer shareSize) {
        this.shareSize = shareSize;
    }

    public String getVedioLink() {
        return vedioLink;
    }

    public void setVedioLink(String vedioLink) {
        this.vedioLink = vedioLink;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public String getTaskExecuteMode() {
        return taskExecuteMode;
    }

    public void setTaskExecuteMode(String taskExecuteMode) {
        this.taskExecuteMode = taskExecuteMode;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

}
