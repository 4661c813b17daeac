/*
 * Collects the second step of the school-friend profile: university name, student card number and
 * enrolment year. Clicks on the school field and the next button are forwarded to the
 * ResetListener and SelectListener that the host sets, and the university name and object are
 * pushed in from outside. onSubmitClick debounces and runs validateAndSave, which writes the
 * fields into the inherited userInfo and the "userInfo" preference, then calls the
 * ConfirmListener.
 */
package com.ixvivo.activity.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.University;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 校园友步骤二
 */
public class SchoolFriendFragmentStepTwo extends BaseFragement {

	public static final String TAG = "SchoolFriendFragmentStepTwo";
	
	/** 选择学校 */
	@ViewInject(R.id.friend_school_sch_content_school)
	EditText schoolEdit;
	/** 学生证号 */
	@ViewInject(R.id.dialog_user_school_card)
	EditText studentCodeEdit;
	/** 入学年份 */
	@ViewInject(R.id.friend_school_sch_content_year)
	EditText yearEdit;
	/** 下一步骤 */
	@ViewInject(R.id.friend_school_sch_content_next)
	Button nextButton;
	/** 提交按钮 */
	@ViewInject(R.id.friend_school_sch_content_btn)
	Button submitButton;
	
	private View rootView;
	int screenHeight;
	int maxHeight;
	
	/**
	 * Set only through setUniversityName; validateAndSave checks this field, not schoolEdit's
	 * text, so typing into the field alone does not satisfy validation.
	 */
	String universityName ;
	/**
	 * Held for the host through getUniversity and setUniversity; validation does not read it.
	 */
	University university;
	
	String collegeName;
	
	/** 监听 */
	private SelectListener  nextListener;
	private ConfirmListener submitListener;
	private ResetListener  schoolListener;

	public University getUniversity(){
		return university;
	}
	
	@OnClick(R.id.friend_school_sch_content_school)
	public void onSchoolClick(View view){
		// With no schoolListener set, the tap does nothing.
		if( schoolListener != null )
			schoolListener.onReset();
	}
	
	/**
	 * 步骤确定 继续 监听
	 * @param nextListener
	 */
	public void setNextListener(SelectListener nextListener) {
		this.nextListener = nextListener;
	}
	
	/**
	 * 提交校园
	 * @param submitListener
	 */
	public void setSubmitListener(ConfirmListener submitListener) {
		this.submitListener = submitListener;
	}
	
	/**
	 * 点击选择学校
	 * @param schoolListener
	 */
	public void setSchoolListener(ResetListener schoolListener) {
		this.schoolListener = schoolListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.school_friend_fragment_two, container, false);
		ViewUtils.inject(this, rootView);
		
		computeScreenHeight();
		initInfo();
		bindListeners();
		return rootView;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void setUniversity(University university) {
		this.university = university;
	}

	/**
	 * Writes to schoolEdit, so it must be called after onCreateView; a null or empty name shows an
	 * empty field.
	 */
	public void setUniversityName(String _universityName) {
		this.universityName = _universityName;
		String schoolStr = StringUtils2.isEmpty(universityName) ? "" : universityName;
		schoolEdit.setText(schoolStr);
	}
	
	public String getUniversityName() {
		return this.universityName;
	}
	
	/**
	 * 下一步骤
	 * @param view
	 */
	@OnClick(R.id.friend_school_sch_content_next)
	public void onNextClick(View view){
		if( nextListener != null)
			nextListener.onSelected();
	}
	
	/**
	 * 提交信息
	 * @param view
	 */
	@OnClick(R.id.friend_school_sch_content_btn)
	public void onSubmitClick(View view){
		// 为了防止重复多次点击
		if (!ImageUtil.elapsedLessThan(opTime, 2000)) {
			// Same guard as step one: only taps for which ImageUtil.elapsedLessThan(opTime, 2000)
			// is false are accepted and update opTime.
			opTime = System.currentTimeMillis();
		} else {
			return ;
		}
		if( validateAndSave(true) && submitListener != null )
			submitListener.onConfirmed();
	}
	
	/** 验证并保存用户信息 */
	private boolean validateAndSave(boolean save) {
		// Checks school, student number and year in that order, only when save is true, and stops
		// at the first empty one with a toast and focus. Passing values go into userInfo as they
		// are checked. Unlike step one, this method does not assign App.currentUser.
		boolean result = false;
		// 学校信息
		if (save && StringUtils2.isEmpty(universityName)) {
			toastForDebug("请填写学校及院系名称！");
			schoolEdit.requestFocus();
			return result;
		}
		userInfo.setUniversity(universityName);
		
		// 学生证号
		String studentCode = studentCodeEdit.getText().toString();
		if (save && StringUtils2.isEmpty(studentCode)) {
			toastForDebug("请填写学生证号码！");
			studentCodeEdit.requestFocus();
			return result;
		}
		userInfo.setStudentCode(studentCode);
		
		// 入学年份
		String year = yearEdit.getText().toString();
		if (save && StringUtils2.isEmpty(year)) {
			toastForDebug("请填入学年份！");
			yearEdit.requestFocus();
			return result;
		}
		userInfo.setYear(year);
		// 保存用户信息到SharedPrefences里
		String infoJson = JSON.toJSONString(userInfo);
		// Rewrites the same "userInfo" key that step one uses, now including the school fields.
		PreferenceUtils.putString(context, "userInfo", infoJson);
		result = true;
		return result;
	}
	
	private void computeScreenHeight() {
		screenHeight = DateUtils.currentYear();
		maxHeight = screenHeight - 20;
	}

	/** 绑定视图事件监听 */
	private void bindListeners(){
		// Bound in code after injection so yearEdit is non-null; the listener receives this
		// fragment.
		yearEdit.setOnClickListener( new SchoolFriendBirthdayClickListener(this) );
	}
	
}
