/*
 * Builds a profile screen whose layout and click wiring depend on a user state resolved when the
 * content view is created: states 0 and 1 are two logged-in variants, and state 2 is a
 * not-logged-in variant whose entries lead to login. On start it takes the cached current user and
 * requests fresh user data by id. A successful, decrypted reply is stored app-wide and in
 * preferences, and then the views are refreshed through onDataReady. Refreshing balance, score,
 * avatar and name also fires a message-count request, and its callback fills the badge.
 * Phone-state and call permissions go through EasyPermissions, and their request codes route each
 * grant back to device-info reading or to the call dialog.
 */
package com.ixvivo.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.AttentionActivity;
import com.ixvivo.CollectStoreActivity;
import com.ixvivo.activity.setting.FeedBackActivity;
import com.ixvivo.activity.setting.MeMarkActivity;
import com.ixvivo.MyIntegralActivity;
import com.ixvivo.activity.mine.MyPublishTaskFragmentActivity;
import com.ixvivo.activity.mine.OrgWalletActivity;
import com.ixvivo.activity.setting.RankIntegralActivity;
import com.ixvivo.activity.setting.RankStoreActivity;
import com.ixvivo.activity.mine.TaskTakeActivity;
import com.ixvivo.activity.publish.NewPublishActivity;
import com.ixvivo.activity.rank.RankPayActivity;
import com.ixvivo.activity.setting.ConfigActivity;
import com.ixvivo.activity.setting.DaydayCodePersonActivity;
import com.ixvivo.activity.setting.MeWorksActivity;
import com.ixvivo.activity.setting.MessageActivity;
import com.ixvivo.activity.setting.MineWalletActivity;
import com.ixvivo.activity.setting.ModifyUserInfoActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class MineFragmentold extends BaseFragment implements
		View.OnClickListener{

	/**
	 * 权限base
	 */
	protected static final int REQUEST_CODE_BASE = 0x65;
	private static final int REQUEST_CODE_RESERVED = 0x66;
	/**
	 * 读取手机状态
	 */
	private static final int REQUEST_CODE_READ_PHONE_STATE = 0x67;
	/**
	 * 打电话
	 */
	private static final int REQUEST_CODE_CALL_PHONE = 0x68;
	private static final int REQUEST_CODE_MINE = 0x6a;

	/**
	 * Tag handed to sendRequest for the user-info call, so that onRequestResult can tell that
	 * reply apart.
	 */
	private static final String loadUserInfoTag = "loaduserinfo";

	/**
	 * Badge image. It gets the blue mark in state 0, and the yellow mark in state 1 only when the
	 * auth status is "3".
	 */
	private ImageView vipImage;
	// 头像
	private CircleImageView headerImage;
	// 钱
	private TextView moneyText;
	// 积分
	private TextView integralText;
	private TextView spareText;
	// 姓名
	private TextView nameText;
	/**
	 * The sex and university labels are looked up only in state 1, and only showPersonalInfo,
	 * which runs in that state, writes them.
	 */
	private TextView sexText;
	private TextView universityText;

	private LinearLayout settingLayout;
	// 我的朋友
	private LinearLayout myFriendLayout;
	// 反馈
	private LinearLayout feedbackLayout;
	// 联系
	private LinearLayout contactLayout;
	private LinearLayout extraLayout;
	// 邀请
	private LinearLayout inviteLayout;
	private LinearLayout spareLayout;
	/**
	 * Unread-message badge, taken from the base fragment's rootView rather than from the inflated
	 * content; it is shown with the count only when the count is above zero.
	 */
	private TextView msgCountText;
	/**
	 * Message entry of the base layout. It is visible and clickable in states 0 and 1, hidden in
	 * state 2, and a click opens the message screen.
	 */
	private RelativeLayout baseLayout;
	/**
	 * Content view inflated from fragment_mine_old and returned from createContentView; every
	 * per-state view is looked up in it.
	 */
	private View rootView2;
	private Handler handler;

	@Override
	protected View createContentView() {
		// userState has to be resolved first, because the switch below, onClick and onDataReady
		// all branch on it. The switch handles only 0, 1 and 2, and each case must assign the four
		// layouts that get listeners after it.
		userState = resolveUserState();
		baseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_base);
		msgCountText = (TextView) rootView.findViewById(R.id.tv_mine_info);

		rootView2 = View.inflate(activity, R.layout.fragment_mine_old, null);
		vipImage = (ImageView) rootView2.findViewById(R.id.iv_mine_redvip);
		headerImage = (CircleImageView) rootView2
				.findViewById(R.id.iv_mine_user_header);
		moneyText = (TextView) rootView2.findViewById(R.id.tv_mine_money);
		integralText = (TextView) rootView2.findViewById(R.id.tv_mine_integral);
		// 更多--我的任务 start
		//我发布的 view
		rootView2.findViewById(R.id.ll_mo_publish_task).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_mo_wait_publish).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_mo_running).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_mo_wait_pay).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_mo_finished).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_rank_store).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_rank_integral).setOnClickListener(this);
		rootView2.findViewById(R.id.ll_rank_pay).setOnClickListener(this);


		// 设置见面
		switch (userState) {
			case 0://认证成功
				baseLayout.setVisibility(View.VISIBLE);
				baseLayout.setOnClickListener(this);
				// In state 0 the header click goes to a store-detail listener that receives this
				// fragment, not to this fragment's onClick.
				rootView2.findViewById(R.id.rL_mn_login).setOnClickListener(new MineStoreDetailClickListener(this));
				nameText = (TextView) rootView2.findViewById(R.id.tv_mo_name);
				nameText.setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.tv_mine_enter_store).setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.ll_mo_store).setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.ll_mo).setVisibility(View.VISIBLE);

				rootView2.findViewById(R.id.ll_collect_task).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_collect_store).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_collect_production).setOnClickListener(this);
				// 我的钱
				rootView2.findViewById(R.id.ll_mine_money).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mine_integral).setOnClickListener(this);


				settingLayout = (LinearLayout) rootView2
						.findViewById(R.id.ll_mo_setting);
				myFriendLayout = (LinearLayout) rootView2
						.findViewById(R.id.ll_mo_myfriend);
				feedbackLayout = (LinearLayout) rootView2
						.findViewById(R.id.ll_mo_feedback);
				contactLayout = (LinearLayout) rootView2
						.findViewById(R.id.ll_mo_contact);
				inviteLayout = (LinearLayout) rootView2
						.findViewById(R.id.ll_mo_invite);
				inviteLayout.setOnClickListener(this);
			break;
			case 1://个人用户认证成功
				baseLayout.setVisibility(View.VISIBLE);
				baseLayout.setOnClickListener(this);
				// In state 1 the header click goes to a user-info listener instead of onClick.
				rootView2.findViewById(R.id.rL_mn_login)
						.setOnClickListener(new MineInfoClickListener(this));
				rootView2.findViewById(R.id.ll_collect_task).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_collect_store).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_collect_production).setOnClickListener(this);
				// 我的钱
				rootView2.findViewById(R.id.ll_mine_money).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mine_integral).setOnClickListener(this);
				//我的身份和验证
				rootView2.findViewById(R.id.ll_mu_info).setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.ll_mu_take).setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.ll_mu).setVisibility(View.VISIBLE);

				//任务
				rootView2.findViewById(R.id.ll_mu_taking).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_wait_check).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_over).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_finish).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_proson_info).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_auth).setOnClickListener(this);
				rootView2.findViewById(R.id.rl_mu_mytask).setOnClickListener(this);

				nameText = (TextView) rootView2.findViewById(R.id.tv_mu_name);
				sexText = (TextView) rootView2.findViewById(R.id.tv_mu_sex);
				universityText = (TextView) rootView2.findViewById(R.id.tv_mu_university);

				settingLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_setting);
				myFriendLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_myfriend);
				feedbackLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_feedback);
				contactLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_contact);
				inviteLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_invite);
				inviteLayout.setOnClickListener(this);
			break;
			case 2://未登录
				baseLayout.setVisibility(View.GONE);
				// State 2 reuses the tv_mo_name label so that showNotLoggedIn has a view to write
				// into; the header, money, collect and verify rows all lead to LoginActivity in
				// onClick.
				nameText = (TextView) rootView2.findViewById(R.id.tv_mo_name);
				nameText.setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.rL_mn_login).setOnClickListener(this);
				// 我的钱
				rootView2.findViewById(R.id.ll_mn_money_integer).setOnClickListener(this);
				// 我的收藏
				rootView2.findViewById(R.id.ll_mn_collect).setOnClickListener(this);
				//我的--验证
				rootView2.findViewById(R.id.ll_mu_frist_line).setOnClickListener(this);
				rootView2.findViewById(R.id.ll_mu_take).setOnClickListener(this);

				rootView2.findViewById(R.id.ll_mu_take).setVisibility(View.VISIBLE);
				rootView2.findViewById(R.id.ll_mu).setVisibility(View.VISIBLE);

				settingLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_setting);
				myFriendLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_myfriend);
				feedbackLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_feedback);
				contactLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mu_contact);
				// Only the invite layout is taken from the ll_mo set here, and it gets no click
				// listener in this state.
				inviteLayout = (LinearLayout) rootView2.findViewById(R.id.ll_mo_invite);
			break;
		}

		feedbackLayout.setOnClickListener(this);
		myFriendLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		return rootView2;
	}

	@Override
	protected void initExtraViews() {
		headTitleView.setVisibility(View.VISIBLE);
		headTitleView.setText("我的");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// READ_PHONE_STATE is checked on each fragment creation. When it is missing, the grant
		// arrives in onPermissionsGranted under REQUEST_CODE_READ_PHONE_STATE, which then reads
		// the device info.
		String[] perms = {Manifest.permission.READ_PHONE_STATE};
		if (EasyPermissions.hasPermissions(getActivity(), perms)) {
			// Already have permission, do the thing
			ClickUtils.readDeviceInfo(getActivity());
		} else {
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, "需要获取手机设备信息，绑定手机", REQUEST_CODE_READ_PHONE_STATE,
					perms);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getAppVersionName();

		// The app-wide current user comes first. If it is absent, the App is asked to load it and
		// it is read again, and an empty UserInfo is the last fallback so that loadUserInfo never
		// sees null.
		userInfo = App.currentUser;
		if (userInfo == null) {
			((App) activity.getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}
		// 加载用户信息
		userInfo = userInfo == null ? new UserInfo() : userInfo;
		// Runs on every start, so returning to this screen requests the user data again.
		loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Ids from the ll_mo and ll_mu layouts share cases, because which set has listeners
		// depends on userState.
		switch (v.getId()) {
			case R.id.rl_base:
				openActivity(MessageActivity.class); // 消息
				break;
			// All of these entries lead to login. Of them, ll_mu_take, ll_mn_money_integer,
			// ll_mn_collect and ll_mu_frist_line get this fragment as listener only in state 2.
			case R.id.rL_mn_login:
			case R.id.ll_mn_money_integer:
			case R.id.ll_mu_take:
			case R.id.ll_mn_collect:
			case R.id.ll_mu_frist_line:
				openActivity(LoginActivity.class);
				break;
			case R.id.ll_mine_money://我的钱（个人，商家）
				// Merchant (0) and personal (1) users get different wallets. In state 2 this row
				// has no listener, and any other state does nothing.
				switch (userState) {
					case 0://商家
						openActivity(OrgWalletActivity.class);
						break;
					case 1://个人
						openActivity(MineWalletActivity.class);
						break;
				}
				break;
			case R.id.ll_mine_integral:// 我的积分
				openActivity(MyIntegralActivity.class);
				break;

			case R.id.rl_mu_mytask:
				// 跳转到我的任务 ----所在位置---更多-我的任务 查看全部
				openActivityWithType(TaskTakeActivity.class, 0);
				break;
			case R.id.ll_mo_publish_task://发布任务
				// App.pendingMessage is static app-wide state, so the "mine" value stays set after
				// this screen opens until other code changes it.
				App.pendingMessage = "mine";
				openActivity(NewPublishActivity.class);
				break;
			case R.id.ll_mo_wait_publish:
				// Types 1 to 4 pick the published-task list (waiting, running, waiting for
				// payment, finished, going by the ids) through the mine_collect_type extra.
				openActivityWithType(MyPublishTaskFragmentActivity.class, 1);
				break;
			case R.id.ll_mo_running:
				openActivityWithType(MyPublishTaskFragmentActivity.class, 2);
				break;
			case R.id.ll_mo_wait_pay:
				openActivityWithType(MyPublishTaskFragmentActivity.class, 3);
				break;
			case R.id.ll_mo_finished:
				openActivityWithType(MyPublishTaskFragmentActivity.class, 4);
				break;


			case R.id.ll_mu_taking://进行中
				// The taken-task screen gets 1, 2 or 3 here and 0 from the my-task header, all
				// through the same extra key.
				openActivityWithType(TaskTakeActivity.class, 1);
				break;
			case R.id.ll_mu_wait_check://等待查看
				openActivityWithType(TaskTakeActivity.class, 2);
				break;
			case R.id.ll_mu_over://已结束
				openActivityWithType(TaskTakeActivity.class, 3);
				break;
			case R.id.ll_mu_finish://完稿
				openActivity(MeWorksActivity.class);
				break;
			case R.id.ll_rank_pay://排行   消费
				openActivity(RankPayActivity.class);
				break;
			case R.id.ll_rank_integral://积分的
				openActivity(RankIntegralActivity.class);
				break;
			case R.id.ll_rank_store://商家的
				openActivity(RankStoreActivity.class);
				break;

			case R.id.ll_collect_store://收藏商家
				openActivity(CollectStoreActivity.class);
				break;
			case R.id.ll_collect_task://任务收藏
				// MeMarkActivity serves both collections: type 1 for tasks and type 2 for works.
				openActivityWithType(MeMarkActivity.class, 1);
				break;
			case R.id.ll_collect_production://作品收藏
				openActivityWithType(MeMarkActivity.class, 2);
				break;

			case R.id.ll_mo_myfriend://关注列表
			case R.id.ll_mu_myfriend:
				openActivity(AttentionActivity.class);
				break;
			case R.id.ll_mo_invite://邀请码
			case R.id.ll_mu_invite:
				openActivity(DaydayCodePersonActivity.class);
				break;
			case R.id.ll_mo_setting://设置
			case R.id.ll_mu_setting:
				openActivity(ConfigActivity.class);
				break;
			case R.id.ll_mo_feedback://反馈
			case R.id.ll_mu_feedback:
				openActivity(FeedBackActivity.class);
				break;
			case R.id.ll_mo_contact://联系
			case R.id.ll_mu_contact:
				// Without CALL_PHONE a request goes out, and on grant onPermissionsGranted opens
				// the same dialog, so the dialog appears on either path.
				String[] perms = {Manifest.permission.CALL_PHONE};
				if (EasyPermissions.hasPermissions(activity, perms)) {
					// Already have permission, do the thing
					showCallDialog();
				} else {
					// Do not have permissions, request them now
					EasyPermissions.requestPermissions(this,
							"申请拨打电话权限，用于拨打客服电话，联系我们",
							REQUEST_CODE_CALL_PHONE, perms);
				}

				break;
			case R.id.ll_mu_proson_info:
				openActivity(ModifyUserInfoActivity.class);
				break;
			case R.id.ll_mu_auth:
				openActivity(NewAuthActivity.class);
				break;
		}
	}

	/**
	 * 显示个人信息
	 */
	private void showPersonalInfo() {
		// Null or empty fields are replaced by an empty string before display, so the labels are
		// cleared rather than keeping their old text.
		String sex = userInfo.getSex();
		if (TextUtils.isEmpty(sex))
			sex = "";

		sexText.setText(sex);
		String university = userInfo.getUniversity();
		if (TextUtils.isEmpty(university))
			university = "";
		universityText.setText(university);
		//认证成功后该显示
		if (!TextUtils.isEmpty(userInfo.getAuthStatus())){
			// Only auth status "3" switches to the yellow mark; any other value leaves the badge
			// as it is.
			if (userInfo.getAuthStatus().equals("3")){
				vipImage.setImageResource(R.drawable.ic_yellow_vip);
			}
		}

		// The shared fields are filled last, which also starts the message-count request.
		updateUserInfoViews();
	}

	/**
	 * 蓝v
	 */
	private void showBlueVip() {
		// Used for state 0 only; the blue mark is set whatever the user's auth status is.
		updateUserInfoViews();
		vipImage.setImageResource(R.drawable.ic_blue_vip);
	}

	/**
	 * 更新用户界面信息
	 */
	private void updateUserInfoViews() {
		moneyText.setText("");
		Double balance = userInfo.getBalance();
		// A null or negative balance shows as zero. Because it is a Double, zero prints as "0.0"
		// and 12.5 as "12.5".
		if (balance == null || balance < 0)
			balance = (double) 0;
		moneyText.setText(balance + "");

		integralText.setText("");
		Long score = userInfo.getScore();
		// The score follows the same rule as a Long, so -3 or null prints "0".
		if (score == null || score < 0)
			score = (long) 0;
		integralText.setText(score + "");

		String avatarSrc = userInfo.getAvatarSrc();
		if (TextUtils.isEmpty(avatarSrc))
			avatarSrc = "";

		bitmapUtils.display(headerImage, avatarSrc);

		String nickName = userInfo.getNickName();
		if (TextUtils.isEmpty(nickName))
			nickName = "";
		nameText.setText(nickName);

		// Every view refresh ends with a message-count request, so each onDataReady in state 0 or
		// 1 issues one.
		loadMsgCount();
	}

	/**
	 * 显示未登录
	 */
	private void showNotLoggedIn() {
		// Only the name label changes; balance, score and avatar are left untouched in this state.
		nameText.setText("未登录");
	}

	@Override
	public void onDataReady() {
		// 显示信息
		switch (userState) {
			// Called once directly when the user has no id, and again after each successful
			// user-info reply; it dispatches to the refresh for the current userState.
			case 0:
				showBlueVip();
				break;
			case 1:
				showPersonalInfo();
				break;
			case 2:
				showNotLoggedIn();
				break;
		}

	}

	/**
	 * 打开指定界面
	 */
	@Override
	public void openActivity(Class<?> pClass) {
		// Both launchers start the target from this fragment and apply the zoom-in/zoom-out
		// transition on the host activity right after startActivity.
		Intent intent = new Intent(activity, pClass);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 打开指定界面并传入类型
	 */
	public void openActivityWithType(Class<?> pClass, int type) {
		Intent intent = new Intent(activity, pClass);
		// Every caller sends its integer under "mine_collect_type", whether it selects a task
		// filter or a collection kind.
		intent.putExtra("mine_collect_type", type);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 加载消息数
	 */

	private void loadMsgCount() {
		try {
			// The request is skipped unless a user object exists and reports itself logged in.
			if (userInfo == null || !userInfo.isLogin()) {
				//未登录
				return;
			}

			String path = ApiConfig.MSG_PATH;
			RequestParams params = new RequestParams();
			// The user id goes in the POST body, while the method name goes in the query string.
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addQueryStringParameter("method", "loadMsgCount");
			HttpUtils http = new HttpUtils();
			// The token is added only when the base fragment reports a logged-in user.
			if (isUserLoggedIn()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			// The response is handled asynchronously by MineOldMsgCountCallback, which holds this
			// fragment. Any exception while building or sending is printed and swallowed, and the
			// badge stays unchanged.
			http.send(HttpRequest.HttpMethod.POST, path, params,
					new MineOldMsgCountCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showMsgCount(AsopMsgCount result) {
		if (result != null) {
			// A null result leaves the badge as it was. A count of 5 shows "5", while 0 or less
			// hides the badge.
			int nums = result.getAllCount();
			if (nums > 0) {
				msgCountText.setText(nums + "");
				msgCountText.setVisibility(View.VISIBLE);
			} else {
				msgCountText.setVisibility(View.GONE);
			}
		}
	}

	private void showCallDialog() {
		// A new dialog is built on each call, and cancel and confirm each go to listeners that
		// receive this fragment.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("联系我们");
		builder.setMessage("拨打客服电话");
		builder.setNegativeButton("取消", new CancelDialogClickListener(this));

		builder.setPositiveButton("确定",
				new ServicePhoneDialogClickListener(this));

		builder.show();
	}

	// 设置添加屏幕的背景透明度
	public void setWindowAlpha(float all) {

		// getAttributes returns the window's parameters, and the new alpha takes effect only once
		// they are passed back through setAttributes.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = all; // 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// With no user id nothing is requested. The views already shown are refreshed from the
		// current userState through onDataReady.
		if (userInfo.getId() == null) {
			onDataReady();
			return;
		}

		// The request goes to SECURITY_BASE_PATH with method loadUserInfo and the user id, and its
		// reply comes back through onRequestResult under loadUserInfoTag.
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
		httpRequestBean.setMethod("loadUserInfo");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", userInfo.getId());
		httpRequestBean.setParamMap(paramMap);

		this.sendRequest(httpRequestBean, loadUserInfoTag);
	}

	@Override
	protected void onRequestResult(String result, String tag) {
		// == compares references, so this matches only when the tag given back is the
		// loadUserInfoTag instance itself, not an equal string.
		if (tag == loadUserInfoTag) {
			parseUserInfo(result);
		}
	}

	private void parseUserInfo(String result) {
		// The reply needs error "0" and non-empty content. A missing error key leaves err empty,
		// and nothing is updated. A numeric error of 0 passes too, since its toString is "0".
		Map<String, Object> jsonObject = JSON.parseObject(result);

		String err = "";
		if (jsonObject.containsKey("error")) {
			err = jsonObject.get("error").toString();
		}
		if (!StringUtils2.isEmpty(err) && "0".equals(err)) {
			// 正确返回
			String content = "";
			if (jsonObject.containsKey("content")) {
				content = jsonObject.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content)) {
				// The last-update label is refreshed as soon as content is present, before
				// decryption and parsing, so it changes even when the parsed user has no id.
				refreshLastUpdateLabel();

				// 解析json
				content = CryptUtils.decrypt(content);
				// Content is decrypted before parsing, and the decrypted JSON, not the encrypted
				// text, is what gets saved to preferences.
				AsopUserExt user = JSON.parseObject(content,
						AsopUserExt.class);
				UserInfo userInfo = new UserInfo();
				// Only a parsed user with an id replaces the cached one; the local userInfo
				// shadows the field until it is assigned to this.userInfo.
				if (user.getId() != null) {
					BeanUtils.copyProperties(user, userInfo); // aop对象的属性复制到本地缓存中
					PreferenceUtils.saveString(getActivity(), "userInfo", content);
					// The new user is published app-wide and stored on this fragment before
					// onDataReady runs, so the refresh reads the fresh object.
					App.currentUser = userInfo;
					this.userInfo = userInfo;
					onDataReady();
				}
			}
		}
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Grants are routed by request code: phone-state reads device info, call-phone opens the
		// call dialog, and any other code is ignored.
		switch (requestCode) {
			case REQUEST_CODE_READ_PHONE_STATE:
				ClickUtils.readDeviceInfo(activity);

				break;
			case REQUEST_CODE_CALL_PHONE:
				showCallDialog();
				break;
			default:

				break;
		}
	}

	/**
	 * 设置Handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
