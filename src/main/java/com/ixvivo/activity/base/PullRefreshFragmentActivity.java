/*
 * Base activity for paged pull-to-refresh lists that also drives sharing and add/remove
 * operations. Share buttons read a Share from a tag and send it through ShareSDK. When a platform
 * reports completion, callBack maps its name to a numeric code, and addShare posts the share
 * record. callInvokeFunctionByAdd and callInvokeFunctionByRemove store their arguments in fields
 * and then send a request tagged BY_ADD or BY_REMOVE. processHttpResponse uses those fields to
 * call the processCallBackResult hook, so a new call before the reply arrives replaces what the
 * reply will be matched with.
 */
package com.ixvivo.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.share.weixin.WXEntryActivity;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 主要是处理分页的ListView的基类
 */
public class PullRefreshFragmentActivity extends BaseFragmentActivity {
	/** 下拉刷新控件 */
	public PullToRefreshListView mPullRefreshListView;
	/** ListView控件 */
	public ListView mListView;
	/**
	 * These three tags are passed to httpRequest and compared in processHttpResponse and
	 * processOnFailure to tell the requests apart.
	 */
	public static final String ADD_SHARE = "addShare";
	public static final String BY_ADD = "byAdd";
	public static final String BY_REMOVE = "byRemove";

	/**
	 * 初始化下拉刷新
	 */
	protected void initPullFreshListView() {
		mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
		// 下拉刷新数据
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		String dateCurrent = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
		startLabels.setLastUpdatedLabel(dateCurrent);
		// 加载更多
		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		// 设置更多的的标签
		endLabels.setLastUpdatedLabel(dateCurrent);

	}

