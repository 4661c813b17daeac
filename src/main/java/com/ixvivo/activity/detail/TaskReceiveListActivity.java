/*
 * Lists the users enrolled in a task in a pull-to-refresh list and, when the task's op type is
 * "select", lets users be ticked and submitted. Loads use listEnrolledPerson with abandon "0" and
 * a status chosen by op type. Replies are decrypted, copied from AsopUser into UserInfo and merged
 * into the shared userList by onDataReceived. Ticks are tracked both on each UserInfo (isSelect)
 * and in selectedIds. The confirm button posts the selected ids to chooseExecutedUsers, and on
 * success removeSelected drops those users from the list. Error code 1000 starts an automatic
 * login and replays the last condition.
 */
package com.ixvivo.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务领取列表
 * 
 */
public class TaskReceiveListActivity extends PullRefreshShareFragmentActivity {

	public static final int REQUEST_REFRESH = 1; // 刷新
	/** 刷新内容请求码 */
	public static final int REQUEST_LOAD_MORE = 2; // 刷新内容

	/**
	 * Created by setupAdapter on the first non-empty batch, or by refreshList if a load ends
	 * before any data arrives.
	 */
	protected CommonAdapter<UserInfo> adapter;

	Task task;
	// 中间显示标题
	@ViewInject(R.id.left_title_text)
	TextView titleText;
	
	/**
	 * Select-all toggle whose image follows allSelected.
	 */
	@ViewInject(R.id.task_check_all_icon)
	ImageView selectAllButton;

	/**
	 * Shown only when the task's op type is "select".
	 */
	@ViewInject(R.id.task_bottom_bar)
	RelativeLayout bottomBar;
	
	/**
	 * Last condition sent, replayed after an automatic login.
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

	protected List<UserInfo> userList = new ArrayList<UserInfo>();

	/**
	 * Set on every pull; onDataReceived reads it to choose between inserting at the front and
	 * appending.
	 */
	boolean isPrepend = false;

	/**
	 * True until the first non-empty batch builds the adapter through onFirstLoad.
	 */
	boolean isFirstLoad = true;

	/**
	 * Number of rows requested per load (contentNum).
	 */
	int pageSize = 10;

	int currentPage = 0;
	
	/**
	 * Scratch list reused by setAllSelection and removeSelected; its contents only hold meaning
	 * right after those calls.
	 */
	List<UserInfo> tempList = new ArrayList<UserInfo>();
	
	/**
	 * Ticked users, with each id stored as both key and value. Ticking the same user twice keeps
	 * one entry, and the key set gives the ids to submit.
	 */
	Map<String, String> selectedIds = new HashMap<String, String>();

	private Handler handler = new TaskReceiveHandler(this);

