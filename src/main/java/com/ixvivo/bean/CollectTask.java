/*
 * Maps one collected task to a row of the collectTask table through xUtils annotations: each
 * @Column field is stored under its named column, and each @Transient field lives only in memory.
 * The row key is the string id from BaseEntity, which the caller assigns because it is not
 * auto-incremented. The accessors store or return their fields unchanged, and many fields are also
 * public, so code can skip the accessors without losing any behaviour. A freshly built instance,
 * such as one created during a load, holds Java defaults (null, 0 or false) in its transient
 * fields until they are set.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 收藏的任务数据
 *
 */
@Table(name = "collectTask")
public class CollectTask extends BaseEntity {

	private static final long serialVersionUID = -988247091969009626L;

	@Column(column = "title")
	public String title;

	/**
	 * Defaults to the string "0" rather than null, so a row saved without a call to setUserid
	 * still has a value in this column.
	 */
	@Column(column = "userid")
	private String userid = "0";

	/**
	 * The column is named descritpion, so existing tables depend on that exact spelling; changing
	 * the annotation string would point at a different column.
	 */
	@Column(column = "descritpion")
	public String descritpion;

	@Column(column = "createTime")
	public String createTime;

	@Column(column = "detail")
	public String detail;

	/**
	 * personNum and the other int and double columns are primitives, so an unset value is stored
	 * as 0 and cannot be told apart from a real zero.
	 */
	@Column(column = "personNum")
	public int personNum;

	@Column(column = "price")
	public double price;

	@Column(column = "orderTime")
	public double orderTime;

	private String enrollTime;

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	/**
	 * The Java field is enrollStartTime but the column is signUpStartTime (and likewise for the
	 * end time), so queries on this table must use the column names.
	 */
	@Column(column = "signUpStartTime") // 任务报名开始时间
	public String enrollStartTime;

	@Column(column = "signUpEndTime") // 任务报名结束时间
	public String enrollEndTime;

	/**
	 * The setter accepts any text, so only callers keep the value among the listed codes.
	 */
	@Column(column = "status")
	// 状态：1：已报名，2：已提交，3：已确认，4：已完成，5：支付定金 -1:任务流程放弃 -2：任务审核放弃
	// -3：任务结束
	public String status;

	/**
	 * Not stored, so on an instance rebuilt from a row this is null; code reading it must set it
	 * first or check for null.
	 */
	@Transient
	public UserInfo userInfo;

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

	/**
	 * The parameter keeps the column name signUpStartTime while writing enrollStartTime;
	 * setEnrollEndTime follows the same pattern.
	 */
	public void setEnrollStartTime(String signUpStartTime) {
		this.enrollStartTime = signUpStartTime;
	}

	public String getEnrollEndTime() {
		return enrollEndTime;
	}

