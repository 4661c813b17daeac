/*
 * Shows a user's profile header above a pull-to-refresh list of that user's completed tasks.
 * onCreate builds the header and attaches it to the list, then loadUserInfo either binds the
 * logged-in user's own data directly or posts a viewUser request, and in both cases sends the
 * first completed-task request. Task responses arrive through processHttpResponse into
 * handleTaskResponse, which caches each successful response, decrypts its data field and hands the
 * batch to refreshTaskList. On failure during the first load, the cached response is replayed
 * instead. The shared firstLoad flag decides whether refreshTaskList builds a new adapter or
 * appends to the rows already shown.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.msg.InboxActivity;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.TaskCompleteBean;
import com.ixvivo.bean.TaskCompleteVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PersonInfoActivity extends HttpActivity implements View.OnClickListener {

	private ImageView iconView;
	private ImageView avatarView;
	private TextView infoView;
	private LinearLayout donateButton;
	private TextView schoolView;
	private ImageView vipIcon;
	private View headerView;
	private TextView signatureView;
	private ImageView sexIcon;
	private TextView nickNameView;

	View headerTitleBar;
	ImageView backIcon;
	ImageView closeIcon;
	private TextView followButton;
	private TextView messageButton;
	RelativeLayout titleBar;
	private ArrayList<TaskCompleteVo> taskCompleteList;
	private LinearLayout emptyView;
	/**
	 * The profile being displayed. When the intent carries the logged-in user's own id, it is
	 * replaced by the userInfo object itself.
	 */
	UserInfo viewedUser;
	/**
	 * Stays true until the first task batch builds the adapter. processOnFailure only replays the
	 * cache while this is still true.
	 */
	boolean firstLoad = true;
	private TaskAdapter adapter;
	int pageNumber;
	/**
	 * Header widgets are looked up on the inflated headerView, while the title bar, close/back
	 * icons and list come from the activity layout. The title bar starts invisible and is revealed
	 * later by setupScrollListener.
	 */
	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.INVISIBLE);
		headerView = View.inflate(this, R.layout.person_info_header, null);
		closeIcon = (ImageView) findViewById(R.id.btn_close);
		backIcon = (ImageView) findViewById(R.id.btn_back_toggle);
		closeIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		donateButton = (LinearLayout) headerView.findViewById(R.id.btn_donate);
		donateButton.setOnClickListener(this);
		
		headerTitleBar = headerView.findViewById(R.id.header_title_bar);
		iconView = (ImageView) headerView.findViewById(R.id.ic_icon);
		avatarView = (ImageView) headerView.findViewById(R.id.imgae_person_info);
		vipIcon = (ImageView) headerView.findViewById(R.id.ic_vip_icon);
		sexIcon = (ImageView) headerView.findViewById(R.id.ic_sex);
		followButton = (TextView) headerView.findViewById(R.id.label_follow);
		followButton.setOnClickListener(this);
		messageButton = (TextView) headerView.findViewById(R.id.btn_send_message);
		messageButton.setOnClickListener(this);
		nickNameView = (TextView) headerView
				.findViewById(R.id.nick_name);
		signatureView = (TextView) headerView
				.findViewById(R.id.person_signature);
		
		infoView = (TextView) headerView.findViewById(R.id.main_info);
		schoolView = (TextView) headerView.findViewById(R.id.school);
		
		initPullRefreshList(headerView);
	}
	
	
	/**
	 * submitTime is sliced by position: characters 4–5 are read as the month and 6–7 as the day,
	 * so a value with month digits 03 and day digits 15 shows "03月15日". A non-empty value shorter
	 * than eight characters makes substring throw.
	 */
	final void  setSubmitDate(int position, TaskCompleteVo taskCompleteVo, TaskViewHolder holder){
		String date = taskCompleteVo.getSubmitTime();
		String monthStr = "";
		String dayStr = "";
		
		if(!TextUtils.isEmpty(date)){
			monthStr = date.substring(4, 6);
			dayStr = date.substring(6, 8);
			
			String dataStrs = monthStr + "月" + dayStr + "日"; 
			
			if(StringUtils2.isNotEmpty(dataStrs)){
				holder.dateText.setText(dataStrs);
			}
		}
	}
	ListView listView;
	/**
	 * 下拉刷新列表
	 * 
	 * @param view
	 */
	private void initPullRefreshList(View view) {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.personal_task_lv);
		emptyView = (LinearLayout) findViewById(R.id.task_list_empty);
		// BOTH enables pulling from the top and from the bottom of the list.
		mPullRefreshListView.setMode(Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		// The header is added before any adapter is set, which older ListView implementations
		// require.
		listView.addHeaderView(headerView);
		initPullFreshListView();
	}
	
	/**
	 * Only an errorCode of "0" is acted on; any other code, or a missing key, leaves the list
	 * untouched. The raw response is cached before decryption so processOnFailure can replay it.
	 */
	private void handleTaskResponse(String response){
		Map<String, Object> map = JSON.parseObject(response);
		String errorCode = "";
		String data = "";

		if (map.containsKey("errorCode")) {

			errorCode = map.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode)) {

			if ("0".equals(errorCode)) {
				
				mACache.put("completet_task_cache",response);

				if (map.containsKey("data")) {
					data = map.get("data").toString();
				}

				// An empty data field means no tasks. An empty batch is still passed on, so
				// refreshTaskList ends the pull indicator and can swap in the no-data adapter.
				if (StringUtils2.isEmpty(data)) {
					taskCompleteList = new ArrayList<TaskCompleteVo>();
					refreshTaskList();
					return;
				}
				setCryptPassword();
				data = CryptUtils.decrypt(data);

				TaskCompleteBean taskCompleteBean = JSON.parseObject(data,
						TaskCompleteBean.class);

				if (taskCompleteBean != null) {

					taskCompleteList = taskCompleteBean.getTaskCompleteVoList();

					refreshTaskList();
				}
			}

		}
	}

	/**
	 * Resets firstLoad so the coming batch rebuilds the adapter. Empty pullType and enrollTime are
	 * sent for the initial page.
	 */
	private void loadUserInfo() {
		
		firstLoad = true ;
		viewedUser = (UserInfo) getIntent().getSerializableExtra(
				"intentTranslateObject");
		
		// Own profile: donating, messaging and following oneself are hidden, and no viewUser
		// request is needed.
		if (viewedUser != null && viewedUser.getId().equals(userInfo.getId())) {

			donateButton.setVisibility(View.GONE);
			messageButton.setVisibility(View.GONE);
			followButton.setVisibility(View.GONE);

			viewedUser = userInfo;
			bindUserInfo();

		} else {

			requestUserInfo();
		}
		
		requestTasks("","");
	}

	/**
	 * Missing or negative totals are shown as 0. For example, taskNum null, allMoney 12.5 and
	 * sumScore -3 give "已完成任务0个，赚取12.5元，获得0积分".
	 */
	final void bindUserInfo() {

		// This test reads the logged-in viewer's userType, not the viewed user's.
		if (userInfo.getUserType().equals("3")) {
			donateButton.setVisibility(View.GONE);

		}
		
		Double allMoney = viewedUser.getAllMoney();
		double allMoneyD = 0.0;
		if(allMoney != null){
			allMoneyD = allMoney.doubleValue();
		}
		String taskNum= viewedUser.getTaskNum();
		
		long sumScore= viewedUser.getSumScore();
		
		if(sumScore < 0){
			sumScore = 0;
		}
		
		if(StringUtils2.isEmpty(taskNum)){
			taskNum = "0";
		}
		
		String maininfo =  "已完成任务" + taskNum + "个，赚取"
				+ allMoneyD+"元，获得"+sumScore+"积分";
		
		infoView.setText(maininfo);
		
		String headPortrait = viewedUser.getAvatarSrc();

		if(TextUtils.isEmpty(headPortrait)){
			headPortrait = "";
		}
		
		bitmapUtils.display(avatarView,headPortrait);
		
		String sex = viewedUser.getSex();
		if(TextUtils.isEmpty(sex)){
			sex = "";
		}
		
		if (sex.equals("女")) {
			sexIcon.setImageResource(R.drawable.gril);
		} else if(sex.equals("男")){
			sexIcon.setImageResource(R.drawable.boy);
		}else {
			sexIcon.setVisibility(View.GONE);
		}
		
		String name = viewedUser.getNickName();
		 if(TextUtils.isEmpty(name)) {
			 name = "";
		}

		nickNameView.setText(name);

		String authType = viewedUser.getUserAuthType();

		// Auth type 1 shows city, university and college and prefixes the signature with "学生".
		// Type 2 shows the signature alone. Other values make the signature view visible but leave
		// its text unset.
		if(!TextUtils.isEmpty(authType)){
			
			   int authTypeInt = StringUtils2.parseIntOrZero(authType);

			   String signature  = viewedUser.getWhoAmI();
			   
			   if(TextUtils.isEmpty(signature)){
				   signature = "";
			   }
			   
			signatureView.setVisibility(View.VISIBLE);
			switch (authTypeInt) {
			case 1:
				
				String cityName = viewedUser.getCity();
				String universityName =viewedUser.getUniversity();
				String collegeName = viewedUser.getCollege();
				
				if(TextUtils.isEmpty(cityName)){
					cityName = "";
				}
				
				if(TextUtils.isEmpty(universityName)){
					universityName = "";
				}
				
				if(TextUtils.isEmpty(collegeName)){
					collegeName = "";
				}
				
				schoolView.setVisibility(View.VISIBLE);
				schoolView.setText(cityName+"  "+universityName+" "+collegeName);
				
				if ("1".equals(viewedUser.getVip())) {
					vipIcon.setImageResource(R.drawable.vip);
					vipIcon.setVisibility(View.VISIBLE);
				} else {
					vipIcon.setVisibility(View.GONE);
				}

				signatureView.setText("学生"+" "+signature);
				break;
			case 2:
				
				signatureView.setText(signature);
				break;

			default:
				break;
			}

		}

		String type = viewedUser.getUserType();

		
		// When vip is "1", this switch runs after the auth-type branch and overrides its badge.
		// Types 1 and 2 get the vip icon, type 3 the auth icon, and any other type hides it.
		if ("1".equals(viewedUser.getVip())) {
			switch (StringUtils2.parseIntOrZero(type)) {

			case 1:
			case 2:
				vipIcon.setImageResource(R.drawable.vip);
				vipIcon.setVisibility(View.VISIBLE);
				break;
			case 3:
				vipIcon.setImageResource(R.drawable.auth_icon);
				vipIcon.setVisibility(View.VISIBLE);
				break;
			
			default:
				vipIcon.setVisibility(View.GONE);
				break;
			}
		}

		// Only switches the button to the followed look; nothing here resets it to "关注".
		if ("1".equals(viewedUser.getIsAttention())) {
			followButton.setText("已关注");
			followButton
					.setBackgroundResource(R.drawable.shape_nick_name_bg_yellow);
		}
	}

	/**
	 * Sends the viewer's id and the viewed id. The token is added only when logged in. Any
	 * exception is printed, and no request goes out.
	 */
	private void requestUserInfo() {

		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addBodyParameter("userId", viewedUser.getId());

			params.addQueryStringParameter("method", "viewUser");
			
			HttpUtils http = new HttpUtils();
			if(isLogin()){
				params.addBodyParameter("token", userInfo.getToken());
			}
			http.send(HttpMethod.POST, ApiUrls.USER_SERVICE_URL, params,
					new PersonInfoCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On first load, the batch is copied into a new listItems, and the adapter and refresh
	 * listener are created once. Later batches are appended only when non-empty. If the list had
	 * been empty, the real adapter is re-attached in place of NoDataAdapter. For example, an empty
	 * first load shows NoDataAdapter, and a later pull returning 10 rows puts TaskAdapter back.
	 * onRefreshComplete runs on every path.
	 */
	private void refreshTaskList() {
		if(firstLoad) {
			listItems = new ArrayList<TaskCompleteVo>();
			listItems.addAll(taskCompleteList);
			adapter = new TaskAdapter(this);
			mPullRefreshListView.setAdapter(adapter);
			setRefreshListener();
			firstLoad = false;
		}else if(taskCompleteList.size()!=0) {
			boolean wasEmpty = listItems.size() == 0;
			listItems.addAll(taskCompleteList);
			if (wasEmpty) {
				mPullRefreshListView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			listView.postDelayed(new ScrollToNextTask(this), 1);
		}
		mPullRefreshListView.onRefreshComplete();

		if (listItems.size() == 0) {
			mPullRefreshListView.setAdapter(new NoDataAdapter(this));	
		}
	}
	/**
	 * Accumulates rows across pulls; it is only recreated while firstLoad is true.
	 */
	ArrayList<TaskCompleteVo> listItems ;
	private void setRefreshListener() {
		mPullRefreshListView.setOnRefreshListener(new TaskListRefreshListener(this));

	}

	/**
	 * Converts 73dp to pixels for the scroll listener. The title bar becomes visible at alpha 0 so
	 * scrolling can fade it in. This runs on every onStart, replacing the listener and resetting
	 * the alpha.
	 */
	private void setupScrollListener() {
		
		final int MAX_HEIGHT = DensityUtils.dip2px(getApplicationContext(), 73.0F);
		listView.setOnScrollListener(new HeaderScrollListener(this, MAX_HEIGHT));
		titleBar.setAlpha(0);
		titleBar.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * A missing or logged-out user is sent to login. opt must be "add" or "remove"; anything else
	 * returns without a request. The token comes from the activity's userInfo, not from fanUser.
	 */
	protected void toggleAttention(String starUserId, View view,
			UserInfo fanUser, String opt, String ownerId) {

		try {
			if (fanUser == null || !fanUser.isLogin()) {
				jump2Page(LoginActivity.class);
				return;
			}

			RequestParams params = new RequestParams();

			if ("add".equals(opt)) {
				params.addQueryStringParameter("method", "attention");
			} else if ("remove".equals(opt)) {
				params.addQueryStringParameter("method", "removeAttention");
			} else {
				return;
			}

			params.addBodyParameter("starId", starUserId);
			params.addBodyParameter("fansId", fanUser.getId());

			HttpUtils http = new HttpUtils();
			
			if(isLogin()){
				params.addBodyParameter("token", userInfo.getToken());
			}
			
			// The follow label is switched as soon as the request is sent, without waiting for the
			// server's answer. Exceptions are swallowed, and the finally block runs dismissDialog
			// on every exit path, including the early returns.
			showDialog();
			http.send(HttpMethod.POST, ApiUrls.USER_SERVICE_URL, params,
					new AttentionCallBack(this, starUserId, view, fanUser,
							opt, ownerId));
			if ("add".equals(opt)) {
				followButton.setText("已关注");
				followButton
						.setBackgroundResource(R.drawable.shape_nick_name_bg_yellow);
			} else {
				followButton.setText("关注");
				followButton
						.setBackgroundResource(R.drawable.shape_nick_name_bg_run);
			}
		} catch (Exception e) {
		} finally{
			dismissDialog();
		}
	}
	
	
	/**
	 * The condition keys go into a TreeMap, so the JSON is emitted in alphabetical key order.
	 * contentNum asks for 10 tasks per request. type and time are passed through as pullType and
	 * enrollTime. The result comes back through processHttpResponse.
	 */
	public void requestTasks(String type,String time) {

		TreeMap<String ,Object> paramMap = new TreeMap<String, Object>();
		
		paramMap.put("pullType", type);
		paramMap.put("contentNum", 10);
		paramMap.put("enrollTime", time);
		paramMap.put("executorId", viewedUser.getId());
		
		String conditionMapStr = JSON.toJSONString(paramMap);

		HttpRequestBean requestBean = new HttpRequestBean();
		
		Map<String,String> requestMaps = new TreeMap<String,String>();
		
		requestMaps.put("source", "android");
		
		requestBean.setConditionName("condition");
		requestBean.setCondition(conditionMapStr);
		requestBean.setParamMap(requestMaps);
		requestBean.setLogin(true);
		requestBean.setHttpUrl(ApiUrls.COMPLETED_TASK_URL);
		showDialog();
		super.httpRequest(requestBean, null);
	}

	/**
	 * The follow state is read from the button's own text, so the label "已关注" is the only record
	 * of whether the viewer follows this user. Donating requires the viewer's vip to be "1".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
		case R.id.btn_back_toggle:
			finish();
			break;

		case R.id.btn_donate:
			if ("1".equals(userInfo.getVip())) {
				jump2Page(DonateIntegralActivity.class, viewedUser);
			} else {
				ToastUtils.show(this,"未实名认证用户不能赠送积分");
			}
			break;
		case R.id.label_follow:

			if (followButton.getText().equals("已关注")) {

				toggleAttention(viewedUser.getId(), v, userInfo, "remove", null);
			} else {
				toggleAttention(viewedUser.getId(), v, userInfo, "add", null);
			}

			break;

		case R.id.btn_send_message:

			jump2Page(InboxActivity.class, viewedUser);
			break;
		default:
			break;
		}
	}

	/**
	 * initViews must run before loadUserInfo, because bindUserInfo writes into the header views it
	 * finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_person_info);
		initViews();
		loadUserInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setupScrollListener();
	}

	@Override
	protected void processHttpResponse(String result, String requestKey) {
		dismissDialog();
		handleTaskResponse(result);
	}
	/**
	 * On a failed first load, the last cached successful task response is replayed, if one exists.
	 */
	@Override
	protected void processOnFailure(String msg) {
		dismissDialog();
		
		String cacheResp = mACache.getAsString("completet_task_cache");

		if (firstLoad && !TextUtils.isEmpty(cacheResp)) {

			  handleTaskResponse(cacheResp);
		}
		
	}
	
}
