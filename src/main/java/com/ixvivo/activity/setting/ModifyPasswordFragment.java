/*
 * Change-password form with old, new and confirm fields. onCreateView inflates and injects the
 * views, runs the base initInfo, sends a logged-out user to the login page, and attaches text
 * watchers that hold this fragment. checkOldPassword and checkConfirmPassword set the tick or
 * cross icons as the user types. On submit, a 2 second repeat-tap guard and validateInputs run
 * before saveUserInfo is called with the encoded new password. processReusltByCallBack handles the
 * saved user: when a listener is set it clears the form, stores the returned password in userInfo
 * and preferences, and notifies the listener.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.tools.UiUtils;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ModifyPasswordFragment extends BaseFragement {

	@ViewInject(R.id.newPassword)
	EditText newPasswordEdit;
	@ViewInject(R.id.oldPassword)
	EditText oldPasswordEdit;
	@ViewInject(R.id.confirmPassword)
	EditText confirmPasswordEdit;

	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	@ViewInject(R.id.oldPasswordImg)
	ImageView oldPasswordImg;
	@ViewInject(R.id.confirmPasswordImg)
	ImageView confirmPasswordImg;

	@ViewInject(R.id.clear_passWord)
	ImageButton clearNewPasswordBtn;
	@ViewInject(R.id.clear_passWord_old)
	ImageButton clearOldPasswordBtn;

	/**
	 * Filled only by validateInputs on submit, not while typing, so the getters return the last
	 * submitted values.
	 */
	String  newPassword;
	String  oldPassword;

	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getConfirmPassword() {
		return confirmPassword;
	}
	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}
	String  confirmPassword;

	/**
	 * Built by validateInputs with the user id and the current stored password, then passed to
	 * saveUserInfo.
	 */
	AsopUser requestUser;


	/**
	 * Success handling in processReusltByCallBack runs only when this is set.
	 */
	PasswordChangeListener listener;
	@ViewInject(R.id.showOrhideId)
	ImageView showHideImg;

	public interface PasswordChangeListener{
		public void onPasswordChanged();
	}
	
	public void setListener(PasswordChangeListener listener) {
		this.listener = listener;
	}
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.modify_password,container,false);
		ViewUtils.inject(this,rootView);
		initInfo();
		checkLogin2();
		bindTextWatchers();
		return rootView;
	}

	private void bindTextWatchers() {
		oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
	}

	@OnClick(R.id.clear_passWord)
	private void clearNewPassword(View view){
		newPasswordEdit.setText("");;
	}

	@OnClick(R.id.clear_passWord_old)
	private void clearOldPassword(View view){
		oldPasswordEdit.setText("");;
	}

	/**
	 * Tracks only the new-password field's visibility, and each tap flips it.
	 */
	private boolean isHidden=true;
	@OnClick(R.id.showOrhideId)
	private void togglePasswordVisibility(View view){
		if(isHidden){
			//show
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			showHideImg.setBackgroundResource(R.drawable.yanjingdianji);
			isHidden=false;
		}else{
			//hide
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			showHideImg.setBackgroundResource(R.drawable.yanjinghui);
			isHidden=true;
		}
	}

	
	/**
	 * Plain string comparison, so two empty fields count as a match and show the success icon.
	 */
	protected void checkConfirmPassword() {
		String  newPasswordString  = newPasswordEdit.getText().toString();
		String  confirmPasswordString  = confirmPasswordEdit.getText().toString();
		if(newPasswordString.equals(confirmPasswordString)){
			confirmPasswordImg.setImageResource(R.drawable.ic_select_success);
		}else{
			confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
		}
	}
	
	/**
	 * The typed text is encoded with LoginUtils.encode and compared to the stored password in
	 * userInfo, which is held in that encoded form.
	 */
	protected void checkOldPassword() {

		String  oldPasswordString  = oldPasswordEdit.getText().toString();
		if(LoginUtils.encode(oldPasswordString).equals(userInfo.getPassword())){
			oldPasswordImg.setImageResource(R.drawable.ic_select_success);
		}else{
			oldPasswordImg.setImageResource(R.drawable.ic_select_fail);
		}
	}

	@OnClick(R.id.submitBtn)
	private void  onSubmitClicked(View view){
		// A repeat tap inside the 2000 ms window is ignored, so a double tap cannot send two save
		// requests.
		if(UiUtils.isFastClick(2000L)){
			return;
		}
		if(validateInputs()){
			// The new password is sent encoded, in the same form checkOldPassword compares
			// against.
			saveUserInfo(requestUser, "3", LoginUtils.encode(newPassword));
		}
	}
	/**
	 * Without a listener, only the dialog is closed and the base handling runs. No toast appears
	 * and the fields are not cleared.
	 */
	@Override
	protected void processReusltByCallBack(AsopUser user) {
		dismissDialog();
		super.processReusltByCallBack(user);
		if(this.listener!=null){
			toast("密码修改成功！");
			confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
			oldPasswordEdit.setText("");
			newPasswordEdit.setText("");
			confirmPasswordEdit.setText("");
			oldPasswordImg.setImageResource(R.drawable.ic_select_fail);
			confirmPasswordImg.setImageResource(R.drawable.ic_select_fail);
			// Storing the returned password makes later old-password checks compare against the
			// new value.
			userInfo.setPassword(user.getPassword());
			PreferenceUtils.put(context, "password", user.getPassword());
			UiUtils.resetEditText(confirmPasswordEdit);
			UiUtils.resetEditText(newPasswordEdit);
			UiUtils.resetEditText(oldPasswordEdit);
			listener.onPasswordChanged();
		}
		
	}

	/**
	 * The checks run in order: logged in, old password present, old password matches, new password
	 * present, new password at least 6 characters, confirmation equal. The first failure shows a
	 * toast, focuses its field and returns false, so "abc12" (5 characters) is rejected.
	 * requestUser is built only after every check passes.
	 */
	private boolean validateInputs() {
		if(userInfo==null || !userInfo.isLogin()){
			jump2Page(LoginActivity.class);
			return false;
		}
		oldPassword =  oldPasswordEdit.getText().toString();
		if(StringUtils2.isEmpty(oldPassword)){
			toast("请填写原密码！");
			oldPasswordEdit.requestFocus();
			return false;
		}else if(!LoginUtils.encode(oldPassword).equals(userInfo.getPassword())){
			toast("原密码不正确！");
			oldPasswordEdit.requestFocus();
			return false;
		}
		newPassword = newPasswordEdit.getText().toString();
		if(StringUtils2.isEmpty(newPassword)){
			toast("请填写新密码！");
			newPasswordEdit.requestFocus();
			return false;
		}else if(newPassword.length() < 6){
			toast("密码长度最小为6位！");
			newPasswordEdit.requestFocus();
			return false;
			}
		confirmPassword = confirmPasswordEdit.getText().toString();
		if(!newPassword.equals(confirmPassword)){
			toast("两次输入的密码不一致！");
			confirmPasswordEdit.requestFocus();
			return false;
		}

		requestUser = new AsopUser();
		requestUser.setId(userInfo.getId());
		requestUser.setPassword(userInfo.getPassword());
		return true;
	}

	/**
	 * Redirects to login but does not stop onCreateView, which still returns the inflated view.
	 */
	private void checkLogin2(){
		if(userInfo==null || !userInfo.isLogin()){
			jump2Page(LoginActivity.class);
		}
		
	}


}
