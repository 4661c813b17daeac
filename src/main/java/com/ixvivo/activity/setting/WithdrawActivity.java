/*
 * Lets the user request a withdrawal of their balance. In WeChat mode (extra "isweixin" equal to
 * 1) the account comes from the "openId" extra; otherwise the account is typed and the Alipay
 * notice is shown. Submit checks the input, then login, auth and user type. It then shows a
 * confirmation popup when the task tip is "1", or else sends an AsopWithdrawApplication as JSON.
 * Error "0" subtracts the amount from the locally held balance and shows a success popup; error
 * 1000 triggers auto-login.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopWithdrawApplication;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/*
 * 用户提现界面UI
 */

public class WithdrawActivity extends BaseFragmentActivity {
	@ViewInject(R.id.task_item_title)
	TextView titleView;
	@ViewInject(R.id.back_btn)
	ImageButton backButton;
	@ViewInject(R.id.account_layout)
	LinearLayout accountLayout;
	@ViewInject(R.id.tipText)
	TextView tipView;
	@ViewInject(R.id.account_input)
	EditText accountInput;
	@ViewInject(R.id.name_input)
	EditText nameInput;
	@ViewInject(R.id.amount_input)
	EditText amountInput;
	@ViewInject(R.id.alipay_ll)
	LinearLayout alipayLayout;
	@ViewInject(R.id.fee)
	TextView noteView;
	@ViewInject(R.id.applyTip)
	TextView statusView;
	@ViewInject(R.id.btn_submit)
	RelativeLayout submitButton;
	/**
	 * Parsed from the amount at submit time and subtracted from the balance on success.
	 */
	double withdrawAmount;
	String payAccount;
	private Handler handler = new WithdrawHandler(this);
	/**
	 * The submit tap does nothing while this is false.
	 */
	boolean canSubmit = false;

	/**
	 *  计算提现手续费
	 *  @param money 提现金额
	 */
	public static double calculateFee(String money) {
		// Takes 0.5% of the amount, rounds half-up to cents and clamps the result to 1.0–25.0. For
		// example, 100 gives 0.50, raised to 1.0; 1000 gives 5.0; 10000 gives 50, capped at 25.0.
		// Empty, "." or non-positive input gives 0, and other non-numeric text makes
		// Double.valueOf throw NumberFormatException.
		double fee = 0;
		if (StringUtils2.isEmpty(money) || ".".equals(money)) {
			return fee;
		}
		Double moneyValue = Double.valueOf(money);
		if (moneyValue <= 0) {
			return 0;
		}
		double COMMISSION_RATE = 0.005;
		double COMMISSION_MIN_VALUE = 1.0;
		double COMMISSION_MAX_VALUE = 25.0;
		fee = moneyValue * COMMISSION_RATE;
		fee = new BigDecimal(fee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		if (fee < COMMISSION_MIN_VALUE) {
			fee = COMMISSION_MIN_VALUE;
		}

		if (fee > COMMISSION_MAX_VALUE) {
			fee = COMMISSION_MAX_VALUE;
		}

		return fee;
	}

	@OnClick(R.id.back_btn)
	private void onBackClick(View v) {
		gotoBack();
	}

	/**
	 * The application JSON travels as the condition named "application" with method "withdraw" and
	 * a null tag; the reply arrives in processHttpResponse.
	 */
	void submitApplication(AsopWithdrawApplication application) {
		String applicationStr = JSON.toJSONString(application);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiUrls.withdrawUrl);
		httpRequestBean.setMethod("withdraw");
		httpRequestBean.setCondition(applicationStr);
		httpRequestBean.setConditionName("application");
		this.httpRequest(httpRequestBean, null);
		this.showDialog();
	}

	/**
	 * Rejects, with a toast each time, an empty account, an empty or "." amount, and an amount
	 * above the balance (a null balance counts as 0). Amounts of 1 or less pass only in WeChat
	 * mode and only when they equal 1. So 1 passes in WeChat mode only, and 0.5 fails in both
	 * modes.
	 */
	private boolean checkInput(String account, String amount) {
		boolean isOK = false;
		if (StringUtils2.isEmpty(account)) {
			toast("账号不能为空！");
			return isOK;
		}
		if (StringUtils2.isEmpty(amount) || ".".equals(amount)) {
			toast("请输入填入金额");
			return isOK;
		}
		if (Double.parseDouble(amount) > (userInfo.getBalance() == null ? 0.0 : userInfo.getBalance())) {
			toast("提现余额不足！");
			return isOK;
		}
		if (Double.parseDouble(amount) <= 1) {

			if (getIntent().getIntExtra("isweixin", 0) == 1) {

				if ((Double.parseDouble(amount) >= 1)) {
					isOK = true;
				} else {
					toast("提现金额必须大于等于1！");
					return isOK;
				}

			} else {
				toast("提现金额必须大于1！");
				return isOK;
			}
		}
		isOK = true;
		return isOK;
	}

	private void setupViews() {
	}

