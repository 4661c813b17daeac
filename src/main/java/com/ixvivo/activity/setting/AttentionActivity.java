/*
 * Shows a pull-to-refresh list of users linked to the signed-in user by attention, with a follow
 * or unfollow control per row. onCreate binds views, and initView then sends the first query
 * through loadAttentionList; onStart queries again each time the screen starts. Replies reach
 * processCallBackResultByAttentionList: the first one seeds userList and builds the adapter, and
 * later ones are merged by id. Follow results come back to processCallBackResultByAttention, which
 * finds the row through the view's tag, updates that UserInfo and redraws.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopAttention;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity.CallInvokeFunctionListener;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注用户
 * 
 * 
 */
public class AttentionActivity extends PullRefreshShareFragmentActivity
		implements CallInvokeFunctionListener {

	public static final int MODE_FIRST = 1;

	public static final int MODE_SECOND = 2;

	@ViewInject(R.id.right_img)
	ImageButton backButton;

	@ViewInject(R.id.top_title)
	TextView titleView;

	/**
	 * Null until the first list reply arrives, which is why refreshList and onTitleClick check it.
	 */
	protected CommonAdapter<UserInfo> adapter;

	@ViewInject(R.id.empty)
	LinearLayout emptyView;

	protected List<UserInfo> userList = new ArrayList<UserInfo>();

	boolean isRefreshing = false;
	/**
	 * Cleared after the first reply so that initData, and with it the adapter, is built once.
	 */
	boolean isFirstLoad = true;
	private Handler handler = new AttentionHandler(this);

	@ViewInject(R.id.pager)
	private ViewPager vp;

	@ViewInject(R.id.indicator)
	private TabPageIndicator indicator;
	String donateType;
	String lastId = "";

	/**
	 * Scans for the first user with userId, sets its remove flag and returns it; returns null when
	 * the list is empty or lacks the id. i is the 1-based position, so the create time is written
	 * only for a non-empty date and a match that is not the last entry. For example, in a list of
	 * 3, a match at position 3 keeps its old time.
	 */
	private UserInfo updateUserState(final String isRemove,
									 final String userId, String nowDateString) {

		UserInfo ui = null;
		if (userList != null && userList.size() > 0) {
			int i = 0;
			for (UserInfo user : userList) {
				i++;
				if (user.getId().equals(userId)) {
					ui = user;
					ui.setIsRemove(isRemove);
					if (!StringUtils2.isEmpty(nowDateString) && i < userList.size()) {
						ui.setCreateTime(nowDateString);
					}
					break;
				}
			}

		}

		return ui;

	}

	/**
	 * Switches the default loading and failure images to the avatar placeholder before leaving;
	 * onCreate had set them to the content placeholder.
	 */
	@OnClick(R.id.right_img)
	private void onBackClick(View view) {
		if(bitmapUtils!=null){
			bitmapUtils.configDefaultLoadingImage(R.drawable.bitmap_default_avatar);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.bitmap_default_avatar);
		}
		gotoBack();
		
	}

	/**
	 * Requests up to 10 entries, using the signed-in user's id as both fansId and requestUserId.
	 * Both callers here pass "down" with an empty createTime.
	 */
	void loadAttentionList(String pullType, String createTime) {
		ConditionAttention ca = new ConditionAttention();
		ca.setContentNum(10);
		ca.setPullType(pullType);
		ca.setFansId(userInfo.getId());
		ca.setCreateTime(createTime);
		ca.setRequestUserId(userInfo.getId());
		ca.setLastId(this.lastId);

		this.searchAttentionList(ca, "securityAttention");

	}

	/**
	 * Appends only users whose id is not already listed, keeping existing order. For example, ids
	 * [a,b] merged with [b,c] give [a,b,c]. Nothing is added when newUsers is empty.
	 */
	private void mergeUsers(List<UserInfo> newUsers) {

		if (newUsers != null && newUsers.size() > 0 && userList != null) {

			for (UserInfo user : newUsers) {
				boolean isExisted = false;
				for (UserInfo u : userList) {
					if (u.getId().equals(user.getId())) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted)
					userList.add(user);
			}
		}
	}

	/**
	 * onRefreshComplete ends the pull animation. It runs only once the adapter exists, that is,
	 * after the first reply.
	 */
	private void refreshList() {

		if (adapter != null) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@OnClick(R.id.top_title)
	private void onTitleClick(View view) {

		if (adapter != null && userList != null && userList.size() > 0) {
			mListView.setSelectionFromTop(0, 0);
		}
	}

	/**
	 * Called from the first list reply. It picks list or empty view from userList, then attaches
	 * the adapter and the refresh listener.
	 */
	final void initData() {

		updateEmptyState();

		initAdapter();
	}

	/**
	 * A null or empty userList hides the list itself, so no pull gesture is possible until at
	 * least one user is listed.
	 */
	private void updateEmptyState() {
		if (userList != null && userList.size() > 0) {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses titleView, so it must run after ViewUtils.inject. readDonateType runs last so that its
	 * title can replace the default one.
	 */
	private void initView() {

		titleView.setText(this.getResources().getString(R.string.attention));

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.my_list_view);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();

		initPullFreshListView();

		loadAttentionList("down", "");

		readDonateType();

	}

	/**
	 * When the "donate_integral" extra holds that same string, the screen is used to choose a
	 * recipient and the title changes accordingly.
	 */
	private void readDonateType() {
		donateType = getIntent().getStringExtra("donate_integral");

		if (donateType != null
				&& donateType.equals("donate_integral")) {
			titleView.setText("选择转赠对象");
		}
	}

	private void initAdapter() {
		this.mPullRefreshListView.setAdapter(this.adapter = new AttentionUserAdapter(
				this, context, userList, R.layout.grid_attention_user_item));

		mPullRefreshListView.setOnRefreshListener(new AttentionPullListener(
				this));

	}

	public void refreshUi() {
		updateEmptyState();
		dismissDialog();
		refreshList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_attention_users);
		this.initInfo();
		initLoginCheck();

		ViewUtils.inject(this);
		initView();

		initBitmap();

		if(bitmapUtils!=null){
			bitmapUtils.configDefaultLoadingImage(R.drawable.pic_content_defalt);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_content_defalt);
		}

		this.setCallInvokeFunctionListener(this);

	}

	/**
	 * An isRemove of "1" shows only the remove text. Otherwise the attention text is shown,
	 * labelled from isAttention; any value other than "0" or "1" leaves the label as it was.
	 */
	protected void bindItem(ViewHolder holder, UserInfo t) {
		// 是否取消，1：取消，0：未取消（已关注）
		if ("1".equals(t.getIsRemove())) {
			holder.setVisibility(R.id.attention_text, View.GONE);
			holder.setVisibility(R.id.remove_attention_text, View.VISIBLE);

		} else {
			// 是否关注，0：未关注，1：已关注
			holder.setVisibility(R.id.attention_text, View.VISIBLE);
			holder.setVisibility(R.id.remove_attention_text, View.GONE);

			if ("1".equals(t.getIsAttention())) {

				holder.setText(R.id.attention_text, "已关注");

			} else if ("0".equals(t.getIsAttention())) {
				// 未关注
				holder.setText(R.id.attention_text, "关注");
			}

		}

	}

	/**
	 * The user is stored as the tag on both attention texts so the shared attentionClickListener,
	 * and later processCallBackResultByAttention, can tell which row was tapped.
	 */
	protected void bindItemListeners(ViewHolder holder, UserInfo t) {

		if (t != null) {

			LinearLayout ll = (LinearLayout) holder.getView(R.id.user_info_layout);
			if (ll != null) {
				ll.setOnClickListener(new AttentionUserInfoClickListener(this, t));

			}
			RelativeLayout rl = (RelativeLayout) holder.getView(R.id.attention_layout);
			if (rl != null) {
				rl.setOnClickListener(new AttentionJumpClickListener(this, t));

			}

			TextView tv = (TextView) holder.getView(R.id.attention_text);

			if (tv != null) {
				tv.setTag(t);
				tv.setOnClickListener(attentionClickListener);
			}

			TextView tv2 = (TextView) holder.getView(R.id.remove_attention_text);
			if (tv2 != null) {
				tv2.setTag(t);
				tv2.setOnClickListener(attentionClickListener);
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages and callbacks so none run against a destroyed activity.
		this.handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onStart() {
		super.onStart();

	// Runs on every start, including the first one right after initView has already queried.
	this.loadAttentionList("down", "");
	}

	@Override
	public void processReusltByCallBack(AsopUser user) {

	}

	@Override
	public void processCallBackResultByAttention(View view, String jsonString,
			String opType, String attentionType) {
		// A view without a user tag is ignored.
		UserInfo user = (UserInfo) view.getTag();

		if (user != null) {

			String nowDateString = DateUtils.nowCompactDateTime();
			String userId = user.getId();

			if ("remove".equals(opType)) {
				updateUserState("1", userId, "");
				refreshUi();

			} else if ("add".equals(opType)) {
				// For "add", the createTime from the AsopAttention JSON replaces the local
				// timestamp when jsonString parses to an object; otherwise the DateUtils time is
				// kept.
				if (!StringUtils2.isEmpty(jsonString)) {

					AsopAttention aa = JSON.parseObject(
							jsonString, AsopAttention.class);

					if (aa != null) {
						nowDateString = aa.getCreateTime();
					}
				}

				updateUserState("0", userId,
						nowDateString);
				refreshUi();

			}
		}
	}

	View.OnClickListener attentionClickListener = new AttentionFollowClickListener(
			this);

	View.OnClickListener userClickListener = new AttentionUserClickListener(
			this);

	@Override
	public void processCallBackResultByAttentionList(
			List<UserInfo> newAttentionList) {
		dismissDialog();

		// The first reply is taken whole and builds the adapter. Later replies are merged by id.
		// If that first reply is empty, later replies still fill the list through mergeUsers.
		if (isFirstLoad) {
			userList.addAll(newAttentionList);
			isFirstLoad = false;
			// 处理视图
			initData();

		} else {

			mergeUsers(newAttentionList);
			refreshUi();
		}
	}

	@Override
	public void searchRefresh() {
		refreshUi();

	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void jump2Page(Class<?> jumpClass, Serializable intentObj) {
		Intent i = new Intent(AttentionActivity.this, jumpClass);
		i.putExtra("intentTranslateObject", intentObj);

		startActivity(i);
	}

}