	public void setEnrollEndTime(String signUpEndTime) {
		this.enrollEndTime = signUpEndTime;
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

	@Column(column = "markSize")
	private int markSize;

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	@Column(column = "isAttention")
	private String isAttention;

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	@Transient
	boolean isComment = false;

	public boolean isComment() {
		return isComment;
	}

	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	@Column(column = "paid")
	// 是否支付 （如定金支付）
	private String paid;

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	@Column(column = "publisher")
	// 发布者
	public String publisher;

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	@Column(column = "publishTime")
	// 发布时间
	public String publishTime;

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	@Column(column = "startTime")
	// 任务执行开始时间
	public String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Column(column = "endTime")
	// 任务执行结束时间
	public String endTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Column(column = "address")
	// 地址
	public String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * lng and lat are transient boxed Doubles, so they are not saved and read null, not 0, until
	 * set; unboxing either one before that throws NullPointerException.
	 */
	@Transient
	public Double lng;

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	@Transient
	public Double lat;

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	/**
	 * Stored as one String column; this class does no splitting into separate sources, and
	 * joinAvatarImgSrcs below is transient, so it is not saved at all.
	 */
	@Column(column = "imgSrcs")
	public String imgSrcs;

	public String getImgSrcs() {
		return imgSrcs;
	}

	public void setImgSrcs(String imgSrcs) {
		this.imgSrcs = imgSrcs;
	}

	@Transient
	public String joinAvatarImgSrcs;

	public String getJoinAvatarImgSrcs() {
		return joinAvatarImgSrcs;
	}

	public void setJoinAvatarImgSrcs(String joinAvatarImgSrcs) {
		this.joinAvatarImgSrcs = joinAvatarImgSrcs;
	}

	/**
	 * Stored separately from joinRealNumbers; nothing here keeps the two in step, so each must be
	 * set on its own.
	 */
	@Column(column = "joinNumbers")
	public int joinNumbers;

	public int getJoinNumbers() {
		return joinNumbers;
	}

	public void setJoinNumbers(int joinNumbers) {
		this.joinNumbers = joinNumbers;
	}
	
	@Column(column = "publisherId")
	// 发布者Id
	public String publisherId;
	

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	@Column(column = "publisherAvatar")
	// 发布者头像
	public String publisherAvatar;

	public String getPublisherAvatar() {
		return publisherAvatar;
	}

	public void setPublisherAvatar(String publisherAvatar) {
		this.publisherAvatar = publisherAvatar;
	}

	@Column(column = "joinRealNumbers")
	public int joinRealNumbers;

	public int getJoinRealNumbers() {
		return joinRealNumbers;
	}

	public void setJoinRealNumbers(int joinRealNumbers) {
		this.joinRealNumbers = joinRealNumbers;
	}

	@Column(column = "type")
	public String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(column = "pricePay")
	public String pricePay;

	public String getPricePay() {
		return pricePay;
	}

	public void setPricePay(String pricePay) {
		this.pricePay = pricePay;
	}

	/**
	 * taskEnd and taskGiveup are separate text columns read together with status; this class does
	 * not check that their combinations match the ones listed.
	 */
	@Column(column = "taskEnd")
	// status=-1, taskGiveup=1 执行放弃
	// status=-1, taskEnd=1 任务结束
	// status=-2, taskEnd=1 审核放弃
	public String taskEnd;

	public String getTaskEnd() {
		return taskEnd;
	}

	public void setTaskEnd(String taskEnd) {
		this.taskEnd = taskEnd;
	}

	@Column(column = "taskGiveup")
	public String taskGiveup;

	public String getTaskGiveup() {
		return taskGiveup;
	}

	public void setTaskGiveup(String taskGiveup) {
		this.taskGiveup = taskGiveup;
	}

	/**
	 * The list is not saved while commentSize is, so after a reload commentSize can be nonzero
	 * while this list is null.
	 */
	@Transient
	public List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	@Column(column = "commentSize")
	public int commentSize;

	public int getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	/**
	 * isNiced and isCollected are String columns rather than booleans, so they hold whatever text
	 * the caller set.
	 */
	@Column(column = "niceSize")
	public int niceSize;

	@Column(column = "isNiced")
	private String isNiced;

	@Column(column = "isCollected")
	private String isCollected;

	public int getNiceSize() {
		return niceSize;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	@Transient
	public String taskHasAttention;

	public String getTaskHasAttention() {
		return taskHasAttention;
	}

	public void setTaskHasAttention(String taskHasAttention) {
		this.taskHasAttention = taskHasAttention;
	}

	@Column(column = "rule")
	public String rule;

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	@Column(column = "executionMode")
	public String executionMode;

	public String getExecutionMode() {
		return executionMode;
	}

	public void setExecutionMode(String executionMode) {
		this.executionMode = executionMode;
	}

	@Column(column = "publisherType")
	public String publisherType;

	@Column(column = "publisherVip")
	public String publisherVip;

	@Transient
	public int viewNumbers;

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

	@Column(column = "taskType")
	public String taskType;


	/**
	 * Stored as text under collectTime; nothing in this class fills it in, so it stays null unless
	 * set.
	 */
	@Column(column = "collectTime")
	private String collectTime;

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
