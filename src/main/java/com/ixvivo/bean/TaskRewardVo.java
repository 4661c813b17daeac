package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于保存读取的任务对应的入围列表数据信息
 * 
 */
public class TaskRewardVo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1872198308325452428L;
	private String id;   //奖励ID
	private String taskId;;   //任务ID
	/**
	 * The reward type codes in the comment are not checked; the score and money fields are stored
	 * regardless of the type.
	 */
	private String rewardType;    //悬赏类型（1积分-等份、2积分-分别、3彩币-等分、4彩币-分别）
	private String rewardDesc;   //奖励描述
	private Integer perScore;    //单个执行奖励积分
	private Integer scorePersons;    //积分奖励份数
	/**
	 * Nothing here derives the totals. For example, perScore 10 with scorePersons 5 leaves
	 * sumRewardScore at whatever was set, not 50.
	 */
	private Integer sumRewardScore;    //积分总奖励
	private Double perMoney;    //单个执行奖励彩币
	private Integer moneyPersons;    //彩币奖励份数
	private Double sumRewardMoney;    //彩币总奖励
	/**
	 * The Integer and Double fields stay null until set, so unboxing them needs a null check.
	 */
	private Integer pos;    //奖励顺序
	private String createTime;    //创建时间
	private String modifyTime;    //修改时间
	private String rewardStatus;    //奖励状态
	/**
	 * The field and setter use ArrayList, not List, so callers must pass an ArrayList.
	 */
	private ArrayList<TaskExecute> taskExecutes;    //任务执行
	public ArrayList<TaskExecute> getTaskExecutes() {
		return taskExecutes;
	}
	public void setTaskExecutes(ArrayList<TaskExecute> taskExecutes) {
		this.taskExecutes = taskExecutes;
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
	 * @return the rewardDesc
	 */
	public String getRewardDesc() {
		return rewardDesc;
	}
	/**
	 * @param rewardDesc the rewardDesc to set
	 */
	public void setRewardDesc(String rewardDesc) {
		this.rewardDesc = rewardDesc;
	}
	/**
	 * @return the perScore
	 */
	public Integer getPerScore() {
		return perScore;
	}
	/**
	 * @param perScore the perScore to set
	 */
	public void setPerScore(Integer perScore) {
		this.perScore = perScore;
	}
	/**
	 * @return the scorePersons
	 */
	public Integer getScorePersons() {
		return scorePersons;
	}
	/**
	 * @param scorePersons the scorePersons to set
	 */
	public void setScorePersons(Integer scorePersons) {
		this.scorePersons = scorePersons;
	}
	/**
	 * @return the sumRewardScore
	 */
	public Integer getSumRewardScore() {
		return sumRewardScore;
	}
	/**
	 * @param sumRewardScore the sumRewardScore to set
	 */
	public void setSumRewardScore(Integer sumRewardScore) {
		this.sumRewardScore = sumRewardScore;
	}
	/**
	 * @return the perMoney
	 */
	public Double getPerMoney() {
		return perMoney;
	}
	/**
	 * @param perMoney the perMoney to set
	 */
	public void setPerMoney(Double perMoney) {
		this.perMoney = perMoney;
	}
	/**
	 * @return the moneyPersons
	 */
	public Integer getMoneyPersons() {
		return moneyPersons;
	}
	/**
	 * @param moneyPersons the moneyPersons to set
	 */
	public void setMoneyPersons(Integer moneyPersons) {
		this.moneyPersons = moneyPersons;
	}
	/**
	 * @return the sumRewardMoney
	 */
	public Double getSumRewardMoney() {
		return sumRewardMoney;
	}
	/**
	 * @param sumRewardMoney the sumRewardMoney to set
	 */
	public void setSumRewardMoney(Double sumRewardMoney) {
		this.sumRewardMoney = sumRewardMoney;
	}
	/**
	 * @return the pos
	 */
	public Integer getPos() {
		return pos;
	}
	/**
	 * @param pos the pos to set
	 */
	public void setPos(Integer pos) {
		this.pos = pos;
	}
	/**
	 * @return the rewardType
	 */
	public String getRewardType() {
		return rewardType;
	}
	/**
	 * @param rewardType the rewardType to set
	 */
	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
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
	 * @return the modifyTime
	 */
	public String getModifyTime() {
		return modifyTime;
	}
	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	/**
	 * @return the rewardStatus
	 */
	public String getRewardStatus() {
		return rewardStatus;
	}
	/**
	 * @param rewardStatus the rewardStatus to set
	 */
	public void setRewardStatus(String rewardStatus) {
		this.rewardStatus = rewardStatus;
	}
	/**
	 * @return the taskId
	 */
	public String getTaskId() {
		return taskId;
	}
	/**
	 * @param taskId the taskId to set
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	
}
