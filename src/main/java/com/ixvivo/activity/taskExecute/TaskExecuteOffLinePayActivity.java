/*
 * Lets a task publisher pay the reward of an offline task to its enrolled users. The task JSON
 * arrives in the intent, and parsing it sets the reward price and requests the first page of
 * enrolled users. Replies come back through processHttpResponse, routed by request tag. The user
 * list is decrypted, mapped from AsopUser to UserInfo, and added to users. Selection lives in
 * selectedIds and selectedUsers, and each user carries a pay price typed in a row or applied to
 * all. Paying requires the selected prices to sum to the task price, then a confirm popup sends
 * one pay action per payable user.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopPayAction;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.LineEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下任务向报名用户支付奖励的activity
 */
public class TaskExecuteOffLinePayActivity extends PullRefreshShareFragmentActivity {
	public static final int MODE_LIST = 1;
	public static final int MODE_DETAIL = 2;
	public static final int RESULT_OK_CODE = 1;
	public static final int RESULT_FAIL_CODE = 2;

	int pageSize = 20;
	boolean firstLoad = true;
	List<UserInfo> users = new ArrayList<UserInfo>();
	int pageSizeDefault = 15;
	int pageIndex = 0;
	boolean appendToTop = false;
	/**
	 * Used as a set of selected user ids; only the keys are read, and every value put here is 0.
	 */
	Map<String, Integer> selectedIds = new HashMap<>();
	/**
	 * Keyed by the row's EditText so a reused row drops its old watcher before a new one is added.
	 */
	Map<EditText, TextWatcher> priceWatchers = new HashMap<>();
	/**
	 * Snapshot that rebuildList copies back into users. setAllSelected refills it with every
	 * loaded user.
	 */
	List<UserInfo> selectedUsers = new ArrayList<>();
	private final String searchReceiveListTag = "searchReceiveList";
	/**
	 * Paging cursor sent with every list request. No shown code changes it from "".
	 */
	String lastId = "";
	private CommonAdapter<UserInfo> adapter;
	@ViewInject (R.id.back_btn)
	ImageButton backButton;
	@ViewInject (R.id.select_all)
	ImageView selectAllButton;
	@ViewInject (R.id.title_name)
	TextView titleText;
	@ViewInject (R.id.taskDetail)
	Button payButton;
	@ViewInject (R.id.selectBottom)
	RelativeLayout bottomLayout;
	@ViewInject (R.id.request_price)
	TextView priceText;
	@ViewInject (R.id.total)
	TextView totalText;
	@ViewInject (R.id.price_input)
	LineEditText priceInput;
	TaskExecute enrollExecute;
	Task task;
	String[] stringArray;
	/**
	 * Reward from the parsed task, with null replaced by 0. The sum of selected pay prices must
	 * equal its int part.
	 */
	private Double price;
	View.OnClickListener checkClickListener = new OffLinePaySelectClickListener(this);
	private boolean allSelected = false;
	View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

	@OnClick (R.id.back_btn)
	private void onBackClick (View v) {
		gotoBack();
	}

	View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
	View.OnClickListener itemClickListener = new PublisherClickListener(this);
	View.OnClickListener viewClickListener = new OffLinePayTaskDetailClickListener(this);
	/**
	 * Row chosen for removal, held until removeSelectedItem runs and clears it.
	 */
	TaskExecute removeTarget;

	private void updateVipIcons (ImageView ivActV, ImageView ivBand, ImageView iv, UserInfo item) {
		// A null user leaves the icons untouched. Non-VIP users get all three icons hidden, and
		// VIP users' icons are set by user type.
		if (item != null) {
			String sign = item.getUserType();
			if ("1".equals(item.getVip())) {
				ImageUtil.setVisibilityByType(sign, ivActV, ivBand, iv);
			} else {
				ivBand.setVisibility(View.GONE);
				iv.setVisibility(View.GONE);
				ivActV.setVisibility(View.GONE);
			}
		}
	}

