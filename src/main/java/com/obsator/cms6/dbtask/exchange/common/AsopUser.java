/*
 * Carries one user's account, profile, student, organization and wallet data as a plain
 * serializable bean, read and written through paired getters and setters with no logic between
 * them. Every String field except id starts as an empty string, or as "0" for vip and isValidate,
 * so a freshly built object returns non-null text for all of them. Setters store whatever they
 * receive, null included, so that guarantee lasts only until a caller passes null. Codes such as
 * status, vip and userType are kept as strings, so callers must compare them as text, not as
 * numbers.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopUser implements Serializable {

	/**
	 * Fixed at 1L, so a serialized stream whose field set differs from the current class is still
	 * accepted rather than rejected by the version check. Any field absent from that stream is
	 * left at null or zero, because deserialization does not run this class's field initializers,
	 * so the empty-string defaults do not apply to it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only String field with no initializer: it is null on a new object until setId is called,
	 * so code that reads it before an id is assigned must handle null.
	 */
	private String id;

	private String phone = "";

	private String nickName = "";

	private String password = "";

	private String inviteCode = "";// 用户邀请码

	/**
	 * 用户状态： 0 冻结 1 正常 2 未激活
	 */
	private String status = "";

	/**
	 * Kept as free text; no date format is parsed or checked here, and modifyTime below is
	 * likewise a plain String.
	 */
	private String createTime = "";

	private String modifyTime = "";// 更新时间

	private String desc = "";

	private String vip = "0";// 是否为vip 0 否 1是

	/**
	 * Boxed Double starting at 0.0; setAllMoney accepts null, after which unboxing getAllMoney()
	 * into a double throws NullPointerException, and balance below behaves the same way.
	 */
	private Double allMoney = 0.0;// 总赚取

	private Double balance = 0.0;// 账户余额

	private String isPull = "";// 是否剔除

	// 拉用户信息之类的请求的一些提示信息
	private String attentionTip = "";

	private String taskTip = "";

	private String realName = "";

	private String avatarSrc = "";// 头像src

	/**
	 * Held as a String code like status and vip, so a caller must match it with String equality,
	 * e.g. "0".equals(getUserType()), not a numeric comparison.
	 */
	private String userType = "";// 0 学生 1其他organization

	/**
	 * 用户完善状态
	 */
	private String perfectStatus = "";

	private String city = "";

	private String university = "";// 学校

	private String college = "";// 学院

	private String collegeId = "";

	private String sex = "";

	private String birthday = "";

	private String constellation = "";

	private String bloodType = "";

	private String year = "";// 入学年份

	// 学生证号码
	private String studentCode = "";
	private String studentCodeImgSrc = "";// 学生证照片的url

	private String orgEmail = "";// 单位邮箱

	private String orgContacter = "";// 单位联系人

	private String orgTel = "";// 单位电话
	private String orgCity = "";// 单位城市

	private String orgIntro = "";// 单位简介

	/**
	 * A String with an empty default rather than a number; a caller needing a count must parse it
	 * and handle the empty case, where Integer.parseInt("") throws NumberFormatException.
	 */
	private String payCount = "";

	private String payType = "";// 支付方式

	private String loginType = "";

	private String yanzhengCode = "";

	// 此次请求之前的所有派发订单总数
	private String taskNum = "";

	private String isAttention = "";// 是否关注

	private String enrollTime = "";

	// 发布的任务中状态为派发的任务数
	private int publishTaskNumbers = 0;

	// 毕业时间
	private String graduationTime = "";

	private String infoId = "";

	private String configId = "";

	/**
	 * Starts at "0" rather than empty, like vip, so an object whose setter was never called
	 * reports "0" here, not an empty string.
	 */
	private String isValidate = "0";

	private String repeatPhone = "";

	/**
	 * Leaves every field at its declared default; no call is required before the setters are used.
	 */
	public AsopUser() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value as given; nothing in this class transforms it, so whatever form the caller
	 * supplies is exactly what getPassword returns.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public Double getAllMoney() {
		return allMoney;
	}

	public void setAllMoney(Double allMoney) {
		this.allMoney = allMoney;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getAvatarSrc() {
		return avatarSrc;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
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

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getIsPull() {
		return isPull;
	}

	public void setIsPull(String isPull) {
		this.isPull = isPull;
	}

	public String getTaskTip() {
		return taskTip;
	}

	public void setTaskTip(String taskTip) {
		this.taskTip = taskTip;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getOrgEmail() {
		return orgEmail;
	}

	public void setOrgEmail(String orgEmail) {
		this.orgEmail = orgEmail;
	}

	public String getOrgContacter() {
		return orgContacter;
	}

	public void setOrgContacter(String orgContacter) {
		this.orgContacter = orgContacter;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPayCount() {
		return payCount;
	}

	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getStudentCodeImgSrc() {
		return studentCodeImgSrc;
	}

	public void setStudentCodeImgSrc(String studentCodeImgSrc) {
		this.studentCodeImgSrc = studentCodeImgSrc;
	}

	public String getYanzhengCode() {
		return yanzhengCode;
	}

	public void setYanzhengCode(String yanzhengCode) {
		this.yanzhengCode = yanzhengCode;
	}

	public String getOrgTel() {
		return orgTel;
	}

	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
	}

	public String getAttentionTip() {
		return attentionTip;
	}

	public void setAttentionTip(String attentionTip) {
		this.attentionTip = attentionTip;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getPerfectStatus() {
		return perfectStatus;
	}

	public void setPerfectStatus(String perfectStatus) {
		this.perfectStatus = perfectStatus;
	}

	public String getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	/**
	 * Backed by a primitive int, so it reads 0 when never set and can never be null, unlike the
	 * boxed money fields.
	 */
	public int getPublishTaskNumbers() {
		return publishTaskNumbers;
	}

	public void setPublishTaskNumbers(int publishTaskNumbers) {
		this.publishTaskNumbers = publishTaskNumbers;
	}

	public String getGraduationTime() {
		return graduationTime;
	}

	public void setGraduationTime(String graduationTime) {
		this.graduationTime = graduationTime;
	}

	public String getOrgIntro() {
		return orgIntro;
	}

	public void setOrgIntro(String orgIntro) {
		this.orgIntro = orgIntro;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}

	public String getRepeatPhone() {
		return repeatPhone;
	}

	public void setRepeatPhone(String repeatPhone) {
		this.repeatPhone = repeatPhone;
	}
	
	
}
