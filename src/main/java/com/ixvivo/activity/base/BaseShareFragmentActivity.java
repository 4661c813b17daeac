/*
 * Gives subclass screens like, remove and search requests plus social sharing on top of
 * BaseFragmentActivity. Each request method stores its arguments in fields and sends a request
 * tagged "byAdd", "byRemove", "bySearch" or "addShare" through httpRequest. processHttpResponse
 * dispatches on that tag. It decrypts any content, then passes results to processCallBackResult or
 * processSearchCallBackResult, or saves the arguments so processLoginForSession can replay the
 * call after a re-login. Share buttons read a Share from the clicked view's tag and hand it to a
 * ShareSDK platform. A completed share reaches callBack, which maps the platform to a code and
 * reports the share to the server through addShare.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.ImageUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.share.weixin.WXEntryActivity;
import com.ixvivo.view.ShareDialog;
import com.ixvivo.zxing.encoding.QrCodeEncoder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.util.List;
import java.util.Map;

public abstract class BaseShareFragmentActivity extends BaseFragmentActivity {

    /**
     * Request state saved by the callInvoke methods and read back when the response arrives; only
     * one pending add and one pending remove are tracked, so a second call before the reply
     * overwrites these values.
     */
    View pendingView;
    PopupWindow weiXinPopup;
    protected String opType;
    String id;
    public ShareDialog select;
    /**
     * Receives add and remove outcomes from processHttpResponse; data is the decrypted content
     * (add) or raw content (remove) on code "0", null on code "501", and tag is "add" or "remove".
     */
    public abstract void processCallBackResult(View v,String opType, String taskId,String content, String data, String tag);
    String taskId;
    String content;
    UserInfo uInfo;
    String domainType;
    String opTypeSearch;
 
    /**
     * Request tags passed to httpRequest and compared in processHttpResponse; a tag changed on one
     * side only would leave the response unhandled.
     */
    public static final String BY_ADD ="byAdd";
    public static final String BY_REMOVE ="byRemove";
    private static final String BY_SEARCH ="bySearch";
    String functionType;
    String feedBackUserId;
    public ListView mListView;
    public PullToRefreshListView mPullRefreshListView;
    Share share;



    // 弹窗代码
  	public void showWeiXin(View v, String opType) {
		// Dims the window to half alpha and shows a popup centred on v with opType as its text;
		// the popup width is 80% of the screen, e.g. 1080 px wide gives 864 px. Dismissal by the
		// hint row or an outside touch restores alpha to 1 through the dismiss listener.
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View weiXinPopView = mLayoutInflater.inflate(
				R.layout.weixin_share_pupowindow, null, false);
		weiXinPopView
				.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int popwidth = (int)(0.8*dm.widthPixels);
	   
	    weiXinPopup=new PopupWindow(weiXinPopView, popwidth,
	    		LinearLayout.LayoutParams.WRAP_CONTENT,false);
		weiXinPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		TextView mTextView = (TextView) weiXinPopView
				.findViewById(R.id.weixin_share_text);
mTextView.setText(opType);
		LinearLayout mLinearLayout = (LinearLayout) weiXinPopView
				.findViewById(R.id.weixin_share_hint_layout);
		mLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				weiXinPopup.dismiss();
			}
		});
		// Focusable plus a non-null background drawable is what lets an outside touch dismiss the
		// popup.
		weiXinPopup.setFocusable(true);
		weiXinPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));
		// 设置点击窗口外边窗口消失
		weiXinPopup.setOutsideTouchable(true);

		weiXinPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		weiXinPopup.showAtLocation(v, Gravity.CENTER, 0, 0);

	}
    
    /**
     * Dismiss listener that restores full window opacity through backgroundAlpha; showWeiXin sets
     * its own listener instead of this one.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
	/**
	 * Changes the alpha of the whole activity window, so every view behind a popup fades together.
	 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.alpha = alpha;
		getWindow().setAttributes(mLayoutParams);
	}
    private void logInfo(String info) {
    }

  

	/**
	 * Replays an add or remove after re-login from the map built in processHttpResponse; keys
	 * missing from the map read as "", e.g. a remove replay has no "content" key.
	 */
	@Override
	protected void processLoginForSession(Map<String, Object> paramMap) {
		// 1、取得原来传入的参数重新调用一次方法
		String op = (String) paramMap.get("opType");
		String taskId = (String) paramMap.get("taskId");
		String content = paramMap.containsKey("content")?(String)paramMap.get("content"):"";

		View v = (View) paramMap.get("v");
		UserInfo uInfo = (UserInfo) paramMap.get("uInfo");
		String type = paramMap.containsKey("type")?(String)paramMap.get("type"):"";
		String functionType = paramMap.containsKey("functionType")?(String)paramMap.get("functionType"):"";
		String feedBackUserId = paramMap.containsKey("feedBackUserId")?(String)paramMap.get("feedBackUserId"):"";

		// A type other than "add" or "remove" replays nothing.
		if ("add".equals(type)) {
			callInvokeFunctionByAdd(op, taskId, content, v, uInfo, functionType,feedBackUserId);
		}
		else if ("remove".equals(type)) {
			callInvokeFunctionByRemove(op, taskId, v, uInfo);

		}

	}
	
    /**
     * 调用取消点赞或删除的服务，获得其的更新结果
     * @param opType -- 操作类型，"2"、"3" 时取消点赞，否则删除
     * @param id -- 主记录ID
     * @param v --指向该操作触发的控件
     * @param uInfo --调用者的信息
     */
    public void callInvokeFunctionByRemove(String opType, String id,View v,UserInfo uInfo){
    	// Kept in fields because the "byRemove" response handler reports with domainType and id,
    	// not with the arguments.
    	this.id =id;
    	this.pendingView =v;
    	this.uInfo= uInfo;
    	this.domainType = opType;
        if(uInfo!=null&&uInfo.isLogin()){
        	HttpRequestBean requestbean = new HttpRequestBean();
            requestbean.setHttpUrl(ApiConfig.TASK_PATH);
            requestbean.setMethod("function");
        	Map<String, String> param = new HashMap<String, String>();
        	// The initial method name "function" is always replaced here by "removeNice" or
        	// "remove".
        	if("2".equals(opType) || "3".equals(opType)){
                requestbean.setMethod("removeNice");
            	param.put("opType",opType);
            	param.put("taskId",id);   //取消点赞的条件   
            	param.put("userId",uInfo.getId());  //用户ID
        	}
        	else{
                requestbean.setMethod("remove");
            	// In the plain remove branch the opType value travels as the "content" parameter.
            	param.put("content",opType);
            	param.put("id",id);
            	param.put("userId",uInfo.getId());  //用户ID
        	}
        	requestbean.setParamMap(param);     
        	requestbean.setLogin(true);
        	httpRequest(requestbean, "byRemove");
        }
        else{
               // With no logged-in user no request is sent, so no "byRemove" response follows.
               jump2Page(LoginActivity.class);
        }


    }
	/**
	 * Defaults functionType to "task".
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo) {
		callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, "task");
	}
	
    /**
     * Defaults feedBackUserId to "".
     */
    protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo, String functionType) {
    	callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, functionType,"");
    }

    protected void callInvokeFunctionByAdd(String op, String taskId,
			String content, View v, UserInfo uInfo, String functionType,
			String feedBackUserId) {
        // Stored so the "byAdd" handler and the re-login replay can reuse exactly these arguments.
        this.opType = op;
        this.taskId = taskId;
        this.content = content;
        this.pendingView = v;
        this.uInfo = uInfo;
        this.functionType =functionType;
        this.feedBackUserId = feedBackUserId;

	     if(uInfo!=null &&uInfo.isLogin()){    
	                /* 判断是登录用户，但没有身份认证时的处理逻辑 */
		             boolean isAlertMessage =false ;
	                 // The check reads the inherited userInfo field, not the uInfo argument; for
	                 // opType "1" a user whose type is not "1" and who is not authenticated is
	                 // sent to NewAuthActivity and no request is made.
	                 if("1".equals(opType) && ! "1".equals(userInfo.getUserType()) && ! userInfo.isAuth() && ! "1".equals(userInfo.getUserType()))
	                 {	                	 
	                	 isAlertMessage = true; 	                
		                if(!"1".equals(userInfo.getUserType())){
		                	jump2Page(NewAuthActivity.class);
		                }
		                else if(!"2".equals(userInfo.getUserType()) && "3".equals(userInfo.getUserType())){
		                }
		            	
		            } 	 	     	        
	        	 	     	           
	        	  // When the auth alert path was taken the method ends without a request or a
	        	  // dialog.
	        	  if(!isAlertMessage){
	            	   String listNiceSubmitContent= content ;       
	                   listNiceSubmitContent=StringUtils2.isEmpty(listNiceSubmitContent)? "":listNiceSubmitContent;
	                   HttpRequestBean requestbean = new HttpRequestBean();
	                   requestbean.setHttpUrl(ApiConfig.TASK_PATH);
	                   requestbean.setMethod("function");
	                   // Null or empty content is sent as "" under the condition name "content";
	                   // the other arguments go in the parameter map.
	                   requestbean.setCondition(listNiceSubmitContent);
	                   requestbean.setConditionName("content");	  
	               	   Map<String, String> param = new HashMap<String, String>();
	               	   param.put("opType",opType);
	            	   param.put("taskId",taskId);
	            	   param.put("userId",uInfo.getId());  //用户ID
	            	   param.put("type", functionType);
	            	   param.put("feedBackUserId", feedBackUserId);
	            	 
	            	   requestbean.setParamMap(param);
	            	   requestbean.setLogin(true);
	            	   httpRequest(requestbean, "byAdd");	   
	            	   
	                   // The progress dialog opened here is closed by dismissDialog in the "byAdd"
	                   // response branch or in processOnFailure.
	                   showDialog();
	            }
	        }
	        else{
           jump2Page(LoginActivity.class);
         }

		
	}

	/**
	 * Sends the condition object as JSON under "condition"; opType is kept in opTypeSearch so the
	 * reply can be labelled, and a second search before the first reply changes that label.
	 */
	protected void callInvokeFunctionBySearch(String opType,ConditionNice<AsopComment> niceC,UserInfo uInfo){
    	this.opTypeSearch =opType;
        String listC =JSON.toJSONString(niceC);
        HttpRequestBean requestbean = new HttpRequestBean();
        requestbean.setHttpUrl(ApiConfig.TASK_PATH);
        requestbean.setMethod("listNice");
        requestbean.setCondition(listC);
        requestbean.setConditionName("condition");
    	Map<String, String> param = new HashMap<String, String>();
    	param.put("opType", opType);
    	requestbean.setParamMap(param);
    	requestbean.setLogin(true);
    	httpRequest(requestbean, "bySearch");
    }
	
	   /**
	    * Hook for subclasses; receives the decrypted comment list and the total count string,
	    * which defaults to "0".
	    */
	   public void processSearchCallBackResult(String opType,List<AsopComment> aList,String totalNum){
			
		}
	 
	/**
	 * Any failed request only closes the dialog, so callers get no callback for it.
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg,String httpType) {
		dismissDialog();
	}
	
	 /**
	  * Each branch reads "error" as the result code: "0" means success, "501" and, for add and
	  * remove, 1000 have special handling, and anything else shows the generic code500 message.
	  */
	 @Override
	 protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String httpType) {
		if (httpType.equals("bySearch")) {
				Map<String,Object> iMap= JSON.parseObject(responseInfo.result);	
				// 处理返回的结果
				String result = "";
				if (iMap.containsKey("error")) {
					result = iMap.get("error").toString();
				}
				// A missing "error" key leaves result empty, which falls to the code500 toast.
				if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
					String data = "";
					if (iMap.containsKey("content")) {
						data = iMap.get("content").toString();
					}
					String totalNum = iMap.containsKey("totalContentNum")? iMap.get("totalContentNum").toString():"0";
					if(!StringUtils2.isEmpty(data)){

						// setCryptPassword is called before each CryptUtils.decrypt in this file.
						setCryptPassword();		
				    	String listData=CryptUtils.decrypt(data);//解密	
				    	
				        List<AsopComment> aList = JSONObject.parseObject(listData, new TypeReference<List<AsopComment>>() {});
						        
				        // Reached only when content is non-empty, so an empty success reply
				        // produces no callback.
				        processSearchCallBackResult(opTypeSearch,aList,totalNum);
					}
				} else if ("501".equals(result)) {
					toastForTip(getResources().getString(R.string.code501));
				}
				else{
						toastForTip(getResources().getString(R.string.code500));
				} 
				dismissDialog();
			
		}
		else if (httpType.equals("byAdd")) {
			
			Map<String, Object> iMap = JSON.parseObject(responseInfo.result);
			// 处理返回的结果
			String result = "";
			if (iMap.containsKey("error")) {
				result = iMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
				String data = "";
				if (iMap.containsKey("content")) {
					data = iMap.get("content").toString();
				}
				// Empty content skips decryption and passes "" on to the callback.
				if(data==null||data.equals("")){
				}else{
					setCryptPassword();		
					data=CryptUtils.decrypt(data);//解密	
				}
					
				 processCallBackResult(pendingView,opType, taskId,content,data,"add");

			} else if ("501".equals(result)) {
				 // Code "501" still calls back, with null data so subclasses can tell it from
				 // success.
				 processCallBackResult(pendingView,opType, taskId,content,null,"add");
			} else if(1000 == StringUtils2.parseIntOrZero(result)){
				// 需要重新登录：保存参数，自动登录后再次调用

				Map<String, Object> paramMap = new HashMap<String, Object>();

				// Keys mirror what processLoginForSession reads, with type "add" selecting the
				// replay path.
				paramMap.put("opType", opType);
				paramMap.put("taskId", taskId);
				paramMap.put("content", content);
				paramMap.put("v", pendingView);
				paramMap.put("uInfo", uInfo);
				paramMap.put("functionType", functionType);
				paramMap.put("feedBackUserId", feedBackUserId);
				paramMap.put("type", "add");
				autoLoginForCheckSession(paramMap);
			} else{  
	           	toastForTip(getResources().getString(R.string.code500));
			} 
			dismissDialog();

		} else if (httpType.equals("byRemove")) {
			
				Map<String, Object> iMap= JSON.parseObject(responseInfo.result);	
				// 处理返回的结果
				String result = "";
				if (iMap.containsKey("error")) {
					result = iMap.get("error").toString();
				}
				if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
					String data = "";
					if (iMap.containsKey("content")) {
						data = iMap.get("content").toString();
					}
					// Unlike the add branch, remove content is passed on without decryption.
					processCallBackResult(pendingView,  domainType, id,"",data,"remove");

				} else if ("501".equals(result)) {
					processCallBackResult(pendingView, domainType, id,"",null,"remove");
				} else if(1000 == StringUtils2.parseIntOrZero(result)){
					// 需要重新登录：保存参数，自动登录后再次调用

					Map<String, Object> paramMap = new HashMap<String, Object>();

					// No content key is stored, so the replay reads "" for it.
					paramMap.put("opType", domainType);
					paramMap.put("taskId", id);    	
					paramMap.put("v", pendingView);
					paramMap.put("uInfo", uInfo);
					paramMap.put("type", "remove");
					autoLoginForCheckSession(paramMap);
				} else{  
					toastForTip(getResources().getString(R.string.code500));
				} 
				dismissDialog();
			 
		}else if (httpType.equals("addShare")) {
			
			// Success reply for a share record; this branch never calls processCallBackResult.
			Map<String, Object> iMap = JSON.parseObject(responseInfo.result);
			// 处理返回的结果
			String result = "";
			if (iMap.containsKey("error")) {
				result = iMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
				String data = "";
				if (iMap.containsKey(AppConstants.incomeScoreKey)) {
					data = iMap.get(AppConstants.incomeScoreKey).toString();
				}
			
				// platform is the field set by the last share call; for WeChat targets no toast
				// and no AsopShare callback are produced.
				if (WechatMoments.NAME.equals(platform)
						|| Wechat.NAME.equals(platform)) {
					// 微信分享
				} else {
					// A missing or unparsable score gives 0 and the plain success toast; e.g. "5"
					// shows the toast with +5 points.
					int income = StringUtils2.parseIntOrZero(data);
					if (income > 0) {
						ToastUtil.showShort(context,
								"分享成功！" + "+" + income + "积分");
					} else {
						ToastUtil.showShort(context, "分享成功！");
					}

					data = "";
					if (iMap.containsKey("content")) {
						data = iMap.get("content").toString();
					}
					if (!StringUtils2.isEmpty(data)) {

						setCryptPassword();
						data = CryptUtils.decrypt(data);// 解密
						// A decrypted payload that fails to parse as AsopShare is ignored and the
						// hook is not called.
						try {
							
							AsopShare asopShare = JSON.parseObject(data, AsopShare.class);
							
							processAddShareReusltCallBack(asopShare);
						} catch (Exception ex) {
						}

					}

				}
			} 
		}
	}
	 
	 /**
	  * Hook for subclasses, called with the server's share record after a non-WeChat share is
	  * stored.
	  */
	 protected void processAddShareReusltCallBack(AsopShare asopShare){
		 
	 }

	/**
	 * 将磁盘缓存中的图片另存为 SD 卡上的 JPEG 文件
	 * @param imgSrc 图片地址
	 * @return 保存后的文件路径
	 */
	protected String getShareSdPath(String imgSrc) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		// The source is the file the bitmap cache holds for imgSrc; the destination is named by
		// the current second, so two calls in the same second target the same file.
		File cacheFile = bitmapUtils.getBitmapFileFromDiskCache(imgSrc);
		File file = new File(Environment.getExternalStorageDirectory(),
				new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		try {
			fos = new FileOutputStream(file);
			fis = new FileInputStream(cacheFile);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at full resolution; the size test below needs the original pixels.
			options.inSampleSize = 1;
			Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			// The in-memory JPEG at quality 100 is only measured; when it exceeds 32000 bytes each
			// side is divided by the square root of the ratio so pixel count drops by that ratio,
			// e.g. 128000 bytes gives ratio 4 and a 1000x800 image becomes 500x400.
			if (bytes.length > 32000) {
				double ratio = bytes.length / 32000.0;
				bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio),
						bitmap.getHeight() / Math.sqrt(ratio));
			}
			// Writes the possibly resized bitmap, not the measured bytes, to the output file.
			bitmap.compress(format, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while decoding or writing deletes the new file and returns null, which
			// callers treat as no image.
			file.delete();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getPath();
	}
	 
	 /**
	  * Returns a new bitmap scaled to the given size; the source bitmap is left as it is.
	  */
	 public static  Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) { 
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
        // Filtering is enabled, so the scaled pixels are smoothed rather than nearest-sampled.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, 
                (int) height, matrix, true); 
        return bitmap; 
	 }

	/**
	 * Requires mPullRefreshListView to be set by the subclass first.
	 */
	protected void initPullFreshListView() {
		mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		// 刷新头部和底部显示的最后更新时间
		String label = DateUtil.currentDateCompact() + " " + DateUtil.currentTimeCompact();
		startLabels.setLastUpdatedLabel(label);
		// Header and footer get the same timestamp label.
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
	}

	 /**
	  * Share callbacks post here so toasts are shown through the Handler created with the
	  * activity; 2098 carries the cancel text and 2099 the error text.
	  */
	 Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 2098: {
	                    toast(msg.obj.toString());                     			
	                	break;
	                }
	                case 2099:
	                {          
	                    toast(msg.obj.toString());
	                }
	            }
	        }
	 };

   PlatformActionListener paListener = new PlatformActionListener() {
        public void onComplete(Platform plat, int action,
                HashMap<String, Object> res) {
  
        	String platText =plat.getName();
        	
        	// Success goes straight to callBack, which records the share with the server.
        	callBack(platText);

        }

        public void onError(Platform plat, int action, Throwable t) {
      	            	
        	// The exception's simple class name picks a message: WeChat client or feature errors,
        	// a missing QQ client, or the generic share failure text.
        	String exClass = t.getClass().getSimpleName();
        	
        	Message msg = new Message();
            msg.what = 2099;
        	String text = getString(R.string.share_failed);
        	if ("WechatClientNotExistException".equals(exClass)
        			|| "WechatTimelineNotSupportedException".equals(exClass)
        			|| "WechatFavoriteNotSupportedException".equals(exClass)) {
        		text = getString(R.string.wechat_client_inavailable);
        	} else if ("QQClientNotExistException".equals(exClass)) {
        		text = getString(R.string.qq_client_inavailable);
        	}
        	
        	msg.obj = text;
        	mHandler.sendMessage(msg);

        }
        // Cancellation only shows a toast; no share record is sent.
        public void onCancel(Platform plat, int action) {

            Message msg = new Message();
            msg.what = 2098;
            msg.obj = "取消分享！";
            mHandler.sendMessage(msg);
        }
    };
    
    
    
    /**
     * Returns empty parameters with nothing set.
     */
    private Platform.ShareParams getWechatMomentsShareParams(){
    	 

    	 return new Platform.ShareParams();
    	 
    }
    
    /**
     * Builds webpage parameters from the share field, so share must be set before this is called.
     */
    private Platform.ShareParams getWechatShareParams(){
   	 	
    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text =share.getContent();
        sp.title =share.getContent();

        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.url =share.getUrl();
		sp.imageUrl = share.getImgSrc();
		return sp;
   	 
   }
    protected void share2Wechat(String plat,Share share){
    	// checkSharedPlatform returns false here, so unless a subclass overrides it the share is
    	// passed to WXEntryActivity as the "intentTranslateObject" extra.
    	if(checkSharedPlatform(plat)==false){
    		
    		Intent intent = new Intent(BaseShareFragmentActivity.this, WXEntryActivity.class);
    	    IWXAPI api = WXAPIFactory.createWXAPI(BaseShareFragmentActivity.this, "YOUR_WECHAT_APP_ID", false);
    	    api.registerApp("YOUR_WECHAT_APP_ID");
    		intent.putExtra("platform", "微信");
    		intent.putExtra("intentTranslateObject", share);
    		startActivity(intent);
    		
    	}
    	else{
    		toast("已分享到["+plat+"]");
    		
    	}
    }
    
    /**
     * Override to return true when a platform should only show the already-shared toast.
     */
    protected boolean checkSharedPlatform(String plat){
    	return false;
    	
    };
  
	/**
	 * Opens the SMS composer with the content followed by the share URL; the result returns under
	 * request code 1002.
	 */
	protected void shareBySMS(String plat, Share share) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", share.getContent() + " 查看地址：" + StringUtils2.toText(share.getUrl()));
		sendIntent.setType("vnd.android-dir/mms-sms");
		// Request code 1002 identifies this SMS result in onActivityResult.
		startActivityForResult(sendIntent, 1002);

	}
	
	/**
	 * The Share is read from the tag of the button's grandparent view, so buttons must sit two
	 * levels below the view holding it; the share dialog is closed before sharing.
	 */
	protected View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			share  =(Share)((View)v.getParent().getParent()).getTag();	      
			if ((select != null) && (select.isShowing())){
		        select.dismiss();
		    }
			 switch (v.getId()) {
			
			    case R.id.qq_btn:{	    	
			    	shareByPlatform(QQ.NAME,share);
		            break;
			    }
		    	case R.id.qq_space_btn:{	    				    		
			    	shareByPlatform(QZone.NAME,share);
		    		break;
		    	} 		     
		        case R.id.weibo_btn:{
		    	shareByPlatform(SinaWeibo.NAME,share);
		        	break;
		        }       
		        case R.id.weixin_btn:{   
		        	share2WechatByType(WechatMoments.NAME,share);
		        	break;
		        }		    
		        case R.id.weixin_friend_btn:{
		        	share2WechatByType(Wechat.NAME,share);
		        	 break;
		        }		             
			 }
	    }
	};	

	/**
	 * Same dispatch as the click listener; returning false leaves the long press unconsumed.
	 */
	protected View.OnLongClickListener longListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			
			share  =(Share)((View)v.getParent().getParent()).getTag();	      
			if ((select != null) && (select.isShowing())){
		        select.dismiss();
		    }
			 switch (v.getId()) {
			
			    case R.id.qq_btn:{	    	
			    	shareByPlatform(QQ.NAME,share);
		            break;
			    }
		    	case R.id.qq_space_btn:{	    				    		
			    	shareByPlatform(QZone.NAME,share);
		    		break;
		    	} 		     
		        case R.id.weibo_btn:{
		    	shareByPlatform(SinaWeibo.NAME,share);
		        	break;
		        }       
		        case R.id.weixin_btn:{   
		        	share2WechatByType(WechatMoments.NAME,share);
		        	break;
		        }		    
		        case R.id.weixin_friend_btn:{
		        	share2WechatByType(Wechat.NAME,share);
		        	 break;
		        }		             
			 }
			 return false;
	    }
	};

	/**
	 * Receives clicks and does nothing with them.
	 */
	View.OnClickListener platClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Empty platform or null share makes this return without sharing; share type is 4 when a URL
	 * exists, otherwise 2.
	 */
	protected void share2WechatByType(String plat,Share share){
		if (StringUtils2.isEmpty(plat) || share==null) {
			return;
		}
    	Platform.ShareParams sp = new Platform.ShareParams();

        sp.setText(share.getContent());
        sp.setTitle(share.getContent()); 

		if (!StringUtils2.isEmpty(share.getUrl())) {       
	    	sp.setShareType(4);	    
		} else {     
	    	sp.setShareType(2);	
		}
		// The suffix is not stored back into the Share.
		sp.setUrl(share.getUrl()+"&from="+plat);
		// getShareSdPath writes a new file on each call, and it is called twice here when the
		// first call succeeds.
		if(!StringUtils2.isEmpty(getShareSdPath(share.getImgSrc()))){  
			sp.setImagePath(getShareSdPath(share.getImgSrc()));
		}
		
        Platform.ShareParams wsp = sp;
        // The completion listener is set here, so success reaches callBack through paListener.
        Platform weibo = ShareSDK.getPlatform(plat);
        //设置分享事件回调
        weibo.setPlatformActionListener(paListener);
        // 执行图文分享
        weibo.share(wsp);

		

	}
	
	/**
	 * Saves share, platform and view on every call, so later callbacks use the current values.
	 * The screenshot is taken before plat and share are checked, and generate reads
	 * share.getUrl(), so share must not be null here.
	 */
	public void shareWechat(String plat,Share share,View v){
		//为了在回调中使用，暂时保存到全局变量中
		this.share=share;
		this.platform=plat;
		this.taskScrollView=v;
		// The screenshot path is stored in taskDetailImgPath and read a few lines below.
		screenShot(v,share);
		if (StringUtils2.isEmpty(plat) || share==null) {
			return;
		}
    	Platform.ShareParams sp = new Platform.ShareParams();

	if(WechatMoments.NAME.equals(plat)){
		sp.setText(share.getContent());
		sp.setTitle(share.getContent()); 
	}

	// The image is attached only if the screenshot file was actually written.
	if(!StringUtils2.isEmpty(taskDetailImgPath) && new File(taskDetailImgPath).exists()){
		sp.setImagePath(taskDetailImgPath);
	}
	
	sp.setUrl(share.getUrl());
       
	
        
        Platform.ShareParams wsp = sp;
        Platform weibo = ShareSDK.getPlatform(plat);
        // 执行图文分享
        weibo.share(wsp);
        // No action listener is set, and callBack is called right after share() returns, so the
        // share record is sent without waiting for the platform's result.
        callBack(plat);
	}
	
	/**
	 * 截取控件图片，拼接二维码后保存到 taskDetailImgPath
	 * @param v
	 * @param share
	 */
	private void screenShot(View v,Share share){
		Bitmap bitmap = ImageUtil.captureDrawingCache(v);
    	
    	Bitmap qrCodeBitmap = generate(bitmap,share);
    	
    	Bitmap appendedBitmap = ImageUtils.appendBitmap(bitmap, qrCodeBitmap);
    	
    	bitmap = ImageUtils.overlayBitmap(appendedBitmap, qrCodeBitmap);
		// Files go in the image cache directory, named by the current millisecond.
		this.taskDetailImgPath = ImageUtil.cacheDir+"/taskDetail_"+System.currentTimeMillis()+".png";
		
		ImageUtils.saveBitmap(bitmap, this.taskDetailImgPath );
		
		// Only the appended bitmap is recycled; the captured and overlaid bitmaps are left to the
		// garbage collector.
		appendedBitmap.recycle();
	}
	
	/**
	 * Set by the share methods and read later by response handlers and callbacks, so a newer share
	 * call replaces them.
	 */
	private String taskDetailImgPath;
	private Object taskScrollView;
	private String platform;

	/**
	 * 执行图文分享
	 * @param plat
	 * @param share
	 */
	public void shareByPlatform(String plat,Share share){
		//为了在回调中使用，暂时保存到全局变量中
		this.share=share;
		this.platform=plat;
		// share and platform are stored before this check, so they change even when nothing is
		// shared.
		if (StringUtils2.isEmpty(plat) || share==null) {
			return;
		}
    	Platform.ShareParams sp = new Platform.ShareParams();
		// Title and text are set only for QQ and QZone; type "6" always uses the fixed promotional
		// text.
		if(QZone.NAME.equals(plat) || QQ.NAME.equals(plat)){
			if("6".equals(share.getType())){
				if (!StringUtils2.isEmpty(share.getTitle())) {
					sp.setTitle(share.getTitle());
				}
				sp.setText("一起玩转电影圈，边High边赚钱！");
			}else{

				if (!StringUtils2.isEmpty(share.getTitle())) {
					sp.setTitle(share.getTitle());
				}
				if (!StringUtils2.isEmpty(share.getContent())) {
					sp.setText(share.getContent());
				}else{
					// With no content the title moves into the text and the title is cleared.
					sp.setTitle("");
					sp.setText(share.getTitle());
				}
			}
		 }
      
		// URLs under the fixed image host and type-"6" images are passed as remote URLs; other
		// sources go through getShareSdPath, whose local path or null is set as the image URL.
		if (!StringUtils2.isEmpty(share.getImgSrc())) {   	
			if(share.getImgSrc().startsWith("http://img.share.example/")){
				sp.setImageUrl(share.getImgSrc());
			}else if("6".equals(share.getType())){
				sp.setImageUrl(share.getImgSrc());
			}

			else{
				sp.setImageUrl(getShareSdPath(share.getImgSrc()));
			} 
	    	
		}
		// A non-empty imgPath is also set as the local image path, alongside any image URL.
		if (!StringUtils2.isEmpty(share.getImgPath())) {
	    	
	    	sp.setImagePath(share.getImgPath());
		}

		// The suffix is not stored back into the Share.
		String urlWithFrom = share.getUrl()+"&from="+plat;
		// The same URL with the platform suffix is used for the title link and the page, e.g. a
		// URL ending "?id=7" shared to QQ becomes "?id=7&from=QQ".
		sp.setTitleUrl(urlWithFrom);
		sp.setUrl(urlWithFrom);
    
		Platform weibo = null;
		// If getPlatform throws, the SDK is initialised with the application context and the
		// lookup is retried once.
		try{
      		weibo = ShareSDK.getPlatform(plat);
		}catch(Exception ex){
      		if (weibo == null)
      		{
  				ShareSDK.initSDK(getApplicationContext());
  				weibo = ShareSDK.getPlatform(plat);
      		}
		}
		// For Weibo the text also carries the link, and the stored account is removed before
		// sharing.
		if(SinaWeibo.NAME.equals(plat)){
			if(!StringUtils2.isEmpty(share.getContent())){
	  		sp.setText(share.getContent()+"  详情请戳  "+urlWithFrom );
			}else{
	  			sp.setText(share.getTitle()+"  详情请戳  "+urlWithFrom );
			}
	
			weibo.removeAccount(true);
		}
      //设置分享事件回调
        weibo.setPlatformActionListener(paListener);
        // 执行图文分享
        weibo.share(sp);
	}
	
	 /**
	  * Maps platform names to codes "1" to "5". Unknown names send "". It reports this.share, the
	  * Share of the latest share call.
	  */
	 final  void callBack(String platText){
		 
    	// Codes: WechatMoments 1, Wechat 2, QQ 3, QZone 4, SinaWeibo 5; e.g. a QZone completion
    	// sends "4".
    	String platform="";
    	if(WechatMoments.NAME.equals(platText)){
    		platform="1";
    	}
    	else if(Wechat.NAME.equals(platText)){
   		    platform="2";
    	}
    	else if(QQ.NAME.equals(platText)){
    		platform="3";
    	}
    	else if(QZone.NAME.equals(platText)){
    		platform="4";
    	}
    	else if(SinaWeibo.NAME.equals(platText)){
    		platform="5";
    	}
    	// Reports this.share from the latest share call, not the Share of the platform that
    	// completed.
    	shareCallBack(share,platform);
	       

	}	 


    /**
     * Uses the share title as the record content; share must be non-null.
     */
    protected void shareCallBack(Share share,String platform){
        AsopShare oprObj =new AsopShare();
        oprObj.setContent(share.getTitle());
        oprObj.setDestApp(platform);
        oprObj.setType(share.getType());
        // The user id is set only for a logged-in user, but type and VIP are read without a check,
        // so userInfo must be non-null here.
        if(userInfo!=null&&userInfo.isLogin()){
        	oprObj.setUserId(userInfo.getId());
        }
        oprObj.setUserType(userInfo.getUserType());
        oprObj.setUserVip(userInfo.getVip());
        if(!StringUtils2.isEmpty(share.getId())){
        oprObj.setTypeId(share.getId());
        }
        oprObj.setShareType(share.getShareType());
    	addShare(oprObj);
    }
    
    /**
     * Type "2" records go to MSG_PATH and all other types to SHARE_API_URL, sent as JSON under
     * "shareInfo".
     */
    public void addShare(AsopShare  pShare){
        String listCondition=JSON.toJSONString(pShare);
        HttpRequestBean requestbean = new HttpRequestBean();
        if("2".equals(pShare.getType())){
        	 requestbean.setHttpUrl(ApiConfig.MSG_PATH);	
        }
        else{
             requestbean.setHttpUrl(ApiConfig.SHARE_API_URL);
        
        }
        requestbean.setMethod("share");
        requestbean.setCondition(listCondition);
        requestbean.setConditionName("shareInfo");
        requestbean.setLogin(true);
        // The reply is handled by the "addShare" branch of processHttpResponse.
        httpRequest(requestbean,ADD_SHARE);
    }

	private static final String ADD_SHARE = "addShare";

	/**
	 * bitmapIxviVoFile is not used. The QR code encodes share.getUrl() as it is at call time.
	 */
	public Bitmap generate(Bitmap bitmapIxviVoFile,Share share) {
		
		// Encodes the share URL as a QR bitmap and merges it with the bundled intro drawable; the
		// first argument is not read.
		Bitmap bitmapQRFile = QrCodeEncoder.encode(share.getUrl());	
		return ImageUtils.mergeBitmaps(BitmapFactory.decodeResource(getResources(), R.drawable.dayday_interoduce), bitmapQRFile);
		
	}
	
 
}
