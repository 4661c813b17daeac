/*
 * Holds one user's account, profile, school, merchant, score and money data as a mutable,
 * serializable bean that callers fill through its constructors and setters. Fields are independent
 * of each other, and no setter checks or changes any other field. Three methods at the end derive
 * yes/no answers from the stored strings: isLogin looks at phone, isAuth looks at vip, and
 * isRecevieTask needs isAuth plus userType, so those three fields decide the user's state as the
 * rest of the program sees it.
 */
package com.ixvivo.bean;

import com.ixvivo.util.StringUtils2;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException, while adding or removing fields
     * under the same value stays readable with default values for missing ones.
     */
    private static final long serialVersionUID = 2610118155067482367L;
    /**
     * isLogin reads only this field, so a null or empty phone means the user counts as not logged
     * in whatever the other fields hold.
     */
    private String phone;// 手机号
    /**
     * Not marked transient, so the value travels with every serialized copy of this object exactly
     * as it was set.
     */
    private String password;// 密码
    private String nickName;// 昵称
    private String id;// id
    private String avatarSrc;
    private String loginType;
    private String realName;// 真实姓名
    private String sex;// 性别
    /**
     * Primitive double, so it reads 0.0 until set rather than null.
     */
    private double orderTime;//下单次数
    private String yanzhengCode;// 获取的验证码
    private String confPassword;// 验证密码
    private String inviteCode;//邀请码
    private String studentCode;//校园网学号
    private String year;// 入学年份
    private String identityAuth;//身份认证
    private String birthday;// 生日
    /**
     * isAuth treats only the exact string "1" as authenticated; null, "0" or any other text yields
     * false.
     */
    private String vip;//是否认证
    private String collegeId;//学院id
    /**
     * Primitive int, so an unset university reads as 0, while the String collegeId above reads as
     * null when unset.
     */
    private int universityId;//大学id
    /**
     * Only the value "1", together with an authenticated vip, makes isRecevieTask return true.
     */
    private String userType;//用户类型
    private String taskType;//任务类型
    private String studentCodeImgSrc;//学号图片
    private String constellation;//星座
    private String city;//所在城市
    private String bloodType;//血型
    private String isPull;//是否可以传送
    /**
     * The initializer runs before every constructor body, so each path through new starts with
     * "1"; on Java deserialization the stored value from the stream replaces it instead.
     */
    private String isInvite = "1";//是否填写过邀请码
    /**
     * Counts start at 0 explicitly; the setter accepts any int, negatives included.
     */
    private int publishTaskNumbers = 0;

    private String createTime;

    private String enrollTime;
    private String graduationTime;

    /**
     * Leaves everything except the initialized defaults at null, 0 or 0.0, so isLogin, isAuth and
     * isRecevieTask all return false on a fresh instance.
     */
    public UserInfo() {
    }

    /**
     * Setting phone here is what makes isLogin return true, provided the phone passed in is not
     * empty.
     */
    public UserInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /**
     * Builds a display-only user: phone stays null, so isLogin on this instance returns false even
     * with a valid id.
     */
    public UserInfo(String nickName, String id, String avatarSrc) {
        this.nickName = nickName;
        this.id = id;
        this.avatarSrc = avatarSrc;
    }

    /**
     * Fills the login and identity fields in one step; vip and userType stay null, so isAuth is
     * still false afterwards.
     */
    public UserInfo(String phone, String password, String nickName, String loginType, String realName) {
        this.phone = phone;
        this.password = password;
        this.nickName = nickName;
        this.loginType = loginType;
        this.realName = realName;
    }


	/**
	 * Reads userDescription, which is declared further down; Java lets methods use a field before
	 * its textual declaration.
	 */
	public String getUserDescription() {
		return userDescription;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	//用户认证类型
    private String userAuthType;

    private String userDescription;


	/**
	 * Primitive long, so an unset reward score reads 0.
	 */
	public long getRewardScore() {
		return rewardScore;
	}

	public void setRewardScore(long rewardScore) {
		this.rewardScore = rewardScore;
	}

	private long rewardScore;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	private String  shopId;
	private String idCardCode;//用户身份证号码
	private String idCardImgUrls;//身份证图片
	private String isReceivePull;//个人任务拉取开关
	private String isReceiveLikeShopPull;//喜欢店铺任务拉取开关
	private String userAddress;//用户收货地址
	private String authStatus;//个人和身份认证通过和未通过
	private String companyName;//工作单位
	private String jobs;//职务
	private String email;
	/**
	 * score and sumScore are set separately; nothing here keeps the accumulated total at or above
	 * the current score, so callers must update both themselves.
	 */
	private long score;//用户的积分
	private long sumScore;  //累计积分
	private String token;//用户token
	private String orgCity; //商户的局部地址
	/**
	 * Starts as "1" on every constructor path, like isInvite.
	 */
	private String isValidate = "1";//1表示验证显示

	public String getIdCardCode() {
		return idCardCode;
	}

	public String getIdCardImgUrls() {
		return idCardImgUrls;
	}

	public String getWhoAmI() {
		return whoAmI;
	}

	public String getIsReceivePull() {
		return isReceivePull;
	}

	public String getIsReceiveLikeShopPull() {
		return isReceiveLikeShopPull;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getJobs() {
		return jobs;
	}

	public String getEmail() {
		return email;
	}

	public String getUserAuthType() {
		return userAuthType;
	}

	public String getModifyLoginTime() {
		return modifyLoginTime;
	}

	/**
	 * Returns the boxed Integer, which is null until set; unboxing it straight into an int at the
	 * caller throws NullPointerException in that case.
	 */
	public Integer getLoginDays() {
		return loginDays;
	}

	public void setIdCardCode(String idCardCode) {
		this.idCardCode = idCardCode;
	}

	public void setIdCardImgUrls(String idCardImgUrls) {
		this.idCardImgUrls = idCardImgUrls;
	}

	public void setWhoAmI(String whoAmI) {
		this.whoAmI = whoAmI;
	}

	public void setIsReceivePull(String isReceivePull) {
		this.isReceivePull = isReceivePull;
	}

	public void setIsReceiveLikeShopPull(String isReceiveLikeShopPull) {
		this.isReceiveLikeShopPull = isReceiveLikeShopPull;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserAuthType(String userAuthType) {
		this.userAuthType = userAuthType;
	}

	public void setModifyLoginTime(String modifyLoginTime) {
		this.modifyLoginTime = modifyLoginTime;
	}

	public void setLoginDays(Integer loginDays) {
		this.loginDays = loginDays;
	}

	//发布者个人名片字段

	private String whoAmI;               //关于我
	private String modifyTime;//关于我更新的时间

	//发布者个人认证时间
	private String modifyLoginTime;        //个人认证时间

	//发布者认证登陆天数
	private Integer loginDays;             //认证天数

	public String getIsRemove() {
		return isRemove;
	}

	public void setIsRemove(String isRemove) {
		this.isRemove = isRemove;
	}

	/**
	 * Stored as text; nothing in this class reads it, so its meaning is set entirely by callers.
	 */
	private String isRemove;        //是否应该删除缓存
	public void setScore(long score)
	{
		this.score=score;
	}
	public void setSumScore(long sumScore)
	{
		this.sumScore=sumScore;
	}
	public void setToken(String token)
	{
		this.token=token;
	}

	public long getScore()
	{
		return score;
	}

	public long getSumScore() {
		return sumScore;
	}

	public String getToken()
	{
		return  token;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public String getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getOrgIntro() {
		return orgIntro;
	}

	public void setOrgIntro(String orgIntro) {
		this.orgIntro = orgIntro;
	}

	private String orgIntro; //商户简介


	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * Money amount is kept as a String, so any parsing or rounding happens in the caller.
	 */
	private String payPrice;  //商户提现的佣金
	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	private String isSelect; //用于商户的搜索栏中判断是否已经被选择

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getGraduationTime() {
		return graduationTime;
	}

	public void setGraduationTime(String graduationTime) {
		this.graduationTime = graduationTime;
	}

	public int getPublishTaskNumbers() {
		return publishTaskNumbers;
	}

	public void setPublishTaskNumbers(int publishTaskNumbers) {
		this.publishTaskNumbers = publishTaskNumbers;
	}

	private String isAttention;//关注
	/**
	 * Boxed Double values start null rather than 0.0; arithmetic on them without a null check
	 * throws NullPointerException.
	 */
	private Double allMoney;//余额
	private Double balance;// 提现金额

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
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

	public String getIdentityAuth() {
		return identityAuth;
	}

	public void setIdentityAuth(String identityAuth) {
		this.identityAuth = identityAuth;
	}

	public int getUniversityId() {
		return universityId;
	}

	public void setUniversityId(int universityId) {
		this.universityId = universityId;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}



	public String getTaskType() {
		return taskType;
	}

	public String getPerfectStatus() {
		return perfectStatus;
	}

	public void setPerfectStatus(String perfectStatus) {
		this.perfectStatus = perfectStatus;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getAvatarSrc() {
		return avatarSrc;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private String college;

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	private String university;//大学

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTaskNum() {
		return taskNum;
	}

	public String getIsInvite() {
		return isInvite;
	}

	public void setIsInvite(String isInvite) {
		this.isInvite = isInvite;
	}

	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}

	private String taskNum;//任务数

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getRealName() {
		return realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public double getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getYanzhengCode() {
		return yanzhengCode;
	}

	public void setYanzhengCode(String yanzhengCode) {
		this.yanzhengCode = yanzhengCode;
	}

	public String getConfPassword() {
		return confPassword;
	}

	public void setConfPassword(String confPassword) {
		this.confPassword = confPassword;
	}

	public String getInviteCode() {
		return inviteCode;
	}


	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getStudentCodeImgSrc() {
		return studentCodeImgSrc;
	}


	public void setStudentCodeImgSrc(String studentCodeImgSrc) {
		this.studentCodeImgSrc = studentCodeImgSrc;
	}
	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getIsPull() {
		return isPull;
	}

	public void setIsPull(String isPull) {
		this.isPull = isPull;
	}
	private String attentionTip;//关注的提示
	private String taskTip;

	public String getAttentionTip() {
		return attentionTip;
	}

	public void setAttentionTip(String attentionTip) {
		this.attentionTip = attentionTip;
	}

	public String getTaskTip() {
		return taskTip;
	}

	public void setTaskTip(String taskTip) {
		this.taskTip = taskTip;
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

	public String getOrgTel() {
		return orgTel;
	}

	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	private String orgEmail;
	private String orgContacter;
	private String orgTel;
	private String desc;
	private String payCount;
	private String flag;
	private String payType;
	/**
	 * Has no initializer, so getPerfectStatus returns null until setPerfectStatus is called.
	 */
	private String perfectStatus;


	/**
	 * 是否登录 手机号为空 未登录
	 *
	 * @return true 已登录 false 未登录
	 */
	public boolean isLogin() {
		// Delegates to StringUtils2.isEmpty and negates it; for example phone "13800000000" gives
		// true, while null or "" gives false.
		return !StringUtils2.isEmpty(phone);
	}

	/**
	 * 有实名认证
	 */
	public boolean isAuth() {
		// Putting the constant first makes a null vip return false instead of throwing; the
		// comparison is exact, so " 1" or "01" also count as not authenticated.
		return "1".equals(vip);
	}

	/**
	 * 接任务
	 */
	public boolean isRecevieTask() {
		// The && short-circuits, so userType is only compared when vip is already "1"; both fields
		// must equal "1" for a true result.
		return isAuth() && "1".equals(userType);
	}


}
