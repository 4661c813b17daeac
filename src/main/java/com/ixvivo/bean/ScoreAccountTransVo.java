/*
 * Holds one score-account transaction as a serializable bean: user, account and project ids,
 * timestamps, a type code, a status code, the score amount and display messages. Each code is a
 * String constant declared on the class, so callers compare with equals, not ==. Setters for ids,
 * times, type and status trim whitespace and let null through, while the message setters store
 * values as given. actionMsg and contentMsg are transient, so Java serialization drops them and
 * they come back null after deserialization.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class ScoreAccountTransVo implements Serializable{

	private static final long serialVersionUID = -490765056333152248L;
	/**
	 * Sign markers for the direction of a transaction, "+" for a credit and "-" for a debit; no
	 * field of this bean holds them, so callers pair them with score themselves.
	 */
	public static final String OP_ADD = "+";
	public static final String OP_DEL = "-";
	
	/**
	 * Status codes run from "0" for failed through "1" in progress to "2" succeeded; compare the
	 * transStatus string against these with equals.
	 */
	public static final String TRANS_STATUS_SUCCESS = "2";
	public static final String TRANS_STATUS_TRANSING = "1";
	public static final String TRANS_STATUS_FAIL = "0";
	
	/**
	 * Type codes are distinct strings but are not declared in numeric order: "7" comes after "8",
	 * and "9" to "16" are interleaved, so look a code up by its value, not by its position.
	 */
	public static final String TRANS_TYPE_LOGIN = "1";
	public static final String TRANS_TYPE_SHARE = "2";
	public static final String TRANS_TYPE_LIKE = "3";
	public static final String TRANS_TYPE_HATE = "4";
	public static final String TRANS_TYPE_TASK_EXECUTE = "5"; //任务执行
	public static final String TRANS_TYPE_USER_TRANS = "6";
	public static final String TRANS_TYPE_TASK_EXECUTE_IN = "8"; //任务执行入账

	public static final String TRANS_TYPE_REGISTER = "7"; //注册
	public static final String TRANS_TYPE_GIVE = "10"; //赠送:（获赠友情分：和平台赠送）
	public static final String TRANS_TYPE_GET = "9"; //消耗:(交给平台和支持基金）
	public static final String TRANS_TYPE_SHOP_UPWARD = "13"; //商品置顶
	public static final String TRANS_TYPE_SHOP_PAY = "11"; //购买商品
	public static final String TRANS_TYPE_SHOP_INCOME = "12"; //购买商品支付的收益
	public static final String TRANS_TYPE_PLAT_SHARE = "16"; //招聘报名转发给友情分
	
	public static final String TRANS_TYPE_TASK_EXECUTE_SHARE = "14"; //任务执行转发
	public static final String TRANS_TYPE_SHOP_SHARE = "15"; //商品分享
	public static final String TRANS_TYPE_REALNAME_AUTH = "30"; //实名认证
	public static final String TRANS_TYPE_IDENTITY_AUTH = "31"; //身份认证
	public static final String TRANS_TYPE_INVITE = "32"; //邀请好友
	
	public static final String TRANS_TYPE_INTERACT = "33"; //社交互动问答

	public static final String TRANS_TYPE_SHOP_TRANS = "20"; //个人中心与闪购分
	
	private String id;
	private String userId;
	private String userNicName;
	private String scoreAccountId;
	private String projectId;
	private String modifyTime;
	private String createTime;
	private String transType;
	/**
	 * Boxed Integer, so an unset score reads as null rather than 0; unboxing it in arithmetic
	 * throws NullPointerException.
	 */
	private Integer score;
	private String transStatus;
	
	//格式化扩展消息，如成功，失败消息
	private transient String actionMsg; //动作 如任务报名
	/**
	 * Transient, so Java serialization skips this field and actionMsg, and both are lost when the
	 * bean is serialized and restored.
	 */
	private transient String contentMsg;//内容
	/**
	 * Stored untrimmed, unlike the id, time and code fields.
	 */
	private String reason; //失败原因
	private String scoreMsg; //友情分消息
	private String titleMsg; //标题

    public String getUserNicName() {
        return userNicName;
    }

    public void setUserNicName(String userNicName) {
        this.userNicName = userNicName;
    }

	public String getId() {
		return id;
	}
	public void setId(String id) {
		// Trims surrounding whitespace, so " 42 " is stored as "42"; null stays null instead of
		// throwing. The other id, time and code setters follow the same rule.
		this.id = id == null ? null : id.trim();
	}
	public String getScoreAccountId() {
		return scoreAccountId;
	}
	public void setScoreAccountId(String scoreAccountId) {
		this.scoreAccountId = scoreAccountId == null ? null : scoreAccountId.trim();
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId == null ? null : userId.trim();
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId == null ? null : projectId.trim();
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime == null ? null : modifyTime.trim();
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime == null ? null : createTime.trim();
	}
	public String getTransType() {
		return transType;
	}
	public void setTransType(String transType) {
		this.transType = transType == null ? null : transType.trim();
	}
	public Integer getScore() {
		return score;
	}
	/**
	 * No range check: negative values and null are stored as given.
	 */
	public void setScore(Integer score) {
		this.score = score;
	}
	public String getTransStatus() {
		return transStatus;
	}
	public void setTransStatus(String transStatus) {
		this.transStatus = transStatus == null ? null : transStatus.trim();
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getActionMsg() {
		return actionMsg;
	}
	public void setActionMsg(String actionMsg) {
		this.actionMsg = actionMsg;
	}
	public String getContentMsg() {
		return contentMsg;
	}
	public void setContentMsg(String contentMsg) {
		this.contentMsg = contentMsg;
	}
	public String getScoreMsg() {
		return scoreMsg;
	}
	public void setScoreMsg(String scoreMsg) {
		this.scoreMsg = scoreMsg;
	}
	public String getTitleMsg() {
		return titleMsg;
	}
	public void setTitleMsg(String titleMsg) {
		this.titleMsg = titleMsg;
	}
	
}
