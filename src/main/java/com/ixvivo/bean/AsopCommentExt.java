package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;

/**
 * A comment with the sex and university of the commenting user.
 */
public class AsopCommentExt extends AsopComment {

	private static final long serialVersionUID = 1L;

	private String sex;
	private String university;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

}
