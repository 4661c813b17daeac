/*
 * A settings screen fragment that inflates its layout, binds views with xUtils and fills them from
 * the shared userInfo: the quit row follows the login state, the push-message checkbox follows the
 * user's isPull flag, and the image cache size is shown and cleared automatically above 10.
 * Several clicks are only forwarded to listeners that the host registers (logout, share, bind and
 * password via PullMsgListener), while others start activities, a browser, the update checker, a
 * logout request or a share dialog. Cache clearing runs in an AsyncTask whose completion goes
 * through the handler as message 200 to onCacheCleared.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseShareFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.FeedBackActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.update.UpdateChecker;
import com.ixvivo.util.FileSizeUtil;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ConfigHomeFragment extends BaseShareFragement {
	
	private View rootView;
	/**
	 * titlebar左边按钮.
	 */
	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;
	
	@ViewInject(R.id.id_me_count_bind)
	LinearLayout bindCountLayout;
	
	@ViewInject(R.id.id_me_modify_password)
	LinearLayout modifyPasswordLayout;
	
	@ViewInject(R.id.share_to_friends)
	LinearLayout shareLayout;
	
	@ViewInject(R.id.id_me_pull_msg)
	LinearLayout pullMsgLayout;
	
	@ViewInject(R.id.id_me_chat_switch)
	ImageView chatSwitch;
	
	@ViewInject(R.id.msg_pull)
	ImageView msgPullImage;
	
	@ViewInject(R.id.id_me_clear_cache)
	LinearLayout clearCacheLayout;
	
	@ViewInject(R.id.id_me_product_skill)
	LinearLayout productSkillLayout;
	
	@ViewInject(R.id.id_me_feedback)
	LinearLayout feedbackLayout;
	
	@ViewInject(R.id.id_me_about)
	LinearLayout aboutLayout;
	
	@ViewInject(R.id.id_me_user_protocol)
	LinearLayout userProtocolLayout;
	
	@ViewInject(R.id.id_me_clear_cache_name)
	TextView clearCacheNameText;
	
	@ViewInject(R.id.version_check_name)
	TextView versionCheckText;
	
	@ViewInject(R.id.settingScroll)
	ScrollView settingScroll;
	
	PullMsgListener pullMsgListener;
	
	LogoutListener logoutListener;
	
	ChatListener chatListener;
	
	ShareListener shareListener;
	
	String cachePath;
	
	@ViewInject(R.id.quit_layout)
	LinearLayout quitLayout;
	
	/**
	 * Receives message 200 from CacheClearTask, so the cleared state is shown on the main thread;
	 * any other what value goes to the default Handler handling.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 200:
				onCacheCleared();
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.me_config, container, false);
		ViewUtils.inject(this, rootView);
		initInfo();
		// context is filled before refreshUserViews and checkVersionUpdate, which both read
		// preferences and files through it; it falls back to the application context only when the
		// base class left it null.
		context = context == null?getActivity().getApplicationContext():context;
		refreshUserViews();
		checkVersionUpdate();
		return rootView;
	}
	
	@OnClick(R.id.id_me_about)
	private void onSettingsClick(View view) {
		// The manual check from the about row differs from the automatic one in checkVersionUpdate
		// only in its second argument (true here, false there).
		UpdateChecker.getInstance().check(getActivity(), true, true, true);
	}
	
	/**
	 * 检测更新
	 */
	private void checkVersionUpdate(){
		// Both stored codes must be present, not the text "null" and not empty; the update check
		// runs only when the last code is lower, e.g. last "5" and current "6" triggers it, while
		// "6" and "6" does nothing. A non-numeric stored value makes Integer.valueOf throw
		// NumberFormatException.
		if(PreferenceUtils.getString(context, PreferenceUtils.CURRENT_VERSION_CODE) != null && !PreferenceUtils.getString(context, PreferenceUtils.CURRENT_VERSION_CODE).equals("null") && !PreferenceUtils.getString(context, PreferenceUtils.CURRENT_VERSION_CODE).equals("")){
			if(PreferenceUtils.getString(context, PreferenceUtils.LAST_VERSION_CODE) != null && !PreferenceUtils.getString(context, PreferenceUtils.LAST_VERSION_CODE).equals("null") && !PreferenceUtils.getString(context, PreferenceUtils.LAST_VERSION_CODE).equals("")){
				int currentVersionCode = Integer.valueOf(PreferenceUtils.getString(context, PreferenceUtils.CURRENT_VERSION_CODE));
				int lastVersionCode = Integer.valueOf(PreferenceUtils.getString(context, PreferenceUtils.LAST_VERSION_CODE));
				if(lastVersionCode< currentVersionCode){
					UpdateChecker.getInstance().check(getActivity(), true, false, true);
				}
			}
		}
	}
	
	public interface LogoutListener {
		public void onLogoutAction();
	}
	
	public void setOnLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}
	
	@OnClick(R.id.id_me_logout)
	private void onLogoutClick(View view) {
		if(logoutListener != null) {
			// This row only notifies the host; the server logout request is sent from onQuitClick
			// instead.
			logoutListener.onLogoutAction();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs again on every resume, so the quit row matches the login state after the user
		// returns from LoginActivity.
		initInfo();
		if(!isLogin()) {
			quitLayout.setVisibility(View.GONE);
		}else {
			quitLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.id_me_product_skill)
	private void onSkillClick(View view) {
		Intent intent = new Intent();      
	    intent.setAction("android.intent.action.VIEW");    
	    Uri content_url = Uri.parse("http://www.app-site.example/ixvivo/skill.html");   
	    intent.setData(content_url);  
	    startActivity(intent);  
	}
	
	public interface ChatListener {
		public void onChatAction();
	}
	
	public void setOnChatListener(ChatListener listener) {
		chatListener = listener;
	}

	@OnClick(R.id.share_to_friends)
	private void onShareClick(View view) {
		if(shareListener != null) {
			shareListener.onShareAction();
		}
	}
	
	public interface ShareListener {
		public void onShareAction();
	}
	
	public void setOnShareListener(ShareListener listener) {
		shareListener = listener;
	}
	
	@OnClick(R.id.id_me_count_bind)
	private void onBindClick(View view) {
		// Runs only when ImageUtil.isRecentSync(2000) returns false; a logged-in user goes to the
		// listener's right action, anyone else to LoginActivity.
		if(!ImageUtil.isRecentSync(2000)) {
			if(userInfo != null && userInfo.isLogin()){
				if(pullMsgListener != null) {
					pullMsgListener.onRightAction();
				}
			}else {
				jump2Page(LoginActivity.class);
			}
		}
	}
	
	@OnClick(R.id.id_me_modify_password)
	private void onModifyPasswordClick(View view) {
		if(!ImageUtil.isRecentRequest(2000)) {
			if(userInfo != null && userInfo.isLogin()){
				// The password row maps to the left action of the same PullMsgListener that the
				// bind row uses for the right action.
				if(pullMsgListener != null) {
					pullMsgListener.onLeftAction();
				}
			}else {
				jump2Page(LoginActivity.class);
			}
		}
	}
	
	public void scrollToTop() {
		if(settingScroll != null) {
			// Scrolls to the exact origin.
			settingScroll.scrollTo(0, 0);
		}
	}
	
	@OnClick(R.id.id_me_feedback)
	private void onFeedbackClick(View view) {
		jump2Page(FeedBackActivity.class);
	}
	@OnClick(R.id.id_personal_center_quit)
	private void onQuitClick(View view) {
		if(!ImageUtil.isRecentPlay(2000)){
			// The logout POST carries method=logout in the query string, the device id from
			// preferences, a fixed version value and the token only while logged in;
			// LogoutCallback gets this fragment to handle the reply.
			RequestParams params = new RequestParams();
			params.addBodyParameter("deviceId", PreferenceUtils.getString(context, "diviceId"));
			params.addQueryStringParameter("method", "logout");
			HttpUtils httpUtils = new HttpUtils();
			
			if(isLogin()){
				params.addBodyParameter("token", userInfo.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(
					HttpRequest.HttpMethod.POST,
					ApiConfig.SECURITY_BASE_PATH,
					params,
					new LogoutCallback(this));
		}
	}
	
	private void refreshUserViews(){
		if(userInfo!= null && userInfo.isLogin()){
			quitLayout.setVisibility(View.VISIBLE);
		}
		else{
			quitLayout.setVisibility(View.GONE);
		}
		// Only "0" and "1" change the state; a null user or any other value leaves isPullEnabled
		// and the checkbox image as they were.
		if(userInfo != null && "0".equals(userInfo.getIsPull())){
			isPullEnabled = false;
			msgPullImage.setImageResource(R.drawable.checkbox_off);
		}
		else if(userInfo != null && "1".equals(userInfo.getIsPull())){
			isPullEnabled = true;
			msgPullImage.setImageResource(R.drawable.checkbox_on);
		}

		// The dialog built here is the one that onCacheCleared later dismisses, including after
		// the automatic clear below, which never shows it.
		dialog = new LoadingProgressDialog(getActivity(), "正在加载中",R.drawable.frame_ixvivo);
		cachePath = fileUtils.getRootPath()+"/image";
		double size = FileSizeUtil.getSize(cachePath, 3);
		// The size is shown with an "M" suffix, e.g. 12.5 gives "12.5M" and, being above 10.0,
		// also starts CacheClearTask.
		clearCacheNameText.setText(size + "M");
		if(size > 10.0){// 当大于指定的阀值后直接删除数据
			if(!ImageUtil.isRecentSave(2000)){
				new CacheClearTask().execute();
			}
		}
		versionCheckText.setText(App.getVersionName(getActivity()));
	}
	
	@OnClick(R.id.id_me_clear_cache)
	private void onClearCacheClick(View view) {
		if(!ImageUtil.isRecentSave(2000)) {
			showDialog();
			new CacheClearTask().execute();
		}
	}
	
	private class CacheClearTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try{
				// An empty cachePath is rebuilt from the root path, so a clear works even if
				// refreshUserViews never set it.
				cachePath = (StringUtils2.isEmpty(cachePath)?(fileUtils.getRootPath()+"/image"):cachePath);
				if(!StringUtils2.isEmpty(cachePath)){
					// Deletes the image folder, empties the in-memory bitmap cache and removes
					// every stored Task row; a DbException is only printed, and any other
					// exception is swallowed, so "" is always returned and completion is always
					// reported.
					fileUtils.deleteFolder(cachePath);
					bitmapUtils.clearMemoryCache();
					// 清理task数据
					UniversityDao.init(context);
					try {
						UniversityDao.deleteAllOfType(Task.class);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}catch(Exception e){}
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
			onClearFinished(result);
		}
		
		protected void onClearFinished(String result) {
			// The result is not used; only message 200 reaches the handler.
			Message message = Message.obtain();
			message.what = 200;
			handler.sendMessage(message);
		}
	}
	
	protected void onCacheCleared() {
		dismissDialog();
		// The label is reset to "0.0M" without measuring the folder again.
		clearCacheNameText.setText("0.0M");
		toast("缓存清理成功！");
	}
	
	/**
	 * Mirrors the msgPullImage checkbox; set from userInfo in refreshUserViews and flipped in
	 * onPullMsgClick.
	 */
	private boolean isPullEnabled = false;
	
	@OnClick(R.id.id_me_chat_switch)
	private void onPullMsgToggle(View view) {
		if(!ImageUtil.isRecentSwipe(2000)) {
			// The current state is read from the image itself: if its constant state equals that
			// of checkbox_off, the switch turns on and userInfo gets "1", otherwise off and "0".
			// This changes only the local userInfo, with no server call.
			Drawable cur = chatSwitch.getDrawable();
			Drawable checked = getResources().getDrawable(R.drawable.checkbox_off);
			if(cur.getConstantState().equals(checked.getConstantState())) {
				chatSwitch.setImageResource(R.drawable.checkbox_on);
				userInfo.setIsPull("1");
			}else {
				chatSwitch.setImageResource(R.drawable.checkbox_off);
				userInfo.setIsPull("0");
			}
		}
	}
	@OnClick(R.id.id_me_pull_msg)
	private void onPullMsgClick(View view) {		
		if(!ImageUtil.isRecentRefresh(2000)){
			// The request user carries only the id and the new isPull value; the checkbox flips at
			// once, before saveUserInfo answers.
			AsopUser user = new AsopUser();
			user.setId(userInfo.getId());
			if(!isPullEnabled){
				isPullEnabled = true;
				msgPullImage.setImageResource(R.drawable.checkbox_on);
				user.setIsPull("1");
			}
			else{
				isPullEnabled = false;
				msgPullImage.setImageResource(R.drawable.checkbox_off);
				user.setIsPull("0");
			}
			saveUserInfo(user, "setPullMsg");
		}
	}
	@Override
	protected void processReusltByCallBack(AsopUser user){
		if(user != null){
			// Only userInfo takes the returned value; the checkbox image keeps the state set in
			// onPullMsgClick.
			userInfo.setIsPull(user.getIsPull());
		}
	}
	public interface PullMsgListener {
		public void onRightAction();
		
		public void onLeftAction();
	}
	
	public void setOnPullMsgListener(PullMsgListener listener) {
		pullMsgListener = listener;
	}
	
	/**
	 * 邀请朋友帮忙
	 * @param view
	 */
	@OnClick(R.id.invite_friend_help_layout)
	private void onInviteClick(View view){
		Share share = new Share();
		share.setType("5");
		share.setShareType("1");
		share.setContent("我发现一个既好玩又赚钱的app应用，大家赶紧去体验下吧！");
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The version name is cached in ImageUtil.appVersion and read from App only while that
		// is empty.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion)?App.getVersionName(context):ImageUtil.appVersion;
		share.setUrl(ImageUtil.buildShareLinkDefault("", ImageUtil.appVersion));
		if (userInfo!=null) {
			// The share keeps no id when no user is loaded.
			share.setId(userInfo.getId());
		}
		share.setImgSrc("http://www.app-site.example//images/logo.png");
		showShareDialog(share);
	}
	
	/**
	 * 显示分享窗口
	 */
	private void showShareDialog(Share share){
		// Dims the screen to half opacity before the dialog appears, which is anchored at the
		// bottom centre of id_pull_layout.
		backgroundAlpha(0.5f);
		select = new ShareDialog(getActivity(), listener,share,R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending message 200, so a cache clear that finishes after destruction never
		// reaches onCacheCleared.
		handler.removeCallbacksAndMessages(null);
	}
}
