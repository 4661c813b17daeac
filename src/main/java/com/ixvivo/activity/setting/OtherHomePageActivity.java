/*
 * Shows another user's profile, passed in as a serialized UserInfo extra, above a pull-to-refresh
 * list of that user's income records. onCreate labels the user type, builds the list with an
 * inflated profile header and binds the profile fields. Only then does it inject the annotated
 * views and start loading. Loading sends a viewUser POST with its own callback and an income
 * query. The income reply comes back through processHttpResponse, is decrypted and is appended to
 * incomeList; the first reply builds the adapter and later replies refresh it. The follow buttons
 * start from the viewed user's isAttention flag and are flipped again when a follow change
 * returns.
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
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity.CallInvokeFunctionListener;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.msg.InboxActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtherHomePageActivity extends PullRefreshFragmentActivity implements
		CallInvokeFunctionListener {

	public static final int TYPE_NORMAL = 1;

	public static final int TYPE_OTHER = 2;

	private Context context;

	@ViewInject(R.id.id_btn_me_avatar)
	ImageView avatarView;

	@ViewInject(R.id.id_me_desc)
	TextView infoText;

	@ViewInject(R.id.subtitle)
	TextView subtitleView;

	@ViewInject(R.id.id_btn_menu_attention)
	LinearLayout headerLayout;

	@ViewInject(R.id.back)
	ImageButton backButton;

	@ViewInject(R.id.text_nick_name)
	TextView nickNameView;

	@ViewInject(R.id.left_txt)
	TextView userTypeView;

	@ViewInject(R.id.bottom)
	TextView bottomView;

	@ViewInject(R.id.attention)
	TextView addAttentionButton;

	@ViewInject(R.id.remove_attention)
	TextView removeAttentionButton;

	@ViewInject(R.id.attention_users)
	TextView messageButton;

	@ViewInject(R.id.follow_hint)
	TextView followHintView;

	/**
	 * 被查看的用户
	 */
	UserInfo viewedUser;

	/**
	 * 收入详情列表
	 */
	List<UserIncome> incomeList = new ArrayList<UserIncome>();

	/**
	 * 列表适配器
	 */
	private CommonAdapter<UserIncome> adapter;

	boolean isLoading = false;

	// 标识是否第一次刷新
	boolean isFirstLoad = true;

	/**
	 * pageIndex and pageSize are read only by refreshListView to place the list after a refresh;
	 * pageSize matches the 10 rows that loadIncome asks for.
	 */
	int pageIndex = 0;

	int pageSize = 10;

	// 滚动定位记录的id
	String lastId = "";

	@OnClick(value = { R.id.back })
	private void onBackClick(View v) {
		gotoBack();
	}

	/**
	 * Passes the three badge views to ImageUtil in right, left, center order. bindUserInfo
	 * supplies blue, red and yellow in that order, so blue is the right badge, red the left and
	 * yellow the center, and the viewed user's type decides which of them show.
	 */
	private void setVipIcons(ImageView rightImage, ImageView leftImage,
			ImageView centerImage) {
		ImageUtil.setVisibilityByType(viewedUser.getUserType(), rightImage,
				leftImage, centerImage);
	}

	/**
	 * 请求收入详情列表
	 * 
	 * @param ct
	 */
	private void requestIncomeDetail(ConditionTaskExecute ct) {
		// The whole condition object is serialized to JSON and sent as one form field named
		// condition to the inComeDetail method of the user service.
		String requestCondition = JSON.toJSONString(ct);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.USER_SERVICE_URL);
		requestBean.setMethod("inComeDetail");
		requestBean.setCondition(requestCondition); // 设置表单查询条件
		requestBean.setConditionName("condition");
		// No tag is passed, and processHttpResponse treats every reply it gets as income data; the
		// loading dialog opened next is closed through dismissDialog on the reply and failure
		// paths.
		httpRequest(requestBean, null);
		showDialog();
	}

	/**
	 * 加载收入列表
	 * 
	 * @param pullType
	 * @param enrollTime
	 */
	final void loadIncome(String pullType, String enrollTime) {
		// Builds the query for one page of the viewed user's income: up to 10 rows with paid
		// status "3", positioned by pullType, enrollTime and the lastId field. loadData starts it
		// with pullType "down" and an empty enrollTime.
		ConditionTaskExecute ct = new ConditionTaskExecute();
		// 设置查询的内容数量
		ct.setContentNum(10);
		// 设置支付状态
		ct.setPaidStaus("3");
		// 设置用户Id
		ct.setUserId(viewedUser.getId());
		// 查询加载类型
		ct.setPullType(pullType);
		// 设置报名时间
		ct.setEnrollTime(enrollTime);
		// 设置最后一条的Id
		ct.setLastId(lastId);
		requestIncomeDetail(ct);
	}

	@OnClick(value = { R.id.left_txt })
	private void scrollToTop(View v) {
		// Position 0 is the profile header added in initViews, so this jumps to the very top; the
		// guard skips the jump while no income rows are loaded.
		if (adapter != null && incomeList != null && incomeList.size() > 0) {
			mListView.setSelectionFromTop(0, 0);
		}
	}

	@OnClick(value = { R.id.remove_attention })
	private void onRemoveAttentionClick(View v) {
		// The target is the viewed user's id and userInfo is the current user; a "remove" status
		// is handled in processCallBackResultByAttention, which onCreate registers through
		// setCallInvokeFunctionListener.
		this.callInvokeFunctionByAttention(viewedUser.getId(), v, userInfo,
				"remove", null);
	}

	/**
	 * The profile request has its own callback (OtherHomeUserInfoCallback). The income request is answered
	 * in processHttpResponse, so the two can complete in either order.
	 */
	private void loadData() {
		requestUserInfo();
		loadIncome("down", "");
	}

	@OnClick(value = { R.id.attention })
	private void onAddAttentionClick(View v) {
		// Same call as onRemoveAttentionClick, but with "add"; an "add" status in
		// processCallBackResultByAttention shows the unfollow and message buttons.
		this.callInvokeFunctionByAttention(viewedUser.getId(), v, userInfo, "add",
				null);
	}

	private void showInitialList() {
		// Rebuilds the adapter over the same incomeList, so rows appended before the first reply
		// are shown; it also replaces the refresh listener that initViews set.
		dismissDialog();
		setupListView();
	}

	@OnClick(value = { R.id.attention_users })
	private void onMessageClick(View v) {
		jump2Page(InboxActivity.class, viewedUser);
	}

	private void setupListView() {
		// incomeList is handed to the adapter, and later additions are followed by
		// notifyDataSetChanged in refreshListView rather than by a new adapter.
		adapter = new IncomeListAdapter(OtherHomePageActivity.this, context,
				incomeList, R.layout.item_list_income);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView
				.setOnRefreshListener(new OtherHomeIncomeRefreshListener(this));
	}

	/**
	 * 加载用户信息
	 */
	private void requestUserInfo() {
		try {
			RequestParams params = new RequestParams();
			// requestUserId is the signed-in user and userId is the viewed one; the method name
			// goes in the query string, while the ids and token go in the form body.
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addBodyParameter("userId", viewedUser.getId());
			params.addQueryStringParameter("method", "viewUser");
			HttpUtils httpUtils = new HttpUtils();
			// The token is sent only for a signed-in session; anonymous views send the two ids
			// alone.
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.USER_SERVICE_URL, params,
					new OtherHomeUserInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_more);

		// Mode.BOTH enables both the pull-down and the pull-up gesture on the list.
		mPullRefreshListView.setMode(Mode.BOTH);

		// The profile header is inflated here and added as list row 0, so income rows start at
		// position 1.
		final LinearLayout headerView = (LinearLayout) View.inflate(context,
				R.layout.include_my_homepage, null);

		mListView = mPullRefreshListView.getRefreshableView();
		mListView.addHeaderView(headerView);

		initPullFreshListView();

		// These calls run before ViewUtils.inject in onCreate, so the annotated fields are still
		// null here; that is why bindUserInfo looks its views up by id.
		setupListView();
		bindUserInfo();
	}

	protected void refreshListView() {
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			// Selects position (pageIndex - 1) * pageSize + 1: with pageIndex 2 and pageSize 10
			// that is position 11, where the +1 steps past the header row.
			mPullRefreshListView.getRefreshableView().setSelection(
					(pageIndex - 1) * pageSize + 1);
			// Stops the pull-to-refresh indicator, but only once an adapter exists.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	protected void onIncomeReceived(List<UserIncome> userIncomes) {
		// Rows are appended and never replaced, so each reply adds to what is already listed.
		incomeList.addAll(userIncomes);
		dismissDialog();
		// isFirstLoad is cleared here and in the empty-page branch of processHttpResponse, so only
		// the first reply builds the adapter.
		if (isFirstLoad) {
			isFirstLoad = false;
			showInitialList();
		} else {
			refreshListView();
		}
	}

	/**
	 * 绑定信息
	 * 
	 */
	protected void bindUserInfo() {
		// With no viewed user from the intent, nothing is bound and the header keeps its layout
		// defaults.
		if (viewedUser != null) {
			LinearLayout normalInfoLayout = (LinearLayout) findViewById(R.id.normal_count);
			LinearLayout orgIntroLayout = (LinearLayout) findViewById(R.id.ll_org_intro);
			LinearLayout addressLayout = (LinearLayout) findViewById(R.id.address_content);
			TextView orgIntroView = (TextView) findViewById(R.id.org_intro);
			// User type decides which blocks show. "3" shows the org intro and address and hides
			// the description line; "2" shows the org intro plus realName and orgContacter joined
			// by two spaces; "1" shows the normal count row. Any other type leaves visibility as
			// the layout sets it.
			if ("3".equals(viewedUser.getUserType())) { // 机构
				normalInfoLayout.setVisibility(View.GONE);
				orgIntroLayout.setVisibility(View.VISIBLE);
				addressLayout.setVisibility(View.VISIBLE);
				orgIntroView.setVisibility(View.VISIBLE);
				// infoText can still be null because injection has not run yet, hence the lookup
				// by id.
				if (infoText == null) {
					infoText = (TextView) findViewById(R.id.id_me_desc);
				}
				infoText.setVisibility(View.GONE);
			} else if ("2".equals(viewedUser.getUserType())) { // 校友
				normalInfoLayout.setVisibility(View.GONE);
				orgIntroLayout.setVisibility(View.VISIBLE);
				addressLayout.setVisibility(View.GONE);
				orgIntroView.setVisibility(View.VISIBLE);
				if (infoText == null) {
					infoText = (TextView) findViewById(R.id.id_me_desc);
				}
				infoText.setVisibility(View.VISIBLE);
				String realName = viewedUser.getRealName();
				String orgContacter = viewedUser.getOrgContacter();
				infoText.setText(new StringBuilder().append(realName)
						.append("  ").append(orgContacter).toString());
			} else if ("1".equals(viewedUser.getUserType())) { // 学生
				normalInfoLayout.setVisibility(View.VISIBLE);
				orgIntroLayout.setVisibility(View.GONE);
				addressLayout.setVisibility(View.GONE);
				orgIntroView.setVisibility(View.GONE);
			}

			TextView nameTextView = (TextView) findViewById(R.id.text_nick_name);
			nameTextView.setText(viewedUser.getNickName());
			ImageView vipLevel3View = (ImageView) findViewById(R.id.yellowvip);
			ImageView vipLevel2View = (ImageView) findViewById(R.id.redvip);
			ImageView vipLevel1View = (ImageView) findViewById(R.id.bluevip);
			setVipIcons(vipLevel1View, vipLevel2View, vipLevel3View);
			TextView orgIntroText = (TextView) findViewById(R.id.text_org_jianjie);
			// Types "1" and "2" have just hidden addressLayout, so they never get the intro text,
			// while type "3" always does.
			if (viewedUser != null && addressLayout.getVisibility() == View.VISIBLE) {
				orgIntroText.setText(viewedUser.getOrgIntro());
			}

			String avatarUrl = viewedUser.getAvatarSrc();
			if (!StringUtils2.isEmpty(avatarUrl)) {
				// Falls back to the shared App.imageLoader when this activity has none.
				bitmapUtils = bitmapUtils == null ? App.imageLoader
						: bitmapUtils;
				ImageUtil.loadImage(avatarUrl,
						(ImageView) findViewById(R.id.id_btn_me_avatar),
						bitmapUtils, false);

			}
			TextView addressTextView = (TextView) findViewById(R.id.id_me_desc);
			String gender = viewedUser.getSex();
			// Empty fields become "" before joining with two spaces. For example gender "M", no
			// city, university "U" and college "C" give "M    U  C", with the empty city leaving
			// four spaces.
			gender = StringUtils2.isEmpty(gender) ? "" : gender;
			String city = viewedUser.getCity();
			city = StringUtils2.isEmpty(city) ? "" : city;
			String university = viewedUser.getUniversity();
			university = StringUtils2.isEmpty(university) ? "" : university;
			String college = viewedUser.getCollege();
			college = StringUtils2.isEmpty(college) ? "" : college;
			addressTextView.setText(new StringBuilder().append(gender)
					.append("  ").append(city).append("  ")
					.append(university).append("  ").append(college)
					.toString());

			TextView num = (TextView) findViewById(R.id.getTaskNumbers);
			Double income = viewedUser.getAllMoney();
			// A null total becomes 0.0, so with no task count and no income the text reads
			// 已领取0个任务，共赚取0.0元.
			income = income == null ? 0 : income;
			String taskNum = viewedUser.getTaskNum();
			if (StringUtils2.isEmpty(taskNum)) {
				num.setText("已领取0个任务，共赚取" + income + "元");
			} else {
				num.setText("已领取" + taskNum + "个任务，共赚取" + income
						+ "元");
			}
			bindAttentionButtons();
		}

	}

	protected void bindAttentionButtons() {
		TextView attentionView = (TextView) findViewById(R.id.attention);
		TextView removeAttentionView = (TextView) findViewById(R.id.remove_attention);
		TextView followHintView = (TextView) findViewById(R.id.follow_hint);
		TextView sendHintView = (TextView) findViewById(R.id.attention_users);
		// Only "1" counts as followed; null or any other value shows the follow button and its
		// hint instead.
		String isAttention = viewedUser.getIsAttention(); // 是否已关注,1:是，其他:否
		if ("1".equals(isAttention)) { // 已关注
			removeAttentionView.setVisibility(View.VISIBLE);
			attentionView.setVisibility(View.GONE);
			followHintView.setVisibility(View.GONE);
			sendHintView.setVisibility(View.VISIBLE);
		} else { // 未关注
			removeAttentionView.setVisibility(View.GONE);
			attentionView.setVisibility(View.VISIBLE);
			followHintView.setVisibility(View.VISIBLE);
			sendHintView.setVisibility(View.GONE);
		}
		// 添加关注
		attentionView.setOnClickListener(new AttentionAddListener(
				OtherHomePageActivity.this));

		// 取消关注
		removeAttentionView.setOnClickListener(new AttentionRemoveListener(
				OtherHomePageActivity.this));
		followHintView.setOnClickListener(new NoOpClickListener(
				OtherHomePageActivity.this));

		sendHintView.setOnClickListener(new InboxClickListener(
				OtherHomePageActivity.this));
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
		// requestWindowFeature has to come before setContentView, which the next line calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center2);
		context = getApplicationContext();
		viewedUser = (UserInfo) getIntent().getSerializableExtra("intentTranslateObject");
		if(viewedUser!=null){
			// Views are not injected yet at this point, so the label is looked up by id when the
			// field is null.
			userTypeView = userTypeView == null ? (TextView) findViewById(R.id.left_txt) : userTypeView;
			if("1".equals(viewedUser.getUserType())){
				userTypeView.setText("学生");
			}else if("2".equals(viewedUser.getUserType())){
				userTypeView.setText("校友");
			}else if("3".equals(viewedUser.getUserType())){
				userTypeView.setText("机构");
			}
		}
		// Order matters: initViews binds from viewedUser before ViewUtils.inject, and loadData
		// runs after injection, so reply handlers can use the annotated fields.
		initInfo();
		initLoginCheck();
		initBitmap();
		initViews();
		ViewUtils.inject(this);
		loadData();
		setCallInvokeFunctionListener(this);
	}

	@Override
	public void processCallBackResultByAttention(View v, String type,
			String status, String response) {
		// Repeats bindAttentionButtons for the new state and stores it in viewedUser, so a later
		// rebind shows the same buttons; any other status changes nothing.
		if("remove".equals(status)){
			removeAttentionButton.setVisibility(View.GONE);
			addAttentionButton.setVisibility(View.VISIBLE);
			messageButton.setVisibility(View.GONE);
			followHintView.setVisibility(View.VISIBLE);
			viewedUser.setIsAttention("0");
		}else if("add".equals(status)){
			removeAttentionButton.setVisibility(View.VISIBLE);
			addAttentionButton.setVisibility(View.GONE);
			messageButton.setVisibility(View.VISIBLE);
			followHintView.setVisibility(View.GONE);
			viewedUser.setIsAttention("1");
		}
	}

	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> attentionList) {
		
	}
	
	@Override
	public void processReusltByCallBack(AsopUser user) {
		
	}

	@Override
	public void searchRefresh() {
		
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String method) {
		// Replies are JSON with an error code and encrypted content. Only error "0" with non-empty
		// content is parsed; every other reply just ends the refresh through refreshListView.
		Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
		String errorCode = "";
		if (resultMap.containsKey("error")) {
			errorCode = resultMap.get("error").toString();
		}
		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			String data = "";
			if (resultMap.containsKey("content")) {
				data = resultMap.get("content").toString();
			}

			if (!StringUtils2.isEmpty(data)) {
				setCryptPassword();
				data = CryptUtils.decrypt(data);
				try {
					List<UserIncome> userIncomes = JSON.parseArray(data,
							UserIncome.class);
					// An empty page still counts as a first load, so the adapter is built even
					// when the user has no income.
					if (userIncomes != null && userIncomes.size() > 0) {
						onIncomeReceived(userIncomes);
					} else {
						if (isFirstLoad) {
							isFirstLoad = false;
							showInitialList();
						} else {
							refreshListView();
						}
					}
				} catch (Exception pException) {

				}
			} else {
				refreshListView();
			}
		} else {
			refreshListView();
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg,
			String method) {
		// Every failure that reaches this handler shows the same message; stopping the refresh
		// indicator lets the user pull again.
		toast(getResources().getString(R.string.code_load_failure));
		dismissDialog();
		mPullRefreshListView.onRefreshComplete();
	}
}
