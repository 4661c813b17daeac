package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

/**
 * Condition of the task result list that also asks for results waiting to be processed.
 */
public class ConditionTaskExecuteExt extends ConditionTaskExecute {

	private static final long serialVersionUID = 1L;

	private String isProcess;

	public String getIsProcess() {
		return isProcess;
	}

	public void setIsProcess(String isProcess) {
		this.isProcess = isProcess;
	}

}
