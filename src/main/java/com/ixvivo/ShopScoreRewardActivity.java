/*
 * Lets the user reward the publisher of a shop discussion with points from their own score. The
 * discussion arrives as a serialized extra. The typed amount is checked against zero and the
 * user's score, confirmed in a dialog, and sent by submitReward as JSON conditions.
 * processHttpResponse turns the reply's errorCode into a toast and finish, a delayed finish on
 * success, or a re-login after which processLoginForSession submits again.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ShopScoreRewardActivity extends HttpActivity implements View.OnClickListener {

	private TextView hintView;
	private EditText scoreInput;
	TextView submitButton;
	private String scoreText;

	private ShopDiscussVo shopDiscuss;
	/**
	 * RewardHandler receives message 200 from scheduleFinish after delayMillis, one second.
	 */
	private Handler handler = new RewardHandler(this);
	private int score;
	private long delayMillis = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_reward);

		initLoginCheck();
		initViews();
		loadShopInfo();
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tvMiddle);
		mIvLeft = (ImageView) findViewById(R.id.ivLeft);
		mIvLeft.setOnClickListener(this);

		hintView = (TextView) findViewById(R.id.discuss_reward_hint_tv);
		scoreInput = (EditText) findViewById(R.id.discuss_reward_score_input);
		scoreInput.addTextChangedListener(new RewardScoreTextWatcher(this));
		submitButton = (TextView) findViewById(R.id.discuss_reward_commit_tv);
		submitButton.setOnClickListener(this);
	}

	private void loadShopInfo() {
		hintView.setText("积分打赏数量");
		mTvMiddle.setText("打赏");
		shopDiscuss = (ShopDiscussVo) getIntent().getSerializableExtra("intentTranslateObject");
		// Without a discussion there is nothing to reward, so the screen closes.
		if (null == shopDiscuss) {
			finish();
		}
	}

	/**
	 * 校验输入数据
	 */
	private void validateAndConfirm() {
		scoreText = scoreInput.getText().toString();
		if (TextUtils.isEmpty(scoreText)) {
			ToastUtils.show(context, "请填写要打赏积分");
			scoreInput.requestFocus();
		} else {
			// Text that parses to zero or less is refused first, then any amount above the account
			// score.
			score = StringUtils2.parseIntOrZero(scoreText);
			if (score <= 0) {
				ToastUtils.show(context, "打赏的积分不能小于或等于0");
				scoreInput.requestFocus();
			} else if (score > userInfo.getScore()) {
				ToastUtils.show(context, "打赏的积分不得多于账户的积分");
				scoreInput.requestFocus();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String targetName = shopDiscuss.getPublishName();
				// With an empty publisher name no dialog appears and nothing is sent.
				if (!TextUtils.isEmpty(targetName)) {
					int length = targetName.length();
					String content = "确认向@" + targetName + "打赏" + scoreText + "积分？";
					SpannableString ss = new SpannableString(content);
					// "确认向@" is four characters, so the gold span starts at the "@" (index 3) and
					// ends after the name: a two-letter name colours indices 3 to 5.
					ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gold)), 3, length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					builder.setMessage(ss);
					builder.setPositiveButton("确定", new PositiveClickListener(this));
					builder.setNegativeButton("取消", new NegativeClickListener(this));
					builder.create().show();
				}
			}
		}
	}

	/**
	 * 打赏积分
	 */
	final void submitReward() {
		TreeMap<String, Object> conditionMap = new TreeMap<String, Object>();
		// The TreeMap orders keys, so the JSON lists discussId, movieShopId and shopPayScore in
		// that order; the score goes as the typed text, not the parsed number.
		conditionMap.put("movieShopId", shopDiscuss.getMovieId());
		conditionMap.put("discussId", shopDiscuss.getId());
		conditionMap.put("shopPayScore", scoreText);
		String conditions = JSON.toJSONString(conditionMap);
		HttpRequestBean requestVo = new HttpRequestBean();
		TreeMap<String, String> params = new TreeMap<String, String>();
		requestVo.setConditionName("shopScoreReward");
		requestVo.setCondition(conditions);
		requestVo.setParamMap(params);
		requestVo.setLogin(true);
		requestVo.setHttpUrl(ApiUrls.REWARD_LINK);
		// The progress dialog is closed again in processHttpResponse or processOnFailure.
		showDialog();
		httpRequest(requestVo, null);
	}

	private void handleRewardResponse(String result) {
		JSONObject resultData = JSON.parseObject(result);
		String message = "";
		// A missing or unlisted errorCode matches no branch, so the screen stays open with no
		// toast.
		if (resultData.containsKey("errorCode")) {
			message = resultData.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(message) && "0".equals(message)) {
			ToastUtils.show(this, "打赏积分成功");
			// The local score is lowered by the amount, so a later attempt is checked against the
			// new balance.
			long scoreValue = userInfo.getScore() - score;
			userInfo.setScore(scoreValue);
			scheduleFinish();
		} else if ("501".equals(message)) {
			ToastUtils.show(this, "不要重复打赏");
			finish();
		} else if ("325".equals(message)) {
			ToastUtils.show(this, "不能给铺子打赏");
			finish();
		} else if (1000 == StringUtils2.parseIntOrZero(message)) {
			// Code 1000 starts a re-login; processLoginForSession then calls submitReward again
			// with the same scoreText.
			autoLoginForCheckSession(new HashMap<String, Object>());
			return;
		}
	}

	private void scheduleFinish() {
		Message msg = Message.obtain();
		msg.what = 200;
		handler.sendMessageDelayed(msg, delayMillis);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ivLeft:
			finish();
			break;
		case R.id.discuss_reward_commit_tv:
			validateAndConfirm();
			break;
		}
	}

	final void finishWithResult() {
		// Sets result code 208 without closing the screen.
		setResult(208, new Intent());
	}


	@Override
	protected void processHttpResponse(String result, String tag) {
		dismissDialog();
		handleRewardResponse(result);
	}

	@Override
	protected void processLoginForSession(Map<String, Object> map) {
		submitReward();
	}
	@Override
	protected void processOnFailure(String errMsg) {
		super.processOnFailure(errMsg);
		dismissDialog();
		ToastUtils.show(this, "打赏积分失败");
	}
}
