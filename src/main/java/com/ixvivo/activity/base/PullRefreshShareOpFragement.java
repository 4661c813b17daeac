/*
 * Adds social sharing and server-side add/remove operations to a pull-to-refresh fragment base.
 * Taps on a platform dialog go through listener or longListener to share2WechatByType or
 * shareByPlatform, which build ShareSDK ShareParams and attach paListener. On that listener,
 * errors and cancels become toasts through mHandler, while success maps the platform name to a
 * numeric code in callBack and posts an AsopShare record through addShare. callInvokeFunctionByAdd
 * and callInvokeFunctionByRemove store their arguments in fields and then send tagged requests.
 * processHttpResponse reads those same fields back, either to call the subclass hook
 * processCallBackResult or to replay the call after an automatic login.
 */
package com.ixvivo.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.share.weixin.WXEntryActivity;
import com.ixvivo.view.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  支持下拉刷新加载分享功能的Fragment类的基类
 */
public abstract class PullRefreshShareOpFragement extends PullRefreshFragement {

	/**
	 * 日志标识符
	 */
	private static final String TAG = "PullRefreshShareOpFragement" ;
	
	/**
	 * 添加分享的操作标识符
	 */
	private static final String ADD_SHARE = "addShare";
	
	/**
	 * 添加操作的标识符
	 */
	public static final String BY_ADD = "byAdd";
	
	/**
	 * Tag for remove requests, matched in processHttpResponse and processOnFailure to pick the
	 * remove branch.
	 */
	public static final String BY_REMOVE = "byRemove";
	
	/**
	 * 选择分享平台
	 */
	protected ShareDialog select;
	/**
	 * 微信分享弹出框
	 */
	PopupWindow weiXinPw ;
	
	/**
	 * Set by the click listeners from the tapped button's grandparent tag and read later by
	 * callBack when a platform reports success, so it always refers to the most recently tapped
	 * item.
	 */
	Share share ;
	
