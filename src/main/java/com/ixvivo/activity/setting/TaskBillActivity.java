/*
 * Shows the user's bills in a pull-to-refresh list, loading them by POSTing a pull direction, a
 * fixed size of 10 and a createTime value to the bill URL. parseBillResponse accepts errorCode
 * "0", decrypts "data" into bills and passes them to appendBills. The first batch binds the
 * adapter; later batches add to the same billList and move pageIndex. Every path that ends a load
 * without bills calls onLoadFinished, which hides the loading dialog and stops the refresh
 * spinner. A separate chart path fills twelve monthly amounts and rolling month labels for a
 * PathView.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopGain;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.AsopTaskBill;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.PathView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName: TaskBillActivity
 * @Description: 我的账单
 */
public class TaskBillActivity extends PullRefreshShareFragmentActivity {
	@ViewInject(R.id.task_item_title)
	TextView titleView;
	@ViewInject(R.id.back_btn)
	ImageButton backButton;
	protected CommonAdapter<AsopTaskBill> adapter;
	/**
	 * Single list instance handed to the adapter; appendBills only adds to it, so the adapter
	 * always shows this same object.
	 */
	protected List<AsopTaskBill> billList = new ArrayList<AsopTaskBill>();
	/**
	 * Twelve month labels, index-aligned with monthlyMoney for the chart.
	 */
	String[] months;
	float[] monthlyMoney;
	protected int pageSize = 10;
	/**
	 * Reset to 1 after a refresh batch and incremented after a load-more batch.
	 */
	int pageIndex = 1;
	/**
	 * Decides in appendBills whether a later batch is added whole or only its first bill is shown.
	 */
	boolean isRefresh = false;
	/**
	 * Stays true until the first non-empty batch has been added and the adapter bound.
	 */
	boolean isFirstLoad = true;
	String createTime;
	ConditionTask condition;
	/**
	 * Keeps the remaining bills of a load-more batch after its first bill has been shown.
	 */
	List<AsopTaskBill> pendingBills = new ArrayList<AsopTaskBill>();
	private Handler handler = new TaskBillHandler(this);
	View.OnClickListener clickListener = new TaskBillItemClickListener(this);

	@OnClick(R.id.back_btn)
	private void onBackClick(View v) {
		gotoBack();
	}

	/**
	 * The type is sent as pullType ("down" on the first load). The size is always the literal
	 * "10", not pageSize. The token is added only when logged in. The loading dialog is shown
	 * before the request goes out.
	 */
	final void requestBills(String type, String time) {
		RequestParams params = new RequestParams();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("pullType", type);
		params.addBodyParameter("size", "10");
		params.addBodyParameter("createTime", time);
		this.showDialog();
		HttpUtils httpSender = new HttpUtils();
		httpSender.send(HttpMethod.POST, ApiUrls.taskBillUrl, params, new TaskBillRequestCallBack(this));

	}

