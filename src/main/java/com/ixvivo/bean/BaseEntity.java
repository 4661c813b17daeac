package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * 基础类
 * 表应该继承BaseEntity类
 * 其中的id是由用户自己赋值的字符串
 * @ClassName: BaseEntity
 * @Description: 保存在数据库中的对象, 都从此类继承, 包括ID属性
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = -902664851918781289L;

	@NoAutoIncrement
	private String id;

	/**
	 * 获取表id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置表id
	 */
	public void setId(String id) {
		this.id = id;
	}
}
