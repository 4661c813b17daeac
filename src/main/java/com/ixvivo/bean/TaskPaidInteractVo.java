package com.ixvivo.bean;

import java.io.Serializable;

/**付费互动列表类*/
public class TaskPaidInteractVo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String paidInteractTaskId;    //付费互动任务ID
	private String interacterId;    //购买者ID
	private String interacterName;   //购买者昵称
	private String interacterAvatar;    //购买者头像
	/**
	 * Flags such as isVip, isReward, isRead, isNice and replyIsNice are plain Strings, and this
	 * class never checks their values.
	 */
	private String isVip;   //购买者是否VIP
	private String userType;//购买者类型（普通会员，还是企业添加）
	private String isReward;    //是否悬赏
	/**
	 * The money fields are boxed Doubles that stay null until set; unboxing one in arithmetic
	 * without a null check throws NullPointerException.
	 */
	private Double rewardMoney;    //悬赏彩币
	private Double interactMoney;    //获赠互动人获得彩币
	private String beReplyInteractId;    //回复者
	private String createTime;    //提交时间
	/**
	 * orderTime is a Double, unlike createTime, which is a String.
	 */
	private Double orderTime;    //订单支付时长
	private String isRead;    //互动是否阅读
	/**
	 * The status codes in the comment are not enforced here; any String is accepted.
	 */
	private String interactStatus;    //互动状态（1未回复、2已回复、3过时回复、4未采纳）
	private String interactContent;    //互动内容
	private String beInteractContent;    //被互动内容
	private String beReplyUserId;    // 被回复者ID
	private String beReplyUserNickName;    //被回复者昵称
	private String beReplyUserAvatar;    //被回复者头像
	/**
	 * The counts are primitive ints, so an unset count reads as 0 rather than null.
	 */
	private int niceSize;    //点赞量
	private String isNice;    //当前登录用户是否已赞
	private int replySize;//对应原型的次数
	private int replyNiceSize;//回复信息点赞量
	/**
	 * replyIsNice and replyNiceSize describe the reply, while isNice and niceSize describe the
	 * interaction itself.
	 */
	private String replyIsNice;//当前登录用户是否已赞
	/**
	 * @return the isVip
	 */
	public String getIsVip() {
		return isVip;
	}
	/**
	 * @param isVip the isVip to set
	 */
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}
	/**
	 * @param userType the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}
	/**
	 * @return the replyIsNice
	 */
	public String getReplyIsNice() {
		return replyIsNice;
	}
	/**
	 * @param replyIsNice the replyIsNice to set
	 */
	public void setReplyIsNice(String replyIsNice) {
		this.replyIsNice = replyIsNice;
	}
	/**
	 * @return the isNice
	 */
	public String getIsNice() {
		return isNice;
	}
	/**
	 * @param isNice the isNice to set
	 */
	public void setIsNice(String isNice) {
		this.isNice = isNice;
	}
	/**
	 * @return the replyNiceSize
	 */
	public int getReplyNiceSize() {
		return replyNiceSize;
	}
	/**
	 * @param replyNiceSize the replyNiceSize to set
	 */
	public void setReplyNiceSize(int replyNiceSize) {
		this.replyNiceSize = replyNiceSize;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the paidInteractTaskId
	 */
	public String getPaidInteractTaskId() {
		return paidInteractTaskId;
	}
	/**
	 * @param paidInteractTaskId the paidInteractTaskId to set
	 */
	public void setPaidInteractTaskId(String paidInteractTaskId) {
		this.paidInteractTaskId = paidInteractTaskId;
	}
	/**
	 * @return the interacterId
	 */
	public String getInteracterId() {
		return interacterId;
	}
	/**
	 * @param interacterId the interacterId to set
	 */
	public void setInteracterId(String interacterId) {
		this.interacterId = interacterId;
	}
	/**
	 * @return the interacterName
	 */
	public String getInteracterName() {
		return interacterName;
	}
	/**
	 * @param interacterName the interacterName to set
	 */
	public void setInteracterName(String interacterName) {
		this.interacterName = interacterName;
	}
	/**
	 * @return the interacterAvatar
	 */
	public String getInteracterAvatar() {
		return interacterAvatar;
	}
	/**
	 * @param interacterAvatar the interacterAvatar to set
	 */
	public void setInteracterAvatar(String interacterAvatar) {
		this.interacterAvatar = interacterAvatar;
	}
	/**
	 * @return the isReward
	 */
	public String getIsReward() {
		return isReward;
	}
	/**
	 * @param isReward the isReward to set
	 */
	public void setIsReward(String isReward) {
		this.isReward = isReward;
	}
	/**
	 * @return the rewardMoney
	 */
	public Double getRewardMoney() {
		return rewardMoney;
	}
	/**
	 * @param rewardMoney the rewardMoney to set
	 */
	public void setRewardMoney(Double rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
	/**
	 * @return the interactMoney
	 */
	public Double getInteractMoney() {
		return interactMoney;
	}
	/**
	 * @param interactMoney the interactMoney to set
	 */
	public void setInteractMoney(Double interactMoney) {
		this.interactMoney = interactMoney;
	}
	/**
	 * @return the beReplyInteractId
	 */
	public String getBeReplyInteractId() {
		return beReplyInteractId;
	}
	/**
	 * @param beReplyInteractId the beReplyInteractId to set
	 */
	public void setBeReplyInteractId(String beReplyInteractId) {
		this.beReplyInteractId = beReplyInteractId;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the orderTime
	 */
	public Double getOrderTime() {
		return orderTime;
	}
	/**
	 * @param orderTime the orderTime to set
	 */
	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}
	/**
	 * @return the isRead
	 */
	public String getIsRead() {
		return isRead;
	}
	/**
	 * @param isRead the isRead to set
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	/**
	 * @return the interactStatus
	 */
	public String getInteractStatus() {
		return interactStatus;
	}
	/**
	 * @param interactStatus the interactStatus to set
	 */
	public void setInteractStatus(String interactStatus) {
		this.interactStatus = interactStatus;
	}
	/**
	 * @return the interactContent
	 */
	public String getInteractContent() {
		return interactContent;
	}
	/**
	 * @param interactContent the interactContent to set
	 */
	public void setInteractContent(String interactContent) {
		this.interactContent = interactContent;
	}
	/**
	 * @return the beInteractContent
	 */
	public String getBeInteractContent() {
		return beInteractContent;
	}
	/**
	 * @param beInteractContent the beInteractContent to set
	 */
	public void setBeInteractContent(String beInteractContent) {
		this.beInteractContent = beInteractContent;
	}
	/**
	 * @return the beReplyUserId
	 */
	public String getBeReplyUserId() {
		return beReplyUserId;
	}
	/**
	 * @param beReplyUserId the beReplyUserId to set
	 */
	public void setBeReplyUserId(String beReplyUserId) {
		this.beReplyUserId = beReplyUserId;
	}
	/**
	 * @return the beReplyUserNickName
	 */
	public String getBeReplyUserNickName() {
		return beReplyUserNickName;
	}
	/**
	 * @param beReplyUserNickName the beReplyUserNickName to set
	 */
	public void setBeReplyUserNickName(String beReplyUserNickName) {
		this.beReplyUserNickName = beReplyUserNickName;
	}
	/**
	 * @return the beReplyUserAvatar
	 */
	public String getBeReplyUserAvatar() {
		return beReplyUserAvatar;
	}
	/**
	 * @param beReplyUserAvatar the beReplyUserAvatar to set
	 */
	public void setBeReplyUserAvatar(String beReplyUserAvatar) {
		this.beReplyUserAvatar = beReplyUserAvatar;
	}
	/**
	 * @return the niceSize
	 */
	public int getNiceSize() {
		return niceSize;
	}
	/**
	 * @param niceSize the niceSize to set
	 */
	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}
	/**
	 * @return the replySize
	 */
	public int getReplySize() {
		return replySize;
	}
	/**
	 * @param replySize the replySize to set
	 */
	public void setReplySize(int replySize) {
		this.replySize = replySize;
	}
	
	
	
}
