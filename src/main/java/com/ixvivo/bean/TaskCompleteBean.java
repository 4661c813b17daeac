/*
 * Holds one result of task-completion records: a total count and a list of TaskCompleteVo. The two
 * setters are independent, so totalNum can differ from the list's size, and the list is null until
 * set.
 */
package com.ixvivo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskCompleteBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
    //总条数
    private int totalNum;
    
    /**
     * 列表
     */
    private ArrayList<TaskCompleteVo> taskCompleteVoList;

	public void setTotalNum(int totalNum){
		this.totalNum = totalNum;
	}
	public void setTaskCompleteVoList(ArrayList<TaskCompleteVo> taskCompleteVoList){
		this.taskCompleteVoList = taskCompleteVoList;
	}
	public int getTotalNum(){
		return this.totalNum;
	}
	public ArrayList<TaskCompleteVo> getTaskCompleteVoList(){
		return this.taskCompleteVoList;
	}

}
