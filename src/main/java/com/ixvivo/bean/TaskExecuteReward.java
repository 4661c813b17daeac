package com.ixvivo.bean;

import java.io.Serializable;
import java.util.List;

/**任务执行入围总数及入围列表类*/
public class TaskExecuteReward implements Serializable {

	private static final long serialVersionUID = 5110730631543390359L;
	/**
	 * Nothing here keeps rewardCounts equal to the size of executeRewards; the list is null until
	 * set.
	 */
	private int rewardCounts;//用于保存入围总数
	private List<ExecuteReward> executeRewards;//用于保存入围列表信息
	/**
	 * @return the rewardCounts
	 */
	public int getRewardCounts() {
		return rewardCounts;
	}
	/**
	 * @param rewardCounts the rewardCounts to set
	 */
	public void setRewardCounts(int rewardCounts) {
		this.rewardCounts = rewardCounts;
	}
	/**
	 * @return the executeRewards
	 */
	public List<ExecuteReward> getExecuteRewards() {
		return executeRewards;
	}
	/**
	 * @param executeRewards the executeRewards to set
	 */
	public void setExecuteRewards(List<ExecuteReward> executeRewards) {
		this.executeRewards = executeRewards;
	}
	
	
	
	
}
