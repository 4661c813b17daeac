/*
 * Lets the user toggle three execution-type options and saves them as a "|"-joined mode string on
 * the shared task returned by App.getAsopTask(). onCreate injects the annotated views, wires the
 * title bar, loads taskExt and then restoreSelection marks each option whose digit appears in the
 * saved mode. Every toggle flips one checked flag and its icon, then refreshSelection rebuilds
 * both the mode string and the result image from the three flags. onStart runs refreshSelection
 * again, so the result image reflects the restored flags, and the save button writes the mode only
 * when it is non-empty.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择任务执行类型
 *
 */
public class ChooseExecuteTypeActivity extends HttpActivity implements
		View.OnClickListener {

	@ViewInject(R.id.reward_icon1)
	ImageView icon1View;
	/**
	 * The three checked flags are the only selection state; refreshSelection derives both the
	 * saved mode and the result image from them.
	 */
	boolean checked1 = false;
	@ViewInject(R.id.reward_icon3)
	ImageView icon3View;
	boolean checked3 = false;
	@ViewInject(R.id.reward_icon2)
	ImageView icon2View;
	boolean checked2 = false;

	private ImageView resultIcon;

	private AsopTaskExt taskExt;

	/**
	 * Bound to the three item views by ViewUtils.inject through the annotation; each click flips
	 * that item's flag, swaps its icon between bg_selected and bg_un_selected, then recomputes the
	 * result.
	 */
	@OnClick({ R.id.reward_item1, R.id.reward_item3, R.id.reward_item2 })
	private void onTypeClicked(View view) {
		switch (view.getId()) {
		case R.id.reward_item1:
			if (checked1) {
				icon1View.setImageResource(R.drawable.bg_un_selected);
				checked1 = false;
			} else {
				icon1View.setImageResource(R.drawable.bg_selected);
				checked1 = true;
			}
			refreshSelection();
			break;
		case R.id.reward_item3:
			if (checked3) {
				icon3View.setImageResource(R.drawable.bg_un_selected);
				checked3 = false;
			} else {
				icon3View.setImageResource(R.drawable.bg_selected);
				checked3 = true;
			}
			refreshSelection();
			break;
		case R.id.reward_item2:
			if (checked2) {
				icon2View.setImageResource(R.drawable.bg_un_selected);
				checked2 = false;
			} else {
				icon2View.setImageResource(R.drawable.bg_selected);
				checked2 = true;
			}
			refreshSelection();
			break;

		default:
			refreshSelection();
			break;
		}
	}

	private void initUi(){
		initTitleBar();
		// initTitleBar must run first because it sets taskExt, which restoreSelection reads in
		// onCreate.
		refreshSelection();
	}

	private void initTitleBar(){
		taskExt = App.getAsopTask();
		mTvMiddle.setText("设置提交内容类型");
		mTvRight.setText("保存");

		// 返回按钮设置
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(com.ixvivo.R.drawable.bg_back_selected);
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.title_textView_middle);
		mIvLeft = (ImageView) findViewById(R.id.title_imageView_left);
		mTvRight = (TextView) findViewById(R.id.title_imageView_right);

		mIvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);

		resultIcon = (ImageView) findViewById(R.id.reward_icon_result);
	}

	/**
	 * Uses contains, so a saved "1|3" sets checked1 and checked3. It only ever sets flags to true
	 * and does not touch the result image; the onStart refresh draws that.
	 */
	private void restoreSelection(){
		String mode = taskExt.getTaskExecuteMode();

		if (!StringUtils2.isEmpty(mode)) {
			if (mode.contains("1")) {
				icon1View.setImageResource(R.drawable.bg_selected);
				checked1 = true;
			}
			if (mode.contains("3")) {
				icon3View.setImageResource(R.drawable.bg_selected);
				checked3 = true;
			}
			if (mode.contains("2")) {
				icon2View.setImageResource(R.drawable.bg_selected);
				checked2 = true;
			}
		}
	}

	/**
	 * Digits always come out in ascending order whatever the click order. For example, with only
	 * checked2 and checked3 set, the checked3 branch starts at "3", then becomes "2|3" with
	 * img_reward_equal_share. With nothing checked, it returns "" and hides the result icon.
	 */
	private String refreshSelection(){
		String mode = "";
		resultIcon.setVisibility(View.VISIBLE);
		if (checked1) {
			mode = "1";
			resultIcon.setImageResource(R.drawable.img_reward_empty_reward);
			if (checked2) {
				mode = "1|2";
				resultIcon.setImageResource(R.drawable.img_reward_empty_share);
			}
			if (checked3) {
				mode = "1|3";
				resultIcon.setImageResource(R.drawable.img_reward_decrement);
				if (checked2) {
					mode = "1|2|3";
					resultIcon.setImageResource(R.drawable.img_reward_all);
				}
			}
		} else if (checked3) {
			mode = "3";
			resultIcon.setImageResource(R.drawable.img_reward_equal);
			if (checked1) {
				mode = "1|3";
				resultIcon.setImageResource(R.drawable.img_reward_decrement);
			}
			if (checked2) {
				mode = "2|3";
				resultIcon.setImageResource(R.drawable.img_reward_equal_share);
				if (checked1) {
					mode = "1|2|3";
					resultIcon.setImageResource(R.drawable.img_reward_all);
				}
			}

		} else if (checked2) {
			mode = "2";
			resultIcon.setImageResource(R.drawable.img_reward_share);
			if (checked1) {
				mode = "1|2";
				resultIcon.setImageResource(R.drawable.img_reward_empty_share);
			}
			if (checked3) {
				mode = "2|3";
				resultIcon.setImageResource(R.drawable.img_reward_equal_share);
				if (checked1) {
					mode = "1|2|3";
					resultIcon.setImageResource(R.drawable.img_reward_all);
				}
			}

		} else {
			resultIcon.setVisibility(View.INVISIBLE);
		}
		return mode;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_imageView_left:
			finish();
			break;
		case R.id.title_imageView_right:
			// Recomputed here rather than cached, so the saved value always matches the current
			// flags.
			String mode = refreshSelection();
			// An empty mode means no option is chosen; the toast is shown and the screen stays
			// open.
			if (TextUtils.isEmpty(mode)) {
				ToastUtils.show(this, "请填写任务提交内容");
				return;
			}
			// Writes into the shared App task ext, so the choice is seen by every screen that
			// reads App.getAsopTask().
			taskExt.setTaskExecuteMode(mode);
			finish();

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_type);
		ViewUtils.inject(this);

		initViews();
		initUi();
		restoreSelection();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate's restoreSelection, so the restored flags are drawn into the result
		// icon.
		refreshSelection();
	}
}
