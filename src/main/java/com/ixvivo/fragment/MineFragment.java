/*
 * Builds the "我的" profile page and keeps it in step with the current user. Each onResume redraws
 * the header from the cached user, asks for the phone-state permission, and sends two server
 * requests. The loadUserInfo reply comes back through onRequestResult. It is decrypted, copied
 * into a new UserInfo, stored as App.currentUser and in preferences, and then redrawn by
 * updateLoginState. The message-count request hands its reply to MineMsgCountCallback, and
 * showMsgCount sets the badge. Every row click goes through one onClick switch, which sends a
 * guest to LoginActivity for every row except settings, help and the rank list. The EventBus
 * handler redraws the login state between the registration in onCreateView and the unregistration
 * in onDestroy.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.TwoAuthActivity;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.AttentionActivity;
import com.ixvivo.activity.mine.IntegralMallActivity;
import com.ixvivo.activity.setting.MeMarkActivity;
import com.ixvivo.MyIntegralActivity;
import com.ixvivo.activity.mine.MyTakePartTaskActivity;
import com.ixvivo.activity.mine.OrgWalletActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.activity.mine.TaskManageActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.activity.rank.RankPayActivity;
import com.ixvivo.activity.setting.ConfigActivity;
import com.ixvivo.activity.setting.DaydayCodePersonActivity;
import com.ixvivo.activity.setting.MessageActivity;
import com.ixvivo.activity.setting.MineWalletActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment {
	/**
	 * Passed to sendRequest and matched again in onRequestResult, so that only the user-info reply
	 * reaches parseUserInfo.
	 */
	private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
	//权限请求码
	private static final int PERMISSION_REQUEST_CODE = 0x65;

	/**
	 * The annotated fields below are filled by MineFragment_ViewBinding and set back to null by
	 * its unbind, so they are only usable while bound.
	 */
	@BindView(R.id.iv_mine_user_header)
	CircleImageView mIvHeader;
	@BindView(R.id.rL_mn_login)
	RelativeLayout mRlLogin;
	@BindView(R.id.iv_mine_redvip)
	ImageView mIvVip;
	@BindView(R.id.tv_mo_name)
	TextView tvMoName;
	@BindView(R.id.ll_mu_info)
	LinearLayout mLlInfo;
	@BindView(R.id.tv_mu_name)
	TextView tvMuName;
	@BindView(R.id.tv_mu_sex)
	TextView tvMuSex;
	@BindView(R.id.cv_auth)
	CardView mCvAuth;
	@BindView(R.id.rl_take_part)
	RelativeLayout mRlTakePart;
	@BindView(R.id.rl_pulish_task)
	RelativeLayout mRlPulishTask;
	@BindView(R.id.rl_my_wallet)
	RelativeLayout mRlMyWallet;
	@BindView(R.id.rl_my_integral)
	RelativeLayout mRlMyIntegral;
	@BindView(R.id.rl_integral_mall)
	RelativeLayout mRlIntegralMall;
	@BindView(R.id.rl_rank)
	RelativeLayout mRlRank;
	@BindView(R.id.rl_my_collect)
	RelativeLayout mRlMyCollect;
	@BindView(R.id.rl_my_focus)
	RelativeLayout mRlMyFocus;
	@BindView(R.id.rl_invite)
	RelativeLayout mRlInvite;

	/**
	 * Message-count badge taken from the base class's rootView rather than from fragment_mine; it
	 * is hidden for guests and for counts of zero or less.
	 */
	private TextView tvMineInfo;
	private RelativeLayout rlBase;
	/**
	 * The inflated fragment_mine layout, handed back to the base class as this fragment's content.
	 */
	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife needs the view returned by super, so binding and EventBus registration come
		// after it; the isRegistered guard stops a second registration when the view is recreated.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		//注解绑定
		ButterKnife.bind(this, view);
		//注册事件
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
		return view;
	}

	@Override
	protected View createContentView() {
		// rlBase and tvMineInfo come from rootView, the header area, not from the content layout;
		// rlBase is also the message entry handled in onClick.
		rlBase = (RelativeLayout) rootView.findViewById(R.id.rl_base);
		rlBase.setVisibility(View.VISIBLE);
		tvMineInfo = (TextView) rootView.findViewById(R.id.tv_mine_info);

		// Inflated without a parent; the returned view is what the base class receives as content.
		contentView = View.inflate(activity, R.layout.fragment_mine, null);
		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		// The permission is checked on every resume: if granted, device info is read at once;
		// otherwise it is requested with a rationale and PERMISSION_REQUEST_CODE.
		String[] carryPerms = new String[]{android.Manifest.permission.READ_PHONE_STATE};
		if (EasyPermissions.hasPermissions(getActivity(), carryPerms)) {
			ClickUtils.readDeviceInfo(getActivity());
		} else {
			EasyPermissions.requestPermissions(this, "需要获取手机设备信息，绑定手机", PERMISSION_REQUEST_CODE, carryPerms);
		}
		getAppVersionName();
		// The screen is redrawn from the cached user before the fresh profile and message count
		// are requested, so the last known state shows until the replies arrive.
		updateLoginState();
		requestUserInfo();
		requestMsgCount();

	}

	@Override
	protected void initExtraViews() {
		headTitleView.setVisibility(View.VISIBLE);
		headTitleView.setText("我的");
	}

	/*更新登录态*/
	public void updateLoginState() {
		initData();
		// The auth card starts hidden; bindUserInfo shows it again only when the auth status is
		// neither "3" nor "2".
		mCvAuth.setVisibility(View.GONE);
		if (isUserLoggedIn()) {
			tvMoName.setVisibility(View.GONE);
			mLlInfo.setVisibility(View.VISIBLE);
			bindUserInfo();
		} else {
			// Guest state: default avatar, no badge, and "未登录" in place of the info block.
			mIvHeader.setImageResource(R.drawable.img_header);
			mIvVip.setVisibility(View.GONE);
			tvMoName.setVisibility(View.VISIBLE);
			tvMoName.setText("未登录");
			mLlInfo.setVisibility(View.GONE);//默认显示"未登录"
		}
	}

	private void bindUserInfo() {

		String imgAddress = userInfo.getAvatarSrc();
		imgAddress = TextUtils.isEmpty(imgAddress) ? "" : imgAddress;
		// An empty string replaces a missing avatar address before it is passed to
		// bitmapUtils.display.
		bitmapUtils.display(mIvHeader, imgAddress);

		String user_type = userInfo.getUserType();//"3"组织；"1"个人
		// An empty user type defaults to "3", so a profile with no type is drawn as an
		// organisation.
		user_type = TextUtils.isEmpty(user_type) ? "3" : user_type;
		String authStatus = userInfo.getAuthStatus();//认证状态
		authStatus = TextUtils.isEmpty(authStatus) ? "" : authStatus;
		// Status "3" shows the VIP badge, blue for type "3" and yellow for "1" or "2"; for any
		// other type it stays visible with its previous image. For example, status "" with type
		// "1" shows the auth card and hides the badge.
		if (authStatus.equals("3")) {
			mIvVip.setVisibility(View.VISIBLE);
			switch (user_type) {
				case "3"://组企
					mIvVip.setImageResource(R.drawable.ic_blue_vip);
					break;
				case "1":
				case "2"://个人
					mIvVip.setImageResource(R.drawable.ic_yellow_vip);
					break;
				default:
					break;
			}

		} else if (authStatus.equals("2")) {
			mCvAuth.setVisibility(View.GONE);
			mIvVip.setVisibility(View.GONE);

		} else {
			mCvAuth.setVisibility(View.VISIBLE);
			mIvVip.setVisibility(View.GONE);
		}

		String displayName = userInfo.getNickName();
		displayName = TextUtils.isEmpty(displayName) ? "" : displayName;
		// Type "3" puts the name in tvMoName and hides the personal row; "1" or "2" use tvMuName
		// and show tvMuSex; any other type leaves visibility untouched.
		switch (user_type) {
			case "3"://组企
				tvMoName.setText(displayName);
				tvMoName.setVisibility(View.VISIBLE);
				tvMuName.setVisibility(View.GONE);
				tvMuSex.setVisibility(View.GONE);
				break;
			case "1":
			case "2"://个人
				tvMuName.setText(displayName);
				tvMuName.setVisibility(View.VISIBLE);
				tvMoName.setVisibility(View.GONE);
				tvMuSex.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}


		// The university text goes into tvMuSex. When it is empty, the view is hidden, which
		// overrides the VISIBLE set just above for personal users.
		String studentCode = userInfo.getUniversity();
		studentCode = TextUtils.isEmpty(studentCode) ? "" : studentCode;
		if (!TextUtils.isEmpty(studentCode)) {
			tvMuSex.setText(studentCode);
		} else {
			tvMuSex.setVisibility(View.GONE);
		}

	}

	@OnClick({R.id.iv_head_setting, R.id.rl_base, R.id.iv_head_help,
			R.id.rL_mn_login, R.id.iv_mine_user_header, R.id.cv_auth, R.id.rl_take_part, R.id.rl_pulish_task,
			R.id.rl_my_wallet, R.id.rl_my_integral, R.id.rl_integral_mall, R.id.rl_rank, R.id.rl_my_collect,
			R.id.rl_my_focus, R.id.rl_invite
	})
	public void onClick(View view) {
		// Each case is one bound view id; ids not listed in @OnClick never reach this switch.
		switch (view.getId()) {
			case R.id.iv_head_setting://设置
				openActivity(ConfigActivity.class);
				break;
			case R.id.iv_head_help://天天向上使用攻略
				Intent attentionIntent = new Intent(activity, HtmlLinkTestActivity.class);
				// The help page opens HtmlLinkTestActivity, with the link under
				// "intentTranslateObject" and the page title under "task_detail_link".
				attentionIntent.putExtra("intentTranslateObject", "http://www.daily-help.example/help/index.html");
				attentionIntent.putExtra("task_detail_link", "天天向上使用攻略");
				startActivity(attentionIntent);
				break;
			case R.id.rl_base://消息
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(MessageActivity.class);
				}
				break;
			case R.id.rL_mn_login://个人设置
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivityWithData(PersonalCenterActivity.class, userInfo);
				}
				break;
			case R.id.iv_mine_user_header://个人信息资料
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivityWithData(PersonalCenterActivity.class, userInfo);
				}
				break;
			case R.id.cv_auth://做企业注册认证
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(TwoAuthActivity.class);
				}
				break;
			case R.id.rl_take_part://我参与的
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(MyTakePartTaskActivity.class);
				}
				break;
			case R.id.rl_pulish_task://我发布的
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(TaskManageActivity.class);
				}
				break;
			case R.id.rl_my_wallet://我的钱包
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					// TextUtils.equals tolerates null, so only type "3" opens the organisation
					// wallet; any other value, including null, opens MineWalletActivity.
					if (TextUtils.equals(userInfo.getUserType(), "3")) {//组企
						openActivity(OrgWalletActivity.class);
					} else {
						openActivity(MineWalletActivity.class);
					}
				}
				break;
			case R.id.rl_my_integral://我的积分
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(MyIntegralActivity.class);
				}
				break;
			case R.id.rl_integral_mall://积分商城
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(IntegralMallActivity.class);
				}
				break;
			case R.id.rl_rank:  //富豪榜
				openActivity(RankPayActivity.class);
				break;
			case R.id.rl_my_collect://我的收藏
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					// MeMarkActivity is opened with 0 as its data.
					openActivityWithData(MeMarkActivity.class, 0);
				}
				break;
			case R.id.rl_my_focus: //我的关注
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(AttentionActivity.class);
				}
				break;
			case R.id.rl_invite: //邀请同事
				if (!isUserLoggedIn()) {
					openActivity(LoginActivity.class);
				} else {
					openActivity(DaydayCodePersonActivity.class);
				}
				break;
		}
	}


	private void requestUserInfo() {
		if (userInfo.getId() == null)
			createContentView();
		else {
			// Only users with an id get a request: the loadUserInfo method at SECURITY_BASE_PATH
			// with the id as userId, answered later under LOAD_USER_INFO_TAG.
			HttpRequestBean requestBean = new HttpRequestBean();
			requestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
			requestBean.setMethod("loadUserInfo");

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userInfo.getId());
			requestBean.setParamMap(paramsMap);
			sendRequest(requestBean, LOAD_USER_INFO_TAG);
		}

	}

	@Override
	protected void onRequestResult(String result, String requestTag) {
		// Replies with any other tag are ignored here.
		if (requestTag == LOAD_USER_INFO_TAG) {
			parseUserInfo(result);
		}
	}

	private void parseUserInfo(String backResult) {
		// The reply is a JSON object: a missing or empty "error" ends parsing, and only "0" with a
		// non-empty "content" goes on.
		Map<?, ?> resultMap = JSON.parseObject(backResult);

		String error = "";
		String content = "";
		if (resultMap.containsKey("error")) {
			error = resultMap.get("error").toString();
		}

		if (StringUtils.isEmpty(error))
			return;

		if ("0".equals(error)) {
			if (resultMap.containsKey("content")) {
				content = resultMap.get("content").toString();
			}
			
			if (StringUtils.isEmpty(content))
				return;

			// The encryption key is refreshed before the content is decrypted and parsed as
			// AsopUserExt.
			refreshEncryptKey();
			content = CryptUtils.decrypt(content);
			AsopUserExt userExt = JSON.parseObject(content, AsopUserExt.class);
			UserInfo user = new UserInfo();
			// A decoded user without an id is dropped and nothing is saved. Otherwise its fields
			// are copied into a new UserInfo, and the decrypted JSON is stored under the
			// "userInfo" preference.
			if (userExt.getId() != null) {
				BeanUtils.copyProperties(userExt, user);
				PreferenceUtils.putString(
						getActivity(), "userInfo", content);
			} else {
				return;
			}
			// Replacing App.currentUser before updateLoginState lets the redraw use the freshly
			// loaded profile.
			App.currentUser = user;
			updateLoginState();
		}
	}

	/*获取消息计数*/
	private void requestMsgCount() {
		try {
			// Only a logged-in user gets a request, sending the user id, the token and a version
			// value. Guests have the badge hidden. Any exception is printed and leaves the badge
			// as it was.
			if (userInfo != null && userInfo.isLogin()) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("requestUserId", userInfo.getId());
				params.addQueryStringParameter(
						"method",
						"loadMsgCount");
				HttpUtils http = new HttpUtils();
				if (isUserLoggedIn())
					params.addBodyParameter("token", userInfo.getToken());
				params.addBodyParameter(
						"ver", "2.3.0");
				// POST to MSG_PATH, with the method name in the query string and the other values
				// in the body; MineMsgCountCallback receives this fragment for the reply.
				http.send(HttpRequest.HttpMethod.POST,
						ApiConfig.MSG_PATH, params,
						new MineMsgCountCallback(this));
			} else {
				tvMineInfo.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null count leaves the badge unchanged; a positive total is shown as text (7 becomes "7"),
	 * and zero or less hides it.
	 */
	protected void showMsgCount(AsopMsgCount tmpMsgCount) {
		if (tmpMsgCount == null)
			return;
		int counts = tmpMsgCount.getAllCount();
		if (counts > 0) {
			tvMineInfo.setText(counts + "");
			tvMineInfo.setVisibility(View.VISIBLE);
		} else {
			tvMineInfo.setVisibility(View.GONE);
		}
	}

	//是否刷新
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Message msgevent) {
		// Both event codes redraw the login state on the main thread; any other code is ignored.
		switch (msgevent.what) {
			case 5127:
				updateLoginState();
				break;
			case 5128:
				updateLoginState();
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with the guarded registration in onCreateView, so the fragment
		// gets no events after it is destroyed.
		super.onDestroy();
		//取消注册
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}
}
