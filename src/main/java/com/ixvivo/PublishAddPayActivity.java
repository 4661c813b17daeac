/*
 * Edits one reward entry for a task being published. An entry is paid either in score or in money
 * and is stored in the shared task extension returned by App.getTaskExt(). initData checks the
 * money radio, loads an existing entry when given an index above zero, and only then attaches text
 * watchers. onCheckedChanged switches rewardMode and the labels, and computes the remaining score
 * when score mode is chosen. The right title text runs saveReward, which checks the shared fields,
 * calls the validator for the current mode to fill totals, zeroes the other mode's fields, appends
 * a new entry and closes.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

import java.util.ArrayList;

/**
 *  添加奖励活动
 */
public class PublishAddPayActivity extends HttpActivity implements
		android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/** 积分单选按钮 **/
	private RadioButton scoreRadio;
	/** 红钞单选按钮 **/
	private RadioButton moneyRadio;
	/** 红钞或者积分描述文本 **/
	private TextView rewardLabel;
	/** 报酬合计标签 **/
	private TextView totalLabel;
	/** 报酬描述编辑框 **/
	private EditText descEdit;
	/** 参与人数编辑框 **/
	EditText personsEdit;
	/** 合计报酬 **/
	TextView sumView;
	private RadioGroup rewardTypeGroup;
	/** 剩余积分 **/
	private TextView balanceHint;
	/** 每人报酬编辑框 **/
	EditText perRewardEdit;
	/**
	 * 1 means score and 2 means money. It is set by onCheckedChanged and read by saveReward. It
	 * starts at 2 to match the money radio that initData checks.
	 */
	int rewardMode = 2;
	/**
	 * Recomputed by getAvailableScore each time score mode is selected. validateScoreReward
	 * compares totals against the last computed value.
	 */
	private long availableScore;
	private TaskRewardVo editingReward;
	private AsopTaskExt taskExt;
	/**
	 * Position of the edited entry in the task's reward list, or -1 (the intent default) for a new
	 * entry.
	 */
	private int editIndex;

	private void initViews() {

		mTvMiddle = (TextView) findViewById(R.id.header_title);
		mIvLeft = (ImageView) findViewById(R.id.header_back_btn);
		mTvRight = (TextView) findViewById(R.id.right_text);
		mIvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
		descEdit = (EditText) findViewById(R.id.publish_new_req_desc_et);
		perRewardEdit = (EditText) findViewById(R.id.reward_per_numbers);
		personsEdit = (EditText) findViewById(R.id.reward_persons_numbers);
		sumView = (TextView) findViewById(R.id.reward_sum_numbers_tv);
		rewardLabel = (TextView) findViewById(R.id.reward_label);
		totalLabel = (TextView) findViewById(R.id.reward_total_label);
		balanceHint = (TextView) findViewById(R.id.leaf_score_reminder);
		rewardTypeGroup = (RadioGroup) findViewById(R.id.publish_new_req_reward_rg);
		scoreRadio = (RadioButton) findViewById(R.id.publish_new_reward_score_rb);
		moneyRadio = (RadioButton) findViewById(R.id.publish_new_reward_money_rb);
		rewardTypeGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Per-person input must be non-empty, above zero and free of a decimal point. For example,
	 * "20" with 5 persons gives a total of 100, rejected if availableScore is below 100. perScore
	 * is set before the balance check, so a rejected entry keeps the new per-person value.
	 */
	private boolean validateScoreReward(TaskRewardVo reward, int persons) {

		String rewardStr = perRewardEdit.getText().toString();

		if (TextUtils.isEmpty(rewardStr)) {
			ToastUtils.show(getApplicationContext(), "请填写每人获得的报酬");
			return false;
		} else if (StringUtils2.toDouble(rewardStr) <= 0) {
			ToastUtils.show(getApplicationContext(), "每人获得的报酬要大于0");
			return false;
		} else if(rewardStr.contains(".")){
			ToastUtils.show(getApplicationContext(), "每人获得的报酬不能包含小数");
			return false;
		}else {
			reward.setPerScore((int) Double.parseDouble(rewardStr));
		}

		int total = ((int)Double.parseDouble(rewardStr)) * persons;

		if (total > availableScore) {
			ToastUtils.show(getApplicationContext(), "合计积分报酬，不得超过当前剩余积分");
			return false;
		} else {
			reward.setSumRewardScore(total);
		}

		reward.setRewardType("2");
		return true;
	}

	/**
	 * Checking the money radio fires onCheckedChanged, which sets rewardMode to 2 and the money
	 * labels. Text watchers are attached last, so the setText calls in fillRewardForm do not
	 * trigger them.
	 */
	private void initData() {

		taskExt = App.getTaskExt();
		rewardTypeGroup.check(R.id.publish_new_reward_money_rb);
		editIndex = getIntent().getIntExtra("webtaskrewardvo", -1);

		// Only an index greater than zero loads an entry for editing.
		if (editIndex > 0) {
			editingReward = taskExt.getTaskRewardVos().get(editIndex);
			fillRewardForm();
		}

		setTitleBar();
		addTextWatchers();
	}

	/**
	 * Decimals are accepted here, and there is no balance limit. The total is the persons count
	 * multiplied by the per-person amount via StringUtils2.multiplyDecimal. Type "3" marks a money
	 * reward.
	 */
	private boolean validateMoneyReward(TaskRewardVo reward, int persons) {

		String perRewardStr = perRewardEdit.getText().toString();
		if (TextUtils.isEmpty(perRewardStr)) {
			ToastUtils.show(getApplicationContext(), "请填写每人获得的报酬");
			return false;

		} else if (StringUtils2.toDouble(perRewardStr) <= 0) {
			ToastUtils.show(getApplicationContext(), "每人获得的报酬要大于0元");
			return false;
		} else {
			Double perReward = Double.parseDouble(perRewardStr);
			reward.setPerMoney(perReward);
			double total = StringUtils2.multiplyDecimal(Double.valueOf(persons),
					perReward);
			reward.setSumRewardMoney(total);
		}

		reward.setRewardType("3");

		return true;
	}

	/**
	 * Checking a radio fires onCheckedChanged, which resets sumView to zero. The stored total is
	 * therefore written after the check. In score mode, that check also runs getAvailableScore
	 * while editingReward is set, adding the entry's own sum back to the balance. Negative stored
	 * values are shown as 0.
	 */
	private void fillRewardForm(){
		String rewardType = editingReward.getRewardType();
		String desc = editingReward.getRewardDesc();
		
		if(TextUtils.isEmpty(desc)){
			desc = "";
		}
		
		descEdit.setText(desc);
		
		
		if ("2".equals(rewardType)) {
			rewardTypeGroup.check(R.id.publish_new_reward_score_rb);
			
			Integer personsNumInt = editingReward.getScorePersons();
			
			if(personsNumInt < 0){
				personsNumInt = 0;
			}
			
			personsEdit.setText(personsNumInt+"");
			
			Integer perReward = editingReward.getPerScore();
			if(perReward < 0){
				perReward = 0;
			}
			perRewardEdit.setText(perReward+"");
			
			Integer sumRewardInt = editingReward.getSumRewardScore();
			
			if(sumRewardInt < 0){
				sumRewardInt = 0;
			}
			
			
			sumView.setText(sumRewardInt + "积分");
			
		} else if ("3".equals(rewardType)) {
			rewardTypeGroup.check(R.id.publish_new_reward_money_rb);
			Integer personsNumInt = editingReward.getMoneyPersons();
			
			if(personsNumInt < 0){
				personsNumInt = 0;
			}
			
			personsEdit.setText(personsNumInt+"");
			
			double perReward = editingReward.getPerMoney();
			
			if(perReward < 0){
				perReward = 0;
			}
			perRewardEdit.setText(perReward+"");
			
			double sumRewardD = editingReward.getSumRewardMoney();
			
			if(sumRewardD < 0){
				sumRewardD = 0;
			}
			
			sumView.setText("¥" + sumRewardD);
		}
	}

	private void setTitleBar() {
		mTvMiddle.setText("报酬项");
		mTvRight.setText("添加");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.close_press);
	}

	/**
	 * Checks run in order: description, then persons count, then the mode's own validator. The
	 * first failure shows a toast and leaves the screen open. Integer.parseInt throws on a persons
	 * value that is not an integer.
	 */
	private void saveReward() {

		ArrayList<TaskRewardVo> rewardList = taskExt.getTaskRewardVos();

		if (editingReward == null) {
			editingReward = new TaskRewardVo();
		}

		String desc = descEdit.getText().toString();

		if (TextUtils.isEmpty(desc)) {
			ToastUtils.show(getApplicationContext(), "请填写报酬描述");
			return;
		} else {
			editingReward.setRewardDesc(desc);
		}

		String personsStr = personsEdit.getText().toString();

		if (TextUtils.isEmpty(personsStr)) {
			ToastUtils.show(getApplicationContext(), "请填写奖励的人数");
			return;
		}

		int personsNum = Integer.parseInt(personsStr);

		if (personsNum <= 0) {
			ToastUtils.show(getApplicationContext(), "填写的奖励人数要大于0");
			return;
		}

		switch (rewardMode) {
		case 1:

			// A score entry clears every money field, so an entry that switches modes keeps no
			// stale totals; the money branch below does the reverse.
			if (validateScoreReward(editingReward, personsNum)) {
				editingReward.setScorePersons(personsNum);
				editingReward.setMoneyPersons(0);
				editingReward.setSumRewardMoney(0d);
				editingReward.setPerMoney(0d);
			} else {
				return;
			}
			break;
		case 2:
			if (validateMoneyReward(editingReward, personsNum)) {
				editingReward.setMoneyPersons(personsNum);
				editingReward.setScorePersons(0);
				editingReward.setSumRewardScore(0);
				editingReward.setPerScore(0);
			} else {
				return;
			}
			break;

		default:
			break;
		}

		// Only new entries are appended. An edited entry is the list's own element, so its changes
		// are already in place.
		if (editIndex < 0) {
			rewardList.add(editingReward);
		}

		finish();
	}

	/**
	 * Starts from the user's score, floored at 0, and subtracts the task's committed allScore; for
	 * example 500 − 200 = 300. The result can go below zero. When editing a type "2" reward, its
	 * own sum is added back.
	 */
	private long getAvailableScore() {
		
		availableScore = userInfo.getScore();

		if (availableScore < 0) {
			availableScore = 0;
		}

		Integer allScoreReward = taskExt.getAllScore();

		if (allScoreReward != null && allScoreReward > 0) {

			availableScore -= allScoreReward;
		}

		if (editIndex > 0) {

			String rewardType = editingReward.getRewardType();
			if(!TextUtils.isEmpty(rewardType)){

				if("2".equals(rewardType)){
					Integer rewardScore = editingReward.getSumRewardScore();

					if(rewardScore != null && rewardScore > 0){
						availableScore += rewardScore;
					}
				}
			}
		}
		return availableScore;
	}

	private void addTextWatchers() {
		perRewardEdit.addTextChangedListener(new ScoreTextWatcher(this));
		personsEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedRbId) {
		switch (checkedRbId) {
		case R.id.publish_new_reward_score_rb:
			balanceHint.setVisibility(View.VISIBLE);
			long balance = getAvailableScore();
			balanceHint.setText("*当前铺子剩余" + balance + "积分");
			rewardLabel.setText("单人次报酬");
			totalLabel.setText("报酬合计");
			sumView.setText("0积分");
			scoreRadio.setBackgroundResource(R.drawable.selected_true);
			moneyRadio.setBackgroundResource(R.drawable.selected_false);
			rewardMode = 1;
			break;

		case R.id.publish_new_reward_money_rb:
			rewardLabel.setText("单人次报酬   (元)");
			totalLabel.setText("报酬合计       (元)");
			sumView.setText("¥0");
			moneyRadio.setBackgroundResource(R.drawable.selected_true);
			scoreRadio.setBackgroundResource(R.drawable.selected_false);
			balanceHint.setVisibility(View.GONE);
			rewardMode = 2;
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_btn:
			finish();
			break;

		case R.id.right_text:
			saveReward();
			break;

		default:
			break;
		}
	}

	/**
	 * initViews must run first, because initData checks a radio whose listener initViews
	 * registers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_add_pay);
		initViews();
		initData();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}

}
