/*
 * Shows the user's own profile screen. onCreate sets the layout and runs the base setup and login
 * check, then initViews sets the title, click listeners and user-type icons and posts an encrypted
 * invite-info request. Each onResume refills the avatar, nickname and summary line from userInfo.
 * Task searches go through requestList, which stores the condition and source. When the server
 * answers with error code 1000, processHttpResponse hands those to autoLoginForCheckSession, and
 * processLoginForSession replays the search. Successful answers are decrypted, and the tasks are
 * copied into MyTaskExecute objects appended to taskList.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.auth.OrgIdentityAuthActivity;
import com.ixvivo.activity.auth.SchoolFriendAuthActivity;
import com.ixvivo.activity.auth.StudentIdentityAuthActivity;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.activity.base.BaseFragmentActivity.CallInvokeFunctionListener;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.InviteVo;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* <p>描述: 我的主Activity</p>
 */
public class MeFragmentActivity extends PullRefreshFragmentActivity implements CallInvokeFunctionListener {

	public static final int TYPE_PUBLISH = 1;
	public static final int TYPE_RECEIVE = 2;
	
	/**
	 * Equals TYPE_PUBLISH (1).
	 */
	public static final int TYPE_DEFAULT = TYPE_PUBLISH;
	
	private static final String TYPE_USER_ONE = "1";
	private static final String TYPE_USER_TWO = "2";
	private static final int TYPE_USER_THREE = 3;
	
	/**
	 * Sent as the string "5" in the status of every condition built by searchTasks.
	 */
	private static final int DEFAULT_STATUS = 5;
	private static final int DEFAULT_TYPE = 6;
	
	@ViewInject(R.id.me_board_top_layout)
	LinearLayout topLayout;
	/** 加载用户头像 */
	@ViewInject(R.id.me_user_avatar_image)
	ImageView avatarView;
	
	@ViewInject(R.id.me_nick_name_text)
	TextView infoText;
	
	@ViewInject(R.id.me_focus_layout)
	LinearLayout menuLayout;
	
	@ViewInject(R.id.header_auth_account_first_img)
	ImageView firstIcon;
	@ViewInject(R.id.header_auth_account_two_img)
    ImageView secondIcon;
	@ViewInject(R.id.header_auth_account_third_img)
    ImageView thirdIcon;
	
	@ViewInject(R.id.custom_action_bar_back_image_id)
	ImageButton backButton;
	
	@ViewInject(R.id.me_user_name_text)
	TextView nicknameText;
	
	InviteVo inviteInfo;
	
	@ViewInject(R.id.custom_action_bar_title_text_id)
	TextView titleText;
	
	LinearLayout footerLayout;
	
	Context appContext;
	
	boolean loading = false;
	
	boolean hasMore = true;

	protected int pageSize = 10;
	int pageIndex = 1;
	
	private int pullType = 0;
	
	Handler handler = new MeFragmentHandler(this);
	
	/**
	 * Starts empty and is copied into each search condition as the last id.
	 */
	private String lastId = "";
	private String fromType;
	List<MyTaskExecute> taskList = new ArrayList<MyTaskExecute>();
	private ConditionTaskExecute condition;

	@OnClick(R.id.custom_action_bar_back_image_id)
	private void onBackClick(View v) {
		gotoBack();
	}
	