	/**
	 * Same V-icon rule as in the give-up list: vip "1" lets ImageUtil choose by user type, any
	 * other value hides all three icons, and a null user changes nothing.
	 */
	final void bindVipIcons(ImageView vIcon, ImageView vIcon1, ImageView vIcon2, UserInfo user) {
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
	 * Saves the condition for replay, sends it as JSON with method listEnrolledPerson, and shows
	 * the progress dialog until the reply handlers close it.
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
	 * Posts the task id, the joined ids and, for a logged-in user, the token to
	 * chooseExecutedUsers. Error code "0" removes the submitted users from the list, and any other
	 * code shows a resubmit message. Exceptions thrown while building or sending are only printed.
	 */
	private void submitSelected(String ids) {
		try{
			RequestParams params = new RequestParams();
			params.addBodyParameter("taskId", task.getId());
			params.addBodyParameter("ids", ids);
			// 选择方法
			params.addQueryStringParameter("method", "chooseExecutedUsers");
			HttpUtils http = new HttpUtils();
			if(isLogin()){
				params.addBodyParameter("token", userInfo.getToken());
			}
			
			showDialog();
			
			// 发送请求
			http.send(HttpMethod.POST, ApiUrls.taskApiPath, params,
					new RequestCallBack<String>() {
						// 请求失败后调用
						@Override
						public void onFailure(HttpException error, String msg) {
							// 出错返回
							toast(getResources().getString(R.string.api_request_error));
							// 关闭对话框
							dismissDialog();
						}
						// 请求成功后调用
						@Override
						public void onSuccess(ResponseInfo<String> resp) {
							String errorCode = "";
							JSONObject jsonObject = JSON.parseObject(resp.result);
							if(jsonObject.containsKey("error")){
								errorCode = jsonObject.get("error").toString();
							}
							if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
								// removeSelected uses selectedIds as it stands when the reply
								// arrives, so ticks changed during the request change what is
								// removed.
								if (selectedIds != null && selectedIds.size() > 0) {
									// 删除已选到的列表
									removeSelected();
								}
							} else {
								// 提交失败
								toast("提交失败，请重新提交！");
							}
							// 关闭对话框
							dismissDialog();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Joins the key set of selectedIds into one ids string and submits it. An empty selection or
	 * an empty joined string shows a prompt instead.
	 */
	@OnClick(R.id.task_confirm_button)
	private void onConfirmClick(View view){
		if (ImageUtil.isRecentAction(2000)) {
			// 2秒内不能连续点击
			return;
		}
		if(selectedIds != null && selectedIds.size() > 0){
			// HashMap key order is unspecified, so the ids may be joined in any order.
			List<String> list = new ArrayList<String>(selectedIds.keySet());
			String ids = StringUtils2.joinList(list, null);
			if(StringUtils2.isEmpty(ids)){
				toast("怎么着也得选取一个用户啊！");
			} else {
				// 提交
				submitSelected(ids);
			}
			
		} else {
			toast("怎么着也得选取一个用户啊！");
		}
	}
	
	/**
	 * 设置所有的状态标识为相同的值
	 * @param isSelect 选择标识
	 */
	private void setAllSelection(String isSelect){
		if(userList != null && userList.size() > 0){
			// tempList receives every user so that onSelectAllClick can rebuild userList from it.
			tempList.clear();
			for(UserInfo user: userList){
				tempList.add(user);
				// Selecting adds every id, but deselecting leaves selectedIds as it is, so the
				// caller clears it first, as onSelectAllClick does.
				if("1".equals(isSelect)){
					selectedIds.put(user.getId(), user.getId());
				}
				// 设置选中状态
				user.setIsSelect(isSelect);
			}
		}
	}
	
	/**
	 * Current state of the select-all toggle, flipped on each tap.
	 */
	private boolean allSelected = false;

	@OnClick(R.id.task_check_all_icon)
	private void onSelectAllClick(View sender){
		// Flips allSelected and the icon and sets every user's flag. It then empties userList and
		// refreshes, waits 500 ms on the calling thread, refills the list from tempList and
		// refreshes again. With three users and allSelected false, all three get isSelect "1" and
		// selectedIds gains their three ids.
		ImageView imageView = (ImageView)sender;

		if(!allSelected){
			allSelected = true;
			imageView.setImageResource(R.drawable.task_check_on_icon);
			setAllSelection("1");
		} else {
			allSelected = false;
			imageView.setImageResource(R.drawable.task_check_off_icon);
			selectedIds.clear();
			setAllSelection("0");
		}
		userList.clear();
		onLoadComplete();
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		userList.addAll(tempList);
		onLoadComplete();
		
	}
	
	/**
	 * Id of the last row for a footer pull; empty for a header pull or the first load.
	 */
	String lastId = "";
	
	/**
	 * Builds a page request for enrolled, non-abandoned entries (abandon "0"). The status is
	 * STATUS_SELECT for "select" tasks and STATUS_EXECUTE otherwise, and enrollTime carries the
	 * pull's action string.
	 */
	private void loadReceiveList(String pullType, String enrollTime) {
		ConditionTaskExecute condition = new ConditionTaskExecute();
		condition.setContentNum(pageSize);
		condition.setEnrollTime(enrollTime);
		condition.setPullType(pullType);
		condition.setTaskId(task.getId());
		condition.setLastId(lastId);
		condition.setAbandon("0");
		
		// 如果是选择跟进，
		if("select".equals(task.getOpType())){
			// 状态应该为 已选择
			condition.setStatus(AppConstants.STATUS_SELECT);
		} else {
			condition.setStatus(AppConstants.STATUS_EXECUTE);
		}
		
		requestCondition(condition);
	}

	/**
	 * Creates the adapter when a load ends before any data has arrived, then redraws the rows and
	 * stops the pull animation.
	 */
	private void refreshList() {
		if (adapter == null) {
			isFirstLoad = false;
			setupAdapter();
		}
		adapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Must run after ViewUtils.inject because titleText and bottomBar are injected views. It
	 * starts the first load with an empty lastId.
	 */
	private void initViews() {
		// 中间显示标题
		titleText.setText(getResources().getString(R.string.task_receive_name));

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.category_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();

		initPullFreshListView();

		if("select".equals(task.getOpType())){
			bottomBar.setVisibility(RelativeLayout.VISIBLE);
		} else {
			bottomBar.setVisibility(RelativeLayout.GONE);
		}
		
		loadReceiveList("down", "");
	}

	/**
	 * Binds each row through bindItemView and installs the pull listener that sets lastId,
	 * isPrepend and the action string before loading.
	 */
	private void setupAdapter() {

		// 绑定数据和列表项，设置适配器
		adapter = new CommonAdapter<UserInfo>(context, userList, R.layout.receive_user_row) {
			public void convert(ViewHolder holder, UserInfo item, int position) {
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
				String label = DateUtils.formatDateTime(TaskReceiveListActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				String pullType = "down";

				String actionStr = "";
				String actionId = "";
				// With an empty list every pull behaves as a header reload. A header pull sends
				// the first row's id as enrollTime and an empty lastId. A footer pull sends "up",
				// a fixed text as enrollTime and the last row's id, so rows u1 to u10 give lastId
				// u10.
				if (userList != null && userList.size() > 0) {
					if (refreshView.isHeaderShown()) {
						 if (userList != null && userList.size() > 0) {
							 actionStr =
									 userList.get(0).getId();
						 }
						actionId = "";
					} else if (refreshView.isFooterShown()) {
						pullType = "up";
						currentPage++;
						actionStr = "上拉加载更多 ";
						actionId = userList.get(userList.size() - 1).getId();
					}
				}
				lastId = actionId;
				// Newer rows from a header pull go in front of the list.
				isPrepend = "down".equals(pullType);
				loadReceiveList(pullType, actionStr);
			}

		});
	}

	/**
	 * Called whenever a load or a list edit ends; it hides the dialog and redraws through
	 * refreshList.
	 */
	public void onLoadComplete() {
		// 转菊花
		dismissDialog();

		refreshList();
	}

	/**
	 * One listener shared by every row's check icon; it relies on each icon's tag being that row's
	 * UserInfo.
	 */
	View.OnClickListener checkIconListener = new ItemClickListener();
	
	/**
	 * Changes the tapped user's isSelect flag, the icon image and the entry in selectedIds
	 * together so the three stay in step. Only the tapped icon is redrawn, so no adapter refresh
	 * is needed.
	 */
	class ItemClickListener implements View.OnClickListener{
		
		public void onClick(View sender) {
			ImageView imageView = (ImageView)sender;
			Object tag = imageView.getTag();
			if (tag instanceof UserInfo) {
				UserInfo user = (UserInfo) tag;
				
				if("1".equals(user.getIsSelect())){
					user.setIsSelect("0");
					imageView.setImageResource(R.drawable.task_check_off_icon);
					selectedIds.remove(user.getId());
				} else {
					user.setIsSelect("1");
					imageView.setImageResource(R.drawable.task_check_on_icon);
					selectedIds.put(user.getId(), user.getId());
				}
			}
		}
	
	}; 
	

	/**
	 * Opens TaskSelectionActivity with the task and the tapped user as extras.
	 */
	View.OnClickListener textClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View sender) {
			TextView textView = (TextView)sender;
			Object tag = textView.getTag();
			if (tag instanceof UserInfo) {
				UserInfo user = (UserInfo) tag;
				// 任务中传递过来的，是选择参与方式，所以TaskSelectionActivity
				Intent intent = new Intent(TaskReceiveListActivity.this, TaskSelectionActivity.class);
				intent.putExtra("intentTranslateObject", task);
				intent.putExtra("user", user);
				startActivity(intent);
			}
		}
	
	}; 
	
	/**
	 * Rebinds a row for its current user. The content, title, action text and check icon are
	 * tagged with that user so the shared listeners act on the right one. The action text and
	 * check icon show only for "select" tasks, and the check image follows isSelect so ticks
	 * survive scrolling.
	 */
	protected void bindItemView(ViewHolder holder, UserInfo info) {
		if (info != null) {
			LinearLayout layout = holder.getView(R.id.content_layout);
			if (layout != null) {
				layout.setTag(info);
				layout.setOnClickListener(rowClickListener);
			}

			RelativeLayout titleLayout = holder.getView(R.id.content_title_layout);
			if (titleLayout != null) {
				titleLayout.setTag(info);
				titleLayout.setOnClickListener(rowClickListener);
			}
			
			TextView actionText = holder.getView(R.id.receive_action_text);
			if (actionText != null) {
				actionText.setTag(info);
				actionText.setOnClickListener(textClickListener);
			}
			
			if("select".equals(task.getOpType())){
				actionText.setVisibility(TextView.VISIBLE);
			} else {
				actionText.setVisibility(TextView.GONE);
			}
			
			if("select".equals(task.getOpType())){
				holder.setVisibility(R.id.task_check_icon, ImageView.VISIBLE);

				if("1".equals(info.getIsSelect())){
					holder.setImageResource(R.id.task_check_icon, R.drawable.task_check_on_icon);
				} else {
					holder.setImageResource(R.id.task_check_icon, R.drawable.task_check_off_icon);
				}
			} else {
				holder.setVisibility(R.id.task_check_icon, ImageView.GONE);
			}
			ImageView checkIcon = holder.getView(R.id.task_check_icon);
			if (checkIcon != null) {
				checkIcon.setTag(info);
				checkIcon.setOnClickListener(checkIconListener);
			}
		}
	}

	/**
	 * Opens the user center for the UserInfo in the tapped view's tag; it is used for both the
	 * content and the title layouts.
	 */
	View.OnClickListener rowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View sender) {
			View llayout = sender;
			if (llayout != null) {
				Object tag = llayout.getTag();
				if (tag instanceof UserInfo) {
					UserInfo user = (UserInfo) tag;
					jump2Page(OtherUserCenterFragmentActivity.class, user);
				}
			}
		}

	};

	/**
	 * The first batch is appended and builds the adapter through onFirstLoad. Later batches go to
	 * the front after a header pull or to the end after a footer pull. userList is never cleared
	 * here.
	 */
	protected void onDataReceived(List<UserInfo> arrayList) {
		// 第一次加载
		if (isFirstLoad) {
			userList.addAll(arrayList);
			isFirstLoad = false;
			onFirstLoad();
		} else {
			if(isPrepend){
				userList.addAll(0, arrayList);
			} else {
				userList.addAll(arrayList);
			}
			onLoadComplete();
		}
	}
	
	/**
	 * Hides the dialog and builds the adapter over the already filled userList.
	 */
	final void onFirstLoad(){
		// 转菊花
		dismissDialog();
		
		setupAdapter();
	}
	
	/**
	 * Keeps only users whose ids are not in selectedIds, then clears selectedIds and refreshes.
	 * For rows a, b and c with b and c selected, only a remains. It does nothing when nothing is
	 * selected or the list is empty.
	 */
	protected void removeSelected() {
		if(selectedIds == null || selectedIds.size() <= 0){
			return;
		}
		if(userList == null || userList.size() <= 0){
			return;
		}
		tempList.clear();
		// 参与人员
		for(UserInfo user: userList){
			if(!selectedIds.containsKey(user.getId())){
				tempList.add(user);
			}
		}
		// The same list instance is refilled; the field is never reassigned.
		userList.clear();
		selectedIds.clear();
		if (tempList != null && tempList.size() > 0) {
			userList.addAll(tempList);
		}
		
		onLoadComplete();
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
		setContentView(R.layout.task_receive_layout);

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
					if (objects != null && objects.size() > 0) {
						// Each AsopUser is copied into a new UserInfo, and the id is then set
						// explicitly, so every row carries the server id used for selection and
						// paging.
						List<UserInfo> users = new ArrayList<UserInfo>();
						for(AsopUser user: objects){
							UserInfo info = new UserInfo();
							BeanUtils.copyProperties(user, info);
							info.setId(user.getId());
							users.add(info);
						}
						onDataReceived(users);
					} else {
						// An empty or missing array still finishes the load, so the dialog and the
						// pull animation stop.
						onLoadComplete();
					}
				} catch (Exception ex) {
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
		// Reads the condition, ids and type from the map. Type "search" resends the saved
		// condition through requestCondition.
		ConditionTaskExecute cond = null;

		if (extMap.containsKey("condition")) {
			cond = (ConditionTaskExecute) extMap.get("condition");
		}
		String ids = "";
		if (extMap.containsKey("ids")) {
			ids = (String) extMap.get("ids");
		}

		String type = "";
		if (extMap.containsKey("type")) {
			type = (String) extMap.get("type");
		}
		if ("search".equals(type)) {
			requestCondition(cond);
		} else if ("search".equals(type)) {
			// 调取提交更新用户任务状态
			submitSelected(ids);
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String reqConfigKey) {
		// 出错返回
		toast(getResources().getString((R.string.api_request_error)));
		// 关闭对话框
		dismissDialog();
		// On a transport failure the dialog and the pull animation stop, and userList and
		// selectedIds are left unchanged.
		mPullRefreshListView.onRefreshComplete();
	}

}