	@OnClick(R.id.btn_submit)
	private void onSubmitClick(View v) {
		if (canSubmit) {
			if (ImageUtil.isRecentAction(2000L)) {
				return;
			}

			if (getIntent().getIntExtra("isweixin", 0) == 1) {
				payAccount = getIntent().getStringExtra("openId");
			} else {
				payAccount = accountInput.getText().toString();
			}

			String amount = amountInput.getText().toString();
			if (this.checkInput(payAccount, amount)) {
				// Users who are not logged in, not authenticated or not of type "1" get no
				// response and no message.
				if (userInfo.isLogin()) {
					if (userInfo.isAuth()) {
						if ("1".equals(userInfo.getUserType())) {

							// Task tip "1" routes through the confirmation popup with the typed
							// amount; any other tip submits directly.
							if ("1".equals(userInfo.getTaskTip())) {
								showTipPopup(WithdrawActivity.this, WithdrawActivity.this.findViewById(R.id.btn_submit), amount);
							} else {
								this.showDialog();
								withdrawAmount = StringUtils2.toDouble(amount);
								AsopWithdrawApplication application = new AsopWithdrawApplication();

								application.setRealName(nameInput.getText().toString());
								application.setMoney(amount);
								application.setUserId(userInfo.getId());
								application.setStatus(AppConstants.STATUS_PENDING);
								application.setPayCount(payAccount);
								// System account type "2" marks a WeChat payout and "1" the typed
								// account.
								if (getIntent().getIntExtra("isweixin", 0) == 1) {
									application.setSystemAccountType("2");
								} else {
									application.setSystemAccountType("1");
								}
								submitApplication(application);
							}
						}
					}
				}

			}

		}

	}

	private void initInputs() {
		if (StringUtils2.isEmpty(userInfo.getPayCount())) {

		}

		if (userInfo.getBalance() != null) {
			amountInput.setHint("提现金额（当前剩余金额" + userInfo.getBalance() + "元）");
		} else {
			amountInput.setHint("提现金额（当前剩余金额0元）");
		}

		// With task tip "1" the user types a name; otherwise the profile's real name is filled in
		// and locked.
		if ("1".equals(userInfo.getTaskTip())) {

			nameInput.setEnabled(true);
		} else {
			nameInput.setText(userInfo.getRealName());
			nameInput.setEnabled(false);
		}
		if (getIntent().getIntExtra("isweixin", 0) == 1) {

			accountLayout.setVisibility(View.GONE);
			tipView.setText("需与微信绑定实名一致，否则提现失败");
			alipayLayout.setVisibility(View.GONE);

		} else {
			accountLayout.setVisibility(View.VISIBLE);
			tipView.setText("需与支付宝绑定实名一致，否则提现失败");
			alipayLayout.setVisibility(View.VISIBLE);
		}

		// Watchers are attached after the name is prefilled, so that setText does not reach them.
		amountInput.addTextChangedListener(new WithdrawAmountTextWatcher(this));
		nameInput.addTextChangedListener(new WithdrawInputTextWatcher(this));
		accountInput.addTextChangedListener(new WithdrawAccountTextWatcher(this));
	}

	protected void onWithdrawSuccess() {
		// Only the local balance is reduced. Setting the task tip to "3" means later submits skip
		// the popup and, the next time initInputs runs, the name is prefilled and locked.
		double total = userInfo.getBalance() - withdrawAmount;
		userInfo.setBalance(total);
		userInfo.setTaskTip("3");
		userInfo.setRealName(nameInput.getText().toString());
		showPopupTipDialog(getApplicationContext(), WithdrawActivity.this.findViewById(R.id.btn_submit),
				"2", "关闭", "", "提现申请已提交，预计5个工作日能到账！", true);

	}

	public void showTipPopup(Context context, View rootView, final String money) {

		// PopupWindow浮层
		View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdraw_popup_dialog, null, false);
		menuView.setBackgroundResource(R.drawable.background_pop);
		// Dims the activity's background to half alpha while the popup is shown.
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Popup width is 70% of the screen width; for example, 1080 px gives 756 px.
		int popupWidth = (int) (dm.widthPixels * 0.7); // 宽度
		PopupWindow popupWindow = new PopupWindow(menuView, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.no_background_popup));
		((RelativeLayout) menuView.findViewById(R.id.layout_withdraw_continue)).setOnClickListener(new WithdrawConfirmClickListener(this, money, popupWindow));
		((RelativeLayout) menuView.findViewById(R.id.layout_withdraw_cancel)).setOnClickListener(new WithdrawDismissClickListener(this, popupWindow));
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_with_draw);
		this.context = getApplicationContext();
		// Injection must come before titleView.setText and initInputs, which both use injected
		// views.
		ViewUtils.inject(this);
		this.initInfo();
		titleView.setText("提现");
		this.initInputs();
		dialog = new LoadingDialog(WithdrawActivity.this, "正在加载中", R.anim.animation_loading);
		this.setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
		// The dialog is hidden before parsing, so every outcome clears it.
		this.dismissDialog();
		Map<String, Object> serviceMap = JSON.parseObject(responseInfo.result);
		String error = "";
		if (serviceMap.containsKey("error")) {
			error = serviceMap.get("error").toString();
		}
		if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
			this.onWithdrawSuccess();
		} else if (1000 == (StringUtils2.parseIntOrZero(error))) {
			Map<String, Object> map = new HashMap<String, Object>();
			// An empty map is passed, unlike the bill screen, which passes a condition.
			this.autoLoginForCheckSession(map);
		} else {

			// Every other error code shows the generic network error text.
			toastForTip(WithdrawActivity.this.getResources().getString(R.string.http_error));
		}

	}

	@Override
	protected void processOnFailure(HttpException error, String type, String msg) {
		// A failed request only hides the dialog and shows no message.
		this.dismissDialog();
	}
}
