/*
 * Gathers everything one request needs before it is sent: target address and method, the condition
 * and its name, task fields, text and file parameter maps, and boolean and size switches. Unlike
 * the other beans it is not Serializable, so it cannot be passed where a Serializable is required.
 * Every field is a plain slot: nothing is checked, defaulted or derived here, and the unset
 * booleans read false and size reads 0.
 */
package com.ixvivo.bean.http;

import java.io.File;
import java.util.Map;

/**
 * What a screen's httpRequest sends: the url and method, the condition encrypted under its name,
 * the task id, task info and type, further text and file parameters (in the body or the query),
 * and whether the user must be logged in.
 */
public class HttpRequestBean {

	private String httpUrl;
	private String method;
	private String conditionName; // 参数实体的名字
	private String condition; // 参数实体（json，发送时加密）
	private String taskId;
	private String taskInfo;
	private String type;
	private String domain;
	/**
	 * The getter hands back this same map, not a copy. Changes made through either reference show
	 * in both, and the map is null until set.
	 */
	private Map<String, String> paramMap;
	/**
	 * Same sharing rule as paramMap. Null until set, so code that iterates it must check for null
	 * first.
	 */
	private Map<String, File> paramFileMap;
	/**
	 * Starts false, so unless it is set the extra parameters go in the url.
	 */
	private boolean bodyParams; // 多参数放在body中还是url中
	private boolean login;
	private boolean parent;
	/**
	 * A primitive int that reads 0 when never set. Nothing here ties it to the size of either map.
	 */
	private int size;

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}

	public Map<String, File> getParamFileMap() {
		return paramFileMap;
	}

	public void setParamFileMap(Map<String, File> paramFileMap) {
		this.paramFileMap = paramFileMap;
	}

	public boolean isBodyParams() {
		return bodyParams;
	}

	public void setBodyParams(boolean bodyParams) {
		this.bodyParams = bodyParams;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