	private void requestEnrolledPersons (ConditionTaskExecute condition) {
		// Every list request is limited to enrolled, non-abandoned executions, whatever the caller
		// set.
		condition.setAbandon("0");
		condition.setStatus(AppConstants.TASK_EXECUTE_STATUS_ENROLLED);
		String jsonContent = JSON.toJSONString(condition);
		HttpRequestBean entity = new HttpRequestBean();
		entity.setHttpUrl(ApiUrls.TASK_EXECUTE_URL);
		entity.setMethod("listEnrolledPerson");
		entity.setCondition(jsonContent);
		entity.setConditionName("condition");

		// The tag is how processHttpResponse and processOnFailure recognise this reply.
		httpRequest(entity, searchReceiveListTag);
		showDialog();
	}

	void requestPage (String pullType, String enrollTime) {
		ConditionTaskExecute condition2 = new ConditionTaskExecute();
		// Pages hold pageSizeDefault (15) users, not pageSize.
		condition2.setContentNum(pageSizeDefault);
		condition2.setEnrollTime(enrollTime);
		condition2.setPullType(pullType);
		condition2.setTaskId(task.getId());
		condition2.setLastId(lastId);
		requestEnrolledPersons(condition2);
	}

	@OnClick (R.id.select_all)
	private void onSelectAllClick (View v) {
		ImageView selectAll = (ImageView) v;
		String price = priceInput.getText().toString();
		// A blank or non-numeric amount parses to 0.
		int value = StringUtils2.parseIntOrZero(price);
		if (!allSelected) {
			allSelected = true;
			selectAll.setImageResource(R.drawable.select_all);
			// Selecting puts every loaded user's id into selectedIds. Deselecting clears
			// selectedIds, and value is forced to 0.
			setAllSelected("1");
		} else {
			allSelected = false;
			selectAll.setImageResource(R.drawable.select_none);
			selectedIds.clear();
			setAllSelected("0");
			value = 0;
		}
		// Example: input "10" with three users selected sets each pay price to "10" and the total
		// to 30. Input "" or deselecting only recomputes the total from the prices already set.
		if (value == 0) {
			price = "0";
		}
		if (value > 0) {
			applyPayPrice(price);
		} else {
			updateTotal();
		}
		// rebuildList copies selectedUsers back into users and refreshes the list, so the new
		// check marks and prices are drawn.
		rebuildList();
	}

	private void parseTaskInfo (String json) {
		if (!StringUtils2.isBlank(json)) {
			// price must be set before initViews, which shows it in priceText.
			task = JSON.parseObject(json, Task.class);
			price = task.getPrice();
			price = (price == null) ? 0d : price;
			requestPage("down", "");
		}
	}

	@OnClick (R.id.pay_confirm)
	private void onPayClick (View v) {
		if (!ImageUtil.isRecentAction(5000L)) {
			// sumSelectedPayPrice runs first and refills payableUsers, so the size check after it
			// sees the current selection. Example: a reward of 10.0 needs selected prices of, say,
			// "4" and "6".
			if (this.sumSelectedPayPrice() != price.intValue()) {
				this.toast("支付金额与奖励金额不一致！");
			} else if (payableUsers != null && payableUsers.size() > 0) {
				showPayConfirm();
			} else {
				this.toast("请选择支付用户！");
			}
		}
	}

	private void setAllSelected (String isSelect) {
		// selectedUsers gets every user in both directions, so a later rebuildList keeps the whole
		// list. Only selecting adds ids.
		if (users != null && users.size() > 0) {
			selectedUsers.clear();
			for (UserInfo info : users) {
				selectedUsers.add(info);
				if ("1".equals(isSelect)) {
					selectedIds.put(info.getId(), 0);
				}
				info.setIsSelect(isSelect);
			}
		}
	}

