/*
 * Models one grab task as a row of the grabTask table for the xUtils database layer, and also
 * carries data held only in memory. Fields marked @Column map to the named column. Fields marked
 * @Transient are kept out of that mapping: the publisher's user info, coordinates, avatar list,
 * comment list and view count. Several private fields carry neither annotation. Every method is a
 * plain getter or setter, so any rule on these values, such as the status codes, is kept by the
 * code that fills the object.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 抢任务
 *
 */
@Table(name = "grabTask")
public class GrabTask extends BaseEntity {

	private static final long serialVersionUID = -988247091969009626L;

	/**
	 * Defaults to "0", so getUserid returns "0" rather than null until setUserid is called.
	 */
	@Column(column = "userid")
	private String userid = "0";
	private String id;

	@Column(column = "title")
	public String title;

	@Column(column = "descritpion")
	public String descritpion; // 任务描述

	@Column(column = "createTime")
	public String createTime; // 任务发布时间

	@Column(column = "detail")
	public String detail; // 任务详情

	@Column(column = "imgSrcs")
	public String imgSrcs; // 任务默认展示图片

	@Column(column = "publisher")
	public String publisher; // 发布者

	/**
	 * Primitive int, so a task whose data never sets it reads 0 rather than null; the same holds
	 * for markSize, joinNumbers, joinRealNumbers, commentSize and niceSize.
	 */
	@Column(column = "personNum")
	public int personNum; // 设置人数

	/**
	 * Kept as a double, so amounts carry binary floating-point rounding; for example 0.1 + 0.2
	 * gives 0.30000000000000004 rather than 0.3.
	 */
	@Column(column = "price")
	public double price; // 金额

	@Column(column = "orderTime")
	public double orderTime; // 单笔佣金

	/**
	 * The field name differs from its column, so queries against the table must use
	 * signUpStartTime while Java code uses enrollStartTime.
	 */
	@Column(column = "signUpStartTime")
	public String enrollStartTime; // 报名起始时间

	/**
	 * Same split as the start time: the column is signUpEndTime, the field is enrollEndTime.
	 */
	@Column(column = "signUpEndTime")
	public String enrollEndTime; // 报名结束时间

	/**
	 * Kept as a String flag rather than a boolean, like isAttention, isNiced and paid, and the
	 * class itself does not fix which strings mean yes.
	 */
	@Column(column = "isCollected")
	private String isCollected;

	/**
	 * 任务状态 1:正常；2：已结束；3：已放弃；4：已满员（满员可能数据需重新拉取）；5：未提交
	 */
	@Column(column = "status")
	public String status;

	/**
	 * 任务类型 1:普通任务；2:秒时任务；
	 */
	@Column(column = "taskType")
	public String taskType;

	/**
	 * Kept in memory only, so a task read back from the table has userInfo null until the caller
	 * sets it again.
	 */
	@Transient
	public UserInfo userInfo;

	/**
	 * Boxed Double with no column, so it is null until setAllPrice is called; unboxing it to a
	 * double in that state throws NullPointerException.
	 */
	private Double allPrice;

	// 当前审核的人数（包含已通过、未审核和未通过）
	@Column(column = "markSize")
	private int markSize;

	// 用户是否关注该任务
	@Column(column = "isAttention")
	private String isAttention;

	@Column(column = "paid")
	private String paid;

	// The shop and reward type that the works page reads in pay mode when "去支付" hands the task on
	@Column(column = "shopId")
	private String shopId;

	@Column(column = "rewardType")
	private String rewardType;

	// 发布者的发布时间
	@Column(column = "publishTime")
	public String publishTime;

	// 发布者的开始时间
	@Column(column = "startTime")
	public String startTime;

	// 发布者的参与结束时间
	@Column(column = "endTime")
	public String endTime;

	// 发布者发布的坐标
	@Column(column = "address")
	public String address;
	/**
	 * lng and lat are boxed and transient, so they are null on a new or loaded instance until set;
	 * only the address column is stored.
	 */
	@Transient
	public Double lng;
	@Transient
	public Double lat;

	// 参与任务成功且审核通过的用户头像
	@Transient
	public String joinAvatarImgSrcs;

	// 参与任务成功且审核通过的用户人数
	@Column(column = "joinNumbers")
	public int joinNumbers;

	// 参与任务成功且审核通过的用户人数
	@Column(column = "joinRealNumbers")
	public int joinRealNumbers;

	// 任务类型
	@Column(column = "type")
	public String type;

	/**
	 * 支付方式 支付方式，1：支付宝，2：微信 3：钱包
	 */
	@Column(column = "pricePay")
	public String pricePay;

