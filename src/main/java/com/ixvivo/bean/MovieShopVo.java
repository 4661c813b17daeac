/*
 * Describes a movie entry together with the shop that lists it, plus a list of MovieActorVo cast
 * entries. Its fields cover names, posters and scores, shop status and opening hours, and
 * seat-grab totals. Every method but one is a plain accessor, and two pairs of accessors share a
 * field. isOpen is the only method that inspects a value, comparing the shop status against a
 * single code. Most numeric fields are boxed and read null until set, while readSize is a
 * primitive int that reads 0.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieShopVo implements Serializable {

	private static final long serialVersionUID = -6837012467198940214L;
	// id
	private String id;
	// 中文名
	private String chName;
	// 英文名
	private String enName;
	// 类型
	private String movieType;
	// 时长
	private Integer time;
	// 上映日期
	private String releaseData;
	// 支持slider

	private String hPoster;
	// 支持slider
	private String vPoster;
	// 预告片
	private String trailer;
	// 用户评分
	private Double userScore;
	// 专业评分
	private Double professionalScore;
	// 真实评分
	private Long realScore;
	// 国别
	private String country;
	// 票房
	private Double boxOffice;
	// 电影院类型
	private String shopCategory;
	// 商户状态 1 申请正在审核 ,2 审核失败,3 审核成功,4 非营业中,5 营业中,6 商户关闭,7
	// 已放映电影申请正在照常营业,8 未放映申请正在走流程先预定
	private String shopStatus;
	// 下单时间
	private Double orderTime;
	// 创建时间
	private String createTime;
	// 修改时间
	private String modifyTime;
	// 审核时间
	private String auditTime;
	// 营业开始时间
	private String shopOpenTime;
	// 营业结束时间
	private String shopCloseTime;
	// 点赞次数
	private Integer likeNums;
	// 拍砖次数
	private Integer hateNums;
	// 当前商家管理员Id
	private String shopOrgAdminId;
	// 当前商家拥有者Id
	private String shopOrgUserId;
	// 话题
	private String topic;

	/**
	 * String flag rather than a boolean, with no default, so it is null until setIsCollected is
	 * called.
	 */
	private String isCollected;

	/**
	 * The only count here that is not boxed, so it reads 0 rather than null when the data never
	 * sets it.
	 */
	private int readSize;

	// 1:普通商家；2：商圈
	private String shopType;

	// 是否置顶 0：否 1：是
	private String isTop;

	// 商家热度
	private Double shopHot;

	// 电影简介
	private String movieDesc;

	// 影片参演人员列表
	private List<MovieActorVo> movieActorVoList = new ArrayList<MovieActorVo>();

	// 所有抢座设置的产品和任务价格之和
	private Double allPrice;

	// 抢座设置任务个数
	private Integer taskNum;

	// 抢座设置的个数
	private Integer productNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

	public Integer getTime() {
		return time;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public String getReleaseData() {
		return releaseData;
	}

	public void setReleaseData(String releaseData) {
		this.releaseData = releaseData;
	}

	/**
	 * getHPoster and setHPoster share the hPoster field with gethPoster and sethPoster further
	 * down, so a value written through either pair is read back by both.
	 */
	public String getHPoster() {
		return hPoster;
	}

	public void setHPoster(String hPoster) {
		this.hPoster = hPoster;
	}

	/**
	 * Shares the vPoster field with getvPoster and setvPoster below, in the same way as the
	 * hPoster pairs.
	 */
	public String getVPoster() {
		return vPoster;
	}

	public void setVPoster(String vPoster) {
		this.vPoster = vPoster;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

	/**
	 * Returns a boxed Double that is null until set; unboxing it into a double in that state
	 * throws NullPointerException.
	 */
	public Double getUserScore() {
		return userScore;
	}

	public void setUserScore(Double userScore) {
		this.userScore = userScore;
	}

	public Double getProfessionalScore() {
		return professionalScore;
	}

	public void setProfessionalScore(Double professionalScore) {
		this.professionalScore = professionalScore;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Double getBoxOffice() {
		return boxOffice;
	}

	public void setBoxOffice(Double boxOffice) {
		this.boxOffice = boxOffice;
	}

	public String getShopCategory() {
		return shopCategory;
	}

	public void setShopCategory(String shopCategory) {
		this.shopCategory = shopCategory;
	}

	/**
	 * Returns the raw status code string, which isOpen compares against a single code.
	 */
	public String getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}

	/**
	 * A boxed Double here, unlike the primitive double field of the same name in GrabTask, so it
	 * can be null.
	 */
	public Double getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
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

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public String getShopOpenTime() {
		return shopOpenTime;
	}

	public void setShopOpenTime(String shopOpenTime) {
		this.shopOpenTime = shopOpenTime;
	}

	public String getShopCloseTime() {
		return shopCloseTime;
	}

	public void setShopCloseTime(String shopCloseTime) {
		this.shopCloseTime = shopCloseTime;
	}

	public Integer getLikeNums() {
		return likeNums;
	}

	public void setLikeNums(Integer likeNums) {
		this.likeNums = likeNums;
	}

	public Integer getHateNums() {
		return hateNums;
	}

	public void setHateNums(Integer hateNums) {
		this.hateNums = hateNums;
	}

	public String getShopOrgAdminId() {
		return shopOrgAdminId;
	}

	public void setShopOrgAdminId(String shopOrgAdminId) {
		this.shopOrgAdminId = shopOrgAdminId;
	}

	public String getShopOrgUserId() {
		return shopOrgUserId;
	}

	public void setShopOrgUserId(String shopOrgUserId) {
		this.shopOrgUserId = shopOrgUserId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getShopType() {
		return shopType;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public Double getShopHot() {
		return shopHot;
	}

	public void setShopHot(Double shopHot) {
		this.shopHot = shopHot;
	}

	public String getMovieDesc() {
		return movieDesc;
	}

	public void setMovieDesc(String movieDesc) {
		this.movieDesc = movieDesc;
	}

	/**
	 * Starts as an empty ArrayList, so this returns a non-null list until a setter passes null. It
	 * returns the stored list itself, so adding to it changes this bean.
	 */
	public List<MovieActorVo> getMovieActorVoList() {
		return movieActorVoList;
	}

	public void setMovieActorVoList(List<MovieActorVo> movieActorVoList) {
		this.movieActorVoList = movieActorVoList;
	}

	/**
	 * Returns the sum as stored; the class does not add up prices itself, and taskNum and
	 * productNum are likewise set rather than counted.
	 */
	public Double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(Double allPrice) {
		this.allPrice = allPrice;
	}

	public Integer getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(Integer taskNum) {
		this.taskNum = taskNum;
	}

	public Integer getProductNum() {
		return productNum;
	}

	public void setProductNum(Integer productNum) {
		this.productNum = productNum;
	}

	/**
	 * Second accessor pair for hPoster, spelled with a lowercase h; see getHPoster.
	 */
	public String gethPoster() {
		return hPoster;
	}

	public void sethPoster(String hPoster) {
		this.hPoster = hPoster;
	}

	/**
	 * Second accessor pair for vPoster, spelled with a lowercase v.
	 */
	public String getvPoster() {
		return vPoster;
	}

	public void setvPoster(String vPoster) {
		this.vPoster = vPoster;
	}

	/**
	 * A Long, unlike the Double userScore and professionalScore, so it holds whole numbers only.
	 */
	public Long getRealScore() {
		return realScore;
	}

	public void setRealScore(Long realScore) {
		this.realScore = realScore;
	}

	public int getReadSize() {
		return readSize;
	}

	public void setReadSize(int readSize) {
		this.readSize = readSize;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	/**
	 * Returns true only when shopStatus is exactly the string "3". Calling equals on the literal
	 * means a null status yields false instead of throwing. For example, "3" gives true, while
	 * "5", " 3" or null give false.
	 */
	public boolean isOpen() {
		if ("3".equals(getShopStatus())) {
			return true;
		}
		return false;
	}

}
