/*
 * Lets the user pick a reward label from two radio groups and stores it as a numeric reward-type
 * code on the task from App.getTaskExt(). The group listeners are attached in initData. The save
 * button maps selectedType and selectedAmount to code 1, 2, 4 or 5 and finishes with RESULT_OK.
 * onStart reads the stored code back and checks one button in each group, falling back to the
 * code-4 buttons when the code is empty or unrecognised.
 */
package com.ixvivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;

/**
 * 任务标签
 */
public class ChooseTaskLabelActivity extends HttpActivity implements
		View.OnClickListener {

	RadioGroup typeGroup;
	RadioGroup amountGroup;

	RadioButton radioButton;
	/**
	 * Compared against the label constants below when saving; both must be set before
	 * saveRewardType runs, since equals is called on them.
	 */
	String selectedType, selectedAmount;

    private AsopTaskExt taskExt;
	
	/**
	 * Declared as Object but hold Strings, so String.equals(Object) matches them by characters.
	 */
	private static final Object equalReward = "等额报酬";
	private static final Object points = "积分";
	private static final Object cash = "现金";
	private static final Object differenceReward = "差额报酬";

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.title_textView_middle);
		mIvLeft = (ImageView) findViewById(R.id.title_imageView_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.title_imageView_right);
		mTvRight.setOnClickListener(this);

		typeGroup = (RadioGroup) findViewById(R.id.reward_radio_group_type);
		amountGroup = (RadioGroup) findViewById(R.id.reward_radio_group_amount);
	}

	private void initData(){
        taskExt = App.getTaskExt();

		mTvMiddle.setText("选择任务标签");
		mTvRight.setText("保存");

		// 返回按钮设置
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(com.ixvivo.R.drawable.bg_back_selected);

		amountGroup.setOnCheckedChangeListener(new LabelCheckedListener(this));
		typeGroup.setOnCheckedChangeListener(new RewardTypeListener(this));
	}

	/**
	 * Any unmatched combination keeps the default 4. For example, type "现金" with amount "差额报酬"
	 * gives code 2. The result intent carries no extras; callers only get RESULT_OK.
	 */
	private void saveRewardType(){
		Intent intent = new Intent(this, PublishOneActivity.class);
		int code = 4; // 默认 积分等额报酬
		// code 1 现金等额报酬，2 现金差额报酬，4 积分等额报酬，5 积分差额报酬

		if (selectedType.equals(points)) {
			if (selectedAmount.equals(equalReward)) {
				code = 4;
			} else if (selectedAmount.equals(differenceReward)) {
				code = 5;
			}
		}
		if (selectedType.equals(cash)) {
			if (selectedAmount.equals(equalReward)) {
				code = 1;
			} else if (selectedAmount.equals(differenceReward)) {
				code = 2;
			}
		}

		// 将报酬数据 绑定到 发布任务的request
        taskExt.setRewardType(String.valueOf(code));
		// 结束更新报酬View
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_imageView_left:
			finish();
			break;

		case R.id.title_imageView_right:
			saveRewardType();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_label);

		initViews();
        initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
        // Read on every start, so the radio state always follows the saved code, including after
        // returning to this screen.
        String type = taskExt.getRewardType();
		if (TextUtils.isEmpty(type)) {
			typeGroup.check(R.id.reward_radio_equal);
			amountGroup.check(R.id.reward_button_point);
		} else {
			// A non-empty, non-numeric code makes parseInt throw NumberFormatException.
			switch (Integer.parseInt(type)) {
			case 4:
				typeGroup.check(R.id.reward_radio_equal);
				amountGroup.check(R.id.reward_button_point);
				break;
			case 5:
				typeGroup.check(R.id.reward_radio_equal);
				amountGroup.check(R.id.reward_button_amount);
				break;
			case 1:
				typeGroup.check(R.id.reward_radio_decrement);
				amountGroup.check(R.id.reward_button_point);
				break;
			case 2:
				typeGroup.check(R.id.reward_radio_decrement);
				amountGroup.check(R.id.reward_button_amount);
				break;
			default:
				typeGroup.check(R.id.reward_radio_equal);
				amountGroup.check(R.id.reward_button_point);
				break;
			}
		}
	}
}