	/**
	 * Serialises the condition map to JSON as a single "condition" field and posts it to the same
	 * URL as requestBills, but with the query callback.
	 */
	private void searchBills(TreeMap<String, Object> condition) {
		String conditionStr = JSON.toJSONString(condition);
		RequestParams params = new RequestParams();
		params.addBodyParameter("condition", conditionStr);
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("token", userInfo.getToken());
		this.showDialog();
		HttpUtils httpSender = new HttpUtils();
		httpSender.send(HttpMethod.POST, ApiUrls.taskBillUrl, params, new TaskBillQueryCallBack(this));

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// onCreate calls initViews before ViewUtils.inject, so the injected field is still null
		// here and the view is looked up directly.
		titleView = titleView == null ? (TextView) this.findViewById(R.id.task_item_title) : titleView;
		titleView.setText(getResources().getString(R.string.my_bill));
		mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_list_view);
		// BOTH enables pull-down and pull-up on the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		// First request with an empty createTime; the adapter is created only once a non-empty
		// batch arrives.
		requestBills("down", "");

	}

	@OnClick(R.id.task_item_title)
	private void onTitleClick(View v) {
		if (adapter != null && billList != null && billList.size() > 0) {
			// Tapping the title scrolls back to the first row, but only when bills are showing.
			mListView.setSelectionFromTop(0, 0);

		}
	}

	private void setupList() {
		bindAdapter();
	}

	/**
	 * xCount defaults to 100. It is replaced by getMaxMoney when amounts exist; otherwise twelve
	 * zeros are drawn against 100. Labels are rebuilt on every call.
	 */
	private void showMonthChart() {
		PathView chartView = (PathView) findViewById(R.id.path_view);
		int xCount = 100;
		int ySegments = 3;
		if (monthlyMoney != null && monthlyMoney.length > 0) {
			xCount = this.getMaxMoney();
		} else {
			initMonthlyMoney();
		}
		chartView.setXCount(xCount, ySegments);
		chartView.setType(3);
		this.initMonthLabels();
		chartView.setMonths(months);
		chartView.setDate(monthlyMoney);
	}

	private int getMaxMoney() {
		int totalMoney = 0;
		if (monthlyMoney != null && monthlyMoney.length > 0) {
			float max = 0;
			for (int i = 0; i < monthlyMoney.length; i++) {
				if (monthlyMoney[i] > max) {
					max = monthlyMoney[i];
				}
			}
			// Adding 0.5 before rounding mostly rounds up: a max of 12.3 gives round(12.8) = 13,
			// and 12.6 gives 13. A whole 12.0 gives round(12.5) = 13, and all zeros give 1.
			totalMoney = Math.round(max + 0.5F);
		}
		return totalMoney;
	}

	private void initMonthlyMoney() {
		monthlyMoney = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	private void initMonthLabels() {
		months = new String[12];
		// Labels start one month after DateUtils.getMonth() and wrap past 12. For example,
		// getMonth() returning 5 gives 6, 7, ..., 12, 1, ..., 5.
		int month = DateUtils.getMonth() + 1;
		for (int i = 0; i < 12; i++) {
			if (month > 12) {
				month = 1;
			}
			months[i] = month + "";
			month++;
		}
	}

	private void bindAdapter() {
		adapter = new TaskBillAdapter(TaskBillActivity.this, context, billList, R.layout.bill_list_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new TaskBillPullListener(this));
	}

	/**
	 * Refreshes the adapter and stops the spinner only once the adapter exists; before the first
	 * batch it just hides the dialog.
	 */
	protected void onLoadFinished() {
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	protected void parseBillResponse(String result) {

		// Outcomes that yield no bills end the load. Code 1000 instead tries auto-login with the
		// current condition and type "search", without calling onLoadFinished.
		Map<String, Object> serviceMap = JSON.parseObject(result);
		String errorCode = "";
		if (serviceMap.containsKey("errorCode")) {
			errorCode = serviceMap.get("errorCode").toString();
		}

		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			String data = "";
			if (serviceMap.containsKey("data")) {
				data = serviceMap.get("data").toString();
			}
			if (!StringUtils2.isEmpty(data)) {
				String responseStr = CryptUtils.decrypt(data);
				try {
					List<AsopTaskBill> bills = JSON.parseArray(responseStr, AsopTaskBill.class);
					if (bills != null && bills.size() > 0) {
						this.appendBills(bills);
					} else {
						onLoadFinished();
					}
				} catch (Exception e) {
					onLoadFinished();
				}
			} else {
				onLoadFinished();
			}

		} else if (1000 == (StringUtils2.parseIntOrZero(errorCode))) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("condition", condition);
			map.put("type", "search");
			this.autoLoginForCheckSession(map);
		} else {
			onLoadFinished();
		}
	}

	/**
	 * Copies the money of at most the first twelve gains into the slot with the same index; extra
	 * entries are dropped and missing slots stay 0. Null or empty input keeps the old amounts and
	 * does not redraw.
	 */
	protected void updateMonthlyMoney(List<AsopGain> bills) {
		if (bills != null && bills.size() > 0) {
			int length = bills.size();
			monthlyMoney = new float[12];
			for (int i = length - 1; i >= 0; i--) {
				if (i < 12) {
					monthlyMoney[i] = (float) bills.get(i).getMoney();
				}
			}
			showMonthChart();
		}
	}

	protected void appendBills(List<AsopTaskBill> bills) {
		if (bills != null && bills.size() > 0) {
			dismissDialog();
			if (this.isFirstLoad) {
				billList.addAll(bills);
				isFirstLoad = false;
				// The first batch binds the adapter and skips onLoadFinished; the dialog has
				// already been dismissed above.
				this.setupList();
			} else {
				if (this.isRefresh) {
					billList.addAll(bills);
				} else {
					// Load-more shows only the batch's first bill and parks the rest in
					// pendingBills. For example, 10 bills give 1 visible and 9 pending. The
					// removal also shrinks the caller's list.
					AsopTaskBill newBill = bills.remove(0);
					billList.add(newBill);
					pendingBills.addAll(bills);
				}
				// Checked after the removal, so a load-more batch of exactly one bill leaves
				// pageIndex unchanged.
				if (bills != null && bills.size() > 0) {
					if (this.isRefresh) {
						pageIndex = 1;
					} else {
						pageIndex++;
					}
				}
				this.onLoadFinished();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task_bill);
		context = getApplicationContext();
		initInfo();
		initAuthCheck();
		dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
		// Runs before ViewUtils.inject, so initViews cannot rely on injected fields and starts the
		// first request before injection.
		initViews();
		ViewUtils.inject(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued messages so none is handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * This response uses the "error"/"content" keys, not "errorCode"/"data". Loading ends only
	 * when content is missing, the task list is empty or it cannot be parsed.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
		Map<String, Object> serviceMap = JSON.parseObject(responseInfo.result);
		String error = "";
		if (serviceMap.containsKey("error")) {
			error = serviceMap.get("error").toString();
		}

		if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
			String content = "";
			if (serviceMap.containsKey("content")) {
				content = serviceMap.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content)) {
				String responseStr = CryptUtils.decrypt(content);
				try {
					List<AsopTask> tasks = JSON.parseArray(responseStr, AsopTask.class);
					if (tasks == null || tasks.size() <= 0) {
						onLoadFinished();
					}
				} catch (Exception e) {
					onLoadFinished();
				}
			} else {
				onLoadFinished();
			}
		} else if (1000 == (StringUtils2.parseIntOrZero(error))) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("condition", condition);
			map.put("type", "search");
			this.autoLoginForCheckSession(map);
		} else {
			onLoadFinished();
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String type, String msg) {
		// A network failure shows the generic error text and stops both the dialog and the
		// spinner; billList is left as it was.
		toast(this.getResources().getString(R.string.http_error));
		dismissDialog();
		mPullRefreshListView.onRefreshComplete();
	}

}