	/**
	 * 分享的单击监听事件
	 */
	protected OnClickListener listener = new OnClickListener() {

		/**
		 * 自定义分享平台单击监听事件实现方法
		 */
		@Override
		public void onClick(final View v) {
			// The Share must be the tag of the view two levels above the button; a missing tag
			// gives null, and both share methods then return without doing anything.
			share = (Share) ((View)v.getParent().getParent()).getTag();
			// The platform dialog is closed before sharing starts, so it does not stay open behind
			// the platform's own screen.
			if(select != null && select.isShowing()){
				 select.dismiss();
			}
			// WeChat friends and moments go through share2WechatByType, Weibo, QQ and QZone
			// through shareByPlatform; any other view id does nothing.
			switch (v.getId()) {
			//分享到微信好友
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME,share);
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
	 * 分享平台的长按事件监听方法
	 */
	protected OnLongClickListener longListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Same routing as the click listener, triggered by a long press instead.
			share = (Share) ((View)v.getParent().getParent()).getTag();
			if(select != null && select.isShowing()){
				 select.dismiss();
			}
			switch (v.getId()) {
			//分享到微信好友
			case R.id.weixin_friend_btn:
				share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				share2WechatByType(WechatMoments.NAME,share);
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
			// Returns false, so the long press is reported as not consumed.
			return false;
		}
	};
	
	/**
	 * Inflates a popup showing the shared URL and dims the window to half opacity; the dismiss
	 * listener restores full opacity, so closing by the hint tap or by an outside touch both undim
	 * it.
	 */
	public void showWeiXin(View parent,String sharedUrl) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.weixin_share_pupowindow,null,false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5F);
        /**
         * 获取屏幕宽度
         */
        DisplayMetrics dm = new DisplayMetrics();   
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);    
        int mScreenWidth = dm.widthPixels;
        // The popup takes 80 percent of the screen width, for example 1080 pixels gives 864.
        int width = (int)(mScreenWidth*0.8);
        
        weiXinPw = new PopupWindow(view,width,LayoutParams.WRAP_CONTENT,true) ;
        weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView textView = (TextView) view.findViewById(R.id.weixin_share_text);
		textView.setText(sharedUrl);
		LinearLayout hintLayout = (LinearLayout) view.findViewById(R.id.weixin_share_hint_layout);
		hintLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weiXinPw.dismiss();				
			}
		});
		weiXinPw.setFocusable(true);
		// This replaces the rounded background set just after construction; a non-null background
		// is also what lets outside touches dismiss a PopupWindow on older Android versions.
		weiXinPw.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		//点击外部可关闭
		weiXinPw.setOutsideTouchable(true);
		weiXinPw.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1F);
			}
		});
		// Centered in the window that holds parent, with no offset.
		weiXinPw.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	
	/**
	 * 分享操作的回调监听
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		
		/**
		 * 出错信息提示
		 */
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// The error is classified by the exception's simple class name: the three WeChat names
			// give the WeChat-unavailable text, the QQ name gives the QQ text, anything else the
			// generic failure text.
			String msg = t.getClass().getSimpleName();
			msg = "WechatClientNotExistException".equals(msg)
					|| "WechatTimelineNotSupportedException".equals(msg)
					|| "WechatFavoriteNotSupportedException".equals(msg)
					? getContext().getString(R.string.wechat_client_inavailable)
					: "QQClientNotExistException".equals(msg)
					? getContext().getString(R.string.qq_client_inavailable)
					: getContext().getString(R.string.share_failed)
					;
			// Posting through mHandler runs the toast on the thread that created the handler
			// rather than on the thread that delivered the callback.
			Message mes = new Message();
			mes.what = 2099;
			mes.obj = msg;					
			mHandler.sendMessage(mes);
		}
		
		/**
		 * 回调方法，分享成功时执行
		 */
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// Only the platform name is passed on; callBack turns it into the numeric code sent to
			// the server.
			String type = platform.getName() ;
			callBack(type);
		}

		/**
		 * 取消分享时的回调方法
		 */
		@Override
		public void onCancel(Platform paltForm, int action) {
			// Uses a different message code from errors, but mHandler shows both as plain toasts.
			Message msg = new Message();
			msg.what = 2098;
			msg.obj = "取消分享！" ;	
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * 短信事件共享方法实现
	 * @param type
	 * @param s
	 */
	protected void shareBySMS(String type,Share s){
		// Opens the messaging app with the content followed by the URL text; request code 1002
		// comes back through onActivityResult.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", s.getContent()+" 查看地址："+StringUtils2.toText(s.getUrl()));
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}
	
	
	/**
	 * Returns early on an empty type or a null share. Both text and title are the share content,
	 * and the type is webpage when a URL exists, otherwise image. Any exception from the platform
	 * lookup or share is caught and dropped, so no paListener callback or toast follows in that
	 * case.
	 */
	protected void share2WechatByType(String type,Share s){
		if(StringUtils2.isEmpty(type) || s == null){
			return;
		}
		ShareParams shareParams = new ShareParams();
		//设置分享文本
		shareParams.setText(s.getContent());
		//设置分享标题
		shareParams.setTitle(s.getContent());
		if(!StringUtils2.isEmpty(s.getUrl())){
			//设置分享网址
			shareParams.setUrl(s.getUrl());
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
		}else{
			shareParams.setShareType(Platform.SHARE_IMAGE);
		}
		if(!StringUtils2.isEmpty(s.getImgSrc())){
			shareParams.setImageUrl(s.getImgSrc());
		}
		if(!StringUtils2.isEmpty(s.getImgPath())){
			shareParams.setImagePath(s.getImgPath());
		}
		try{
			
			Platform platform = ShareSDK.getPlatform(type);
			//设置分享监听事件
			platform.setPlatformActionListener(paListener);
			platform.share(shareParams);
		}catch (Exception e) {
		}
	}
	
	/**
	 * Reads the field share rather than a parameter, so share must already be set by a listener.
	 */
	private ShareParams getWechatShareParams(){
		WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
		shareParams.text = share.getContent();
		shareParams.title = share.getContent();
		shareParams.shareType = Platform.SHARE_WEBPAGE;
		shareParams.url = share.getUrl(); //网友点进链接后，可以看到分享的详情
		shareParams.imageUrl = share.getImgSrc() ;
		return shareParams;
		
	}
	
	/**
	 * Returns parameters with nothing filled in.
	 */
	private ShareParams getWechatMomentsShareParams(){
		ShareParams shareParams = new ShareParams();
		return shareParams;
		
	}
	
	
	/**
	 * While checkSharedPlatform returns false, which the base version always does, this registers
	 * the app with the WeChat API and opens WXEntryActivity with the Share as an extra; otherwise
	 * it only toasts the platform name.
	 */
	protected void share2Wechat(String type,Share s){
		if(!checkSharedPlatform(type)){
			Intent intent = new Intent(getActivity(), WXEntryActivity.class);
			IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),
					"YOUR_WECHAT_APP_ID", false);
			// 将该 app 注册到微信

			api.registerApp("YOUR_WECHAT_APP_ID");
			intent.putExtra("platform", "微信");
			//设置分享的实体对象
			intent.putExtra("intentTranslateObject", s);
			startActivity(intent);
		}else{
			toast("已分享到[" + type + "]");
		}
		
	}
	
	/**
	 * Hook that subclasses can override to report a platform as already used, which makes
	 * share2Wechat only toast.
	 */
	protected boolean checkSharedPlatform(String type){
		return false;
	}
	
	
	/**
	 * Returns early on an empty name or a null share. For QQ and QZone, type "6" uses the title
	 * plus a fixed promotional text. Other types use the title and the content as text; when
	 * content is empty, the title is blanked and reused as the text.
	 */
	protected void shareByPlatform(String name,Share s){
		
		if(StringUtils2.isEmpty(name) || s == null){
			return;
		}
		
		ShareParams shareParams = new ShareParams();
		
		//设置腾讯QQ分享
		if(QZone.NAME.equals(name) || QQ.NAME.equals(name)){
			//设置腾讯空间和腾讯分享标题
			if("6".equals(s.getType())){
				if(!StringUtils2.isEmpty(s.getTitle())){
					shareParams.setTitle(s.getTitle());
				}
				shareParams.setText("一起玩转电影圈，边High边赚钱！");
			}else{
				if(!StringUtils2.isEmpty(s.getTitle())){
					shareParams.setTitle(s.getTitle());
				}
				if(!StringUtils2.isEmpty(s.getContent()))
				{
					shareParams.setText(s.getContent());
				}else{
					//设置腾讯空间默认分享文本
					shareParams.setTitle("");
					shareParams.setText(s.getTitle());
				}	
			}
		}
		
		//设置远程图片地址
		if(!StringUtils2.isEmpty(s.getImgSrc())){
			// Image URLs with the fixed host prefix, and all type "6" items, pass through
			// unchanged; others are swapped for a re-encoded local copy from getShareSdPath, which
			// falls back to the original string on failure.
			if((s.getImgSrc().startsWith("http://image.sharehost.example/"))){
				shareParams.setImageUrl(s.getImgSrc());
			}else{
				if("6".equals(s.getType())){
					shareParams.setImageUrl(s.getImgSrc());
				}else{
					//获取SD卡上的文件路径
					shareParams.setImageUrl(getShareSdPath(s.getImgSrc()));
				}
				
			}
		}
		//设置本地图片路径
		if(!StringUtils2.isEmpty(s.getImgPath())){
			shareParams.setImagePath(s.getImgPath());
		}
		
		//设置标题链接
		shareParams.setTitleUrl(s.getUrl());
		//设置分享链接
		shareParams.setUrl(s.getUrl()); //网友点进链接后，可以看到分享的详情
		
		Platform platform = null;
		// If the lookup throws, the SDK is initialized with the application context and the lookup
		// retried once; the null check is always true there because the assignment never
		// completed, and a second failure propagates.
		try{
            platform = ShareSDK.getPlatform(name);
		}catch (Exception e) {
			if(platform == null){
				ShareSDK.initSDK(getActivity().getApplicationContext());
				platform = ShareSDK.getPlatform(name);
			}
		}
		// For Weibo, the content, or the title when content is empty, gets the URL appended after
		// a fixed phrase, and the stored account authorization is removed before sharing.
		if(SinaWeibo.NAME.equals(name)){
			//设置新浪微博分享文字
			if(!StringUtils2.isEmpty(s.getContent()))
			{
				shareParams.setText(s.getContent() + "  详情请戳  " + s.getUrl());
			}else{
				shareParams.setText(s.getTitle() + "  详情请戳  " + s.getUrl());
			}
			//取消授权,并去除token
			platform.removeAccount(true);
		}
		platform.setPlatformActionListener(paListener);
		platform.share(shareParams);
		
	}
	
	/**
	 * 处理请求获取分享到SD卡上的路径
	 * @param path
	 * @return
	 */
	protected String getShareSdPath(String path){
		// Takes the cached file for the image URL from bitmapUtils and writes a JPEG named by the
		// current second to the external storage root. Two calls within the same second reuse the
		// name, and the second write replaces the first. If the JPEG is over 32000 bytes, the
		// image is scaled down before the file is written.
		int MAX_DECODE_PICTURE_SIZE = 32000;
		File localFile = bitmapUtils.getBitmapFileFromDiskCache(path);
		//获取SdCard的文件路径
		File file = new File(Environment
				.getExternalStorageDirectory(), new SimpleDateFormat(
				"yyyyMMdd-HHmmss").format(new Date()) + ".jpg") ;
		// A failed createNewFile is only printed; the stream opened below then either creates the
		// file itself or throws into the catch.
		if (!file.exists()) {
			try{
				file.createNewFile() ;
			}catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream fos = null;
		FileInputStream inputStream = null ;
		try{
			fos = new FileOutputStream(file) ;
			// A null cache file makes this throw. The catch below then deletes the empty file and
			// returns the original path.
			inputStream = new FileInputStream(localFile);
			
			Options options = new BitmapFactory.Options();
			options.inSampleSize = 1 ;
			// decodeStream returns null for data it cannot decode; the compress call then throws,
			// and the catch deletes the file and returns the input path.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream,null,options);
			//先压缩以判断图片大小
			ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
			bitmap.compress(CompressFormat.JPEG, 100, bos);
			byte[] b = bos.toByteArray() ;
			if(b.length > MAX_DECODE_PICTURE_SIZE){
				// The division runs on doubles, so the ratio keeps its fraction. For example,
				// 100000 bytes / 32000 gives 3.125, and a 1000-pixel-wide image shrinks by
				// sqrt(3.125) to about 566 pixels.
				double ration = (double) b.length/ MAX_DECODE_PICTURE_SIZE ;
				bitmap = zoomImage(bitmap, bitmap.getWidth()/Math.sqrt(ration), bitmap.getHeight()/Math.sqrt(ration));
			}
			
			bitmap.compress(format, 100, fos);
		}catch (Exception e) {
			//处理失败时删除空文件并返回原图片地址
			e.printStackTrace();
			file.delete();
			// The finally block still closes both streams before this return takes effect.
			return path;
		}finally{
			try{
				if(inputStream != null){
					inputStream.close();
				}
				if(fos != null){
					fos.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return file.getPath() ;
	}
	
	/**
	 * Scales with a matrix built from target size over current size, then creates a filtered copy;
	 * a 1000 by 800 image with targets 566 and 453 scales both axes by about 0.566.
	 */
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		// 获得图片的宽、高
		float width = bitmap.getWidth();
		float height = bitmap.getHeight(); // 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		// 得到新的图片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
				(int) height, matrix, true) ;
		return bitmap;
	}

	/** 分享回送接口 **/
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both known codes show their string payload as a toast; other codes are ignored.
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
	 * 平台单击事件监听方法实现
	 */	
	OnClickListener platClickListener = new View.OnClickListener() {
		
		// Empty handler; attaching it to a view has no effect.
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * 分享完成的回调方法，分享成功时执行该方法
	 * @param platName
	 */
	final void callBack(String platName){
		// Maps moments to "1", friends to "2", QQ to "3", QZone to "4" and Weibo to "5"; an
		// unknown name leaves the code empty. The Share comes from the field set at tap time.
		String type = "";
		if(WechatMoments.NAME.equals(platName)){/** 微信朋友圈 **/
			type = "1";
		}else if(Wechat.NAME.equals(platName)){/** 微信好友 **/
			type = "2";
		}else if(QQ.NAME.equals(platName)){/** 腾讯QQ **/
			type = "3";
		}else if(QZone.NAME.equals(platName)){/** 腾讯空间 **/
			type = "4";
		}else if(SinaWeibo.NAME.equals(platName)){/** 新浪微博 **/
			type = "5";
		}
		shareCallBack(share,type);
	}
	
	/**
	 * 分享回调，供子类调用 type代表1微信朋友圈，2微信好友，3腾讯QQ,4腾讯空间，5新浪微博
	 * @param type
	 */
	protected void shareCallBack(Share share ,String type){
		// The record's content is the share title and its destination is the platform code. The
		// user id is set only when logged in, but the user type, vip and nickname are read from
		// userInfo either way, so userInfo must not be null here.
		AsopShare as = new AsopShare();
		as.setContent(share.getTitle());
		as.setDestApp(type);
		as.setType(share.getType());
		if(userInfo != null && userInfo.isLogin()){
			as.setUserId(userInfo.getId());
		}
		as.setUserType(userInfo.getUserType());
		as.setUserVip(userInfo.getVip());
		as.setUserNickName(userInfo.getNickName());
		if(!StringUtils2.isEmpty(share.getId())){
			as.setTypeId(share.getId());
		}
		as.setShareType(share.getShareType());
		this.addShare(as);
	}
	
	/**
	 * popon退出时恢复背景透明度
	 */
	public class poponDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			// Resets the window to full opacity through backgroundAlpha.
			backgroundAlpha(1F);
		}
		
	}
	
    /**
     *  全局作用于回调接口需要的指定参数:
     *  分别包括操作类型+动态ID+操作应用于视图(View)
     */
    String opType, taskId,content;
    /**
     * Request context kept between sending and the response: opType, taskId and content for add,
     * domainType and id for remove, v and uInfo for both. Only one context is kept, so a second
     * call before the first response overwrites it, and the response then reports the newer
     * values.
     */
    String domainType, id;
    View v;
    UserInfo uInfo;
    
    /**
     * 子类使用的操作结果回调接口
     * @param v 操作应用的视图
     * @param domainType 操作类型
     * @param taskId 动态ID
     * @param operation "add"或"remove"
     * @param execute 操作结果，可能为空
     */
    public abstract void processCallBackResult(View v, String domainType, String taskId, String operation, AsopTaskExecute execute);
    
	/**
	 * 动态域的取消操作，domainType为2或3时走removeNice，否则走remove
	 */
	protected void callInvokeFunctionByRemove(String domainType, String id, View v, UserInfo uInfo){
		
		// Fields are stored before the login check. A user who is not logged in is sent to the
		// login page and no request is made.
		this.domainType = domainType;
		this.id = id;
		this.v = v;
		this.uInfo = uInfo;
		
		
		if(!(uInfo != null && uInfo.isLogin())){
			jump2Page(LoginActivity.class);
			return;
		}

		HttpRequestBean requestBean = new HttpRequestBean() ;
		requestBean.setHttpUrl(ApiConfig.TASK_PATH);
		requestBean.setMethod("function");
		requestBean.setParent(true);
		Map<String, String> paramMap = new HashMap<String, String>();
		// Domain types "2" and "3" call removeNice with the type as opType and the id as taskId;
		// any other value calls remove with the type sent as content and the id as id.
		if("2".equals(domainType) || "3".equals(domainType) ){
			requestBean.setMethod("removeNice");	
			paramMap.put("opType", domainType);
			paramMap.put("taskId", id);
			paramMap.put("userId", uInfo.getId());
			
		}else{			
			requestBean.setMethod("remove");
			paramMap.put("content", domainType);
			paramMap.put("id", id);
			paramMap.put("userId", uInfo.getId());
		}
		requestBean.setParamMap(paramMap);
		requestBean.setLogin(true);
		httpRequest(requestBean, BY_REMOVE);
		// The progress dialog shown here is closed by the BY_REMOVE branches of the response and
		// failure handlers.
		showDialog();
	}
	


	/**
	 * 动态域的添加操作
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v, UserInfo uInfo){
			
			// Fields are stored before the checks. A missing login goes to the login page, and
			// opType "1" from an unauthenticated user whose type is not "1" goes to the
			// authentication page; both cases send no request. The authentication check reads the
			// base userInfo, not the uInfo parameter.
			this.opType = opType;
			this.taskId = taskId;
			this.content = content;
			this.v = v;
			this.uInfo = uInfo;
			
			if(!(uInfo != null && uInfo.isLogin())){
				jump2Page(LoginActivity.class);
				return;
			}
			//进入查看是否认证的方法
			if(!"1".equals(userInfo.getUserType()) && "1".equals(opType) 
					&& !userInfo.isAuth()){
				if(!"1".equals(userInfo.getUserType())){
					jump2Page(NewAuthActivity.class);
				}else if("2".equals(userInfo.getUserType())){
				}else if("3".equals(userInfo.getUserType())){
				}
				return;
			}
			
			// This normalizes only the local parameter; the content field keeps the value stored
			// above, and that is what a session replay sends.
			try{
				if(StringUtils2.isEmpty(content)){
					content = "";
				}
			}catch (Exception e) {
				e.printStackTrace();
				content = null;
			}
			
			
			HttpRequestBean requestBean = new HttpRequestBean() ;
			requestBean.setHttpUrl(ApiConfig.TASK_PATH);
			requestBean.setMethod("function");
			// The content travels as a separate named condition, not in the parameter map.
			requestBean.setCondition(content);
			requestBean.setConditionName("content");
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("opType", opType);
			paramMap.put("taskId", taskId);
			paramMap.put("userId", uInfo.getId());
			requestBean.setParamMap(paramMap);
			requestBean.setLogin(true);
			httpRequest(requestBean, BY_ADD);
	}
	
	@Override
	protected void processLoginForSession(Map<String, Object> obj) {
		// Replays a call after automatic login, using the map keys written in processHttpResponse.
		// For remove, opType carries the domain type and taskId the id; a type other than "add" or
		// "remove" does nothing.
		String opType = (String) obj.get("opType");
		String taskId = (String) obj.get("taskId");
		String content = "";
		if(obj.containsKey("content")){
			content = (String) obj.get("content");
		}
		View v1 = (View)obj.get("v");
		UserInfo uInfo = (UserInfo)obj.get("uInfo");
		String type = "";
		if(obj.containsKey("type")){
			type = (String) obj.get("type");
		}
		if("add".equals(type)){
			callInvokeFunctionByAdd(opType, taskId, content, v1, uInfo);
		}else if("remove".equals(type)){
			callInvokeFunctionByRemove(opType, taskId, v1, uInfo);
		}
	}

	

	@Override
	public void backgroundAlpha(float bgAlpha)
    {
        // Changes the whole activity window's alpha, so the fragment must be attached to an
        // activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;   
        getActivity().getWindow().setAttributes(lp);
    }
	
	
	/**************************添加以下分享回调的方法*************************************/
    
    /**
     * 添加Share对象
     * @param asopShare
     */
    public void addShare(AsopShare asopShare){
    	// If fastjson throws, the content is cut at its first backslash and serialized again, so
    	// "abc\def" becomes "abc". With no backslash, content stays null and the request is still
    	// sent with a null condition.
    	String content = null;
    	try{
    		content = JSON.toJSONString(asopShare);
    	}catch (Exception e) {
			String tempContent = asopShare.getContent(); 
			int index = tempContent.indexOf("\\");
			if(index != -1){
				asopShare.setContent(tempContent.substring(0, index));
				content = JSON.toJSONString(asopShare);
			}else{
				e.printStackTrace();
    		}
		}

		HttpRequestBean requestBean = new HttpRequestBean() ;
		// Share records of type "1" go to the share API; every other type goes to the message
		// path.
		if("1".equals(asopShare.getType())){
			requestBean.setHttpUrl(ApiConfig.SHARE_API_URL);
		}else{
			requestBean.setHttpUrl(ApiConfig.MSG_PATH);
		}
		
		requestBean.setMethod("share");
		requestBean.setCondition(content);
		requestBean.setConditionName("shareInfo");
		requestBean.setLogin(true);
		httpRequest(requestBean, ADD_SHARE);
    }
    
    /**
     * 添加分享的处理方法中的接口，该方法需要子类进行实现
     */
    protected void processAddShareReusltCallBack(AsopShare asopShare){}
	
	/**
     * 解析各请求返回的JsonObject的方法
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> response,  String methodName){
	    // For remove, error "0" and "501" both call the hook with an empty AsopTaskExecute. A code
	    // that parses to 1000 hands the stored arguments to autoLoginForCheckSession with type
	    // "remove", which leads back into processLoginForSession. Any other code shows the generic
	    // server error.
	    if(methodName.equals(BY_REMOVE)){
			JSONObject jsonObject = JSON.parseObject(response.result);
			AsopTaskExecute execute = new AsopTaskExecute();
			String errorCode = "";
			if(jsonObject.containsKey("error")){
				errorCode = jsonObject.get("error").toString();
			}
			if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
				processCallBackResult(v, domainType, id, "remove", execute);
			}else if("501".equals(errorCode)){
				processCallBackResult(v, domainType, id, "remove", execute);
			}else if(1000 == StringUtils2.parseIntOrZero(errorCode)){
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("opType", domainType);
				obj.put("taskId", id);
				obj.put("v", v);
				obj.put("uInfo", uInfo);
				obj.put("type", "remove");
				autoLoginForCheckSession(obj);
				
			}else{
				toastForTip(getResources().getString(R.string.code500));
			}
			// Runs for every remove outcome, matching the showDialog call in
			// callInvokeFunctionByRemove.
			dismissDialog();
		}else if(methodName.equals(BY_ADD)){
			// For add, error "0" calls the hook only when non-empty content is present; that
			// content is decrypted after setCryptPassword and parsed into an AsopTaskExecute. With
			// empty content there is no callback. "501" calls the hook with null, and 1000 replays
			// as with remove, including the stored content.
			JSONObject jsonObject = JSON.parseObject(response.result);
			String errorCode = "";
			if(jsonObject.containsKey("error")){
				errorCode = jsonObject.get("error").toString();
			}
			if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
				String encryptContent = "";
				if(jsonObject.containsKey("content")){
					encryptContent = jsonObject.get("content").toString();
				}
				if(!StringUtils2.isEmpty(encryptContent)){
					this.setCryptPassword();
					//进行解密操作
					String asopTaskExecuteJosonStr = CryptUtils.decrypt(encryptContent);;
					AsopTaskExecute asopTaskExecute = JSON.parseObject(asopTaskExecuteJosonStr, AsopTaskExecute.class);
					processCallBackResult(v, opType, taskId, "add", asopTaskExecute);
				}
				
			}else if("501".equals(errorCode)){
				processCallBackResult(v, opType, taskId, "add", null);
			}else if(1000 == StringUtils2.parseIntOrZero(errorCode)){
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("opType", opType);
				obj.put("taskId", taskId);
				obj.put("content", content);
				obj.put("v", v);
				obj.put("uInfo", uInfo);
				obj.put("type", "add");
				autoLoginForCheckSession(obj);
				
			}else{
				toastForTip(getResources().getString(R.string.code500));
			}
		}else if(methodName.equals(ADD_SHARE)){
			// For a share record, only error "0" with non-empty content is handled: the decrypted
			// JSON is parsed and passed to processAddShareReusltCallBack. Parse failures and other
			// error codes produce nothing.
			JSONObject jsonObject = JSON.parseObject(response.result);
			String errorCode = "";
			if(jsonObject.containsKey("error")){
				errorCode = jsonObject.get("error").toString();
			}
			if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
				String encryptContent = "";
				if(jsonObject.containsKey("content")){
					encryptContent = jsonObject.get("content").toString();
				}
				if(!StringUtils2.isEmpty(encryptContent)){
					this.setCryptPassword();
					//进行解密操作
					String asopShareJosonStr = CryptUtils.decrypt(encryptContent);
					try{
						AsopShare asopShare = JSON.parseObject(asopShareJosonStr, AsopShare.class);
						processAddShareReusltCallBack(asopShare);
					}catch (Exception e) {
					}
					
				}
			}
		}
	}
    
    @Override
    protected void processOnFailure(HttpException error, String msg,
    		String methodName) {
    	// Network failures toast for add and remove requests, and the remove branch also closes
    	// the progress dialog; share record failures stay silent.
    	if(methodName.equals(BY_REMOVE)){
    		toast(getResources().getString(R.string.operatorError));
    		dismissDialog();
    	}else if(methodName.equals(BY_ADD)){
    		toast(getResources().getString(R.string.operatorError));
    	}
    }
    
}
