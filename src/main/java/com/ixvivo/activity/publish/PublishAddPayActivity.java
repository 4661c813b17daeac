/*
 * Lets the user add or edit one reward entry of the task returned by App.getAsopTask(), paid
 * either in points (payType 1, reward type "2") or in money (payType 2, reward type "3"). An
 * intent index picks an existing entry from the task's reward list to prefill and edit in place;
 * without it a new TaskRewardVo is built and appended on save. The radio group drives payType and
 * the labels. Two text watchers keep the total preview in step with the per-person and count
 * fields, and saveReward validates the input before writing it to the entry and closing the
 * screen.
 */
package com.ixvivo.activity.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 悬赏金额 支付方式
 */
public class PublishAddPayActivity extends HttpActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private EditText payDescEdit,eachAmountEdit,rewardCountEdit;
	private TextView leaveIntegralText, payTotalText,payEachLabel,payAllLabel;
	private RadioGroup payWayGroup;
	private RadioButton integralRadio,moneyRadio;
	/**
	 * Entry being edited; when rewardIndex is 0 or more it is the same object held in the task's
	 * reward list, so the setters called on it change that list element directly.
	 */
	private TaskRewardVo rewardVo;
	// 1: 积分, 2: 金额
	int payType = 2;
	private AsopTaskExt task;
	/**
	 * Position of the edited entry in the task's reward list, or -1 when adding; saveReward
	 * appends only in the -1 case.
	 */
	private int rewardIndex;
	/**
	 * Points left for rewards, refreshed only by computeAvailableScore when the points option is
	 * selected, and read by validateIntegralReward.
	 */
	private long availableScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_add_pay);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color), 30);
		initViews();
		initData();

	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);
		mIvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
		payDescEdit = (EditText) findViewById(R.id.et_pay_des);
		eachAmountEdit = (EditText) findViewById(R.id.et_pay_each);
		rewardCountEdit = (EditText) findViewById(R.id.tv_pay_count);
		payTotalText = (TextView) findViewById(R.id.et_pay_all);
		payEachLabel = (TextView) findViewById(R.id.tv_pay_each);
		payAllLabel = (TextView) findViewById(R.id.tv_pay_all);
		leaveIntegralText = (TextView) findViewById(R.id.tv_pay_leave_integral);
		payWayGroup = (RadioGroup) findViewById(R.id.rg_pt_pay_way);
		integralRadio = (RadioButton) findViewById(R.id.rb_pay_integral);
		moneyRadio = (RadioButton) findViewById(R.id.rb_pay_money);
		payWayGroup.setOnCheckedChangeListener(this);
	}

	private void initData() {
		
		task = App.getAsopTask();
		// check() calls onCheckedChanged, so money is the default and payType becomes 2 before a
		// prefilled entry may switch it to points.
		payWayGroup.check(R.id.rb_pay_money);
		rewardIndex = getIntent().getIntExtra("webtaskrewardvo", -1);
		if (rewardIndex>=0) {
			rewardVo = task.getTaskRewardVos().get(rewardIndex);
			fillRewardData();
		}
		setupTitleBar();
		// Watchers are attached after prefilling, so the setText calls in fillRewardData do not
		// recompute the total, and the stored sum is shown as saved.
		addTextWatchers();

	}

	/**
	 * 编辑奖励数据填充
	 */
	private void fillRewardData() {
		String rewardType = rewardVo.getRewardType();
		String rewardDesc = rewardVo.getRewardDesc();
		rewardDesc = TextUtils.isEmpty(rewardDesc)?"":rewardDesc; 
		payDescEdit.setText(rewardDesc);
		// Selecting the radio first lets onCheckedChanged reset the labels and write a zero total,
		// which the lines below then overwrite with the stored values; negative stored values show
		// as 0. Any other reward type fills only the description and keeps the money option.
		if ("2".equals(rewardType)) {
			payWayGroup.check(R.id.rb_pay_integral);
			Integer scorePersons = rewardVo.getScorePersons();
			scorePersons = scorePersons<0?0:scorePersons;
			rewardCountEdit.setText(scorePersons+"");
			Integer perScore = rewardVo.getPerScore();
			perScore = perScore<0?0:perScore;
			eachAmountEdit.setText(perScore+"");
			Integer sumRewardScore = rewardVo.getSumRewardScore();
			sumRewardScore = sumRewardScore<0?0:sumRewardScore;
			payTotalText.setText(sumRewardScore+"积分");
			
		} else if ("3".equals(rewardType)) {
			payWayGroup.check(R.id.rb_pay_money);
			Integer moneyPersons = rewardVo.getMoneyPersons();
			moneyPersons = moneyPersons<0?0:moneyPersons;
			rewardCountEdit.setText(moneyPersons+"");
			double perMoney = rewardVo.getPerMoney();
			perMoney = perMoney<0?0:perMoney;
			eachAmountEdit.setText(perMoney+"");
			double sumRewardMoney = rewardVo.getSumRewardMoney();
			sumRewardMoney = sumRewardMoney<0?0:sumRewardMoney;
			payTotalText.setText("¥"+sumRewardMoney);
		}
	}

	private void setupTitleBar() {
		mTvMiddle.setText("报酬项");
		mTvRight.setText("添加");
		mIvLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_base_left:
			finish();
			break;
		case R.id.tv_base_right:
			saveReward();
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void saveReward() {
		ArrayList<TaskRewardVo> taskRewardVos = task.getTaskRewardVos();
		// A new entry is created here but is added to the list only after every check passes.
		if (null == rewardVo) {
			rewardVo = new TaskRewardVo();
		}

		final String desc = payDescEdit.getText().toString();
		if (TextUtils.isEmpty(desc)) {
			ToastUtil.showShort(getApplicationContext(), "请填写报酬描述");
			return;
		}
		rewardVo.setRewardDesc(desc);
		String countStr = rewardCountEdit.getText().toString();
		if (TextUtils.isEmpty(countStr)) {
			ToastUtil.showShort(getApplicationContext(), "请填写奖励的人数");
			return;
		}
		int rewardCount;
		try {
			rewardCount = Integer.parseInt(countStr);
		} catch (NumberFormatException e) {
			ToastUtil.showShort(getApplicationContext(), "请填写正确的奖励人数");
			return;
		}
		// Zero and negative counts are rejected here; non-numeric text such as "3a" was already
		// caught by the parse above.
		if (rewardCount <=0) {
			ToastUtil.showShort(getApplicationContext(), "填写的奖励人数要大于0");
			return;
		}
		
		
		// The validator writes the per-person amount, total and type, and the other kind's fields
		// are zeroed, so an entry switched between money and points carries only one kind.
		switch (payType) {
		case 1:
			if (!validateIntegralReward(rewardVo,rewardCount)) {
				return;
			}
			rewardVo.setScorePersons(rewardCount);
			rewardVo.setMoneyPersons(0);
			rewardVo.setSumRewardMoney(0.0);
			rewardVo.setPerMoney(0.0);
			break;
		case 2:
			if (!validateMoneyReward(rewardVo,rewardCount)) {
				return;
			}
			rewardVo.setMoneyPersons(rewardCount);
			rewardVo.setScorePersons(0);
			rewardVo.setSumRewardScore(0);
			rewardVo.setPerScore(0);
			break;

		default:
			break;
		}
		
		// An edited entry is already in the list, so it is not added again.
		if (rewardIndex<0) {
			taskRewardVos.add(rewardVo);
		}
		finish();
	}

	/**
	 * 奖励积分检验验证，合计积分不得超过当前剩余积分
	 */
	private boolean validateIntegralReward(TaskRewardVo taskRewardVo,int count) {
		boolean flag = false;
		String amount = eachAmountEdit.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			ToastUtil.showShort(getApplicationContext(), "请填写每人获得的报酬");
			return flag;
		}
		double amountValue;
		try {
			amountValue = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			ToastUtil.showShort(getApplicationContext(), "请填写每人获得的报酬");
			return flag;
		}
		if (amountValue<=0) {
			ToastUtil.showShort(getApplicationContext(), "每人获得的报酬要大于0");
			return flag;
		}
		// Decimal input is rejected even when whole, e.g. "5.0", because points are integers; the
		// positivity check runs first, so "-1.5" gets the must-be-positive message instead.
		if (amount.contains(".")) {
			ToastUtil.showShort(getApplicationContext(), "每人获得的报酬不能包含小数");
			return flag;
		}
		// The cast binds before the multiplication: per-person 5 and count 3 give 15, which must
		// not exceed availableScore, e.g. 60.
		int allAmount = (int)amountValue * count;
		if (allAmount>availableScore) {
			ToastUtil.showShort(getApplicationContext(), "合计积分报酬，不得超过当前剩余积分");
			return flag;
		}
		taskRewardVo.setPerScore((int)amountValue);
		taskRewardVo.setSumRewardScore(allAmount);
		taskRewardVo.setRewardType("2");
		flag = true;
		return flag;
	}
	
	/**
	 * 奖励金额检验验证
	 */
	private boolean validateMoneyReward(TaskRewardVo taskRewardVo,int count) {
		boolean flag = false;
		String amount = eachAmountEdit.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			ToastUtil.showShort(getApplicationContext(), "请填写每人获得的报酬");
			return flag;
		}
		double amountValue;
		try {
			amountValue = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			ToastUtil.showShort(getApplicationContext(), "请填写每人获得的报酬");
			return flag;
		}
		if (amountValue<=0) {
			ToastUtil.showShort(getApplicationContext(), "每人获得的报酬要大于0元");
			return flag;
		}
		// Any positive decimal is accepted; the total is the count times the per-person amount
		// through StringUtils2.multiplyDecimal, e.g. 3 and 2.5 give 7.5.
		taskRewardVo.setPerMoney(amountValue);
		double allAmount = StringUtils2.multiplyDecimal(Double.valueOf(count), Double.valueOf(amountValue)).doubleValue();
		taskRewardVo.setSumRewardMoney(allAmount);
		taskRewardVo.setRewardType("3");
		flag = true;
		return flag;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the points branch recomputes availableScore, so validateIntegralReward uses the
		// value from the latest switch to points; each switch also resets the total preview to
		// zero.
		switch (checkedId) {
		case R.id.rb_pay_integral:
			leaveIntegralText.setVisibility(View.VISIBLE);
			long score = computeAvailableScore();
			leaveIntegralText.setText("*当前铺子剩余" + score + "积分");
			payEachLabel.setText("单人次报酬");
			payAllLabel.setText("报酬合计");
			payTotalText.setText("0积分");
			integralRadio.setBackgroundResource(R.color.detail_runing_color);
			moneyRadio.setBackgroundResource(R.color.bg_white);
			payType = 1;
			break;
			
		case R.id.rb_pay_money:
			payEachLabel.setText("单人次报酬   (元)");
			payAllLabel.setText("报酬合计       (元)");
			payTotalText.setText("¥0");
			moneyRadio.setBackgroundResource(R.color.detail_runing_color);
			integralRadio.setBackgroundResource(R.color.bg_white);
			leaveIntegralText.setVisibility(View.GONE);
			payType = 2;
			break;
		}
	}

	/**
	 * 计算当前铺子可用积分
	 */
	private long computeAvailableScore() {
		// Starts from the user's score floored at 0, subtracts the task's allScore when positive
		// and, when editing a points entry, adds that entry's own total back: score 100, allScore
		// 40 and edited total 15 give 75.
		availableScore = userInfo.getScore();
		availableScore = availableScore>=0?availableScore:0;
		Integer allScore = task.getAllScore();
		if (null != allScore && allScore>0) {
			availableScore -= allScore;
		}
		// rewardVo is already set when editing, because initData assigns it before fillRewardData
		// can select the points option.
		if (rewardIndex>=0) {
			String rewardType = rewardVo.getRewardType();
			if (!TextUtils.isEmpty(rewardType) && "2".equals(rewardType)) {
				Integer sumRewardScore = rewardVo.getSumRewardScore();
				if (null != sumRewardScore && sumRewardScore >0) {
					availableScore +=sumRewardScore;
				}
			}
			
		}
		return availableScore;
	}
	
	private void addTextWatchers() {
		
		eachAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text leaves the previous total in place; an empty or zero count counts as
				// 1, so per-person 2.5 with no count previews ¥2.5. Text that does not parse, such
				// as ".", also leaves the total unchanged.
				String eachPayStr = s.toString();
				if (!TextUtils.isEmpty(eachPayStr)) {
					double pay;
					String rewardCount = rewardCountEdit.getText().toString();
					try {
						pay = Double.parseDouble(eachPayStr);
						if (TextUtils.isEmpty(rewardCount) || Integer.parseInt(rewardCount) ==0 ) {
							rewardCount = "1";
						}
					} catch (NumberFormatException e) {
						return;
					}
					if (PublishAddPayActivity.this.payType == 1) {
						// Points previews truncate the per-person value first: 2.7 with count 3
						// shows 6积分.
						int pays = (int)pay * Integer.parseInt(rewardCount);
						payTotalText.setText(pays+ "积分");
					}else{
						double allMoney = StringUtils2.multiplyDecimal(Double.parseDouble(rewardCount), pay);
						payTotalText.setText("¥" + allMoney);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		rewardCountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirrors the per-person watcher: an empty or zero per-person amount counts as 1,
				// so count 4 with no amount previews 4积分, or the money product of 4 and 1.
				String rewardCountStr = s.toString();
				if (!TextUtils.isEmpty(rewardCountStr)) {
					int rewardCount;
					double pay;
					String eachPay = eachAmountEdit.getText().toString();
					if (TextUtils.isEmpty(eachPay)) {
						eachPay = "1";
					}
					try {
						rewardCount = Integer.parseInt(rewardCountStr);
						pay = Double.parseDouble(eachPay);
					} catch (NumberFormatException e) {
						return;
					}
					if (pay == 0) {
						pay = 1;
					}
					if (PublishAddPayActivity.this.payType == 1) {
						int pays = (int)pay * rewardCount;
						payTotalText.setText(pays+ "积分");
					}else{
						double allMoney = StringUtils2.multiplyDecimal(Double.valueOf(rewardCount), pay);
						payTotalText.setText("¥"+allMoney);
					}
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
}