	/**
	 * Stores con and from before sending. processHttpResponse later passes them to the auto-login
	 * path when the session has expired. The condition travels as JSON under the parameter name
	 * "condition".
	 */
	private void requestList(ConditionTaskExecute con, String from) {
		String condition = JSON.toJSONString(con);
		
		this.condition = con;
		this.fromType = from;
		
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.MY_TASK_LIST_URL);
		requestBean.setMethod("list");
		requestBean.setCondition(condition);
		requestBean.setConditionName("condition");
		httpRequest(requestBean, null);
	}
	
	 /**
	* <p>Title: startBackgroundLoad</p>
	* <p>Description: 分线程加载数据</p>
	 */
	private void startBackgroundLoad(String type) {
		// Each call starts a new thread that runs CrashLogWriter with this activity and the given
		// type.
		new Thread(new CrashLogWriter(this, type)).start();
	}
	
	 /**
	* <p>Title: searchTasks</p>
	* <p>Description: 搜索任务</p>
	 */
	void searchTasks(String pullType, String enrollTime) {
		
		// Asks for ten items for the current user, so userInfo must not be null here.
		ConditionTaskExecute condition = new ConditionTaskExecute();
		condition.setContentNum(10);
		condition.setUserId(userInfo.getId());
		condition.setPullType(pullType);
		condition.setEnrollTime(enrollTime);
		condition.setLastId(lastId);
		condition.setStatus(DEFAULT_STATUS + "");
		
		requestList(condition, null);
	}
	
	final void onRefreshEmpty() {
	}
    
    @OnClick(R.id.me_wallet_layout)
    private void onWalletClick(View v) {
    	// Not logged in goes to login. User type "1" or vip "1" opens the wallet. A profile under
    	// audit shows a tip. Otherwise type "2" and "3" go to their auth screens, and any other
    	// type does nothing. For example, type "2", not vip, with a status other than auditing
    	// opens SchoolFriendAuthActivity.
    	if(userInfo != null && isLogin()) {
    		if("1".equals(userInfo.getUserType())) {
    			jump2Page(MyWalletActivity.class);
    		} else if("1".equals(userInfo.getVip())) {
    			jump2Page(MyWalletActivity.class);
    		} else {
    			String status = userInfo.getPerfectStatus();
    			if(AppConstants.PERFECT_STATUS_AUDITING.equals(status)) {
    				showAuditingTip();
    			} else {
    				if("2".equals(userInfo.getUserType())) {
    					jump2Page(SchoolFriendAuthActivity.class);
    				} else if("3".equals(userInfo.getUserType())) {
    					jump2Page(OrgIdentityAuthActivity.class);
    				}
    			}
    		}
    	} else {
    		jump2Page(LoginActivity.class);
    	}
    }
    
    /**
     * Runs on every resume. Avatar and nickname are only replaced when non-empty, so older values
     * stay otherwise. Each non-empty summary part is followed by a space, and an empty sex becomes
     * a single space. For example, sex "A", empty city, university "U" and constellation "C" give
     * "A U C ".
     */
    private void updateUserInfo() {
		String iconSrc = userInfo.getAvatarSrc();
		if(!StringUtils2.isEmpty(iconSrc))
			ImageUtil.loadImage(iconSrc, avatarView, bitmapUtils, false);
		
		String name = userInfo.getNickName();
		if(!StringUtils2.isEmpty(name))
			nicknameText.setText(name);
		
		String sex = userInfo.getSex();
		sex = StringUtils2.isEmpty(sex) ? " " : sex + " ";
		String city = userInfo.getCity();
		city = StringUtils2.isEmpty(city) ? "" : city + " ";
		String constellation = userInfo.getConstellation();
		constellation = StringUtils2.isEmpty(constellation) ? "" : constellation + " ";
		String university = userInfo.getUniversity();
		university = StringUtils2.isEmpty(university) ? "" : university + " ";
		
		// The order shown is sex, city, university, constellation, which differs from the order in
		// which the parts were read.
		String infoTextStr = sex + city + university + constellation;
		infoText.setText(infoTextStr);
	}
    
    @OnClick(R.id.me_config_layout)
    private void onConfigClick(View v) {
    	jump2Page(ConfigActivity.class);
	}
    
    private void initViews() {
    	// In onCreate this runs before ViewUtils.inject, so the fields are still null and are
    	// found with findViewById. The ternary keeps them if they are already set.
    	backButton = backButton == null ? (ImageButton) findViewById(R.id.custom_action_bar_back_image_id) : backButton;
		titleText = titleText == null ? (TextView) findViewById(R.id.custom_action_bar_title_text_id) : titleText;
		// initUserTypeIcons and requestInviteInfo below both read userInfo, which must already be
		// set.
		titleText.setText(getResources().getString(R.string.title_me));
		setClickListeners();
		initUserTypeIcons();
		requestInviteInfo();
     }
    
    @OnClick(R.id.me_round_icon_their)
    private void onRoundDialogClick(View v){
        showRoundCornerDialog(this, findViewById(R.id.me_round_icon_their));
    }
    
    private void initUserTypeIcons() {
    	firstIcon = firstIcon == null ? (ImageView) findViewById(R.id.header_auth_account_first_img) : firstIcon;
    	secondIcon = secondIcon == null ? (ImageView) findViewById(R.id.header_auth_account_two_img) : secondIcon;
    	thirdIcon = thirdIcon == null ? (ImageView) findViewById(R.id.header_auth_account_third_img) : thirdIcon;
    	String userType = userInfo.getUserType();
    	// The icons are passed in the order third, first, second.
    	ImageUtil.setVisibilityByType(userType, thirdIcon, firstIcon, secondIcon);
    }
    
    final void showAuditingTip() {
		 showPopupTipDialog(this.getApplicationContext(), findViewById(R.id.me_tips_dialog_layout),
				 "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
	 }
	 
	 /** 申请我的邀请信息 */
	 private void requestInviteInfo() {
		// The invite code goes in as domain with size 1, then the whole bean is serialised to JSON
		// and encrypted. userId and condition go in the POST body and the method in the query
		// string; the token is added only when logged in. Any exception is printed and not
		// rethrown.
		try {
			showDialog();
			HttpRequestBean requestBean = new HttpRequestBean();
			requestBean.setDomain(userInfo.getInviteCode());
			requestBean.setSize(1);
			
			String condition = JSON.toJSONString(requestBean);
			condition = CryptUtils.encrypt(condition);
			
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("userId", userInfo.getId());
			requestParams.addBodyParameter("condition", condition);
			requestParams.addQueryStringParameter("method", "loadInviteInfo");
			
			HttpUtils httpUtils = new HttpUtils();
			if (isLogin()) {
				requestParams.addBodyParameter("token",
						userInfo.getToken());
			}

			// The answer is handled by UserInfoCallback, which is given this activity.
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.INVITE_INFO_URL,
					requestParams, new UserInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	 protected void setClickListeners() {
		 // Each listener is attached only when its layout exists in the current content view.
		 final LinearLayout worksLayout = (LinearLayout) findViewById(R.id.me_my_collect_layout);
		 if(worksLayout != null)
			 worksLayout.setOnClickListener(new MeWorksClickListener(this));
		 
		 final LinearLayout menuLayout = (LinearLayout) findViewById(R.id.me_focus_layout);
		 if(menuLayout != null)
			 menuLayout.setOnClickListener(new UserAuthClickListener(this));
		 
		 final LinearLayout userLayout = (LinearLayout) findViewById(R.id.me_modify_user_layout);
		 if(userLayout != null)
			 userLayout.setOnClickListener(new ModifyUserInfoClickListener(this));
	 }
	
	protected void setInviteInfo(InviteVo invite) {
		// A null invite is ignored. Otherwise it is stored and a LoadMyTasksThread is started for
		// this activity.
		if(invite != null) {
			inviteInfo = invite;
			
			new LoadMyTasksThread(MeFragmentActivity.this).start();
		}
	}
	
	
	 
	 @OnClick(R.id.me_invite_user_layout)
	    public void clickConfig(View v) {
	        jump2Page(ConfigActivity.class);
	    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
 	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_me);
		// The application context is later used by storeCryptKey to write preferences.
		appContext = this.getApplicationContext();
		initInfo(); 
		initLoginCheck();
 		initViews();
 		// Runs after initViews, so the annotated fields are assigned again here, and the @OnClick
 		// methods are bound.
 		ViewUtils.inject(this);
 		initBitmap();
		setCallInvokeFunctionListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes the header from whatever userInfo holds when the screen becomes visible again.
		updateUserInfo();
	}

	@Override
	public void processCallBackResultByAttention(View view, String operate,
			String useId, String location) {
	}

	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> userInfos) {
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> ri,
			String callFrom) {
		
		// Only the value "0" under "error" counts as success. Results are appended to taskList
		// rather than replacing it, and a parse failure leaves the list unchanged without any
		// report. A response such as {"error":"1000"} instead starts the auto-login path with the
		// stored condition and source.
		String code = "";
		Map<String, Object> resultMap = JSON.parseObject(ri.result);
		if(resultMap.containsKey("error"))
			code = resultMap.get("error").toString();
		
		if (!StringUtils2.isEmpty(code) && "0".equals(code)) {
			String res = "";
			if (resultMap.containsKey("content"))
				res = resultMap.get("content").toString();
	
			if (!StringUtils2.isEmpty(res)) {
				this.setCryptPassword();
				res = CryptUtils.decrypt(res);
				try {
					List<AsopTaskExecute> taskExecutes = JSON.parseArray(res, AsopTaskExecute.class);
					
					List<MyTaskExecute> myTaskExecutes = new ArrayList<MyTaskExecute>();
					if(taskExecutes != null && taskExecutes.size() > 0) {
						for(AsopTaskExecute exec : taskExecutes) {
							MyTaskExecute myExec = new MyTaskExecute();
							BeanUtils.copyProperties(exec, myExec);
							myExec.setId(exec.getId());
							myTaskExecutes.add(myExec);
						}
					}
					taskList.addAll(myTaskExecutes);
				} catch (Exception e) {
				}
			}
		} else if(1000 == StringUtils2.parseIntOrZero(code)){
			// 会话失效，自动登录后重新请求
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// type "search" tells processLoginForSession to replay requestList once the login
			// succeeds.
			paramsMap.put("condition", condition);
			paramsMap.put("from", fromType);
			paramsMap.put("type", "search");
			autoLoginForCheckSession(paramsMap);
		}
	}

	@Override
	protected void processLoginForSession(Map<String, Object> params) {
		// Missing keys become null or "". A type other than "search" or the invite-info type does
		// nothing.
		ConditionTaskExecute con = params.containsKey("condition") ? (ConditionTaskExecute)params.get("condition") : null;
		
		String from = params.containsKey("from") ? (String)params.get("from") : "";
		String type = params.containsKey("type") ? (String)params.get("type") : "";
		if("search".equals(type)) {
			requestList(con, from);
		} else if(AppConstants.TYPE_LOAD_INVITE_INFO.equals(type)) {
			requestInviteInfo();
		}
	}

	@Override
	public void processReusltByCallBack(AsopUser result) {
	}

	@Override
	public void searchRefresh() {
	}

	/**
	 * Keeps the key that decrypted the invite info, so later starts can read it.
	 */
	void storeCryptKey(String key) {
		PreferenceUtils.put(appContext, "cryptKey", key);
	}

	/**
	 * An incomplete profile goes to the identity auth of its user type: student, school friend or
	 * organisation.
	 */
	void checkPerfectInfo() {
		if ("1".equals(userInfo.getUserType())) {
			jump2Page(StudentIdentityAuthActivity.class);
		} else if ("2".equals(userInfo.getUserType())) {
			jump2Page(SchoolFriendAuthActivity.class);
		} else if ("3".equals(userInfo.getUserType())) {
			jump2Page(OrgIdentityAuthActivity.class);
		}
	}
	
}