	/**
	 * 是否已结束
	 */
	@Column(column = "taskEnd")
	public String taskEnd;

	/**
	 * 是否已放弃
	 */
	@Column(column = "taskGiveup")
	public String taskGiveup;

	/**
	 * 发布者ID
	 */
	@Column(column = "publisherId")
	public String publisherId;
	/**
	 * 评论列表
	 */
	@Transient
	public List<Comment> commentList;

	/**
	 * Stored count kept apart from the transient commentList; the class never updates it when the
	 * list changes, so after a load the list is null while the count keeps its stored value.
	 */
	@Column(column = "commentSize")
	public int commentSize;

	// 显示日期
	private String enrollTime;

	/**
	 * 任务执行方式
	 */
	@Column(column = "executionMode")
	public String executionMode;

	/**
	 * Not mapped, and separate from the executionMode column, so setting one leaves the other
	 * unchanged.
	 */
	private String taskExecuteMode;

	private String isSubmit;

	/**
	 * A list of strings held apart from the imgSrcs column, which stores a single string; the
	 * class converts neither into the other.
	 */
	private List<String> imgUrls;

	private String isDisplay;

	public String getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * Writes the same isComment field as setIsComment, so either setter changes what getIsComment
	 * returns.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	// 活动已被玩过次数
	@Transient
	public int viewNumbers;

	@Column(column = "publisherType")
	public String publisherType; // 发布者类型 1:商家；2：个人

	@Column(column = "publisherAvatar")
	public String publisherAvatar;

	@Column(column = "publisherVip")
	public String publisherVip;

	@Column(column = "rule")
	public String rule;

	@Column(column = "niceSize")
	public int niceSize;

	/**
	 * String flag paired with the niceSize count, and changing one does not change the other.
	 */
	@Column(column = "isNiced")
	private String isNiced;

	/**
	 * Transient and separate from the stored isAttention column, with no link kept between the
	 * two.
	 */
	@Transient
	public String taskHasAttention;

	/**
	 * Package-private with a default of false, and not stored, so every new or loaded task starts
	 * at false until one of the two setters runs.
	 */
	@Transient
	boolean isComment = false;

	/**
	 * Overrides the BaseEntity accessor and reads the id field declared in this class.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public Double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(Double allPrice) {
		this.allPrice = allPrice;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public String getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescritpion() {
		return descritpion;
	}

	public void setDescritpion(String descritpion) {
		this.descritpion = descritpion;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getPersonNum() {
		return personNum;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	/**
	 * Uses a get prefix on a boolean and returns the flag that both setComment and setIsComment
	 * write.
	 */
	public boolean getIsComment() {
		return isComment;
	}

	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public String getImgSrcs() {
		return imgSrcs;
	}

	public void setImgSrcs(String imgSrcs) {
		this.imgSrcs = imgSrcs;
	}

	public String getJoinAvatarImgSrcs() {
		return joinAvatarImgSrcs;
	}

	public void setJoinAvatarImgSrcs(String joinAvatarImgSrcs) {
		this.joinAvatarImgSrcs = joinAvatarImgSrcs;
	}

	public int getJoinNumbers() {
		return joinNumbers;
	}

	public void setJoinNumbers(int joinNumbers) {
		this.joinNumbers = joinNumbers;
	}

	public String getPublisherAvatar() {
		return publisherAvatar;
	}

	public void setPublisherAvatar(String publisherAvatar) {
		this.publisherAvatar = publisherAvatar;
	}

	public int getJoinRealNumbers() {
		return joinRealNumbers;
	}

	public void setJoinRealNumbers(int joinRealNumbers) {
		this.joinRealNumbers = joinRealNumbers;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPricePay() {
		return pricePay;
	}

	public void setPricePay(String pricePay) {
		this.pricePay = pricePay;
	}

	public String getTaskEnd() {
		return taskEnd;
	}

	public void setTaskEnd(String taskEnd) {
		this.taskEnd = taskEnd;
	}

	public String getTaskGiveup() {
		return taskGiveup;
	}

	public void setTaskGiveup(String taskGiveup) {
		this.taskGiveup = taskGiveup;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public int getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	public int getNiceSize() {
		return niceSize;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	public String getTaskHasAttention() {
		return taskHasAttention;
	}

	public void setTaskHasAttention(String taskHasAttention) {
		this.taskHasAttention = taskHasAttention;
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

	public int getViewNumbers() {
		return viewNumbers;
	}

	public void setViewNumbers(int viewNumbers) {
		this.viewNumbers = viewNumbers;
	}

	public String getPublisherType() {
		return publisherType;
	}

	public void setPublisherType(String publisherType) {
		this.publisherType = publisherType;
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

}
