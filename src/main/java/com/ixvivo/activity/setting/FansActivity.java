/*
 * Shows a pull-to-refresh list of users fetched as fans of the current user, lets the user mark
 * them one at a time or all at once, and sends the marked ids as an invitation notice for the task
 * passed in the launching intent. onCreate reads the task, injects views and requests the first
 * page. processCallBackResultByAttentionList appends each page to users and builds the adapter
 * only on the first result. Selection is held in three places kept in step by hand: each
 * UserInfo's isInvite flag, selectedIds keyed by user id, and selectedPositions. The invite reply
 * arrives in processHttpResponse, and a session-expired code resends the same notice after login.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity.CallInvokeFunctionListener;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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

public class FansActivity extends PullRefreshShareFragmentActivity implements CallInvokeFunctionListener {

	@ViewInject(R.id.leftBtn)
	ImageButton backButton;

	@ViewInject(R.id.activity_title)
	TextView titleView;
	
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	@ViewInject(R.id.titles)
	private TabPageIndicator tabIndicator;

    @OnClick(R.id.leftBtn)
	private void onBackClick(View view) {
		gotoBack();
	}
    
	/**
	 * Stays null until the first page of users arrives, so every use checks it first.
	 */
	protected CommonAdapter<UserInfo> userAdapter;
	
	Task task;
	AsopNotice notice;

	@OnClick(R.id.activity_title)
	private void onTitleClick(View view) {
		// Scrolls back to the top, but only once the adapter exists and the list holds at least
		// one user.
		if(userAdapter != null) {
			if(users != null && users.size() > 0)
			mListView.setSelectionFromTop(0, 0);
		}
	}
	
	final void initList() {
		setupAdapter();
	}

	@OnClick(R.id.taskInvite)
	private void onInviteButtonClick(View view) {
		// Kept in a field so that processLoginForSession can resend the same notice after a
		// re-login.
		notice = new AsopNotice();
		String userIds = StringUtils2.joinKeys(selectedIds, "|");
		// An empty joined string means no id is marked, so no request is sent.
		if(StringUtils2.isEmpty(userIds)) {
			toast("至少选择一个邀请人吧！");
		} else {
			notice.setUserId(userIds);
			notice.setType("1");
			notice.setObjectId(task.getId());
			notice.setInviterId(userInfo.getId());
			requestInvitation(notice);
		}
	}
	
	private void initTitleAndList() {
		titleView.setText(getResources().getString(
				R.string.my_fans));

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

		mPullRefreshListView.setMode(Mode.BOTH);

		mListView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		// The first request uses pull type "down" and an empty time.
		loadAttentions("down", "");
	}
	
	boolean refreshing = false;
	private boolean selectAllChecked = false;
	@ViewInject(R.id.select_icon)
	ImageView selectAllIcon;
	
	@OnClick(R.id.select_icon)
	private void onSelectAllClick(View view) {
		selectAllIcon = (ImageView)view;
		if(!selectAllChecked) {
			selectAllChecked = true;
			selectAllIcon.setImageResource(R.drawable.customer_icon_sign_up_choose);
			markInvite("1");
		} else {
			selectAllChecked = false;
			selectAllIcon.setImageResource(R.drawable.customer_icon_sign_up);
			selectedIds.clear();
			markInvite("0");
		}
		// empty the list, redraw, then put the marked users back and redraw again
		users.clear();
		refreshData();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// markInvite copied every listed user into selectedUsers, so the list comes back with the
		// same users, now carrying the new flags.
		users.addAll(selectedUsers);
		refreshData();
	}
	
	/**
	 * Maps each id to itself and is used as a set, so marking the same user twice keeps one entry.
	 */
	Map<String, String> selectedIds = new HashMap<String, String>();	
	/**
	 * Indexes into users; toggleInvite only ever adds to it, so a row marked, unmarked and marked
	 * again appears twice.
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();

	private void setupAdapter() {
		userAdapter = new FansAdapter(FansActivity.this, context, users, R.layout.view_list_fans_item); 
		mPullRefreshListView.setAdapter(userAdapter);
		mPullRefreshListView.setOnRefreshListener(new UniversityPickCallback(this));
	}

	/**
	 * Runs after a successful invite: restores the unchecked icon and sets the flag back to "0" at
	 * each recorded position. Nothing happens if the icon was not injected.
	 */
	private void resetSelectIcon() {
		if(selectAllIcon != null){
			selectAllIcon.setImageResource(R.drawable.customer_icon_sign_up);
			if(users != null && users.size() > 0 && selectedPositions != null && selectedPositions.size() > 0) {
				for(int i=0; i<selectedPositions.size(); i++){
					users.get(selectedPositions.get(i)).setIsInvite("0");
				}
			}
		}
	}

	final static public int STATE_SELECTED = 1;
	final static public int STATE_UNSELECTED = 2;
	
	private Handler messageHandler = new FansMessageHandler(this);

	protected List<UserInfo> users = new ArrayList<UserInfo>();
	/**
	 * Sent as lastId with every page request.
	 */
	String lastCreateTime = "";

	/**
	 * Hides any progress dialog, then redraws and ends the pull-to-refresh animation.
	 */
	public void refreshData() {
		dismissDialog();
		notifyAdapter();
	}
	
	private void notifyAdapter() {
		if (userAdapter != null) {
			userAdapter.notifyDataSetChanged();
			mPullRefreshListView
					.onRefreshComplete();
		}
	}

	View.OnClickListener avatarClickListener = new AvatarClickListener(this);
	
	/**
	 * The avatar is tagged with its user so that one shared click listener can tell rows apart; a
	 * null user leaves the row untouched.
	 */
	protected void bindUser(ViewHolder helper, UserInfo userInfo) {
		if (userInfo == null)
			return;
		ImageView avatarView = (ImageView) helper.getView(R.id.avatar);
		if (avatarView != null) {
			avatarView.setTag(userInfo);
			avatarView.setOnClickListener(avatarClickListener);
		}
	}
	
	private void requestInvitation(AsopNotice notice) {
		// The notice travels as JSON under the condition name noticeInfo. The reply comes back
		// with method addInvitation, so it takes the non-list branch of processHttpResponse.
		String conditionJson = JSON.toJSONString(notice);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiUrls.INVITATION_URL);
		httpRequestBean.setMethod("addInvitation");
		httpRequestBean.setCondition(conditionJson);
		httpRequestBean.setConditionName("noticeInfo");
		httpRequest(httpRequestBean, null);
		// The dialog opened here is closed either by the response handler or by processOnFailure.
		showDialog();
	}
	
	boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_universors);
		task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
		if(task == null){
			jump2Page(MainActivity.class);
		}
		initInfo();
		initLoginCheck();
		// Must run before initTitleAndList, which uses the injected titleView.
		ViewUtils.inject(this);
		initTitleAndList();
		initBitmap();
		setCallInvokeFunctionListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		users.clear();
		selectedUsers.clear();
		selectedIds.clear();
	}

	@Override
	protected void processOnFailure(HttpException error, String method,
			String msg) {
		toast(getResources().getString(R.string.code_request_failure));
		dismissDialog();
	}

	List<UserInfo> selectedUsers = new ArrayList<UserInfo>();
	/**
	 * Copies every user into selectedUsers and sets each flag. Ids are added only for "1"; on
	 * deselect, the caller has already cleared selectedIds. For example, selecting all of three
	 * users leaves three ids and three flags of "1".
	 */
	private void markInvite(String isInvite) {
		if (users != null && users.size() > 0) {
			selectedUsers.clear();
			for (UserInfo user : users) {
				selectedUsers.add(user);
				if("1".equals(isInvite)){
					selectedIds.put(user.getId(), user.getId());
				}
				user.setIsInvite(isInvite);
			}
		}
	}
	
	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> talents) {
		// Pages are appended, never replaced. The first result builds and attaches the adapter,
		// and later results only redraw.
		users.addAll(talents);
		dismissDialog();
		if (firstLoad) {
			firstLoad = false;
			initList();
		} else {
			refreshData();
		}
	}
	
	/**
	 * Only a user with vip equal to "1" has icon visibility set by type; otherwise all three icons
	 * are hidden. A null user leaves them unchanged.
	 */
	final void updateVipIcons(ImageView role, ImageView level, ImageView vip, UserInfo userInfo){
		if(userInfo != null) {
			String userType = userInfo.getUserType();
			boolean vipu = "1".equals(userInfo.getVip());
			if(vipu){
				ImageUtil.setVisibilityByType(userType, role, level, vip);
			} else {
				level.setVisibility(View.GONE);
				vip.setVisibility(View.GONE);
				role.setVisibility(View.GONE);
			}
		}
    }
	
	/**
	 * Asks for pages of 10 with star type "1", using the current user's id as both the fans id and
	 * the requester id.
	 */
	void loadAttentions(String type, String lastModifyTime) {
		ConditionAttention conditionAttention = new ConditionAttention();
		conditionAttention.setContentNum(10);
		conditionAttention.setPullType(type);
		conditionAttention.setStarType("1");
		conditionAttention.setFansId(userInfo.getId());
		conditionAttention.setRequestUserId(userInfo.getId());
		conditionAttention.setCreateTime(lastModifyTime);
		conditionAttention.setLastId(lastCreateTime);
		searchAttentionList(conditionAttention, "1");
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String method) {
		// Attention-list replies go to the base class; a reply for any other method is treated as
		// the invite reply.
		if ("searchAttentionList".equals(method)) {
			super.processHttpResponse(responseInfo, method);
		} else {
			dismissDialog();
			String result = responseInfo.result;
			Map<String, Object> dataMap = JSON.parseObject(result);
			// A missing "error" key becomes "", which falls through to the failure tip.
			String error = dataMap.containsKey("error") ? dataMap.get("error")
					.toString() : "";
			// Error "0" is success: the marks and the ids are cleared and the list is redrawn.
			if (!StringUtils2.isEmpty(error)
					&& "0".equals(error)) {
				toast("成功邀请！");
				resetSelectIcon();
				selectedIds.clear();
				refreshData();
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// session expired: log in again, then retry via processLoginForSession
				autoLoginForCheckSession(new HashMap<String, Object>());
			}else{
				// Reached for any other code, including a missing or non-numeric one, which parses
				// to 0.
				toastForTip(getResources().getString(R.string.tip_load_fail_again));
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new FansItemClickListener(this);

	/**
	 * Toggles the invite mark of the fan at position: "1" adds its id to selectedIds, "0" removes it.
	 */
	void toggleInvite(int position) {
		if (position < 0 || position >= users.size()) {
			return;
		}
		UserInfo user = users.get(position);
		if ("1".equals(user.getIsInvite())) {
			user.setIsInvite("0");
			selectedIds.remove(user.getId());
		} else {
			user.setIsInvite("1");
			selectedIds.put(user.getId(), user.getId());
			// A position is recorded only when a row is marked. For example, tapping row 2 twice
			// leaves the flag at "0" and removes the id, but 2 stays in selectedPositions.
			selectedPositions.add(position);
		}
		refreshData();
	}

	View.OnClickListener listClickListener = new ListClickListener(this);

	@Override
	public void processReusltByCallBack(AsopUser user) {
		
	}

	@Override
	protected void processLoginForSession(Map<String, Object> params) {
		// Resends the notice built by the last invite click.
		requestInvitation(notice);
	}

	@Override
	public void processCallBackResultByAttention(View v, String likeUserId,
			String resultInfo, String userId) {
		
	}

	@Override
	public void searchRefresh() {
		// Only redraws from the data already held; nothing is fetched.
		refreshData();
	}
}
