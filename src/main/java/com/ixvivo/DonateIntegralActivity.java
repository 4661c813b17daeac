/*
 * Lets the signed-in user give some of their points to another user, who arrives as the serialized
 * "intentTranslateObject" extra. Tapping the confirm button runs confirmDonate, which checks the
 * typed amount against the user's balance and shows a dialog with the target's nickname
 * highlighted. Confirming calls submitDonate, which posts the request through the base class with
 * the donate tag. The reply is handled in processHttpResponse: on success it lowers the local
 * balance by the donated score and closes the screen a second later through the handler.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 转赠积分
 */
public class DonateIntegralActivity extends HttpActivity implements
		OnClickListener {
	private UserInfo targetUser;
	private EditText amountInput;
	TextView confirmButton;
	/**
	 * 要转赠的积分数量
	 */
	private int score;
	private String amount;
	
	private static final String TAG_DONATE = "donate_integral";
	protected static final int MSG_FINISH = 101;
	/**
	 * Finishes the activity on MSG_FINISH; onDestroy removes pending messages, so a delayed finish
	 * cannot fire after the activity is gone.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_FINISH:
					finish();
					break;
				default:
					break;
			}
		}
	};

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_title_bar_middle_text);
		mIvLeft = (ImageView) findViewById(R.id.iv_title_bar_left_back);
		mIvLeft.setOnClickListener(this);
		amountInput = (EditText) findViewById(R.id.et_integral_count);
		amountInput.addTextChangedListener(new TextWatcher() {
			// Holds the latest text from onTextChanged, so afterTextChanged can read it once the
			// edit is done.
			CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(temp)){
					return;
				}
				int amount = StringUtils2.parseIntOrZero(temp.toString());
				// This only warns while typing; the input is not blocked, and confirmDonate
				// repeats the check before anything is sent.
				if (amount > userInfo.getScore()) {
					ToastUtils.show(context, "转赠的积分不得多于账户的积分");
				}
			}
		});
		confirmButton = (TextView) findViewById(R.id.btn_integral_count);
		confirmButton.setOnClickListener(this);
	}
	
	private void initData() {
		mTvMiddle.setText("转赠积分");
		targetUser = (UserInfo) getIntent().getSerializableExtra("intentTranslateObject");
		if (targetUser == null) {
			finish();
		}
	}
	
	/**
	 * 确认转赠积分
	 */
	private void confirmDonate() {
		// Stored in a field because submitDonate later sends this exact string as giveScore.
		amount = amountInput.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			ToastUtils.show(context,
					"请填写要赠送的积分");
			amountInput.requestFocus();
			return;
		}

		// Kept in a field so handleDonateResult can subtract the same value from the local balance
		// after success.
		score = StringUtils2.parseIntOrZero(amount);
		if (score <= 0) {
			ToastUtils.show(context,
					"转赠的积分不能小于或等于0");
			amountInput.requestFocus();
			return;
		}
		if (score > userInfo.getScore()) {
			ToastUtils.show(context,
					"转赠的积分不得多于账户的积分");
			amountInput.requestFocus();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String userNickName = targetUser.getNickName();
		// When the target has no nickname, no dialog is built and nothing is sent.
		if (TextUtils.isEmpty(userNickName)) {
			return;
		}
		int nickLength = userNickName.length();
		String messageContent = "确认向好友@" + userNickName + "转赠" + amount + "积分？";
		SpannableString span = new SpannableString(messageContent);
		// The prefix before the nickname is six characters with '@' at index 5, so the span from 5
		// to nickLength + 6 colours "@" plus the nickname. For example, with "Tom" it covers
		// indices 5 to 8.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(
				com.ixvivo.R.color.main_theme_color)), 5, nickLength + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setMessage(span);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				submitDonate();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 提交积分转赠
	 */
	final void submitDonate() {
		// The target id and amount go into a JSON string passed as the "content" condition, while
		// the caller's id and token go in the separate parameter map. Both maps are TreeMaps, so
		// keys come out sorted.
		Map<String, String> dataMap = new TreeMap<String, String>();
		dataMap.put("gUserId", targetUser.getId());
		dataMap.put("giveScore", amount);
		String content = JSON.toJSONString(dataMap);

		HttpRequestBean requesetBean = new HttpRequestBean();
		Map<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("source", "android");
		paramMap.put("userId", userInfo.getId());
		paramMap.put("token", userInfo.getToken());
		requesetBean.setConditionName("content");
		requesetBean.setCondition(content);
		requesetBean.setParamMap(paramMap);
		requesetBean.setLogin(true);
		requesetBean.setHttpUrl(ApiUrls.donateScoreUrl);
		
		showDialog();
		httpRequest(requesetBean, TAG_DONATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_bar_left_back:
				finish(); 
				break;
			case R.id.btn_integral_count:
				confirmDonate();
				break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donateintegral);
		initLoginCheck();
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void processHttpResponse(String responseInfo, String tag) {
		dismissDialog();
		handleDonateResult(responseInfo);
	}
	
	@Override
	protected void processOnFailure(String msg) {
		super.processOnFailure(msg);
		dismissDialog();
		ToastUtils.show(this, "赠送积分失败");
	}

	private void handleDonateResult(String responseInfo) {
		final Map<String, Object> jsonObject = JSON.parseObject(responseInfo);
		String errorCode = "";
		// The tag is not checked; only the errorCode "0" counts as success. For example, a balance
		// of 500 with 200 donated is set to 300.
		if (jsonObject.containsKey("errorCode")) {
			errorCode = jsonObject.get("errorCode").toString();
		}
		if (!(TextUtils.isEmpty(errorCode)) && ("0".equals(errorCode))) {
			ToastUtils.show(this, "赠送积分成功");
			long currentScore = userInfo.getScore();
			userInfo.setScore(currentScore-score);
			handler.sendEmptyMessageDelayed(MSG_FINISH, 1000);
		} else {
			ToastUtils.show(this, "赠送积分失败");
		}
	}

}
