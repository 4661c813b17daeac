/*
 * Runs the first step of publishing a task: it collects a title, an optional address and an end
 * time into the shared App task, then opens PublishTwoActivity. onCreate reads a shop id and an
 * optional task id from the intent. With a task id, loadTask sends a login request tagged
 * TASK_LOAD_TAG, and processHttpResponse decrypts the reply, replaces App.taskExt and calls
 * onStart to refill the fields. The tag image opens ChooseTaskLabelActivity for a result, and
 * refreshRewardType relabels the reward kind from the task. onStart copies the task back into the
 * views each time the screen is shown.
 */
package com.ixvivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PublishOneActivity extends HttpActivity implements
		OnClickListener {

	/**
	 * Request code that onActivityResult matches to know the label screen returned.
	 */
	private static final int REQUEST_CHOOSE_LABEL = 101;
	private TextView tvTitle;
	private EditText etTitle;
	private EditText etaddress;
	private TextView tvTime;
	private ImageView imgLabel;
	private TextView tvTag;
	private TextView tvDw;
	private String taskId;
	/**
	 * Action tag passed to httpRequest and compared in processHttpResponse to route the reply.
	 */
	private static final String TASK_LOAD_TAG = "loadtaskfromnetwork";
	private AsopTaskExt task;
	/**
	 * Taken from the "intentTranslateObject" extra. When that is empty it falls back to the
	 * logged-in user's shop id, or "" when there is no user.
	 */
	private String shopId;
	/**
	 * Task decoded from the network reply; after a successful load it becomes App.taskExt.
	 */
	private AsopTaskExt task2;

	private void initViews() {
		tvTitle = (TextView) this.findViewById(R.id.tv_main_base_title);
		mIvLeft = (ImageView) this.findViewById(R.id.iv_left_back);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) this.findViewById(R.id.tv_right_end);
		mTvRight.setOnClickListener(this);

		etTitle = (EditText) super.findViewById(R.id.et_title);
		etaddress = (EditText) super.findViewById(R.id.et_addres);
		tvTag = (TextView) super.findViewById(R.id.tv_tag);
		tvDw = (TextView) super.findViewById(R.id.tv_dw);
		tvTime = (TextView) super.findViewById(R.id.tv_time);
		imgLabel = (ImageView) super.findViewById(R.id.iv_tag);
		imgLabel.setOnClickListener(this);
		super.findViewById(R.id.layout_time).setOnClickListener(this);
	}

	/**
	 * Works on App's shared task so values entered here are still there on the next step, and
	 * stamps it with the resolved shopId.
	 */
	private void bindData() {
		task = App.getTaskExt();
		task.setShopId(shopId);
		tvTitle.setText("发布任务");
		mTvRight.setText("下一步");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.arrow_left);
	}

	/**
	 * Sends taskId as the only parameter with the "load" method. The reply comes back through
	 * processHttpResponse under TASK_LOAD_TAG.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadTask() {
		HttpRequestBean bean = new HttpRequestBean();
		bean.setHttpUrl(ApiUrls.TASK_LOAD_URL);
		bean.setMethod("load");
		Map map = new HashMap();
		map.put("taskId", taskId);
		bean.setParamMap(map);
		bean.setLogin(true);
		httpRequest(bean, TASK_LOAD_TAG);
	}

    /**
     * Checks the fields in order and returns at the first failure after a toast, so nothing after
     * it is stored. The title must be 1 to 30 characters.
     */
    private void goNextStep() {
		String title = etTitle.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show(PublishOneActivity.this, "请填写任务标题");
			etTitle.requestFocus();
			return;
		}

		if (title.length() > 30) {
			ToastUtils.show(PublishOneActivity.this, "任务标题不得超过30字");
			etTitle.requestFocus();
			return;
		}
		task.setTitle(title);

		String address = etaddress.getText().toString();
		if (TextUtils.isEmpty(title)) {
			address = "";
		}
		task.setAddress(address);
		String timeStr = tvTime.getText().toString();
		if (TextUtils.isEmpty(timeStr)) {
			ToastUtils.show(PublishOneActivity.this, "请设置任务截止时间");
			return;
		}
		// Strips separators from the picker text. "yyyy-MM-dd HH:mm" becomes 12 digits and gets
		// "00" appended, "yyyy-MM-dd HH:mm:ss" is already 14, and any other length is rejected.
		String endTime = timeStr.replaceAll("-", "").replaceAll(":", "")
				.replaceAll(" ", "");
		if (endTime.length() != 14) {
			if (endTime.length() == 12) {
				endTime = endTime + "00";
			} else {
				ToastUtils.show(PublishOneActivity.this, "任务时间截止时间不对");
				return;
			}
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()).replaceAll("-", "").replaceAll(":", "")
				.replaceAll(" ", "");
		// Both strings are fixed-width yyyyMMddHHmmss digits, so string order equals time order.
		// An end time equal to now is rejected.
		if (endTime.compareTo(now) > 0) {
			task.setEndTime(endTime);
		} else {
			ToastUtils.show(PublishOneActivity.this, "任务截止时间必须大于当前时间");
			return;
		}
		// Without a chosen label the task defaults to type "4", which refreshRewardType shows with
		// the same labels as its default case.
		if (StringUtils2.isEmpty(task.getRewardType())) {
			task.setRewardType("4");
		}

		task.setShopId(shopId);

		Intent intent = new Intent(PublishOneActivity.this,
				PublishTwoActivity.class);
		startActivity(intent);
	}

	/**
	 * Re-reads the task from App because the label screen may have changed its reward type. Codes
	 * 1 and 2 show cash labels. Code 4, code 5 and any other number show point labels. A
	 * non-numeric type makes Integer.parseInt throw. An empty type leaves both labels untouched.
	 */
	private void refreshRewardType() {
		task = App.getTaskExt();
		if (task != null) {
			String rewardType = task.getRewardType();
			if (!TextUtils.isEmpty(rewardType)) {
				switch (Integer.parseInt(rewardType)) {
				case 1:
					tvTag.setText("等额报酬");
					tvDw.setText("现金");
					break;

				case 2:
					tvTag.setText("差额报酬");
					tvDw.setText("现金");
					break;

				case 4:
					tvTag.setText("等额报酬");
					tvDw.setText("积分");
					break;

				case 5:
					tvTag.setText("差额报酬");
					tvDw.setText("积分");
					break;

				default:
					tvTag.setText("等额报酬");
					tvDw.setText("积分");
					break;
				}
				tvDw.setVisibility(View.VISIBLE);
				tvTag.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择任务标签结果
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CHOOSE_LABEL:
				refreshRewardType();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_back:
			finish();
			break;

		case R.id.tv_right_end:
			goNextStep();
			break;

		case R.id.iv_tag:
			Intent intent = new Intent(this, ChooseTaskLabelActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_LABEL);
			break;

		// The picker gets tvTime as its target view, and goNextStep later reads the end time from
		// tvTime's text.
		case R.id.layout_time:
			tvTime.setVisibility(View.VISIBLE);
			DateTimePicker timePickUtil = new DateTimePicker(this, null);
			String title = getResources().getString(R.string.select_end_time);
			timePickUtil.show(tvTime, title);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_publish_one);
		shopId = getIntent().getStringExtra("intentTranslateObject");
		taskId = getIntent().getStringExtra("taskid");
		if (!StringUtils.isBlank(taskId)) {
			loadTask();
		} 
		// Resolved after loadTask is started but before bindData, which copies shopId onto the
		// task.
		shopId = StringUtils2.isEmpty(shopId) ? userInfo != null ? userInfo
				.getShopId() : ""
				: shopId;

		initViews();
		bindData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (task != null) {
			// 标题
			String title = task.getTitle();
			if (!TextUtils.isEmpty(title)) {
				etTitle.setText(title);
			}
			// 时间
			String time = task.getEndTime();
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(DateUtils.toDisplayDateTime(time));
			// 地址
			String address = task.getAddress();
			if (!TextUtils.isEmpty(address)) {
				if (!"".equals(address)) {
					etaddress.setText(address);
				}

			}

			refreshRewardType();
		}
	}

	@Override
	protected void processHttpResponse(String reponse, String action) {
		super.processHttpResponse(reponse, action);
		if (action.equals(TASK_LOAD_TAG)) {
			Map map = JSON.parseObject(reponse);
			String errorcode = "";
			if (map.containsKey("error")) {
				errorcode = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorcode) && "0".equals(errorcode)) {
				mACache.put("task_detail_cache", reponse);

				String content_req = "";
				if (map.containsKey("content")) {
					content_req = map.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content_req)) {
					// The crypt password is set before decrypt runs.
					setCryptPassword();
					String res = CryptUtils.decrypt(content_req);
					task2 = JSON.parseObject(res,
							AsopTaskExt.class);
					if (task2 != null) {
						// Resets the default icons, fills them from the loaded task's title image
						// URLs, then makes task2 the shared task so later screens edit it.
						App.taskExt = new AsopTaskExt();
						App.defaultIcons = null;
						App.getDefaultIcons().addAll(
								task2.getTitleImgUrls());
						App.taskExt = task2;
						task = App.getTaskExt();
						onStart();
					}
				}
			}
		}
	}
}
