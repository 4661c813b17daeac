/*
 * Shows the signed-in user's own account page: avatar, display name, published-task count and VIP
 * badges. It also gives entries to the wallet, settings and a corner dialog. onCreate injects the
 * annotated views before initViews, which hides the bounty block for user types "2" and "3" and
 * attaches the layout listeners. The header is rebound from userInfo on every onResume. The wallet
 * entry picks the wallet, an identity-auth page, a pending-audit tip or login, based on login
 * state, user type, VIP flag and audit status.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.R;
import com.ixvivo.activity.auth.OrgIdentityAuthActivity;
import com.ixvivo.activity.auth.SchoolFriendAuthActivity;
import com.ixvivo.activity.base.BaseFragmentActivity.CallInvokeFunctionListener;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class OtherUserCenterFragmentActivity extends
		PullRefreshFragmentActivity implements CallInvokeFunctionListener {

	private Context context;

	@ViewInject(R.id.id_user_avatar)
	ImageView avatarView;

	@ViewInject(R.id.id_btn_menu_attention)
	LinearLayout publishLayout;

	@ViewInject(R.id.manage_count)
	LinearLayout manageLayout;

	@ViewInject(R.id.me_wall_layout)
	LinearLayout walletEntryLayout;

	@ViewInject(R.id.bounty_count)
	LinearLayout vipLayout;

	@ViewInject(R.id.redvip)
	ImageView vipBadgeLeft;

	@ViewInject(R.id.yellowvip)
	ImageView vipBadgeCenter;

	@ViewInject(R.id.bluevip)
	ImageView vipBadgeRight;

	@ViewInject(R.id.id_me_desc)
	TextView publishCountView;

	@ViewInject(R.id.back)
	ImageButton backButton;

	@ViewInject(R.id.text_nick_name)
	TextView nameView;

	@ViewInject(R.id.left_txt)
	TextView titleView;

	@ViewInject(R.id.divider2)
	View divider1;

	@ViewInject(R.id.divider3)
	View divider2;

	boolean isLoading = false;

	LinearLayout pendingLayout = null;

	View.OnClickListener taskExecuteClickListener = new TaskExecuteClickListener(
			this);

	View.OnClickListener taskDetailClickListener = new OtherUserTaskDetailClickListener(
			this);

	@OnClick(value = { R.id.back })
	private void onBackClick(View v) {
		gotoBack();
	}

	/**
	 * 请求任务列表
	 * 
	 * @param ct
	 */
	private void requestTaskList(ConditionTask ct) {
		ct.setStatus(AppConstants.TASK_LIST_STATUS);
		ct.setPaid("3");
		String requestCondition = JSON.toJSONString(ct);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.TASK_SERVICE_URL);
		requestBean.setMethod("list");
		requestBean.setCondition(requestCondition); // 设置表单查询条件
		requestBean.setConditionName("condition");
		requestBean.setLogin(true);
		httpRequest(requestBean, null);
		showDialog();
	}

	/**
	 * 加载任务列表
	 * 
	 * @param pullType
	 * @param orderTime
	 */
	private void loadTasks(String pullType, Double orderTime) {
		ConditionTask ct = new ConditionTask();
		ct.setContentNum(10);
		ct.setPublisherId(userInfo.getId());
		ct.setPullType(pullType);
		ct.setOrderTime(orderTime);
		requestTaskList(ct);
	}

	@OnClick(value = { R.id.me_wall_layout })
	private void onWalletClick(View v) {
		// With no user or no login, login opens. Type "1" always reaches the wallet. Other types
		// need vip "1"; otherwise an account under audit sees the tip, and types "2" and "3" go to
		// their auth page. For example type "3", vip "0", not auditing opens
		// OrgIdentityAuthActivity; a type outside "1" to "3" in that state does nothing.
		if (userInfo != null && isLogin()) {
			if ("1".equals(userInfo.getUserType())) {
				jump2Page(MyWalletActivity.class);
				return;
			}
			if ("1".equals(userInfo.getVip())) {
				jump2Page(MyWalletActivity.class);
			} else {
				if (AppConstants.PERFECT_STATUS_AUDITING.equals(userInfo.getPerfectStatus())) {
					showAuditingTip();
				} else {
					if ("2".equals(userInfo.getUserType())) {
						jump2Page(SchoolFriendAuthActivity.class);
					} else if ("3".equals(userInfo.getUserType())) {
						jump2Page(OrgIdentityAuthActivity.class);
					}
				}
			}
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	private void reloadData() {
		onDataReady();
	}

	@OnClick(value = { R.id.et_setting })
	private void onSettingsClick(View v) {
		jump2Page(ConfigActivity.class);
	}

	private void onDataReady() {
	}

	@OnClick(value = { R.id.et_pay_history })
	private void onCornerDialogClick(View v) {
		// The dialog is anchored to the tapped entry's own view.
		showRoundCornerDialog(this, findViewById(R.id.et_pay_history));
	}

	private void bindUserHeader() {
		// Without a user the header keeps whatever it showed before.
		if (userInfo == null) {
			return;
		}
		String logoUrl = userInfo.getAvatarSrc();
		if (!StringUtils2.isEmpty(logoUrl)) {
			ImageUtil.loadImage(logoUrl, avatarView, bitmapUtils, false);
		}
		// Type "3" shows the real name and every other type shows the nickname; an empty value
		// leaves the current text in place.
		if ("3".equals(userInfo.getUserType())) {
			if (!StringUtils2.isEmpty(userInfo.getRealName())) {
				nameView.setText(userInfo.getRealName());
			}

		} else {
			String nickName = userInfo.getNickName();
			if (!StringUtils2.isEmpty(nickName)) {
				nameView.setText(nickName);
			}
		}
		// Set even when the names are empty, using whatever getPublishTaskNumbers returns.
		publishCountView.setText("已发布" + userInfo.getPublishTaskNumbers() + "个任务");
	}

	private void initViews() {
		// The fallback lookups cover fields that injection left null; onCreate injects before
		// calling this.
		backButton = backButton == null ? (ImageButton) findViewById(R.id.back)
				: backButton;
		titleView = titleView == null ? (TextView) findViewById(R.id.left_txt)
				: titleView;
		titleView.setText(getResources()
				.getString(R.string.user_center_title));
		// Types "2" and "3" lose the bounty block and the view injected as divider1.
		if (userInfo != null
				&& ("2".equals(userInfo.getUserType()) || "3".equals(userInfo
						.getUserType()))) {
			vipLayout.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
		}
		bindListeners();
		bindVipIcons();
	}

	private void bindVipIcons() {
		vipBadgeLeft = vipBadgeLeft == null ? (ImageView) findViewById(R.id.redvip)
				: vipBadgeLeft;
		vipBadgeCenter = vipBadgeCenter == null ? (ImageView) findViewById(R.id.yellowvip)
				: vipBadgeCenter;
		vipBadgeRight = vipBadgeRight == null ? (ImageView) findViewById(R.id.bluevip)
				: vipBadgeRight;
		String userType = userInfo == null ? null : userInfo.getUserType();
		// Badges show only for vip "1"; ImageUtil then chooses by user type and is given right,
		// left and center in that order, which are blue, red and yellow.
		if (userInfo == null || !"1".equals(userInfo.getVip())) {
			vipBadgeLeft.setVisibility(View.GONE);
			vipBadgeCenter.setVisibility(View.GONE);
			vipBadgeRight.setVisibility(View.GONE);
		} else {
			ImageUtil.setVisibilityByType(userType, vipBadgeRight,
					vipBadgeLeft, vipBadgeCenter);
		}
	}

	final void showAuditingTip() {
		// The tip pops up anchored on the bounty_count_num view.
		showPopupTipDialog(getApplicationContext(),
				findViewById(R.id.bounty_count_num), "2", "关闭", "",
				"账户正在审核中，审核通过后才可进行此操作！");
	}

	protected void onLoadFinished() {
		dismissDialog();
	}

	/**
	 * Each clickable view carries its task as tag, so the shared listeners know which row was
	 * tapped. Avatar and name open through taskDetailClickListener, "take" through
	 * taskExecuteClickListener.
	 */
	protected void bindTaskItem(ViewHolder helper, AsopTask asopTask) {
		ImageView avatarView = (ImageView) helper.getView(R.id.image);
		if (avatarView != null) {
			avatarView.setTag(asopTask);
			avatarView.setOnClickListener(taskDetailClickListener);
		}
		TextView nameView = (TextView) helper.getView(R.id.name);
		if (nameView != null) {
			nameView.setTag(asopTask);
			nameView.setOnClickListener(taskDetailClickListener);
		}

		TextView take = (TextView) helper.getView(R.id.take);
		if (take != null) {
			take.setTag(asopTask);
			take.setOnClickListener(taskExecuteClickListener);
		}
	}

	protected void onTasksReceived(List<AsopTask> asopTasks) {
		if (asopTasks != null && asopTasks.size() > 0) {
			dismissDialog();
		}
	}

	protected void bindListeners() {
		// Each layout gets its listener only if injection found it.
		if (publishLayout != null) {
			publishLayout
					.setOnClickListener(new AttentionListClickListener(this));
		}
		if (manageLayout != null) {
			manageLayout
					.setOnClickListener(new PerfectInfoClickListener(this));
		}
	}

	@Override
	public void processCallBackResultByAttention(View v, String type, String status,	String response) {
		
	}

	@Override
	public void processReusltByCallBack(AsopUser user) {
		
	}

	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> attentionList) {
		
	}
	
	@Override
	public void searchRefresh() {
		
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String method) {
	}

	@OnClick(value = { R.id.text_me_config })
	public void clickConfig(View v) {
		jump2Page(ConfigActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_bounty);
		context = getApplicationContext();
		initInfo();
		initLoginCheck();
		initBitmap();
		// Injection runs before initViews here, so the annotated fields are normally set when
		// initViews reads them.
		ViewUtils.inject(this);
		initViews();
		setCallInvokeFunctionListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header is bound here rather than in onCreate, so it is rebuilt from userInfo each
		// time the page comes back to the front.
		bindUserHeader();
	}

	@Override
	protected void processOnFailure(HttpException error, String msg,
			String method) {
		// Every failed request shows the generic error text and closes the loading dialog.
		toast(getResources().getString(R.string.code500));
		dismissDialog();
	}
}
