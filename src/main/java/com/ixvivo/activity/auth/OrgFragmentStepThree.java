/*
 * Final page of organisation sign-up: an organisation introduction and a choice between two
 * mutually exclusive payment options. The two pay boxes toggle payType between "1", "2" and empty
 * while restyling their icon and label. Submit ignores rapid repeat taps, then runs checkAndSave,
 * which writes the intro and pay type into userInfo, saves it as JSON in preferences and sets
 * App.currentUser, and only then calls the confirm listener. The back arrow just calls the refresh
 * listener, leaving navigation to whoever set it.
 */
package com.ixvivo.activity.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrgFragmentStepThree extends BaseFragement {
	public static final String TAG = "OrgFragmentStepThree";
	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.introEdit)
	EditText introEdit;
	@ViewInject(R.id.leftPayButton)
	Button leftPayButton;
	@ViewInject(R.id.submitButton)
	Button rightPayButton;

	@ViewInject(R.id.leftPayIcon)
	ImageView leftPayIcon;
	@ViewInject(R.id.leftPayText)
	TextView leftPayText;
	@ViewInject(R.id.rightPayIcon)
	ImageView rightPayIcon;
	@ViewInject(R.id.rightPayText)
	TextView rightPayText;
	@ViewInject(R.id.extraEdit)
	EditText extraEdit;

	String extraA;
	private View rootView;
	private RefreshCallback backListener;
	private ConfirmCallback submitListener;
	/**
	 * "1" for the left box, "2" for the right box, empty when neither is selected; checkAndSave
	 * rejects empty.
	 */
	String payType;
	/**
	 * At most one of these flags is true, because selecting one box clears the other's flag and
	 * restyles the other box as unchecked.
	 */
	boolean leftPaySelected = false;
	boolean rightPaySelected = false;

	private void setupViews() {
	}

	private boolean checkAndSave(boolean focus) {
		// 机构介绍
		String intro = introEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(intro)) {
			toastForDebug("请填写机构介绍！");
			introEdit.requestFocus();
			return false;
		}
		intro = intro.replaceAll("\n", "");
		userInfo.setOrgIntro(intro);

		// 支付方式
		if (StringUtils2.isEmpty(payType)) {
			toastForDebug("请选择支付类型！");
			return false;
		}
		userInfo.setPayType(payType);
		
		// 保存
		PreferenceUtils.putString(context, "userInfo", JSON.toJSONString(userInfo));
		App.currentUser = userInfo;
		
		return true;
	}

	@OnClick(R.id.leftPayBox)
	private void onLeftPayClick(View view) {
		// Tapping the selected box deselects it and leaves no pay type; tapping it while
		// unselected selects it and resets the right box to its unchecked look.
		if (leftPaySelected) {
			leftPaySelected = false;
			payType = "";

			leftPayIcon.setImageResource(R.drawable.task_pay_free_unchecked);
			leftPayText.setTextColor(getResources().getColor(
					R.color.text_gray_light));
			leftPayText.getPaint().setFakeBoldText(false);
		} else {
			leftPaySelected = true;
			rightPaySelected = false;
			payType = "1";

			leftPayIcon.setImageResource(R.drawable.task_pay_free_checked);
			leftPayText.setTextColor(getResources().getColor(
					R.color.task_green));
			leftPayText.getPaint().setFakeBoldText(true);

			rightPayIcon.setImageResource(R.drawable.task_pay_charge_unchecked);
			rightPayText.setTextColor(getResources().getColor(
					R.color.text_gray_light));
			rightPayText.getPaint().setFakeBoldText(false);
		}
	}

	@OnClick(R.id.rightPayBox)
	private void onRightPayClick(View view) {
		// Mirror of onLeftPayClick for the charge option, with pay type "2".
		if (rightPaySelected) {
			rightPaySelected = false;
			payType = "";

			rightPayIcon.setImageResource(R.drawable.task_pay_charge_unchecked);
			rightPayText.setTextColor(getResources().getColor(
					R.color.text_gray_light));
			rightPayText.getPaint().setFakeBoldText(false);
		} else {
			rightPaySelected = true;
			leftPaySelected = false;
			payType = "2";

			leftPayIcon.setImageResource(R.drawable.task_pay_free_unchecked);
			leftPayText.setTextColor(getResources().getColor(
					R.color.text_gray_light));
			leftPayText.getPaint().setFakeBoldText(false);

			rightPayIcon.setImageResource(R.drawable.task_pay_charge_checked);
			rightPayText.setTextColor(getResources().getColor(
					R.color.task_green));
			rightPayText.getPaint().setFakeBoldText(true);
		}
	}

	@OnClick(R.id.titleBack)
	public void onBackClick(View view) {
		if (backListener != null) {
			backListener.onRefresh();
		}
	}

	public void setBackListener(RefreshCallback backListener) {
		this.backListener = backListener;
	}

	public void setSubmitListener(ConfirmCallback submitListener) {
		this.submitListener = submitListener;
	}

	@OnClick(R.id.submitButton)
	public void onSubmitClick(View view) {
		// 避免连击
		if(ImageUtil.elapsedLessThan(opTime, 2000L)) {
			return;
		}
		opTime = System.currentTimeMillis();
		
		// checkAndSave persists the data before onConfirm runs, so the listener sees the updated
		// App.currentUser.
		boolean checked = checkAndSave(true);
		if (checked) {
			if (submitListener != null) {
				submitListener.onConfirm();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_org_step_three, container,
				false);
		ViewUtils.inject(this, rootView);

		// initInfo runs right after view injection and before titleText is set; setupViews has an
		// empty body.
		initInfo();
		titleText.setText(getActivity().getResources().getString(
				R.string.title_auth_org));
		setupViews();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
