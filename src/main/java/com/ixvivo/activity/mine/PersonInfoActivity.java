/*
 * Shows one user's profile: a header with avatar, sex icon, name, identity, school, badge and a
 * summary line, above a pull-to-refresh list of the tasks that user has completed. onCreate builds
 * the views, then initData reads the viewed user from the intent. It either binds the logged-in
 * user's own data at once or sends a viewUser request answered by PersonInfoUserExtCallback, and
 * in both cases it requests the first page of tasks. Task replies come back through
 * processHttpResponse, or from the cached last good reply on a failed first load, and are
 * decrypted and parsed. showTaskList then either builds the adapter (first load) or appends to
 * displayedTasks. The firstLoad flag is the shared state that switches between those two paths.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.DonateIntegralActivity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.msg.InboxActivity;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.TaskCompleteBean;
import com.ixvivo.bean.TaskCompleteVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 个人信息
 *
 */

public class PersonInfoActivity extends HttpActivity implements
		View.OnClickListener {
	private RelativeLayout opTopLayout;
	private ImageView backgroundImage;
	private RelativeLayout actionBarInner;
	private LinearLayout integralLayout;
	private ImageView headerImage;
	private ImageView sexImage;
	private ImageView vipBadge;
	private TextView likeText;
	private TextView messageText;
	private TextView nameText;
	private TextView identityText;
	private TextView universityText;
	private TextView descText;
	private ArrayList<TaskCompleteVo> taskList;
	private LinearLayout emptyLayout;
	private TaskListAdapter taskAdapter;
	/**
	 * Stays true until the first task page is shown. It selects between building the adapter and
	 * appending, and it gates the cache fallback on failure.
	 */
	boolean firstLoad = true;
	/**
	 * The profile being shown. It is swapped for the inherited userInfo when the ids match, so
	 * that own-profile edits held locally are used.
	 */
	UserInfo viewedUser;
	RelativeLayout actionBarBg;
	ListView listView;
	/**
	 * Rows backing TaskListAdapter, accumulated across pages; taskList holds only the latest page.
	 */
	ArrayList<TaskCompleteVo> displayedTasks;
	int headerOffset;
	View homeView;
	ImageView backButton;
	ImageView headerBackButton;
	private View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		initViews();
		initData();
	}

	/**
	 * The back buttons are looked up in the activity layout. Everything else is looked up in the
	 * header, which is inflated without a parent and later becomes the list's header view.
	 */
	private void initViews() {
		actionBarBg = (RelativeLayout) findViewById(R.id.rl_action_bg);
		// Kept invisible until adjustHeaderLayout fades it in from alpha 0. Below KitKat that
		// method never runs, so the bar stays hidden.
		actionBarBg.setVisibility(View.INVISIBLE);
		actionBarInner = (RelativeLayout) findViewById(R.id.rl_action_inner);
		opTopLayout = (RelativeLayout) findViewById(R.id.op_top_layout);
		headerView = View.inflate(this, R.layout.header_person_info, null);
		headerBackButton = (ImageView) findViewById(R.id.iv_pi_back);
		backButton = (ImageView) findViewById(R.id.iv_back);
		headerBackButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		integralLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_pi_integral);
		integralLayout.setOnClickListener(this);
		homeView = headerView.findViewById(R.id.v_home);
		backgroundImage = (ImageView) headerView.findViewById(R.id.iv_pi_bg);
		headerImage = (ImageView) headerView.findViewById(R.id.iv_pi_header);
		sexImage = (ImageView) headerView.findViewById(R.id.iv_pi_sex);
		vipBadge = (ImageView) headerView.findViewById(R.id.iv_pi_redvip);
		likeText = (TextView) headerView.findViewById(R.id.tv_pi_like);
		likeText.setOnClickListener(this);
		messageText = (TextView) headerView.findViewById(R.id.tv_pi_message);
		messageText.setOnClickListener(this);
		nameText = (TextView) headerView.findViewById(R.id.tv_pi_name);
		identityText = (TextView) headerView
				.findViewById(R.id.tv_pi_identity_des);
		descText = (TextView) headerView.findViewById(R.id.tv_pi_des);
		universityText = (TextView) headerView
				.findViewById(R.id.tv_pi_university);

		setupListView(headerView);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so this re-applies the margins, resets
		// the bar alpha to 0 and installs a fresh scroll listener each time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			adjustHeaderLayout();
		}
	}

	public UserInfo getViewedUser() {
		return viewedUser;
	}

	private void setupListView(View headerView) {
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.id_home_pull_refresh_list);
		emptyLayout = (LinearLayout) this.findViewById(R.id.emptyLayout);
		// BOTH allows a pull down at the top and a pull up at the bottom.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		// 添加头布局
		listView.addHeaderView(headerView);
		initPullFreshListView();
	}

	/**
	 * 初始化本地数据
	 */
	private void initData() {
		firstLoad = true;
		viewedUser = (UserInfo) getIntent().getSerializableExtra(
				"intentTranslateObject");
		// viewedUser为登录用户隐藏关注和私信和积分
		if (viewedUser != null && viewedUser.getId().equals(userInfo.getId())) {
			integralLayout.setVisibility(View.GONE);
			messageText.setVisibility(View.GONE);
			likeText.setVisibility(View.GONE);
			viewedUser = userInfo;
			bindUserInfo();
		} else {
			requestUserInfo();
		}
		// Empty pullType and enrollTime ask for the first page.
		requestTasks("", "");
	}

	/**
	 * 绑定用户信息
	 */
	final void bindUserInfo() {
		// This checks the logged-in user's type, not the viewed user's. A type of "3" hides the
		// donate area.
		if (userInfo.getUserType().equals("3")) {
			integralLayout.setVisibility(View.GONE);
		}
		Double allMoney = viewedUser.getAllMoney();
		String taskNum = viewedUser.getTaskNum();
		long sumScore = viewedUser.getSumScore();
		// Negative scores are shown as 0; for example -5 displays "0".
		if (sumScore < 0) {
			sumScore = 0;
		}
		Double sum;
		if (allMoney == null) {
			sum = 0.00;
		} else {
			sum = allMoney;
		}
		// %s prints the Double through toString. For instance, taskNum "3", allMoney 12.5 and
		// sumScore 40 give "已完成任务3个，赚取12.5元，获得40积分", and a null allMoney prints "0.0".
		String descText2 = "已完成任务%s个，赚取%s元，获得%s积分";
		if (StringUtils2.isEmpty(taskNum)) {
			descText.setText(String.format(descText2, "0", sum, sumScore));
		} else {
			descText.setText(String.format(descText2, taskNum, sum, sumScore));
		}
		// 头像
		String avatarSrc = viewedUser.getAvatarSrc();
		if (TextUtils.isEmpty(avatarSrc)) {
			avatarSrc = "";
		}
		bitmapUtils.display(headerImage, avatarSrc);
		// 性别
		String sex = viewedUser.getSex();
		if (TextUtils.isEmpty(sex)) {
			sex = "";
		}
		// Only these two values pick an icon; any other value, or none, hides the icon.
		if (sex.equals("女")) {
			sexImage.setImageResource(R.drawable.ic_girl);
		} else if (sex.equals("男")) {
			sexImage.setImageResource(R.drawable.ic_boy);
		} else {
			sexImage.setVisibility(View.GONE);
		}
		// 昵称
		String nickName = viewedUser.getNickName();
		if (TextUtils.isEmpty(nickName)) {
			nickName = "";
		}
		nameText.setText(nickName);

		// 身份和学校信息
		String userAuthType = viewedUser.getUserAuthType();
		if (!TextUtils.isEmpty(userAuthType)) {
			// Type 1 shows the student line with city, university and college, and sets the badge
			// from authStatus. Type 2 shows whoAmI alone. Any other number makes identityText
			// visible without changing its text.
			int typeNum = StringUtils2.parseIntOrZero(userAuthType);
			String whoAmI = viewedUser.getWhoAmI();
			if (TextUtils.isEmpty(whoAmI)) {
				whoAmI = "";
			}
			identityText.setVisibility(View.VISIBLE);
			switch (typeNum) {
			case 1:
				String city = viewedUser.getCity();
				if (TextUtils.isEmpty(city)) {
					city = "";
				}
				String university = viewedUser.getUniversity();
				if (TextUtils.isEmpty(university)) {
					university = "";
				}
				String college = viewedUser.getCollege();
				if (TextUtils.isEmpty(college)) {
					college = "";
				}
				universityText.setVisibility(View.VISIBLE);
				universityText.setText(city + "  " + university + " " + college);
				String authStatus = viewedUser.getAuthStatus();

				if (TextUtils.isEmpty(authStatus)) {
					// A missing status is treated as "2", which never matches "3", so the badge is
					// hidden.
					authStatus = "2";
				}
				if ("3".equals(authStatus)) {
					vipBadge.setImageResource(R.drawable.ic_yellow_vip);
					vipBadge.setVisibility(View.VISIBLE);
				} else {
					vipBadge.setVisibility(View.GONE);
				}
				identityText.setText("学生 " + whoAmI);
				break;
			case 2:
				identityText.setText(whoAmI);
				break;
			default:
				break;
			}
		}

		// This second pass runs only when authStatus is "3", and it overrides the case-1 badge.
		// userType 1 or 2 gives yellow, 3 gives blue, and 0 or anything else hides it. For
		// example, a verified student whose userType is 3 ends up with the blue badge.
		String userType = viewedUser.getUserType();
		String authStatus = viewedUser.getAuthStatus();
		if (TextUtils.isEmpty(authStatus)) {
			authStatus = "2";
		}
		if ("3".equals(authStatus)) {
			switch (StringUtils2.parseIntOrZero(userType)) {
			case 0:
				vipBadge.setVisibility(View.GONE);
				break;
			case 1:
				vipBadge.setImageResource(R.drawable.ic_yellow_vip);
				vipBadge.setVisibility(View.VISIBLE);
				break;
			case 2:
				vipBadge.setImageResource(R.drawable.ic_yellow_vip);
				vipBadge.setVisibility(View.VISIBLE);
				break;

			case 3:
				vipBadge.setImageResource(R.drawable.ic_blue_vip);
				vipBadge.setVisibility(View.VISIBLE);
				break;
			default:
				vipBadge.setVisibility(View.GONE);
				break;
			}
		}

		// Only "1" sets the followed look; any other value leaves the label as the layout defines
		// it.
		if ("1".equals(viewedUser.getIsAttention())) {
			likeText.setText("已关注");
			likeText.setBackgroundResource(R.drawable.bg_round_rectangle_yellow);
		}
	}

	/**
	 * Posts both the requester's and the target's ids with method viewUser. The token is added
	 * only when logged in. Exceptions are printed only, which leaves the header unbound.
	 */
	private void requestUserInfo() {
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addBodyParameter("userId", viewedUser.getId());
			params.addQueryStringParameter("method", "viewUser");
			HttpUtils http = new HttpUtils();
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}

			params.addBodyParameter("ver", "2.3.0");
			http.send(HttpRequest.HttpMethod.POST,
					ApiConfig.SECURITY_BASE_PATH, params,
					new PersonInfoUserExtCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_pi_integral:
			// Donating is gated on the logged-in user's verification, not on the viewed user's.
			if ("3".equals(userInfo
					.getAuthStatus())) {
				jump2Page(DonateIntegralActivity.class, viewedUser);
			} else {
				ToastUtil.showShort(this, "未实名认证用户不能赠送积分");
			}
			break;
		case R.id.tv_pi_like:
			// The label text is the follow state. It is flipped once the request is sent, before
			// the server answers.
			if (likeText.getText().equals("已关注")) {
				toggleAttention(viewedUser.getId(), view, userInfo, "remove",
						null);
			} else {
				toggleAttention(viewedUser.getId(), view, userInfo, "add", null);
			}
			break;
		case R.id.tv_pi_message:
			jump2Page(InboxActivity.class, viewedUser);
			break;
		case R.id.iv_back:
		case R.id.iv_pi_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 点亮取消点亮关注
	 * 
	 * @param operation
	 *            add,remove
	 */
	protected void toggleAttention(String taskExecutorId, final View view,
			UserInfo userInfo, String operation, String taskId) {
		try {
			// A missing or logged-out user is sent to the login page, and no request is made.
			if (userInfo == null || !userInfo.isLogin()) {
				jump2Page(LoginActivity.class);
				return;
			}
			RequestParams params = new RequestParams();
			if ("add".equals(operation)) {
				params.addQueryStringParameter("method", "attention");
			} else if ("remove".equals(operation)) {
				params.addQueryStringParameter("method", "removeAttention");
			} else {
				// Any operation other than add or remove returns without sending.
				return;
			}
			params.addBodyParameter("starId", taskExecutorId);
			params.addBodyParameter("fansId", userInfo.getId());

			HttpUtils http = new HttpUtils();
			if (isLogin()) {
				// The token comes from the activity's own user, while fansId comes from the
				// userInfo parameter. onClick passes the same object for both.
				params.addBodyParameter("token", this.userInfo.getToken());
			}
			showDialog();
			params.addBodyParameter("ver", "2.3.0");
			http.send(HttpRequest.HttpMethod.POST,
					ApiConfig.SECURITY_BASE_PATH, params,
					new PersonInfoAttentionCallback(this, taskExecutorId, view, userInfo, operation, taskId));
			// The label is flipped only after send returns. If building or sending the request
			// throws, the catch skips the flip and the label keeps its old state.
			if ("add".equals(operation)) {
				likeText.setText("已关注");
				likeText.setBackgroundResource(R.drawable.bg_round_rectangle_yellow);
			} else {
				likeText.setText("关注");
				likeText.setBackgroundResource(R.drawable.bg_round_rectangle_white);
			}

		} catch (Exception e) {
		} finally {
			// This runs on every exit, including the login redirect, where showDialog was never
			// called.
			dismissDialog();
		}
	}

	public void requestTasks(String pullType, String enrollTime) {
		// TreeMap serializes the keys in sorted order: contentNum, enrollTime, executorId,
		// pullType. Pages hold 10 items.
		Map<String, Object> paramObject = new TreeMap<String, Object>();
		paramObject.put("pullType", pullType);
		paramObject.put("contentNum", 10);
		paramObject.put("enrollTime", enrollTime);
		paramObject.put("executorId", viewedUser.getId());

		String condition = JSON.toJSONString(paramObject);
		HttpRequestBean requestObject = new HttpRequestBean();
		Map<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("source", "android");
		requestObject.setConditionName("condition");
		requestObject.setCondition(condition);
		requestObject.setParamMap(paramMap);
		requestObject.setLogin(true);
		requestObject.setHttpUrl(ApiConfig.TASK_COMPLETE_URL);
		showDialog();
		// The reply arrives through processHttpResponse or processOnFailure, and both dismiss the
		// dialog shown here.
		httpRequest(requestObject, null);
	}

	@Override
	protected void processHttpResponse(String result, String url) {
		dismissDialog();
		handleTaskResponse(result);
	}

	@Override
	protected void processOnFailure(String info) {
		dismissDialog();
		// If the first load fails, the last successful raw response is shown, if one was cached.
		String centerTaskCache = mACache.getAsString("completet_task_cache");
		if (firstLoad && !TextUtils.isEmpty(centerTaskCache)) {
			handleTaskResponse(centerTaskCache);
		}
	}

	private void handleTaskResponse(String result) {
		// Only an errorCode of "0" is acted on. Other codes, or a missing code, are ignored
		// silently, so the list does not change.
		Map<?, ?> paramObject = JSON.parseObject(result);
		String errorCode = "";
		if (paramObject.containsKey("errorCode")) {
			errorCode = paramObject.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && ("0".equals(errorCode))) {
			// The raw, still-encrypted reply is cached, so a cache replay goes through the same
			// decrypt path.
			mACache.put("completet_task_cache", result);
			String data = "";
			if (paramObject.containsKey("data")) {
				data = paramObject.get("data").toString();
			}
			// Empty data yields an empty page, which on first load ends in the NoDataAdapter
			// placeholder.
			if (StringUtils2.isEmpty(data)) {
				taskList = new ArrayList<TaskCompleteVo>();
				showTaskList();
			} else {
				// Runs before every decrypt, including the one on the cached reply.
				setCryptPassword();
				data = CryptUtils.decrypt(data);
				TaskCompleteBean bean = JSON.parseObject(data,
						TaskCompleteBean.class);
				if (bean != null) {
					taskList = bean.getTaskCompleteVoList();
					showTaskList();
				}
			}
		}
	}

	private void showTaskList() {
		if (firstLoad) {
			// The first page is copied into a new list, so later pages appended to displayedTasks
			// never alter taskList.
			displayedTasks = new ArrayList<TaskCompleteVo>();
			displayedTasks.addAll(taskList);
			taskAdapter = new TaskListAdapter();
			mPullRefreshListView.setAdapter(taskAdapter);
			// The refresh listener is attached only once the adapter exists, so pulls made before
			// the first page arrives trigger no listener.
			setRefreshListener();
			firstLoad = false;
		} else {
			// An empty later page changes nothing. A non-empty page is appended, and
			// PersonInfoSelectNextRunnable is posted 1 ms later, after the list has handled the
			// data change.
			if (taskList.size() > 0) {
				displayedTasks.addAll(taskList);
				taskAdapter.notifyDataSetChanged();
				listView.postDelayed(
						new PersonInfoSelectNextRunnable(this),
						1);
			}
		}

		mPullRefreshListView.onRefreshComplete();
		// With no rows at all, for example an empty first page, the placeholder adapter replaces
		// TaskListAdapter.
		if (displayedTasks.size() == 0) {
			mPullRefreshListView.setAdapter(new NoDataAdapter(this));
		}
	}

	/**
	 * Holds a row's views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class TaskViewHolder {
		TextView dateText;
		TextView taskTitleText;
		TextView titleText;
		TextView contentText;
	}

	class TaskListAdapter extends BaseAdapter {
		/**
		 * Keeps a reference to the enclosing activity for code that receives the adapter.
		 */
		final PersonInfoActivity activity = PersonInfoActivity.this;

		@Override
		public int getCount() {
			return displayedTasks.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read straight from displayedTasks by position, so no item or id is exposed
			// here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskViewHolder holder;
			TaskCompleteVo task = displayedTasks.get(position);
			if (convertView == null) {
				convertView = View.inflate(PersonInfoActivity.this,
						R.layout.header_task_complete, null);
				holder = new TaskViewHolder();
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_pi_time);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_pi_title);
				holder.taskTitleText = (TextView) convertView
						.findViewById(R.id.tv_pi_tasktitle);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_pi_des);
				convertView.setTag(holder);

			} else {
				holder = (TaskViewHolder) convertView.getTag();
			}

			String taskTitle = task.getTaskTitle();
			if (TextUtils.isEmpty(taskTitle)) {
				taskTitle = "";
			}
			// The title is wrapped in hashes; for example, "Survey" becomes "完成任务#Survey#".
			holder.taskTitleText.setText("完成任务#" + taskTitle + "#");

			String title = task.getTitle();
			if (TextUtils.isEmpty(title))
				title = "";
			holder.titleText.setText(title);
			bindDateText(position, task, holder);
			String taskExecutemode = task.getTaskExecutemode();
			// Text is cleared first because a recycled row may still hold the previous task's
			// content.
			holder.contentText.setText("");
			if (!TextUtils.isEmpty(taskExecutemode)) {
				// Content is shown only when the mode string contains "1". For example, "1,2"
				// shows the content, while "2" shows "...", and an empty mode leaves the field
				// blank.
				if (!taskExecutemode.contains("1")) {
					holder.contentText.setText("...");
				} else {
					String content = task.getContent();
					if (TextUtils.isEmpty(content))
						content = "";
					holder.contentText.setText(content);
				}
			}
			// A new listener is set on every bind, replacing the one left on a recycled row.
			convertView.setOnClickListener(new PersonInfoTaskClickListener(this, task));
			return convertView;
		}

	}

	private void setRefreshListener() {
		mPullRefreshListView
				.setOnRefreshListener(new PersonInfoRefreshListener(this));
	}

	private void adjustHeaderLayout() {
		int statusHeight = 0;
		statusHeight = ScreenUtils.getStatusBarHeight(this);
		// UNSPECIFIED specs measure the inner bar at its natural height before layout has run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		actionBarInner.measure(w, h);
		int actionBarInnerHeight = actionBarInner.getMeasuredHeight();
		// For example, a 24px status bar plus a 48px inner bar gives a 72px background, which
		// spans the status bar area.
		int actionBarBgHeight = statusHeight + actionBarInnerHeight;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) opTopLayout
				.getLayoutParams();
		// Pushes the top controls below the status bar.
		layoutParams.setMargins(0, statusHeight, 0, 0);
		opTopLayout.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBarBg
				.getLayoutParams();
		lp.height = actionBarBgHeight;
		actionBarBg.setLayoutParams(lp);
		// 设置控件的属性大小
		int headerHeight = DensityUtils.dip2px(getApplicationContext(), 73);
		listView.setOnScrollListener(new PersonInfoScrollListener(this,
				headerHeight));

		actionBarBg.setAlpha(0.0f);
		actionBarBg.setVisibility(View.VISIBLE);
	}

	private void bindDateText(int position, TaskCompleteVo task,
			TaskViewHolder holder) {
		String submitTime = task.getSubmitTime();
		// Cleared first so a recycled row never keeps an old date.
		holder.dateText.setText("");
		if (!TextUtils.isEmpty(submitTime)) {
			// Expects at least 8 characters, with the month in characters 4–5 and the day in 6–7.
			// Characters "03" and "15" there give "03月15日". The result is shown only if
			// StringUtils2.isValid accepts it; otherwise the date stays blank.
			submitTime = submitTime.substring(4, 6) + "月"
					+ submitTime.substring(6, 8) + "日";
			if (StringUtils2.isValid(submitTime)) {
				holder.dateText.setText(submitTime);
			}
		}
	}

}
