/*
 * Shows the people who abandoned a task in a pull-to-refresh list. onCreate reads the Task from
 * the intent, and initViews asks the server for the first page of ten using method
 * listEnrolledPerson with abandon "1". processHttpResponse decrypts the reply into AsopUser rows
 * and passes them to onDataReceived, which fills the shared userList and builds the adapter on the
 * first batch. A header pull reloads from the top, and a footer pull pages on from the last row's
 * id. Error code 1000 starts an automatic login, after which processLoginForSession resends the
 * saved condition.
 */
package com.ixvivo.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.setting.OtherUserCenterFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务放弃列表
 * 
 */
public class TaskGiveUpListActivity extends PullRefreshShareFragmentActivity {

	/**
	 * Message codes that TaskGiveUpHandler switches on.
	 */
	public static final int REQUEST_REFRESH = 1; // 刷新
	/** 刷新内容请求码 */
	public static final int REQUEST_LOAD_MORE = 2; // 刷新内容

	/**
	 * Null until onDataReceived or refreshList first calls initAdapter.
	 */
	protected CommonAdapter<AsopUser> adapter;

	/**
	 * Task taken from the intent extra "intentTranslateObject"; its id scopes every list request.
	 */
	Task task;
	// 中间显示标题
	@ViewInject(R.id.left_title_text)
	TextView titleText;

	/**
	 * Last condition sent, kept so that request can be replayed after an automatic login.
	 */
	ConditionTaskExecute condition;

	@ViewInject(R.id.back_to_left_button)
	ImageButton backButton;

	@OnClick(R.id.back_to_left_button)
	private void onBackClick(View sender) {
		gotoBack();
	}

	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	@ViewInject(R.id.view_pager_indicator)
	private TabPageIndicator tabIndicator;

	/**
	 * The adapter wraps this same list instance, so it is changed in place and the field is
	 * never reassigned.
	 */
	protected List<AsopUser> userList = new ArrayList<AsopUser>();

	boolean isRefreshing = false;

	/**
	 * Stays true until the adapter is first built, either by onDataReceived or by refreshList.
	 */
	boolean isFirstLoad = true;

	/**
	 * Number of rows requested per load (contentNum).
	 */
	int pageSize = 10;

	int currentPage = 0;

	private Handler handler = new TaskGiveUpHandler(this);

	/**
	 * Id of the last row when paging with a footer pull. An empty value means load from the top,
	 * which makes onDataReceived replace the list.
	 */
	String lastId = "";

	/**
	 * Hides all three V icons unless the user's vip flag is "1", in which case ImageUtil chooses
	 * visibility by user type. A null user leaves the icons unchanged.
	 */
	final void bindVipIcons(ImageView vIcon, ImageView vIcon1, ImageView vIcon2, AsopUser user) {
		// 是否加V
		if (user != null) {
			String userType = user.getUserType();
			if ("1".equals(user.getVip())) {
				// 根据用户类型设置V标识
				ImageUtil.setVisibilityByType(userType, vIcon, vIcon1, vIcon2);
			} else {
				vIcon1.setVisibility(ImageView.GONE);
				vIcon2.setVisibility(ImageView.GONE);
				vIcon.setVisibility(ImageView.GONE);
			}
		}
	}

