/*
 * Extends AsopUser with profile, organisation, verification, notification, login and score values
 * for one user. Every member is a private field behind a getter and setter that store and return
 * it unchanged, with no checks or derived results. Text fields and the boxed loginDays start as
 * null, while the score counts, taskSubmitNum and orderTime are primitives that start at zero.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;

public class AsopUserExt extends AsopUser {


	private static final long serialVersionUID = 2342380075506516911L;

	private String subOrAdd;


	/**
	 * Reads orgAddress, which is declared further down; Java lets members refer to fields anywhere
	 * in the class body, so the ordering here is only visual.
	 */
	public String getOrgAddress() {
		return orgAddress;
	}

	public void setOrgAddress(String orgAddress) {
		this.orgAddress = orgAddress;
	}

	private String userDescription;

	public String getUserDescription() {
		return userDescription;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	public String getSubOrAdd() {
		return subOrAdd;
	}

	public void setSubOrAdd(String subOrAdd) {
		this.subOrAdd = subOrAdd;
	}

	private String orgName; //机构名称

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	private String orgAddress; //机构地址

	public String getOrgCodeImgName() {
		return orgCodeImgName;
	}

	public void setOrgCodeImgName(String orgCodeImgName) {
		this.orgCodeImgName = orgCodeImgName;
	}

	private String orgCodeImgName; //营业执照

	private String orgCode; //营业执照编码

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	private String idCardCode;
	public String getIdCardCode() {
		return idCardCode;
	}
	public void setIdCardCode(String idCardCode) {
		this.idCardCode = idCardCode;
	}
	private String idCardImgUrls;

	/**
	 * A single String despite the plural name; this class stores it whole and does no splitting.
	 */
	public String getIdCardImgUrls() {
		return idCardImgUrls;
	}

	public void setIdCardImgUrls(String idCardImgUrls) {
		this.idCardImgUrls = idCardImgUrls;
	}

	// 我是 0 达人， 1品牌， 2商家， ,  4普通用户
	private String whoAmI;
    
	/**
	 * Kept as a String, so codes are compared as text, and an unset value reads null rather than
	 * any of the listed codes.
	 */
	public String getWhoAmI() {
		return whoAmI;
	}

	public void setWhoAmI(String whoAmI) {
		this.whoAmI = whoAmI;
	}

	// 通知大厅是否接盘
	private String isReceivePull;

	public String getIsReceivePull() {
		return isReceivePull;
	}

	public void setIsReceivePull(String isReceivePull) {
		this.isReceivePull = isReceivePull;
	}

	// 通知关注店铺是否接盘
	private String isReceiveLikeShopPull;

	public String getIsReceiveLikeShopPull() {
		return isReceiveLikeShopPull;
	}

	public void setIsReceiveLikeShopPull(String isReceiveLikeShopPull) {
		this.isReceiveLikeShopPull = isReceiveLikeShopPull;
	}

	// 用户地址
	private String userAddress;

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	// 认证状态 （0 未认证 1 认证中 2 已经认证（通过） 3未通过）
	private String authStatus;

	/**
	 * The setter accepts any text, so only the callers keep the value within the listed states.
	 */
	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	// 公司名称
	private String companyName;
	// 用户职位
	private String jobs;
	// 用户邮箱
	private String email;
	// 用户认证类型
	private String userAuthType;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserAuthType() {
		return userAuthType;
	}

	public void setUserAuthType(String userAuthType) {
		this.userAuthType = userAuthType;
	}

	/**
	 * Held as a String; this class does no parsing or formatting of the time.
	 */
	private String modifyLoginTime;// 更新时间--最后一次登陆时间，记录每个用户最后登录时间
	// 连续登录天数
	private Integer loginDays;
	// token
	private String token;

	public String getModifyLoginTime() {
		return modifyLoginTime;
	}

	public void setModifyLoginTime(String modifyLoginTime) {
		this.modifyLoginTime = modifyLoginTime;
	}

	/**
	 * loginDays is a boxed Integer, so it reads null until set, unlike the primitive score fields,
	 * which read 0.
	 */
	public Integer getLoginDays() {
		return loginDays;
	}

	public void setLoginDays(Integer loginDays) {
		this.loginDays = loginDays;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * A primitive long like score and rewardScore; nothing here ties sumScore to the other two, so
	 * each must be set on its own.
	 */
	private long sumScore;

	/**
	 * score is declared further down as a primitive long, so an unset score reads 0 and cannot be
	 * told apart from a real zero.
	 */
	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getSumScore() {
		return sumScore;
	}

	public void setSumScore(long sumScore) {
		this.sumScore = sumScore;
	}

	// 已报名的任务数
	private int taskSubmitNum;
	// 当前积分
	private long score;
	// 奖励积分
	private long rewardScore;

	public int getTaskSubmitNum() {
		return taskSubmitNum;
	}

	public void setTaskSubmitNum(int taskSubmitNum) {
		this.taskSubmitNum = taskSubmitNum;
	}

	public long getRewardScore() {
		return rewardScore;
	}

	public void setRewardScore(long rewardScore) {
		this.rewardScore = rewardScore;
	}

	private double orderTime;

	/**
	 * Primitive double, so it reads 0.0 before any set.
	 */
	public double getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}

	// 选中的店铺
	private String shopId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

}