	protected ShareDialog select;
	/**
	 * Set by the button listeners and read by callBack after a platform completes, so the record
	 * sent reflects the last button clicked, not the argument passed to the share methods.
	 */
	Share share;
	/** 按钮的分享事件 start */
	protected View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Expects each share button to sit two levels below a view whose tag holds the Share.
			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			// The two WeChat buttons use share2WechatByType, while Weibo, QQ and QZone use
			// shareByPlatform.
			switch (v.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME, share);
				break;

			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME, share);
				break;

			case R.id.qq_btn:
				shareByPlatform(QQ.NAME, share);
				break;
			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME, share);
				break;
			default:
				break;
			}
		}
	};
	/** 按钮的分享事件 end */

	protected View.OnLongClickListener longListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null && select.isShowing()) {
				select.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME, share);
				break;

			case R.id.weibo_btn:
				shareByPlatform(SinaWeibo.NAME, share);
				break;

			case R.id.qq_btn:
				shareByPlatform(QQ.NAME, share);
				break;
			case R.id.qq_space_btn:
				shareByPlatform(QZone.NAME, share);
				break;
			default:
				break;
			}
			// Returning false reports the long click as not consumed.
			return false;
		}
	};

	/** 分享平台点击事件 */
	View.OnClickListener platClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Only a missing WeChat client produces feedback on error; other errors and cancellation are
	 * ignored.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			if (arg2 instanceof WechatClientNotExistException) {
				toastForTip("未安装客户端!");
				return;
			}
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			// Completion leads through callBack to posting a share record.
			String platform = arg0.getName();
			callBack(platform);
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {

		}
	};

	/**
	 * The platform argument is not used; the SMS body is the content followed by the link text,
	 * and the result returns under request code 1002.
	 */
	protected void shareBySMS(String platform, Share share) {
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", share.getContent() + " 查看地址：" + StringUtils2.toText(share.getUrl()));

		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}

	/**
	 * 分享到某个平台微信朋友圈，{@value WechatMoments.NAME} 微信好友{@value Wechat.NAME}
	 * 
	 * @param platform
	 * @param share
	 */
	protected void share2WechatByType(String platform, Share share) {
		// Returns without sharing when the platform name is empty or share is null.
		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(share.getContent());
		sp.setTitle(share.getContent());

		// 如果分享的是网址
		if (!StringUtils2.isEmpty(share.getUrl())) {
			sp.setUrl(share.getUrl());
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else {
			sp.setShareType(StringUtils2.isEmpty(share.getImgSrc()) && StringUtils2.isEmpty(share.getImgPath()) ? Platform.SHARE_TEXT : Platform.SHARE_IMAGE);
		}
		// 图片的网络地址
		if (!StringUtils2.isEmpty(share.getImgSrc())) {
			sp.setImageUrl(share.getImgSrc());
		}
		// 图片的本地地址
		if (!StringUtils2.isEmpty(share.getImgPath())) {
			sp.setImagePath(share.getImgPath());
		}
		Platform currentPlat = ShareSDK.getPlatform(platform);
		// Shares through this path report back to paListener and so reach callBack.
		currentPlat.setPlatformActionListener(paListener);
		// 执行图文分享
		currentPlat.share(sp);
	}
	/**获取微信朋友圈的分享内容 */
	private Platform.ShareParams getWechatShareParams(){
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = share.getContent();
		sp.title = share.getContent();
		sp.shareType = Platform.SHARE_WEBPAGE;
		sp.url = share.getUrl();
		sp.imageUrl = share.getImgSrc();
		return sp;
	}
	
	/**获取微信朋友圈的分享内容 */
	private Platform.ShareParams getWechatMomentsShareParams(){
		Platform.ShareParams sp = new Platform.ShareParams();
		
		return sp;
	}
	
	protected void share2Wechat(String platform, Share share) {
		// checkSharedPlatform returns false in this class, so unless a subclass overrides it this
		// always opens WXEntryActivity with the Share as an extra.
		if (!checkSharedPlatform(platform)) {
			Intent intent = new Intent(PullRefreshFragmentActivity.this, WXEntryActivity.class);

			// 将该app注册到微信
			IWXAPI api = WXAPIFactory.createWXAPI(PullRefreshFragmentActivity.this, "YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
			intent.putExtra("platform", "微信");
			intent.putExtra("intentTranslateObject", share);
			startActivity(intent);
		} else {
			toast("已分享到[" + platform + "]");
		}
	}

	/**
	 * 分享到某个平台，{ @value WechatMoments.NAME}微信朋友圈，{@value Wechat.NAME}
	 * 微信好友，{@value SinaWeibo.NAME}微博，{@value QQ.NAME}qq好友，{@value QZone.NAME}
	 * qq空间
	 * 
	 * @param platformName
	 * @param share
	 */
	protected void shareByPlatform(String platformName, Share share) {
		if (StringUtils2.isEmpty(platformName) || share == null) {
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();

		// QZone gets the content as text with an empty title; every other platform gets it as the
		// title, and only Weibo also gets text below.
		if (QZone.NAME.equals(platformName)) {
			sp.setText(share.getContent());
			sp.setTitle("");
		} else {
			sp.setTitle(share.getContent());
		}
		// 图片的网络地址
		if (!StringUtils2.isEmpty(share.getImgSrc())) {
			sp.setImageUrl(share.getImgSrc());
		}
		// 图片的本地地址
		if (!StringUtils2.isEmpty(share.getImgPath())) {
			sp.setImagePath(share.getImgPath());
		}
		// The same URL serves as both the title link and the content link.
		sp.setTitleUrl(share.getUrl());
		sp.setUrl(share.getUrl());

		Platform currentPlat = ShareSDK.getPlatform(platformName);
		if (SinaWeibo.NAME.equals(platformName)) {
			// Weibo receives the content with the link text appended as its body.
			sp.setText(share.getContent() + StringUtils2.toText(share.getUrl()));

			// Drops the stored Weibo account before each share.
			currentPlat.removeAccount(true);
		}
		currentPlat.setPlatformActionListener(paListener);
		// 执行图文分享
		currentPlat.share(sp);
	}

	/**
	 * Codes: moments 1, WeChat friend 2, QQ 3, QZone 4, Weibo 5; any other name sends an empty
	 * code.
	 */
	final void callBack(String platform) {
		String destApp = "";
		if (WechatMoments.NAME.equals(platform)) {// 微信朋友圈
			destApp = "1";
		} else if (Wechat.NAME.equals(platform)) {// 微信好友
			destApp = "2";
		} else if (QQ.NAME.equals(platform)) {
			destApp = "3";
		} else if (QZone.NAME.equals(platform)) {
			destApp = "4";
		} else if (SinaWeibo.NAME.equals(platform)) {
			destApp = "5";
		}
		shareCallBack(share, destApp);
	}

	/**
	 * 检查选择的分享平台是否分享过
	 * 
	 * @param plat
	 * @return
	 */
	protected boolean checkSharedPlatform(String plat) {
		// Always false here; subclasses may override it to skip platforms already used.
		return false;

	}

	protected void shareCallBack(Share share, String destApp) {
		AsopShare asopShare = new AsopShare();
		asopShare.setContent(share.getContent());
		asopShare.setDestApp(destApp);
		asopShare.setType(share.getType());
		// userInfo is inherited; a user id is attached only for a logged-in user.
		if (userInfo != null && userInfo.isLogin()) {
			asopShare.setUserId(userInfo.getId());
		}
		if (!StringUtils2.isEmpty(share.getId())) {
			asopShare.setTypeId(share.getId());
		}
		asopShare.setShareType(share.getShareType());
		// Goes through addShare, whose reply is handled under ADD_SHARE.
		addShare(asopShare);
	}

	/**
	 * Remembered by callInvokeFunctionByRemove so the BY_REMOVE reply can be reported with the
	 * same type and id.
	 */
	String domainType;
	String id;

	/**
	 * 调用删除的内置函数
	 */
	protected void callInvokeFunctionByRemove(String type, String typeId, View view, UserInfo userInfo) {
		// The fields are stored before the login check, so they change even when the call only
		// redirects to login.
		this.domainType = type;
		this.id = typeId;
		this.v = view;
		this.uInfo = userInfo;
		if (userInfo != null && userInfo.isLogin()) {
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
			httpRequestBean.setMethod("function");
			Map<String, String> paramMap = new HashMap<String, String>();

			// Types "2" and "3" call removeNice with opType/taskId; any other type calls remove
			// with the type sent as "content" and the id as "id".
			if ("2".equals(type) || "3".equals(type)) { // 如果为赞请求数据
				httpRequestBean.setMethod("removeNice");
				paramMap.put("opType", type);
				paramMap.put("taskId", typeId);
				paramMap.put("userId", userInfo.getId());
			} else {
				httpRequestBean.setMethod("remove");
				paramMap.put("content", type);
				paramMap.put("id", typeId);
				paramMap.put("userId", userInfo.getId());
			}

			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			httpRequest(httpRequestBean, BY_REMOVE);
			// The progress dialog shown here is dismissed by the BY_REMOVE branch of
			// processHttpResponse or processOnFailure.
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	View v;
	UserInfo uInfo;

	/**
	 * 根据类型回启相应的函数,在{@link #callInvokeFunctionByRemove(String, String, View, UserInfo)}
	 * 调用之后，被添加删除标志的请求回调
	 */
	public void processCallBackResult(View v, String opType, String typeId, String operateType) {

	}

	/**
	 * Remembered by callInvokeFunctionByAdd for reporting the BY_ADD reply.
	 */
	String opType;
	String content;
	String taskId;

	/**
	 * 调用含内置函数的添加数据操作
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v, UserInfo userInfo) {
		this.opType = opType;
		this.taskId = taskId;
		this.content = content;
		this.v = v;
		this.uInfo = userInfo;
		if (userInfo != null && userInfo.isLogin()) {
			// opType "1" additionally requires an authenticated user and otherwise opens
			// NewAuthActivity without sending anything.
			if ("1".equals(opType) && !userInfo.isAuth()) {
				jump2Page(NewAuthActivity.class);
				return;
			}
			String conditionEncrypt = null;
			try {
				// Content is URL-encoded first and then encrypted in httpRequest under the name
				// "content"; for example "a b" becomes "a+b" before encryption. Empty content
				// becomes "", so no content parameter is sent. If encoding fails the value stays
				// null and is likewise dropped.
				conditionEncrypt = StringUtils2.isEmpty(content) ? "" : URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			HttpRequestBean httpRequestBean = new HttpRequestBean();

			httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
			httpRequestBean.setMethod("function");
			httpRequestBean.setCondition(conditionEncrypt);
			httpRequestBean.setConditionName("content");
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("opType", opType);
			paramMap.put("taskId", taskId);
			paramMap.put("userId", userInfo.getId());

			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			httpRequest(httpRequestBean, BY_ADD);
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Restores full window opacity once the popup closes, undoing dimming done with
			// backgroundAlpha.
			backgroundAlpha(1f);
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha ranges from 0 (transparent) to 1 (opaque) and applies to the whole window.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	public void addShare(AsopShare share) {
		// The record is serialized to JSON and URL-encoded, then httpRequest encrypts it as
		// "shareInfo". If encoding fails, the raw JSON is used.
		String shareJson = JSON.toJSONString(share);
		try {
			shareJson = URLEncoder.encode(shareJson, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setCondition(shareJson);
		requestBean.setConditionName("shareInfo");
		requestBean.setMethod("share");
		requestBean.setHttpUrl(ApiConfig.MSG_PATH);
		requestBean.setLogin(true);
		httpRequest(requestBean, ADD_SHARE);
	}

	protected void processAddShareReusltCallBack(AsopShare result) {

	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String httpType) {
		// httpType must be non-null because equals is called on it.
		if (httpType.equals(BY_REMOVE)) {
			String content = responseInfo.result;
			Map<String, Object> resultMap = JSON.parseObject(content);
			String error = "";
			if (resultMap.containsKey("error")) {
				error = resultMap.get("error").toString();
			}
			// Error codes "0" and "501" both count as success; any other value, including a
			// missing error key, shows the generic code500 message.
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				processCallBackResult(v, domainType, id, "remove");
			} else if ("501".equals(error)) {
				processCallBackResult(v, domainType, id, "remove");
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			// The dialog from callInvokeFunctionByRemove is closed whatever the outcome.
			dismissDialog();

		} else if (httpType.equals(BY_ADD)) {
			String content = responseInfo.result;
			Map<String, Object> resultMap = JSON.parseObject(content);
			String error = "";
			if (resultMap.containsKey("error")) {
				error = resultMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				processCallBackResult(v, opType, taskId, "add");
			} else if ("501".equals(error)) {
				processCallBackResult(v, opType, taskId, "add");
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}

		} else if (httpType.equals(ADD_SHARE)) {
			String result = responseInfo.result;
			Map<String, Object> resultMap = JSON.parseObject(result);
			String error = "";
			if (resultMap.containsKey("error")) {
				error = resultMap.get("error").toString();
			}
			// Only error "0" continues; the content is then decrypted and parsed as an AsopShare,
			// and parse failures are silently ignored.
			if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
				return;
			}
			String content = "";
			if (resultMap.containsKey("content")) {
				content = resultMap.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content)) {
				content = CryptUtils.decrypt(content);
				try {
					AsopShare addedShare = JSON.parseObject(content, AsopShare.class);
					processAddShareReusltCallBack(addedShare);
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	protected void processOnFailure(HttpException e, String s, String httpType) {
		// Add failures show a toast and remove failures only close the dialog; failed share
		// records are ignored.
		if (BY_ADD.equals(httpType)) {
			toast(getResources().getString(R.string.operatorError));
		}
		if (BY_REMOVE.equals(httpType)) {
			dismissDialog();
		}

	}
}
