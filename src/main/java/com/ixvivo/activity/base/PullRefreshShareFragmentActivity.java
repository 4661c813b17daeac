/*
 * Base activity for pull-to-refresh list screens that share items to social platforms through
 * ShareSDK and report each completed share to the server. A share starts in the click listeners,
 * shareWechat, share2WechatByType or shareByPlatform, which build ShareParams and register
 * paListener. On completion, callBack maps the platform to a destination code, shareCallBack
 * builds an AsopShare, addShare posts it, and processHttpResponse handles the reply under the
 * ADD_SHARE tag. The share and platform fields carry the current share between these steps, so a
 * new share started before a pending callback replaces what that callback reports.
 * callInvokeFunctionByAdd works the same way for login-gated server operations: it stores its
 * arguments in fields, and the byAdd reply hands them to the processCallBackResult hook.
 */
package com.ixvivo.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.ImageUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.ShareDialog;
import com.ixvivo.zxing.encoding.QrCodeEncoder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * 标题：分享提供的服务，包括第三方平台的分享及分享记录上报
 * </p>
 */
public abstract class PullRefreshShareFragmentActivity extends
		BaseFragmentActivity {

	/**
	 * Request tag for share reports; addShare sends with it and processHttpResponse matches on it.
	 */
	protected static final String ADD_SHARE = "addShare";

	public PullToRefreshListView mPullRefreshListView;
	public ListView mListView;
	/** 分页条数 */
	protected int pageSize = 5;
	/** 第几页 */
	public int pageNo = 1;
	/**
	 * Popup shown by showWeiXin; replaced on each call.
	 */
	PopupWindow weiXinPw;
	private View taskScrollView;

	
	/**
	 * Sets the list background and gives both the pull-down header and the pull-up footer the same
	 * last-updated label, the dashed date-time plus weekday, computed once per call. Does nothing
	 * while mPullRefreshListView is null, so call it after the view is assigned; calling again
	 * refreshes the label.
	 */
	protected void initPullFreshListView() {

		if (mPullRefreshListView != null) {
			mPullRefreshListView.setBackgroundColor(getResources().getColor(
					R.color.home_background));
			// getLoadingLayoutProxy(true, false) addresses only the start (pull-down) layouts; the
			// (false, true) call below addresses only the end ones.
			ILoadingLayout startLabels = mPullRefreshListView
					.getLoadingLayoutProxy(true, false);
			String label = DateUtil.currentDateTimeDashed() + " "
					+ DateUtil.currentWeekdayName();
			startLabels.setLastUpdatedLabel(label);
			ILoadingLayout endLabels = mPullRefreshListView
					.getLoadingLayoutProxy(false, true);
			endLabels.setLastUpdatedLabel(label);
		}
	}
	/**
	 * Platform of the last shareWechat or shareByPlatform call; the ADD_SHARE reply reads it to
	 * decide on the credit toast.
	 */
	protected String platform;

	
	/**
	 * Shares a screenshot of taskScrollView, with a QR card of the share URL added, to the given
	 * platform. For WechatMoments the content also becomes text and title. The result arrives in
	 * paListener.
	 */
	public void shareWechat(String platform, Share share, View taskScrollView) {
		// These fields are replaced on every call, so they hold the current share and
		// platform. callBack reports this.share.
		this.share = share;
		this.platform = platform;
		this.taskScrollView = taskScrollView;
		// 截屏
		screenShot(taskScrollView, share);
		if (!StringUtils2.isEmpty(platform) && share != null) {
			ShareParams params = new ShareParams();

			if (WechatMoments.NAME.equals(platform)) {
				params.setText(share.getContent());
				params.setTitle(share.getContent());
			}

			// taskDetailImgPath was just set by screenShot; if the file is not on disk, the share
			// goes out without an image path.
			if (!StringUtils2.isEmpty(taskDetailImgPath)) {
				File f = new File(taskDetailImgPath);
				if (f.exists()) {
					params.setImagePath(taskDetailImgPath);
				}
			}
			params.setUrl(share.getUrl());

			// 实现微信回调
			Platform plat = ShareSDK.getPlatform(platform);
			plat.setPlatformActionListener(paListener);
			plat.share(params);
			// The share is reported from onComplete through paListener.
		}
	}

	/**
	 * Captures the view's drawing cache, builds a QR card with generate, overlays and appends it
	 * via ImageUtils, then saves the result as a PNG under ImageUtil.cacheDir named with the
	 * current millisecond time. The path goes into taskDetailImgPath for shareWechat. Only the
	 * intermediate overlay bitmap is recycled here.
	 */
	private void screenShot(View taskScrollView, Share share) {
		Bitmap screenBitmap = ImageUtil.captureDrawingCache(taskScrollView);
		Bitmap bitmapQrExist = generate(screenBitmap, share);
		Bitmap bitmapWater = ImageUtils.overlay(screenBitmap, bitmapQrExist);
		screenBitmap = ImageUtils.append(bitmapWater, bitmapQrExist);

		// 存储图片
		taskDetailImgPath = ImageUtil.cacheDir + "/taskDetail_"
				+ System.currentTimeMillis() + ".png";
		ImageUtils.saveBitmap(screenBitmap, taskDetailImgPath);

		bitmapWater.recycle();
	}

	/**
	 * Path of the last screenshot written by screenShot; replaced on every shareWechat call.
	 */
	private String taskDetailImgPath;

	/**
	 * Encodes the share URL as a QR bitmap and draws it onto the dayday_interoduce drawable; share
	 * must be non-null because its URL is read directly.
	 */
	public Bitmap generate(Bitmap screenBitmap, Share share) {
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.dayday_interoduce);
		Bitmap bitmapQr = QrCodeEncoder.encode(share.getUrl());
		Bitmap bitmapQrExit = ImageUtils.drawQrOnBackground(icon, bitmapQr);

		return bitmapQrExit;
	}

	/**
	 * Shows a centred popup with the given text over a dimmed window. Its width is 80% of the
	 * screen width, so a 1080-pixel-wide display gives 864 pixels; its height wraps the content.
	 */
	public void showWeiXin(View anchor, String text) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.weixin_share_pupowindow,
				null, false);
		contentView.setBackgroundResource(R.drawable.rounded_corners_view);

		// Dims the window. The dismiss listener below undoes it.
		setBackgroundAlpha(0.5f);// 设置透明度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int popupWidth = (int) (dm.widthPixels * 0.8);
		weiXinPw = new PopupWindow(contentView, popupWidth,
				LayoutParams.WRAP_CONTENT, false);
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		TextView tv = (TextView) contentView
				.findViewById(R.id.weixin_share_text);
		tv.setText(text);

		LinearLayout ll = (LinearLayout) contentView
				.findViewById(R.id.weixin_share_hint_layout);
		// Tapping the hint area closes the popup, and the dismiss listener then restores the
		// alpha.
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				weiXinPw.dismiss();
			}
		});

		weiXinPw.setFocusable(true); // 设置PopupWindow可获得焦点
		// This second setBackgroundDrawable replaces the rounded_corners_pop one set above, so the
		// popup shows the touming drawable.
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));
		// Focusable plus outside-touchable lets a touch outside the popup dismiss it, which
		// restores full window alpha through the listener below.
		weiXinPw.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		// 设置PopupWindow关闭监听（关闭时恢复透明度）
		weiXinPw.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		weiXinPw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Dismiss listener that restores the window to full opacity through backgroundAlpha.
	 */
	public class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	// 设置窗口背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Changes to lp take effect only when setAttributes applies them back to the window.
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Opens the messaging app with the content, a label and the share URL as the prefilled body;
	 * request code 1002 identifies the result in onActivityResult. This path makes no server
	 * report.
	 */
	protected void shareBySMS(String platform, Share share) {
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.putExtra("sms_body", share.getContent() + " 查看地址：" + share.getUrl());
		it.setType("vnd.android-dir/mms-sms");
		startActivityForResult(it, 1002);
	}

	/**
	 * Shares to Wechat or WechatMoments by platform name. For type "6", imgSrc is passed as is.
	 * Otherwise, URLs under the fixed host prefix are passed as is, other imgSrc values are
	 * replaced by a local copy from getShareSdPath, and imgPath is used only when imgSrc is empty.
	 * Unlike shareByPlatform, it writes neither the share nor the platform field.
	 */
	protected void share2WechatByType(String platform, Share share) {
		if (!StringUtils2.isEmpty(platform) && share != null) {
			ShareParams params = new ShareParams();

			if (!StringUtils2.isEmpty(share.getContent())) {
				params.setText(share.getContent());
			}

			// 有链接时按网页分享，否则按图片分享
			if (!StringUtils2.isEmpty(share.getUrl())) {
				params.setShareType(4);
			} else {
				params.setShareType(2);
			}
			// The share type is chosen from the URL before the suffix is added. The suffix is not
			// stored back into the Share object.
			params.setUrl(share.getUrl() + "&dfrom=" + platform);
			if ("6".equals(share.getType())) {
				params.setImageUrl(share.getImgSrc());
			} else {
				if (!StringUtils2.isEmpty(share.getImgSrc())) {
					if (share.getImgSrc().startsWith(
							"http://image.photohost.example/")) {
						params.setImageUrl(share.getImgSrc());
					} else {
						// getShareSdPath returns null when the cached file cannot be read or
						// compressed, and that null is passed on as the image URL.
						params.setImageUrl(getShareSdPath(share.getImgSrc()));
					}
				} else if (!StringUtils2.isEmpty(share.getImgPath())) {
					params.setImagePath(share.getImgPath());
				}
			}
			// 实现微信回调
			Platform plat = ShareSDK.getPlatform(platform);
			plat.setPlatformActionListener(paListener);
			plat.share(params);
		}
	}
	
	/**
	 * Share dialog; both listeners dismiss it if it is showing before they share.
	 */
	public ShareDialog select;
	
	/**
	 * Current share, written by shareWechat, shareByPlatform and both listeners, and read by
	 * callBack and getWechatShareParams.
	 */
	Share share;
	/**
	 * View passed to callInvokeFunctionByAdd and handed back to processCallBackResult with the
	 * byAdd reply.
	 */
	View sourceView;
	/**
	 * 分享到微信好友，朋友圈，QQ,QQ空间, 新浪微博
	 */
	protected OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Share comes from the tag of the button's grandparent view, so each button must
			// sit two levels under a view tagged with a Share. The id then picks the platform:
			// WeChat ones go through share2WechatByType, the rest through shareByPlatform.
			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null) {
				if (select.isShowing()) {
					select.dismiss();
				}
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
		}
	};

	/**
	 * 长按分享到微信好友，朋友圈，QQ,QQ空间, 新浪微博
	 */
	protected OnLongClickListener longListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Same dispatch as listener, on long press.
			share = (Share) ((View) v.getParent().getParent()).getTag();
			if (select != null) {
				if (select.isShowing()) {
					select.dismiss();
				}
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
			// Returning false leaves the long press unconsumed.
			return false;
		}
	};

	static public int isShareflag = 0;
	/**
	 * Bound to the thread that creates the activity, so error (2099) and cancel (2098) messages
	 * from paListener show their obj text as toasts there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2098:
				toast(msg.obj.toString());
				break;
			case 2099:
				toast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One listener registered on every platform share here. Errors map to a client-missing or
	 * generic failure text, cancels post a fixed text, and completions go to callBack for the
	 * server report.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onError(Platform plat, int action, Throwable t) {
			// Matching is by simple class name, so these exception classes need not be on the
			// classpath; any name not listed falls to share_failed.
			String exceptionName = t.getClass().getSimpleName();
			String tipMsg = null;

			if ("WechatClientNotExistException".equals(exceptionName)
					|| "WechatTimelineNotSupportedException"
							.equals(exceptionName)
					|| "WechatFavoriteNotSupportedException"
							.equals(exceptionName)) {
				tipMsg = getString(R.string.wechat_client_inavailable);
			} else if ("QQClientNotExistException".equals(exceptionName)) {
				tipMsg = getString(R.string.qq_client_inavailable);
			} else {
				tipMsg = getString(R.string.share_failed);
			}
			Message msg = new Message();
			msg.what = 2099;
			msg.obj = tipMsg;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			// Uses the name the platform reports rather than the platform field, so the
			// destination code follows the platform that completed.
			String platform = plat.getName();
			callBack(platform);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Message msg = new Message();
			msg.what = 2098;
			msg.obj = "取消分享！";
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * 不同分享平台回调
	 */
	final void callBack(String platform) {
		// Maps the platform name to the destination code sent with the report: WechatMoments 1,
		// Wechat 2, QQ 3, QZone 4, SinaWeibo 5; any other name leaves it empty. It reports
		// whatever Share the share field holds when the callback arrives.
		String destApp = "";
		if (WechatMoments.NAME.equals(platform)) {
			destApp = "1";
		} else if (Wechat.NAME.equals(platform)) {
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
	 * Builds WechatMoments params from the share field, so share must be set first.
	 */
	private ShareParams getWechatShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = share.getContent();
		sp.title = share.getContent();
		sp.shareType = 4;
		sp.url = share.getUrl();
		sp.imageUrl = share.getImgSrc();
		return sp;
	}

	/**
	 * Returns empty ShareParams.
	 */
	private ShareParams getWechatMomentsShareParams() {
		ShareParams sp = new ShareParams();

		return sp;
	}


	/**
	 * Stores share and platform for the callbacks, then builds params. For QQ and QZone with type
	 * "6", it sends the title with a fixed promo text. Otherwise it sends title and content, or,
	 * when content is empty, a blank title with the title moved into the text. The title links to
	 * the plain URL, while url gets the dfrom suffix.
	 */
	public void shareByPlatform(String platform, Share share) {
		this.share = share;
		this.platform = platform;
		if (!StringUtils2.isEmpty(platform) && share != null) {
			ShareParams params = new ShareParams();

			if (QZone.NAME.equals(platform) || QQ.NAME.equals(platform)) {
				if ("6".equals(share.getType())) {
					if (!StringUtils2.isEmpty(share.getTitle())) {
						params.setTitle(share.getTitle());
					}
					params.setText("一起玩转电影圈，边High边赚钱！");
				} else {
					if (!StringUtils2.isEmpty(share.getTitle())) {
						params.setTitle(share.getTitle());
					}
					if (!StringUtils2.isEmpty(share.getContent())) {
						params.setText(share.getContent());
					}else {
						params.setTitle("");
						params.setText(share.getTitle());
					}
				}
			}

			// URLs under the fixed host prefix, and any imgSrc of type "6", are passed as is;
			// other values go through getShareSdPath, which may return null. imgPath is set
			// independently, so both can be present.
			if (!StringUtils2.isEmpty(share.getImgSrc())) {
				if (share.getImgSrc().startsWith("http://image.photohost.example/")) {
					params.setImageUrl(share.getImgSrc());
				} else {
					if ("6".equals(share.getType())) {
						params.setImageUrl(share.getImgSrc());
					} else {
						params.setImageUrl(getShareSdPath(share.getImgSrc()));
					}
				}
			}
			if (!StringUtils2.isEmpty(share.getImgPath())) {
				params.setImagePath(share.getImgPath());
			}

			params.setTitleUrl(share.getUrl()); // 标题的超链接
			// The suffix is not stored back into the caller's Share.
			String urlWithFrom = share.getUrl() + "&dfrom=" + platform;
			// For url "…?id=7" and platform QQ.NAME, urlWithFrom is "…?id=7&dfrom=" followed by
			// that name; the suffix is joined with '&' without checking for a '?'.
			params.setUrl(urlWithFrom);
			Platform plat = ShareSDK.getPlatform(platform);
			// Weibo gets the link inside its text, built from the content or, when content is
			// empty, the title, followed by the suffixed URL.
			if (SinaWeibo.NAME.equals(platform)) {

				if (!StringUtils2.isEmpty(share.getContent())) {
					params.setText(share.getContent() + "  详情请戳  "
							+ urlWithFrom);
				} else {
					params.setText(share.getTitle() + "  详情请戳  "
							+ urlWithFrom);
				}

				plat.removeAccount(true);
			}

			// 设置分享回调
			plat.setPlatformActionListener(paListener);
			plat.share(params);
		}
	}
	/**
	 * 如果需要 检查 平台
	 * @param platform
	 */
	protected boolean checkSharedPlatform(String platform){
		
		// Returns false in this class.
		return false;
	}
	
	
	/**
	 * 发送请求给服务器记录
	 * 
	 * @param share
	 * @param destApp
	 */
	protected void shareCallBack(Share share, String destApp) {
		// Builds the report from the share plus the user's identity: userId is set only when
		// logged in, and typeId only when the share has a non-empty id.
		AsopShare asopShare = new AsopShare();
		asopShare.setContent(share.getContent());
		asopShare.setDestApp(destApp);

		asopShare.setType(share.getType());
		if (userInfo != null && userInfo.isLogin()) {
			asopShare.setUserId(userInfo.getId());
		}
		// The user fields are only set when userInfo is loaded.
		if (userInfo != null) {
			asopShare.setUserType(userInfo.getUserType());
			asopShare.setUserVip(userInfo.getVip());
			asopShare.setUserNickName(userInfo.getNickName());
		}
		if (!StringUtils2.isEmpty(share.getId())) {
			asopShare.setTypeId(share.getId());
		}
		asopShare.setShareType(share.getShareType());
		addShare(asopShare);
	}

	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View sourceView, UserInfo uInfo) {
		// Defaults type to "task".
		callInvokeFunctionByAdd(opType, taskId, content, sourceView, uInfo, "task");
	}

	/**
	 * Arguments of the last callInvokeFunctionByAdd call, kept so the byAdd reply can pass them to
	 * processCallBackResult; a second call before the first reply overwrites them.
	 */
	String opType;
	String taskId;
	String content;
	UserInfo uInfo;
	String type;
	String feedBackUserId;

	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View sourceView, UserInfo uInfo, String type) {
		// Defaults feedBackUserId to null.
		callInvokeFunctionByAdd(opType, taskId, content, sourceView, uInfo,
				type, null);
	}

	/**
	 * 要求登录调用http功能，对服务器进行某种操作
	 * 
	 * @param opType
	 *            操作类型
	 * @param taskId
	 *            被操作的资源的Id
	 * @param content
	 * @param sourceView
	 * @param uInfo
	 * @param type
	 *            为空时按 task 处理
	 * @param feedBackUserId
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View sourceView, UserInfo uInfo, String type,
			String feedBackUserId) {
		// Fields are stored before any branch, so they hold this call's arguments even when the
		// user is sent to login or auth.
		this.opType = opType;
		this.taskId = taskId;
		this.content = content;
		this.sourceView = sourceView;
		this.uInfo = uInfo;
		this.type = type;
		this.feedBackUserId = feedBackUserId;
		// A null or logged-out user goes to LoginActivity. A logged-in user with opType "1" who is
		// not authenticated goes to NewAuthActivity. Only the remaining case sends a request.
		if (uInfo != null && uInfo.isLogin()) {
			// opType 为 1 时必须先认证
			if (("1".equals(opType)) && !uInfo.isAuth()) {
				jump2Page(NewAuthActivity.class);
			} else {
				String encodedContent = null;
				try {
					if (StringUtils2.isEmpty(content)) {
						encodedContent = "";
					} else {
						// UTF-8 is a required Java charset, so the catch below is not reached in
						// practice.
						encodedContent = URLEncoder.encode(content, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				HttpRequestBean bean = new HttpRequestBean();
				bean.setHttpUrl(ApiConfig.TASK_PATH);
				bean.setMethod("function");
				bean.setCondition(encodedContent);
				bean.setConditionName("method");
				Map<String, String> paramMap = new HashMap<String, String>();

				paramMap.put("opType", opType);
				paramMap.put("taskId", taskId);

				paramMap.put("userId", uInfo.getId());
				// An empty type falls back to "task"; feedBackUserId may go as null.
				paramMap.put("type", StringUtils2.isEmpty(type) ? "task" : type);
				paramMap.put("feedBackUserId", feedBackUserId);

				bean.setParamMap(paramMap);
				bean.setLogin(true);
				// The "byAdd" tag equals BY_ADD, which routes the reply and any failure to the
				// matching branches of processHttpResponse and processOnFailure.
				httpRequest(bean, "byAdd");
			}
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * 得到结果，调用类子类实现
	 * 
	 * @param v
	 * @param opType
	 * @param taskId
	 * @param content
	 * @param result
	 * @param action
	 */
	protected void processCallBackResult(View v, String opType, String taskId,
			String content, String result, String action) {

	}

	/**
	 * 记录到服务器
	 * 
	 * @param asopShare
	 */
	public void addShare(AsopShare asopShare) {

		// Serializes the report with fastjson and posts it as shareInfo to the share method on
		// MSG_PATH. The ADD_SHARE tag sends the reply to its branch of processHttpResponse;
		// processOnFailure does not handle this tag.
		String content = JSON.toJSONString(asopShare);
		HttpRequestBean bean = new HttpRequestBean();
		bean.setCondition(content);
		bean.setConditionName("shareInfo");
		bean.setMethod("share");
		bean.setHttpUrl(ApiConfig.MSG_PATH);
		bean.setLogin(true);
		httpRequest(bean, ADD_SHARE);
	}
	


	private static final String BY_ADD = "byAdd";

	/**
	 * 回调
	 * 
	 * @param asopShare
	 */
	protected void processAddShareReusltCallBack(AsopShare asopShare) {

	}


	/**
	 * Routes replies by tag: the two attention tags go to the superclass, byAdd and ADD_SHARE are
	 * handled here, and any other tag gets no handling in this override.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String methodName) {
		if ("securityAttention".equals(methodName)) {
			super.processHttpResponse(responseInfo, methodName);
		} else if ("searchAttentionList".equals(methodName)) {
			super.processHttpResponse(responseInfo, methodName);
		} 
		else if (methodName.equals(BY_ADD)) {
			// For byAdd, error "0" passes the content to processCallBackResult with action add,
			// and "501" calls it with a null result; a missing or other error shows code500. The
			// dialog is dismissed in every case.
			Map httpMap = JSON.parseObject(responseInfo.result);
			String resultErr = "";
			if (httpMap.containsKey("error")) {
				resultErr = httpMap.get("error").toString();
			}
			 if (!StringUtils2.isEmpty(resultErr) && ("0".equals(resultErr))) {
				 String resultContent = "";
				 if (httpMap.containsKey("content")) {
					 resultContent = httpMap.get("content").toString();
				 }
				 processCallBackResult(sourceView, opType, taskId, content,
				 resultContent, "add");
			 } else if ("501".equals(resultErr)) {
				 processCallBackResult(sourceView, opType, taskId, content,
				 null, "add");
			}else {
				toastForTip(this.getResources().getString(R.string.code500));
			}
			dismissDialog();
		} 
		else if (methodName.equals(ADD_SHARE)) {
			// Only error "0" is acted on; any other reply is dropped without a message.
			Map httpMap = JSON.parseObject(responseInfo.result);
			String resultErr = "";
			if (httpMap.containsKey("error")) {
				resultErr = httpMap.get("error").toString();
			}
			String createCriditDesc = "";
			if (httpMap.containsKey(AppConstants.incomeScoreKey)) {
				createCriditDesc = httpMap.get(AppConstants.incomeScoreKey).toString();
			}
			if (!StringUtils2.isEmpty(resultErr)  && ("0".equals(resultErr))) {
				// 添加积分提醒
				if (!WechatMoments.NAME.equals(platform) && !Wechat.NAME.equals(platform)) {
					int create = StringUtils2.parseIntOrZero(createCriditDesc);
					if (create > 0) {
						ToastUtil.showShort(context, "分享成功！"+ "+" + create + "积分");
					}else {
						ToastUtil.showShort(context, "分享成功！");
					}
				}
				 String resultContent = "";
				if (httpMap.containsKey("content")) {
					resultContent = httpMap.get("content").toString();
				}
				// The reply content is decrypted with CryptUtils and parsed into an AsopShare for
				// processAddShareReusltCallBack; a parse failure is swallowed, so the hook is then
				// not called.
				if (!StringUtils2.isEmpty(resultContent)) {
					String content = CryptUtils.decrypt(resultContent);
					try {
						/* 解析结果 */
						AsopShare asopShare = JSON.parseObject(content, AsopShare.class);
						processAddShareReusltCallBack(asopShare);
					} catch (Exception e1) {
					}

				}
			} 
		}
	}
	
	/**
	 * 错误处理
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg,
			String methodName) {
		// Only byAdd failures are reported; other tags fail without a message.
		if (methodName.equals(BY_ADD)) {
			toast(getResources().getString(R.string.operatorError));
			dismissDialog();
		} 
	}

	/**
	 * Copies a cached remote image to a timestamped JPEG in the external storage root and returns
	 * its path, first shrinking it when its quality-100 JPEG encoding exceeds 32000 bytes. Any
	 * exception, including a missing cache file, deletes the output file and returns null; the
	 * streams are closed in finally.
	 */
	protected String getShareSdPath(String urlPath) {
		FileInputStream fIn = null;
		FileOutputStream fOut = null;
		String montageFile = null;
		File file = bitmapUtils.getBitmapFileFromDiskCache(urlPath);


		File dir = Environment.getExternalStorageDirectory();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
		String photoName =sdf.format(new Date()) ;
		File outputImage = new File(dir, photoName + ".jpg");
		if (!outputImage.exists()) {
			try {
				outputImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		try {
			fOut = new FileOutputStream(outputImage);
			fIn = new FileInputStream(file);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			Bitmap b = BitmapFactory.decodeStream(fIn, null, opts);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] buffer = baos.toByteArray();
			// buffer 大于32k，进行缩放
			if (buffer.length > 32 * 1000) {
				// Scales each side by 1/sqrt(ratio), so the pixel count drops by the ratio: a
				// 128000-byte encoding gives ratio 4, and an 800x600 image becomes 400x300. The
				// result is recompressed at quality 100 and can still exceed 32000 bytes.
				double d = 32 * 1000;
				double sizeBefore = buffer.length;
				double i = sizeBefore / d;
				b = zoomImage(b, b.getWidth() / Math.sqrt(i),
						b.getHeight() / Math.sqrt(i));

			}
			b.compress(format, 100, fOut);
		} catch (Exception e) {
			// 压缩失败时返回 null
			e.printStackTrace();
			outputImage.delete();
			return null;
		} finally {
			try {
				if (fIn != null) {
					fIn.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		montageFile = outputImage.getPath();
		return montageFile;
	}

	/**
	 * 返回的是一个新的 bitmap
	 * 
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// Scale factors are target over current size, e.g. 400/800 = 0.5 for width; createBitmap
		// applies the matrix to the whole source with filtering.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending toast messages so none run after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
