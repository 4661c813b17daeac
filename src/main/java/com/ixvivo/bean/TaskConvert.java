package com.ixvivo.bean;

/**
 * Pairs a list position with a task id. The no-argument constructor leaves position at 0 and
 * taskId null, and position is never range-checked.
 */
public class TaskConvert extends BaseObject{
	
	private static final long serialVersionUID = -6724256828380820973L;
	
	
	private int position;
	private String taskId;

	
	public TaskConvert(){
		
	}
	
	public TaskConvert(int position,String taskId){
		this.position = position;
		this.taskId = taskId;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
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
