/*
 * Shows a user's profile page: a collapsing header with avatar, name, sex, VIP badge, school or
 * company and self-description, above two tabbed task-list fragments that reload on
 * pull-to-refresh. onCreate binds the views, then initData reads the target user and the starting
 * tab from the Intent, builds the pager once and sizes the toolbar. Each onResume either fills the
 * header straight from the logged-in user or, for anyone else, asks the server through
 * loadUserInfo. The attention icon follows or unfollows through updateAttention, and every header
 * field is read from targetUser, which onResume may replace.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.msg.InboxActivity;
import com.ixvivo.activity.setting.ModifyUserInfoActivity;
import com.ixvivo.adapter.ExecuteCheckAdapter;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class PersonalCenterActivity extends HttpActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.iv_attention)
	ImageView mIvvAttention;
	@BindView(R.id.ll_attention_lettle)
	LinearLayout mLlLettle;// 被关注和私信
	@BindView(R.id.srfl)
	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.rl_toolbar)
	RelativeLayout mRlToolbar;
	@BindView(R.id.rl_header)
	RelativeLayout mRlHeader;
	@BindView(R.id.appBarlayout)
	AppBarLayout mAppBarLayout;
	@BindView(R.id.ll_toolbar)
	LinearLayout mLlToolbar;
	@BindView(R.id.iv_background)
	ImageView mIvBackground;// 背景
	@BindView(R.id.iv_header_bg)
	ImageView mIvHeaderBg;
	@BindView(R.id.iv_pi_header)
	CircleImageView mIvHeader;// 用户头像
	@BindView(R.id.iv_pi_redvip)
	ImageView mIvVip;// 是否是vip会员
	@BindView(R.id.tv_pi_name)
	TextView mTvName;
	@BindView(R.id.iv_pi_sex)
	ImageView mIvSex;
	@BindView(R.id.tv_unviersity)
	TextView mTvUniversity;
	@BindView(R.id.tablelayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.tv_base_right)
	TextView tvBaseRight;
	@BindView(R.id.tv_Identity_des)
	TextView mTvIdentityDes;
	@BindView(R.id.tv_base_middle)
	TextView mTvBaseMiddle;
	@BindView(R.id.view)
	View mView;
	@BindView(R.id.v_toolbar)
	View mVToolbar;
	/**
	 * Profile being shown, taken from the "intentTranslateObject" extra; when its id matches the
	 * logged-in user, onResume swaps in userInfo so that the local copy is the one shown.
	 */
	UserInfo targetUser;// 用户信息
	private ExecuteCheckAdapter pageAdapter;
	/**
	 * Pager pages in the same order as the tab titles, so a pager index also indexes this list in
	 * onRefresh.
	 */
	private ArrayList<PullRefreshFragement> fragments;
	/**
	 * 我的发布
	 */
	private MyPublishTaskFragment publishFragment;
	/**
	 * 我的参与
	 */
	private MyTakepartTaskFragment takepartFragment;

	/**
	 * Debounced clicks from the five bound views all arrive here and are told apart by view id.
	 */
	@OnClick({ R.id.iv_attention,
			R.id.tv_base_right, R.id.iv_private_lettle,R.id.iv_base_left, R.id.iv_pi_header })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_attention:
			// The current follow state picks the request: "1" means already followed, so the click
			// unfollows; any other value, null included, follows.
			if ("1".equals(targetUser.getIsAttention())) {
				updateAttention(targetUser.getId(), mIvvAttention, userInfo,
						"remove", null);
			} else {
				updateAttention(targetUser.getId(), mIvvAttention, userInfo,
						"add", null);
			}
			break;
		case R.id.iv_private_lettle:
			jump2Page(InboxActivity.class, targetUser);
			break;
		case R.id.tv_base_right:
			jump2Page(ModifyUserInfoActivity.class);
			break;
		case R.id.iv_base_left:
			finish();
			break;
		case R.id.iv_pi_header:
			Intent intent = new Intent(PersonalCenterActivity.this,
					ShowPerfectlyImgActivity.class);
			// The viewer receives the avatar URL as its one image (taskExecuteImgSrcs).
			intent.putExtra("taskExecuteImgSrcs", targetUser.getAvatarSrc());
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		}

	}

	/**
	 * Starting-tab selector from the "intent_flag" extra: "1" opens the participation tab, "0" the
	 * publish tab, and any other value or a missing extra (null) leaves the pager on page 0.
	 */
	private String flag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		ButterKnife.bind(this);

		initLoginCheck();
		initData();
	}

	private void initData() {
		setupRefresh();
		Intent intent = getIntent();
		targetUser = (UserInfo) intent.getSerializableExtra("intentTranslateObject");
		flag = intent.getStringExtra("intent_flag");
		setupViewPager();
		adjustToolbarHeight();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting to the decor view defers the load runnable until the current UI work, including
		// layout, has finished.
		getWindow().getDecorView().post(new PersonalCenterLoadRunnable(this));
		// A missing target or one with a different id is someone else's page: fetch it from the
		// server, hide the edit button and show the follow/private-message row.
		if (targetUser == null || (!TextUtils.equals(targetUser.getId(), userInfo.getId()))) {
			loadUserInfo();
			tvBaseRight.setVisibility(View.GONE);
			mLlLettle.setVisibility(View.VISIBLE);
		} else {
			tvBaseRight.setVisibility(View.VISIBLE);
			mLlLettle.setVisibility(View.GONE);
			// Own page: the logged-in user's data replaces the passed copy, so edits made in
			// ModifyUserInfoActivity show up on return without a request.
			targetUser = userInfo;
			initInfo();
			fillUserInfo();
		}
		// Hidden here; the title text set in fillUserInfo is shown or hidden elsewhere.
		mTvBaseMiddle.setVisibility(View.GONE);
	}

	private void setupRefresh() {
		mSwipeRefresh.setOnRefreshListener(this);
		mSwipeRefresh.setProgressViewOffset(true, -20, 100);// 设置进度条的开始和结束位置
		mSwipeRefresh.setColorSchemeResources(R.color.main_yellow);
	}

	/**
	 * 调整toolbar的高度
	 */
	private void adjustToolbarHeight() {
		// An UNSPECIFIED spec with size 0 lets the toolbar report its natural height before any
		// layout pass has run.
		int spec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mRlToolbar.measure(spec, spec);
		int toolbarHeight = mRlToolbar.getMeasuredHeight();
		// Status-bar height stored in preferences; all three toolbar views are stretched by it,
		// e.g. 48 px measured + 24 px stored = 72 px each, so the toolbar sits below a translucent
		// status bar.
		int status_height = PreferenceUtils.getInt(getApplicationContext(),
				"status_height");
		ViewGroup.LayoutParams toolbarParams = mRlToolbar.getLayoutParams();
		toolbarParams.height = toolbarHeight + status_height;
		mRlToolbar.setLayoutParams(toolbarParams);

		ViewGroup.LayoutParams vParams = mVToolbar.getLayoutParams();
		vParams.height = toolbarHeight + status_height;
		mVToolbar.setLayoutParams(vParams);
		ViewGroup.LayoutParams llParams = mLlToolbar.getLayoutParams();
		llParams.height = toolbarHeight + status_height;
		mLlToolbar.setLayoutParams(llParams);
	}

	final void setupAppBarListener() {
		int[] mParentLocation = new int[2];
		mView.getLocationInWindow(mParentLocation);
		// 120 dp is converted to pixels for the offset listener, e.g. 360 px on a 3.0 density
		// screen.
		int offsets = DensityUtils.dip2px(this, 120f);
		mAppBarLayout
				.addOnOffsetChangedListener(new PersonalCenterOffsetListener(this,offsets));
	}

	/**
	 * One handler is shared by both task fragments so they can post messages back to this
	 * activity.
	 */
	Handler handler = new PersonalCenterHandler(this);

	private void setupViewPager() {

		// The fragments == null guard makes this build the pager only once per activity instance.
		if (fragments == null) {
			fragments = new ArrayList<PullRefreshFragement>();
			publishFragment = MyPublishTaskFragment.newInstance();
			takepartFragment = MyTakepartTaskFragment.newInstance();
			publishFragment.setHandler(handler);
			takepartFragment.setHandler(handler);
			String userType = targetUser.getUserType();
			// An empty user type is treated as type "1", which puts the participation tab first.
			if (TextUtils.isEmpty(userType)) {
				userType = "1";
			}
			String[] titles1 = new String[2];
			// Tab order depends on user type: type "1" shows participation then publish, every
			// other type shows publish then participation; titles and fragments are added in the
			// same order.
			if (TextUtils.equals(userType, "1")) {
				titles1[0] = "我的参与";
				titles1[1] = "我的发布";
				fragments.add(takepartFragment);
				fragments.add(publishFragment);
			} else {
				titles1[0] = "我的发布";
				titles1[1] = "我的参与";
				fragments.add(publishFragment);
				fragments.add(takepartFragment);
			}
			pageAdapter = new ExecuteCheckAdapter(getSupportFragmentManager(),
					fragments);
			pageAdapter.setTitles(titles1);
			mViewPager.setAdapter(pageAdapter);
			mTabLayout.setupWithViewPager(mViewPager);

			// 判断切换到哪个页面
			if (TextUtils.equals("1", flag)) {
				// Flag "1" selects participation, found at index 0 for type "1" and index 1
				// otherwise; e.g. type "3" with flag "1" lands on page 1.
				if (TextUtils.equals(userType, "1")) {
					// 我的参与
					mViewPager.setCurrentItem(0);
				} else {
					// 我的参与
					mViewPager.setCurrentItem(1);
				}

			} else if (TextUtils.equals("0", flag)) {
				// Flag "0" selects publish, the mirror case: index 1 for type "1", index 0
				// otherwise.
				if (TextUtils.equals(userType, "1")) {
					// 我的发布
					mViewPager.setCurrentItem(1);
				} else {
					// 我的发布
					mViewPager.setCurrentItem(0);
				}
			}

		}
	}

	@Override
	public void onRefresh() {
		int CurrentItem = mViewPager.getCurrentItem();
		// Only two pages exist, so any index other than 0 refreshes the second fragment.
		if (CurrentItem == 0) {
			fragments.get(0).refresh();
		} else {
			fragments.get(1).refresh();
		}
	}

	/**
	 * 展示用户信息
	 */
	final void fillUserInfo() {

		String name = targetUser.getNickName();
		// Each text field is turned from null or empty into "" first, so the string building and
		// equals calls below never see null.
		name = TextUtils.isEmpty(name) ? "" : name;
		mTvName.setText(name);
		mTvBaseMiddle.setText(name + "的个人主页");
		String avatarSrc = targetUser.getAvatarSrc();
		avatarSrc = TextUtils.isEmpty(avatarSrc) ? "" : avatarSrc;
		bitmapUtils.display(mIvHeader, avatarSrc, new PersonalCenterBitmapCallback(this));
		String sex = targetUser.getSex();
		sex = TextUtils.isEmpty(sex) ? "" : sex;
		// Only the exact values "女" and "男" get an icon; anything else hides the sex view.
		if (sex.equals("女")) {
			mIvSex.setImageResource(R.drawable.ic_girl);
		} else if (sex.equals("男")) {
			mIvSex.setImageResource(R.drawable.ic_boy);
		} else {
			mIvSex.setVisibility(View.GONE);
		}

		String describe1 = targetUser.getOrgIntro();
		describe1 = TextUtils.isEmpty(describe1) ? "" : describe1;
		String describe = targetUser.getUserDescription();
		describe = TextUtils.isEmpty(describe) ? "" : describe;
		String school = targetUser.getUniversity();
		school = TextUtils.isEmpty(school) ? "" : school;
		String majar = targetUser.getCollege();
		majar = TextUtils.isEmpty(majar) ? "" : majar;
		String company = targetUser.getCompanyName();
		company = TextUtils.isEmpty(company) ? "" : company;

		String userType = targetUser.getUserType();
		String authStatus = targetUser.getAuthStatus();
		// A missing auth status counts as "1", which never shows a VIP badge.
		authStatus = TextUtils.isEmpty(authStatus) ? "1" : authStatus;

		// The badge starts hidden and is shown only for auth status "3" with level 1 or 2 (yellow)
		// or 3 (blue).
		mIvVip.setVisibility(View.GONE);

		// The same parsed user type drives both the badge and the school/company line below.
		int level = StringUtils2.parseIntOrZero(userType);
		if ("3".equals(authStatus)) {
			switch (level) {
			case 1:
			case 2:
				mIvVip.setImageResource(R.drawable.ic_yellow_vip);
				mIvVip.setVisibility(View.VISIBLE);
				break;
			case 3:
				mIvVip.setImageResource(R.drawable.ic_blue_vip);
				mIvVip.setVisibility(View.VISIBLE);
				break;
			default:
				mIvVip.setVisibility(View.GONE);
			}
		}

		String univerAndCollege = "";
		// Levels 1 and 2 show "school major", e.g. school "A" and major "B" give "A B"; level 3
		// shows the company name; other levels leave the university view untouched.
		switch (level) {
		case 1:
		case 2:
			univerAndCollege = school + " " + majar;
			mTvUniversity.setVisibility(View.VISIBLE);
			mTvUniversity.setText(univerAndCollege);
			break;
		case 3:
			// For level 3 the organisation intro replaces the personal description in the text
			// below.
			describe = describe1;
			univerAndCollege = company;
			mTvUniversity.setVisibility(View.VISIBLE);
			mTvUniversity.setText(univerAndCollege);
			break;
		default:
		}
		mTvIdentityDes.setVisibility(View.VISIBLE);
		// An empty description shows a placeholder in a muted colour; a real one uses the normal
		// text colour.
		if (TextUtils.isEmpty(describe)) {
			mTvIdentityDes.setText("这个人很懒，还没自我介绍！");
			mTvIdentityDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_home_view));
		} else {
			mTvIdentityDes.setText(describe);
			mTvIdentityDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.home_inform_font));
		}

		// Icon reflects the current follow state with the same "1" test that onClick uses to
		// choose add or remove.
		if ("1".equals(targetUser.getIsAttention())) {
			mIvvAttention.setImageResource(R.drawable.ic_attention);
		} else {
			mIvvAttention.setImageResource(R.drawable.ic_unattention);
		}

	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		try {
			RequestParams params = new RequestParams();
			// requestUserId is the viewer and userId the profile being viewed; the reply goes to
			// PersonalInfoCallback.
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addBodyParameter("userId", targetUser.getId());
			params.addQueryStringParameter("method", "viewUser");
			HttpUtils httpUtils = new HttpUtils();
			// The token is sent only when logged in, so a guest can still view a profile.
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			// Same "ver" body parameter as in updateAttention.
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_PATH,
					params, new PersonalInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a follow or unfollow request for targetUserId on behalf of user_info; view and
	 * taskExecuteId are handed to AttentionCallback with the result.
	 */
	protected void updateAttention(String targetUserId, final View view,
								   UserInfo user_info, final String operation,
								   final String taskExecuteId) {
		try {
			// A null or logged-out user is sent to the login screen instead of sending a request.
			if (user_info != null && user_info.isLogin()) {
				RequestParams params = new RequestParams();
				// Operation maps to the server method: "add" to "attention", "remove" to
				// "removeAttention"; any other string returns without a request.
				if ("add".equals(operation)) {
					params.addQueryStringParameter("method", "attention");
				} else if ("remove".equals(operation)) {
					params.addQueryStringParameter("method", "removeAttention");
				} else {
					return;
				}
				// starId is the user being followed and fansId the follower.
				params.addBodyParameter("starId", targetUserId);
				params.addBodyParameter("fansId", user_info.getId());
				HttpUtils httpUtils = new HttpUtils();
				if (isLogin()) {
					params.addBodyParameter("token", userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				httpUtils.send(HttpRequest.HttpMethod.POST,
						ApiConfig.SECURITY_BASE_PATH, params, new AttentionCallback(this,operation,targetUserId,view,user_info,taskExecuteId));
			} else {
				jump2Page(LoginActivity.class);
			}
		} catch (Exception e) {
		} finally {
			// Runs on every exit, including the early return and the login redirect.
			dismissDialog();
		}
	}
	/**
	 * Exposes the profile currently shown, which onResume may have replaced with the logged-in
	 * user.
	 */
	public UserInfo getTargetUser() {
		return targetUser;
	}
}