	/**
	 * Saves the condition, sends it as JSON under the parameter name "condition" with method
	 * listEnrolledPerson, and shows the progress dialog. The reply comes back through
	 * processHttpResponse or processOnFailure.
	 */
	private void requestCondition(ConditionTaskExecute condition) {
		this.condition = condition;
		String json = JSON.toJSONString(condition);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.taskApiPath);
		requestBean.setMethod("listEnrolledPerson");
		requestBean.setCondition(json);
		requestBean.setConditionName("condition");
		httpRequest(requestBean, null);
		showDialog();
	}

	/**
	 * Builds a page request for this task's abandoned entries (abandon "1") using the current
	 * lastId, so callers must set lastId first.
	 */
	private void loadGiveUpList(String pullType, String enrollTime) {
		ConditionTaskExecute condition = new ConditionTaskExecute();
		condition.setContentNum(pageSize);
		condition.setEnrollTime(enrollTime);
		condition.setPullType(pullType);
		condition.setTaskId(task.getId());
		condition.setLastId(lastId);
		condition.setAbandon("1");
		requestCondition(condition);
	}

	/**
	 * If no non-empty reply has created the adapter yet, it is created here. The call also ends
	 * the pull-to-refresh animation.
	 */
	private void refreshList() {
		if (adapter == null) {
			isFirstLoad = false;
			initAdapter();
		}
		adapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Called by TaskGiveUpHandler for message 200 as well as by onDataReceived and refreshList.
	 */
	final void initAdapter() {
		setupAdapter();
	}

	/**
	 * Must run after ViewUtils.inject because titleText is an injected view. It starts the first
	 * load with an empty lastId.
	 */
	private void initViews() {
		// 中间显示标题
		titleText.setText(getResources().getString(R.string.task_giveup_name));

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.category_list);
		// BOTH enables the header pull, which reloads, and the footer pull, which loads the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();

		initPullFreshListView();

		loadGiveUpList("down", "");
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		}
	};

	/**
	 * Binds each row through bindItemView and installs the pull listener that decides between a
	 * reload and the next page.
	 */
	private void setupAdapter() {

		// 绑定数据和列表项，设置适配器
		adapter = new CommonAdapter<AsopUser>(context, userList, R.layout.giveup_user_row) {
			public void convert(ViewHolder holder, AsopUser item, int position) {
				// An exception while binding one row is swallowed, so a single bad item does not
				// stop the list from drawing.
				try {
					bindItemView(holder, item);
				} catch (Exception e) {
				}

			}
		};
		mPullRefreshListView.setAdapter(adapter);

		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(TaskGiveUpListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				String pullType = "down";
				String actionId = "";
				// An empty list or a header pull reloads from the top with an empty lastId. A
				// footer pull pages "up" after the last row, so with rows a to j it sends j's id
				// as lastId.
				if (userList != null && userList.size() > 0) {
					if (refreshView.isHeaderShown()) {
						actionId = "";
					} else if (refreshView.isFooterShown()) {
						pullType = "up";
						currentPage++;
						actionId = userList.get(userList.size() - 1).getId();
					}
				}
				// An empty lastId makes onDataReceived clear the list before adding the new batch.
				lastId = actionId;
				loadGiveUpList(pullType, "");
			}

		});
	}

	/**
	 * Called whenever a load ends, with or without data; refreshList creates the adapter if none
	 * exists yet.
	 */
	public void onLoadComplete() {
		// 转菊花
		dismissDialog();

		refreshList();
	}

	/**
	 * Tags the row's content layout with its user so that rowClickListener can read the user back.
	 */
	protected void bindItemView(ViewHolder holder, AsopUser info) {
		if (info != null) {
			LinearLayout layout = holder.getView(R.id.content_layout);
			if (layout != null) {
				layout.setTag(info);
				layout.setOnClickListener(rowClickListener);
			}
		}
	}

	/**
	 * Opens the user center for the AsopUser stored in the tapped row's tag.
	 */
	View.OnClickListener rowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View sender) {
			LinearLayout llayout = (LinearLayout) sender;
			if (llayout != null) {
				Object tag = llayout.getTag();
				if (tag instanceof AsopUser) {
					AsopUser user = (AsopUser) tag;
					jump2Page(OtherUserCenterFragmentActivity.class, user);
				}
			}
		}

	};

	/**
	 * The first batch creates the adapter. A load from the top (empty lastId) replaces userList;
	 * later pages are appended and the view is refreshed.
	 */
	protected void onDataReceived(List<AsopUser> arrayList) {
		if (StringUtils2.isEmpty(lastId)) {
			userList.clear();
		}
		userList.addAll(arrayList);
		dismissDialog();
		// On the first batch initAdapter takes the place of onLoadComplete, so the refresh
		// animation is not ended on this path.
		if (isFirstLoad) {
			isFirstLoad = false;
			initAdapter();
		} else {
			onLoadComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// requestWindowFeature has to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.task_giveup_layout);

		// 初始化配置
		initInfo();

		// 获取任务
		task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
		// Without a task there is nothing to list, so the user is sent to MainActivity and setup
		// stops.
		if (task == null) {
			jump2Page(MainActivity.class);
			return;
		}

		initLoginCheck();

		// Binds the @ViewInject fields and the @OnClick handler, which initViews needs.
		ViewUtils.inject(this);

		initViews();

		// 初始化图片库
		initBitmap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String reqConfigKey) {
		String errorCode = "";
		Map<String, Object> jsonObject = JSON.parseObject(responseInfo.result);
		if (jsonObject.containsKey("error")) {
			errorCode = jsonObject.get("error").toString();
		}
		// Success requires error code "0". The "content" string is then decrypted after
		// setCryptPassword and parsed as a JSON array of AsopUser.
		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			String contentText = "";
			if (jsonObject.containsKey("content")) {
				contentText = jsonObject.get("content").toString();
			}
			if (!StringUtils2.isEmpty(contentText)) {
				// 设置加密串
				setCryptPassword();
				// 解密，获取内容
				String text = CryptUtils.decrypt(contentText);
				try {
					List<AsopUser> objects = JSON.parseArray(text, AsopUser.class);
					// An empty or missing array still finishes the load, so the dialog and the
					// pull animation stop.
					if (objects != null && objects.size() > 0) {
						onDataReceived(objects);
					} else {
						onLoadComplete();
					}
				} catch (Exception ex) {
					// A parse failure shows the generic API error and still finishes the load.
					toast(getResources().getString(R.string.api_request_error));
					onLoadComplete();
				}
			} else {
				onLoadComplete();
			}
		} else {
			// 如果是没有登录，则自动登录
			if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
				// The map passes the last condition and type "search" to processLoginForSession,
				// which resends it. A non-numeric code parses as 0 and goes to the else branch.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("condition", condition);
				map.put("type", "search");
				autoLoginForCheckSession(map);
			} else {
				onLoadComplete();
			}
		}
	}

	@Override
	protected void processLoginForSession(Map<String, Object> extMap) {
		// Only type "search" is acted on; if the condition key is missing, a null condition is
		// resent.
		ConditionTaskExecute cond = null;

		if (extMap.containsKey("condition")) {
			cond = (ConditionTaskExecute) extMap.get("condition");
		}

		String type = "";
		if (extMap.containsKey("type")) {
			type = (String) extMap.get("type");
		}
		if ("search".equals(type)) {
			requestCondition(cond);
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String reqConfigKey) {
		// 出错返回
		toast(getResources().getString(R.string.api_request_error));
		// 关闭对话框
		dismissDialog();
		// On a transport failure the dialog and the pull animation stop, and userList is left
		// unchanged.
		mPullRefreshListView.onRefreshComplete();
	}

}