	private void refreshList () {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void finishLoading () {
		dismissDialog();
		// Builds a new adapter over users. The first successful load calls this; later pages only
		// notify the existing adapter.
		this.setupAdapter();
	}

	/**
	 * 监听支付金额的输入
	 */
	private void bindInputWatcher () {
		priceInput.addTextChangedListener(new OffLinePayAmountWatcher(this));
	}

	/**
	 * 初始化界面
	 */
	private void initViews () {
		this.priceText.setText(price + "");
		this.titleText.setText(getResources().getString(R.string.off_line_task_title));
		// DISABLED mode turns pull gestures off on this list, although a refresh listener is still
		// attached in setupAdapter.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.my_publish_list);
		mPullRefreshListView.setMode(Mode.DISABLED);
		mListView = mPullRefreshListView.getRefreshableView();
		this.initPullFreshListView();
		this.setupAdapter();
	}

	/**
	 * 设置列表适配器
	 */
	private void setupAdapter () {
		adapter = new OffLinePayAdapter(this, context, users, R.layout.activity_offlinepay_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new OffLinePayRefreshListener(this));
	}

	private void rebuildList () {
		// users ends up holding exactly what selectedUsers holds, so an empty selectedUsers leaves
		// the list empty.
		users.clear();
		scrollToPosition(1);
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		users.addAll(selectedUsers);
		scrollToPosition(1);
	}

	private void showPayConfirm () {
		showPopup(this.getApplicationContext(), this.findViewById(R.id.toptitle), "1", "取消", "确定",
				"确定要进行支付吗!");
	}

	private String buildPayPayload () {
		// Returns null when no user is payable. Each payable user gets one action with the current
		// user as spender, the task id, and that user's typed amount.
		if (payableUsers != null && payableUsers.size() > 0) {
			List<AsopPayAction> payActions = new ArrayList<>();
			for (UserInfo user : payableUsers) {
				AsopPayAction pay = new AsopPayAction();
				pay.setSpenderId(this.userInfo.getId());
				pay.setReceiverId(user.getId());
				pay.setMoney(user.getPayPrice());
				pay.setType(AppConstants.PAY_TYPE_TASK);
				pay.setTaskId(task.getId());
				payActions.add(pay);
			}
			String payJson = JSON.toJSONString(payActions);
			return payJson;
		}
		return null;
	}

	List<UserInfo> payableUsers = new ArrayList<>();
	private final String payCallInvokeTag = "payCallInvoke";

	private int sumSelectedPayPrice () {
		int total = 0;
		// Rebuilds payableUsers on every call, keeping only selected users whose amount parses
		// above 0. Example: selected amounts "5" and "" give 5, with one payable user.
		payableUsers.clear();
		if (selectedIds != null && selectedIds.size() > 0) {
			if (users != null && users.size() > 0) {
				for (UserInfo user : users) {
					if (selectedIds.containsKey(user.getId())) {
						int value = StringUtils2.parseIntOrZero(user.getPayPrice());
						if (value > 0) {
							payableUsers.add(user);
							total += value;
						}
					}
				}
			}
		}
		return total;
	}

	/**
	 * 加载成功的页面处理
	 */
	public void onListLoaded () {
		dismissDialog();
		this.refreshList();
	}

	protected void scrollToPosition (int position) {
		// Positions of 0 or below are clamped to 1, so removing a row at position 0 selects row 1.
		if (position <= 0) {
			position = 1;
		}
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			this.mPullRefreshListView.getRefreshableView().setSelection(position);
			this.mPullRefreshListView.onRefreshComplete();
		}
	}

	@SuppressWarnings ("deprecation")
	public void showPopup (Context ctx, View v, final String popupType, String confirmText, String cancelText,
			String message) {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_certification, null, false);

		view.setBackgroundResource(R.drawable.shape_custome_dialog_bg);
		setBackgroundAlpha(0.5f);
		// 宽度设置为屏幕的0.8
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Popup width is 80% of the screen width, e.g. 1080 px gives 864.
		int w = (int) (dm.widthPixels * 0.8);
		PopupWindow window = new PopupWindow(view, w, LayoutParams.WRAP_CONTENT, false);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_content_bg));

		TextView messageBox = (TextView) view.findViewById(R.id.message);
		messageBox.setText(message);
		ImageView iv = (ImageView) view.findViewById(R.id.btn_close);

		// popupType ("1" for the pay confirmation, "2" for the success notice) tells the listeners
		// what a click should do.
		iv.setOnClickListener(new PopupDetailClickListener(this, popupType, window));

		Button button = (Button) view.findViewById(R.id.btn_certify_confirm);
		button.setText(confirmText);

		button.setOnClickListener(new PopupConfirmDetailClickListener(this, popupType, window));
		Button cancelButton = (Button) view.findViewById(R.id.btn_certify_cancel);
		// A blank cancelText hides the third button; the success notice passes "" to get a single
		// button.
		if (StringUtils2.isBlank(cancelText)) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(cancelText);
			cancelButton.setOnClickListener(new PopupActionClickListener(this, window, popupType));
		}
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	protected void bindCheckItem (ViewHolder vh, UserInfo user) {
		vh.setVisibility(R.id.iv_check, View.VISIBLE);
		if ("1".equals(user.getIsSelect())) {
			vh.setImageResource(R.id.iv_check, R.drawable.select_all);
		} else {
			vh.setImageResource(R.id.iv_check, R.drawable.select_none);
		}
		ImageView checkBtn = (ImageView) vh.getView(R.id.iv_check);
		if (checkBtn != null) {
			// The shared click listener finds its user through the view tag, since one listener
			// serves all rows.
			checkBtn.setTag(user);
			checkBtn.setOnClickListener(checkClickListener);
		}
	}

	protected void bindPriceInput (ViewHolder vh, UserInfo user, int position) {
		if (user != null) {
			LinearLayout panel = (LinearLayout) vh.getView(R.id.content_panel);
			if (panel != null) {
				panel.setTag(user);
				panel.setOnLongClickListener(longClickListener);
			}
			EditText input = (EditText) vh.getView(R.id.pay_amount);
			if (input != null) {
				input.setTag(user);
				// Rows are reused, so without removing the old watcher one EditText would keep a
				// watcher for its earlier position as well as the new one.
				TextWatcher oldWatcher = priceWatchers.get(input);
				if (oldWatcher != null) {
					input.removeTextChangedListener(oldWatcher);
				}
				TextWatcher watcher = new OffLinePayPriceWatcher(this, position);
				priceWatchers.put(input, watcher);
				input.addTextChangedListener(watcher);
			}
		}
	}

	protected void applyPayPrice (String price) {
		// Does nothing unless some user is selected and users is not empty. Each selected user
		// gets the same amount, and the total is that amount times the number of selected users.
		if (selectedIds != null && selectedIds.size() > 0) {
			if (users != null && users.size() > 0) {
				int total = 0;
				for (UserInfo user : users) {
					if (selectedIds.containsKey(user.getId())) {
						user.setPayPrice(price);
						total += StringUtils2.parseIntOrZero(price);
					}
				}
				this.totalText.setText(total + "");
				rebuildList();
			}
		}
	}

	protected void onUsersLoaded (List<UserInfo> list) {
		dismissDialog();
		// The first page creates the adapter. Later pages go to the top when appendToTop is set,
		// otherwise to the bottom, and refresh the existing adapter.
		if (firstLoad) {
			users.addAll(list);
			firstLoad = false;
			this.finishLoading();
		} else {
			if (appendToTop) {
				users.addAll(0, list);
			} else {
				users.addAll(list);
			}
			this.onListLoaded();
		}
	}

	/**
	 * 显示是否删除评论的对话框
	 */
	public boolean showDeleteConfirm (Context ctx) {
		AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
		alertDialog.setTitle("是否删除评论");
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除",
				new DialogConfirmListener(this));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
				new DialogCancelListener(this));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
		// Always returns false. The choice is handled by DialogConfirmListener and
		// DialogCancelListener.
		return false;
	}

	protected void updateTotal () {
		// The total counts only selected users' amounts, and shows "0" when nothing is selected or
		// loaded.
		if (selectedIds != null && selectedIds.size() > 0 && users != null && users.size() > 0) {
			int total = 0;
			for (UserInfo user : users) {
				if (selectedIds.containsKey(user.getId())) {
					total += StringUtils2.parseIntOrZero(user.getPayPrice());
				}
			}
			this.totalText.setText(total + "");
		} else {
			this.totalText.setText("0");
		}
	}

	public void removeSelectedItem () {
		if (users != null && users.size() > 0) {
			// Clearing removeTarget means a repeated call removes nothing.
			if (removeTarget != null) {
				users.remove(removeTarget);
				selectedUsers.remove(removeTarget);
				scrollToPosition(removeTarget.getPosition());
				removeTarget = null;
			}
		}
	}

	protected void sendPayRequest () {
		// Uses the payableUsers that sumSelectedPayPrice filled during the pay click.
		String payPayload = buildPayPayload();
		HttpRequestBean requestBody = new HttpRequestBean();
		requestBody.setMethod("pay");
		requestBody.setHttpUrl(ApiUrls.PAY_URL);
		requestBody.setCondition(payPayload);
		requestBody.setConditionName("payInfo");
		httpRequest(requestBody, payCallInvokeTag);
		showDialog();
	}

	/**
	 * 在onCreate中bind所有的view，在findViewById前必须先调用setContentView(id)
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offlinepay);
		context = this.getApplicationContext();
		this.initInfo();
		initAuthCheck();
		// View injection needs the layout from setContentView to find the annotated views.
		ViewUtils.inject(this);
		Intent intent = this.getIntent();
		String taskTemplate = intent.getStringExtra("intentTranslateObject");
		// Without a task JSON under "intentTranslateObject" there is nothing to pay for, so the
		// screen closes.
		if (StringUtils2.isBlank(taskTemplate)) {
			this.finish();
		} else {
			this.parseTaskInfo(taskTemplate);
			this.initBitmap();
			this.initViews();
			bindInputWatcher();
		}
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		users.clear();
		selectedUsers.clear();
		selectedIds.clear();
	}

	/**
	 * 重载onResume
	 */
	@Override
	protected void onResume () {
		super.onResume();
	}

	@Override
	protected void processHttpResponse (ResponseInfo<String> responseInfo, String proc) {
		if (proc.equals(searchReceiveListTag)) {

			Map result = JSON.parseObject(responseInfo.result);
			String error = "";
			if (result.containsKey("error")) {
				error = result.get("error").toString();
			}
			// Only an error value of exactly "0" counts as success. A missing or other value just
			// ends loading, with no message.
			if (StringUtils2.isBlank(error) || !"0".equals(error)) {
				this.onListLoaded();
			} else {
				this.dismissDialog();
				String content = "";
				if (result.containsKey("content")) {
					content = result.get("content").toString();
				}

				if (!StringUtils2.isBlank(content)) {
					// The crypt password must be set before content is decrypted.
					this.setCryptPassword();
					String jsonContent = CryptUtils.decrypt(content);
					try {
						List<AsopUser> info = JSON.parseArray(jsonContent,
								AsopUser.class);
						List<UserInfo> list = new ArrayList<UserInfo>();
						// An empty decrypted list ends loading without changing users.
						if (info != null && info.size() > 0) {
							for (AsopUser taskExecute : info) {
								UserInfo task = new UserInfo();
								BeanUtils.copyAsopUserInfo(taskExecute, task);
								task.setId(taskExecute.getId());
								list.add(task);
							}
							this.onUsersLoaded(list);
						} else {
							this.onListLoaded();
						}
					} catch (Exception e) {
						this.onListLoaded();
						toast(getResources().getString(R.string.http_exception_error));
						return;
					}
				}
			}
		} else if (proc.equals(payCallInvokeTag)) {
			Map result = JSON.parseObject(responseInfo.result);
			String error = "";
			if (result.containsKey("error")) {
				error = result.get("error").toString();
			}
			this.dismissDialog();
			// A missing error field or any value other than "0" counts as a failed payment.
			if (StringUtils2.isBlank(error) || !"0".equals(error)) {
				this.toast("支付失败！");
			} else {
				showPopup(this.getApplicationContext(), this.findViewById(R.id.toptitle), "2", "关闭", "", "资金将会在1个工作日支付到用户账号！");
			}
		}
	}

	@Override
	protected void processOnFailure (HttpException error, String msg, String proc) {
		// Errors for each request tag get their own message, and both close the loading dialog.
		if (proc.equals(searchReceiveListTag)) {
			toast(getResources().getString(R.string.http_exception_error));
			this.dismissDialog();
		} else if (proc.equals(payCallInvokeTag)) {
			toast(getResources().getString(R.string.http_exception_error2));
			this.dismissDialog();
		}
	}
}
