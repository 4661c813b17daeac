/*
 * Shows a read-only preview of the task being published, works out how its total price is split
 * between the user's wallet balance and a third-party payment, and sends the task to the server.
 * onCreate injects views, creates payReq, then runs initViews and initData; initData loads the
 * shared task from App and binds it to the views. Publishing goes through publishTask, or through
 * a confirmation dialog and submitTask when pay type "3" is chosen. The server's reply reaches
 * processHttpResponse, which either starts a "getPay" request or finishes via onPublishSuccess.
 * The "getPay" reply is then sent either to AlipayRunnable or to the WeChat SDK. task, payType,
 * walletEnabled and the static lastAction carry state between these steps.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.config.AppKeys;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.ixvivo.wxapi.Md5Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 发布任务——预览页面
 */
public class PublishNewPreviewActivity extends HttpActivity implements View.OnClickListener
{
	/**
	 * 是否第一次加载奖励信息图片
	 */
	private boolean firstLoad = true;
	
	private TextView tvTitle,tvReward,tvShareLabel,tvEndTime,tvAddress,tvSharePrice,tvDetail;
	
	private RecyclerView rvReward;
	
	private RelativeLayout rlLinks,rlPayType1,rlPayType2;
	
	private LinearLayout layoutHtmlLink,layoutVideoLink,layoutRules,layoutScore,layoutPrice,layoutWallet,layoutThirdParty;
	
	private ImagePreviewAdapter adapter;
	
	private TextView tvHtmlLink,tvScore,tvPrice,tvStatus,tvBalance,tvWalletAmount;
	
	private ImageView ivWalletToggle;
	
	public static final int TYPE_NONE = 0;
	
	public static final int TYPE_WALLET = 1;
	
	public static final int TYPE_THIRD_PARTY = 2;
	
	public static final int TYPE_THREE = 3;
	
	/**
	 * Filled by ViewUtils.inject in onCreate. Each pay-type click handler unchecks the other
	 * button, so at most one of the two looks selected after a selection.
	 */
	@ViewInject(R.id.iv_pay_type1)
	ImageView ivPayType1;
	
	@ViewInject(R.id.iv_pay_type2)
	ImageView ivPayType2;
	
	/**
	 * 支付方式
	 */
	private String payType;

	/**
	 * Set in initData to the list returned by task.getTaskRewardVos(). buildRewardRules may remove
	 * its first entry, and publishTask numbers the entries that remain.
	 */
	private ArrayList<TaskRewardVo> rewardVos;
	
	/**
	 * 任务ID 
	 */
	private String taskId;
	
	/**
	 * Loaded from App.getTaskExt() in initData. After a successful save it is replaced by the
	 * server's decrypted copy in processHttpResponse, so later steps such as requestPay use the
	 * server's values.
	 */
	private AsopTaskExt task;
	
	private static final String SAVE_TASK_ACTION = "saveTask";
	
	private static final String PUBLISH_TASK_ACTION = "publishTask";
	
	public static final int MSG_PUBLISH_DONE = 7;
	
	public static final int MSG_FINISH = 8;
	
	/**
	 * Static, so it keeps its value across instances of this activity. It is set only by
	 * submitTask ("submit" or "save"), and processHttpResponse reads it to choose the dialog,
	 * success and draft handling.
	 */
	private static String lastAction;
	
	/**
	 * Created while the activity is constructed, with the activity as context. sendPayRequest is
	 * the only user shown.
	 */
	final com.tencent.mm.sdk.openapi.IWXAPI requestHelper = WXAPIFactory.createWXAPI(this, null);
	
	/**
	 * Created in onCreate. buildWxPayRequest fills it from prepayResult and signs it.
	 */
	com.tencent.mm.sdk.modelpay.PayReq payReq;
	
	/**
	 * buildWxPayRequest reads its "prepay_id" entry. parseXmlResponse returns a map of this shape.
	 */
	Map<String, String> prepayResult;
	
	private static final int MODE_ONE = 1;
	
	private static final int MODE_TWO = 2;
	
	/**
	 * Created on first use by loadRewardItems. Each call appends the icons again without clearing
	 * the list.
	 */
	ArrayList<Object> rewardItems;
	
	private static final int MAX_REWARD_ITEMS = 10;
	
	/**
	* 当选择保存草稿后的消息类型
	*/
	private static final int MSG_RETURN_AFTER_SAVE = 101;
	
	/**
	 * 发布任务成功后延迟时间
	 */
	private long delayMillis = 1000;
	
	/**
	 * Receives MSG_RETURN_AFTER_SAVE 500 ms after a draft save succeeds.
	 */
	private Handler saveHandler = new PublishJumpHandler(this);
	
	/**
	 * Flipped by taps on layout_wallet. When true, updateWalletPayment takes the balance first;
	 * when false, the whole price goes to the third party.
	 */
	private boolean walletEnabled = true;
	
	/**
	 * 发布成功后延迟处理消息的Handler
	 */
	Handler finishHandler = new PayResultHandler(this);
	
	/**
	 * 签名支付的参数
	 * @param params
	 * @return
	 */
	private String signParams(List<NameValuePair> params){
    	// Concatenates "name=value&" for each pair in the order given, appends "key=" plus the app
    	// secret constant, and uppercases the digest. For example, pairs (appid,a),(noncestr,n)
    	// give "appid=a&noncestr=n&key=…". The result depends on list order, so callers add pairs
    	// in ascending name order.
    	StringBuilder stringBuilder = new StringBuilder();
    	for(int i = 0; i < params.size(); i++) 
    	{
			stringBuilder.append(params.get(i).getName());
			stringBuilder.append('=');
			stringBuilder.append(params.get(i).getValue());
			stringBuilder.append('&');
		}
    	stringBuilder.append("key=");
    	stringBuilder.append(AppKeys.APP_SECRET_KEY);
    	
    	String strTemp = stringBuilder.toString();
    	String sign = Md5Utils.digest(strTemp.getBytes()).toUpperCase();
    	Log.e("orion",sign);
    	return sign;
    }
    
    /**
	 * 支付按钮，先发布任务，在判断是否需要付款
	 * @param view
	 */
    @OnClick(R.id.btn_publish_done)
    private void onPublishClick(View view){
    	// Pay type "3" asks for confirmation first; the dialog text uses longValue, so a total of
    	// 12.9 shows as 12. Every other pay type, including none, goes straight to publishTask.
    	if("3".equals(payType)){
    		showAlertDialog("" + task.getTitle() + "" + task.getAllPrice().longValue() + "");
		}else{
			publishTask();
		}
    }
    
    /**
     * 请求微信支付
     * @param req
     */
    private void sendPayRequest(com.tencent.mm.sdk.modelpay.PayReq req){
    	// The app is registered with the SDK before the request is sent; req comes from the
    	// decrypted "getPay" content.
    	requestHelper.registerApp("");
    	requestHelper.sendReq(req);
    }
    
    /**
     * 供确认对话框提交任务
     */
    static void access$3500(PublishNewPreviewActivity activity, String action){
    	activity.submitTask(action);
    }
    
    /**
     * 转换成xml
     * @param params
     * @return
     */
    private String toXmlString(List<NameValuePair> params){
    	// Wraps each pair as <name>value</name> inside <xml>…</xml> and HTML-escapes values, so
    	// ("body","A&B") becomes "<body>A&amp;B</body>". A null value is written as the text
    	// "null", because StringBuilder.append of a null String does that.
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append("<xml>");
    	for(int i = 0; i < params.size(); i++) {
			stringBuilder.append("<" + params.get(i).getName() + ">");
			String value = params.get(i).getValue();
			stringBuilder.append(value == null ? null : TextUtils.htmlEncode(value));
			stringBuilder.append("</" + params.get(i).getName() + ">");
			
		}
    	stringBuilder.append("</xml>");
    	
    	String strTemp = stringBuilder.toString();
    	Log.e("orion",strTemp);
    	String response = "";
    	try 
    	{
			// Re-reads the bytes from the platform default charset as ISO-8859-1, so each byte
			// becomes exactly one char. Non-ASCII text such as a Chinese title therefore becomes
			// several Latin-1 chars, one per byte.
			response = new String(strTemp.getBytes(), "ISO8859-1");
		} 
    	catch (UnsupportedEncodingException e) 
    	{
			e.printStackTrace();
		}
		return response;
    }
    
    /**
	 * 点击支付方式按钮事件
	 * @param view
	 */
    @OnClick(R.id.iv_pay_type2)
    private void onPayType2Click(View view){
    	// Decides checked or unchecked by comparing the current drawable's ConstantState with
    	// agree_btn_on's.
    	ImageView img = (ImageView) view;
    	Drawable drawableOne = img.getDrawable();
		boolean flag = drawableOne.getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.agree_btn_on).getConstantState());
		if(flag)
		{
			// Unchecking only swaps the icon; payType and the task type keep their previous value.
			img.setImageResource(R.drawable.agree_btn_off);
		}
		else
		{
			img.setImageResource(R.drawable.agree_btn_on);
			// This button selects pay type "1", stores it on the task where publishTask checks it,
			// and unchecks the other button.
			payType = "1";			
			task.setType(payType);
			ivPayType1.setImageResource(R.drawable.agree_btn_off);
		}
    }
	
	/**
     * 签名支付的参数(生成sign签名的字符串)
     * @param params
     * @return
     */
    private String signPayParams(List<NameValuePair> params){
    	// Same scheme as signParams. buildUnifiedOrderXml calls this before adding "sign", so the
    	// signature never covers itself.
    	StringBuilder stringBuilder = new StringBuilder();
    	for(int i = 0; i < params.size(); i++) 
    	{
			stringBuilder.append(params.get(i).getName());
			stringBuilder.append('=');
			stringBuilder.append(params.get(i).getValue());
			stringBuilder.append('&');
		}
    	stringBuilder.append("key=");
    	stringBuilder.append(AppKeys.APP_SECRET_KEY);
    	
    	String strTemp = stringBuilder.toString();
    	String sign = Md5Utils.digest(strTemp.getBytes()).toUpperCase();
    	Log.e("orion",sign);
    	return sign;
    }
	
	/**
     * 初始化控件
     */
    private void initViews() 
    {
    	// These title-bar fields are inherited from HttpActivity. This method must run before
    	// initData, because bindTaskInfo writes into every view found here.
    	mTvMiddle = (TextView) findViewById(R.id.tv_title_normal);
    	mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_task_title);
        tvReward = (TextView) findViewById(R.id.tv_task_reward);
        tvShareLabel = (TextView) findViewById(R.id.tv_share_reward_label);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvAddress = (TextView) findViewById(R.id.tv_location);
        tvSharePrice = (TextView) findViewById(R.id.tv_share_price);
        tvDetail = (TextView) findViewById(R.id.tv_task_detail);
        rvReward = (RecyclerView) findViewById(R.id.rv_images);
        rlLinks = (RelativeLayout) findViewById(R.id.rl_task_links);
        layoutHtmlLink = (LinearLayout) findViewById(R.id.layout_html_link);
        layoutVideoLink = (LinearLayout) findViewById(R.id.layout_video_link);
        layoutHtmlLink.setOnClickListener(this);
        layoutVideoLink.setOnClickListener(this);
        tvHtmlLink = (TextView) findViewById(R.id.tv_html_link);
        layoutRules = (LinearLayout) findViewById(R.id.ll_reward_rules);
        layoutScore = (LinearLayout) findViewById(R.id.layout_score);
        layoutPrice = (LinearLayout) findViewById(R.id.layout_price);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvStatus = (TextView) findViewById(R.id.tv_task_status);
        
        layoutWallet = (LinearLayout) findViewById(R.id.layout_wallet);
        layoutWallet.setOnClickListener(this);
        ivWalletToggle = (ImageView) findViewById(R.id.iv_wallet_payment);
        tvBalance = (TextView) findViewById(R.id.tv_wallet_content);
        tvWalletAmount = (TextView) findViewById(R.id.tv_wallet_price);
        rlPayType1 = (RelativeLayout) findViewById(R.id.rl_pay_type1);
        rlPayType2 = (RelativeLayout) findViewById(R.id.rl_pay_type2);
        layoutThirdParty = (LinearLayout) findViewById(R.id.layout_third_party);
    }
    	
	/**
	 * 点击支付方式按钮事件
	 * @param view
	 */
    @OnClick(R.id.iv_pay_type1)
    private void onPayType1Click(View view)
    {
    	// Checked state is detected the same way as in onPayType2Click. Selecting this button sets
    	// pay type "2", which processHttpResponse sends to the AlipayRunnable path.
    	ImageView img = (ImageView) view;
    	Drawable drawableOne = img.getDrawable();
		boolean flag = drawableOne.getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.agree_btn_on).getConstantState());
		if(flag)
		{
			img.setImageResource(R.drawable.agree_btn_off);
		}
		else
		{
			img.setImageResource(R.drawable.agree_btn_on);
			payType = "2";			
			task.setType(payType);
			ivPayType2.setImageResource(R.drawable.agree_btn_off);
		}
		
    }
    	
	/**
	 * 保存请求数据
	 * @param action
	 */
	private void submitTask(String action){
		// lastAction is stored before any early return, so even an aborted submit changes what
		// processHttpResponse sees next.
		lastAction = action;
		if("submit".equals(lastAction) && StringUtils2.isEmpty(payType))
		{
			toastForTip("请选择支付方式！");
			dismissDialog();
			return;
		}
		// Falls back to the id the server returned on an earlier save, so a second submit updates
		// the same task.
		if(TextUtils.isEmpty(task.getId()))
		{
			task.setId(taskId);
		}
		if(StringUtils2.isEmpty(task.getStartTime()))
		{
			task.setStartTime(DateUtils.nowCompactDateTime());
		}
		
		// Only a draft save of reward type "4" or "5" gets status "1"; every other save or submit
		// sends "2".
		if("save".equals(lastAction) && ("4".equals(task.getRewardType()) || "5".equals(task.getRewardType())))
		{
			task.setStatus("1");
		}else{
			task.setStatus("2");
		}
		task.setExecutionMode("1");
		RequestParams params = new RequestParams();
		// Unlike publishTask, the task JSON here is sent unencrypted as the "task" condition to
		// publishUrl. The reply still arrives under SAVE_TASK_ACTION.
		String taskJson = JSON.toJSONString(task);
		params.addBodyParameter("task", taskJson);
		
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setCondition(taskJson);
		requestBean.setConditionName("task");
		requestBean.setHttpUrl(ApiUrls.publishUrl);
		requestBean.setMethod("publish");
		requestBean.setLogin(true);
		httpRequest(requestBean, SAVE_TASK_ACTION);
		showDialog();
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// rewardVos is the task's own list, so changes made by buildRewardRules and publishTask
		// reach the serialized task.
		task = App.getTaskExt();
		rewardVos = task.getTaskRewardVos();
		initTitleBar();
		bindTaskInfo();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar()
	{
		mTvMiddle.setText("");
		mTvRight.setVisibility(View.GONE);
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.to_what_btn);
	}
	
	/**
	 * 展示任务信息
	 */
	private void bindTaskInfo()
	{
		Double allPrice = task.getAllPrice();
		Double sharePrice = task.getSharePice();
		Double rewardSharePrice = task.getShareLeavePrice();
		Integer allScore = task.getAllScore();
		Double price = task.getPrice();
		
		// Balance comes from the inherited userInfo, and a negative balance is shown as 0.0.
		Double accPrice = userInfo.getBalance();
		
		if(accPrice < 0)
		{
			accPrice = 0.0;
		}
		tvBalance.setText(""+accPrice);
		
		// Reward type is derived only when both totals are non-null: money only gives "2", score
		// only gives "5", and both give "6". For example, allPrice 10 with allScore 0 gives "2".
		// When both are zero, the existing type is kept.
		if(allPrice != null && allScore != null)
		{
			if(allPrice > 0 && allScore <= 0)
			{
				task.setRewardType("2");
			}
			
			if(allPrice <= 0 && allScore > 0)
			{
				task.setRewardType("5");
			}
			
			if(allPrice > 0 && allScore > 0)
			{
				task.setRewardType("6");
			}
		}
		
		// Runs before allPrice is clamped below; updateWalletPayment reads and clamps the price
		// itself.
		updateWalletPayment();
		
		if(allPrice == null || allPrice <= 0)
		{
			allPrice = 0.0;
		}
		
		String title = task.getTitle();
		if(TextUtils.isEmpty(title))
		{
			title = "";
		}
		tvTitle.setText(title);
		
		String rewardType = task.getRewardType();
		// Money-based types show the price and score-based types show the score; any other type
		// leaves tvReward unchanged.
		if("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType))
		{
			tvReward.setText(""+allPrice+"");
		}
		else if("4".equals(rewardType) || "5".equals(rewardType))
		{
			tvReward.setText(""+allScore+"");
		}
		
		String status = task.getStatus();
		if("4".equals(status) || "5".equals(status))
		{
			tvStatus.setVisibility(View.VISIBLE);
		}else{
			tvStatus.setVisibility(View.GONE);
		}
		
		if(sharePrice != null && sharePrice > 0)
		{
			tvShareLabel.setVisibility(View.VISIBLE);
			tvSharePrice.setVisibility(View.VISIBLE);
			tvSharePrice.setText(""+sharePrice+"");
		}else{
			tvShareLabel.setVisibility(View.GONE);
			tvSharePrice.setVisibility(View.GONE);
		}
		
		String address = task.getAddress();
		if(TextUtils.isEmpty(address))
		{
			address = "";
		}
		tvAddress.setText(""+address);
		
		tvEndTime.setText(""+DateUtils.toDisplayDateTime(task.getEndTime()));
		
		String detail = task.getDetail();
		if(StringUtils2.isEmpty(detail))
		{
			detail = "";
		}
		tvDetail.setText(detail);
		
		if(allScore == null || allScore < 0)
		{
			allScore = 0;
		}
		tvScore.setText(""+allScore+"");
		tvPrice.setText(""+allPrice);
		
		// Runs after updateWalletPayment, so with a positive price the third-party section ends up
		// visible even when the wallet covers the total.
		if(allPrice <= 0)
		{
			layoutThirdParty.setVisibility(View.GONE);
			layoutWallet.setVisibility(View.GONE);
			layoutPrice.setVisibility(View.GONE);
		}
		else
		{
			layoutThirdParty.setVisibility(View.VISIBLE);
			layoutWallet.setVisibility(View.VISIBLE);
			layoutPrice.setVisibility(View.VISIBLE);
		}
		
		if(allScore <= 0)
		{
			layoutScore.setVisibility(View.GONE);
		}else{
			layoutScore.setVisibility(View.VISIBLE);
		}
		
		// Rule TextViews are appended to layoutRules without clearing it first.
		refreshRewardViews();
		
		showLinks();
		
		buildRewardRules();
	}
	
	/**
	 * 更新钱包支付
	 */
	private void updateWalletPayment(){
		// Worked case: balance 80 and total 50 gives a wallet share of 50, a third-party share of
		// 0, and a hidden third-party section. With balance 30 and total 50, the whole balance
		// goes to the wallet and the rest comes from StringUtils2.calculate on the two amounts.
		Double accPrice = userInfo.getBalance();
		if(accPrice < 0)
		{
			accPrice = 0.0;
		}
		Double allPrice = task.getAllPrice();
		if(allPrice == null || allPrice < 0)
		{
			allPrice = 0.0;
		}
		
		if(walletEnabled)
		{	
			double walletPrice;
			double thirdpartyPrice;
			boolean needThird = true;
			// The comparison is strict, so a balance exactly equal to the total (50 and 50) still
			// takes the split branch and shows the third-party section.
			if(accPrice > allPrice)
			{
				// 钱包里面钱够用，只需要钱包里面付款
				walletPrice = allPrice;
				thirdpartyPrice = 0;
				needThird = false;
			}else{
				// 分别是第三方支付和钱包支付
				thirdpartyPrice = StringUtils2.calculate(true, "" + allPrice, "" + accPrice);
				walletPrice = accPrice;
			}
			
			if(needThird)
			{
				tvWalletAmount.setText(""+thirdpartyPrice+"");
				task.setWalletPrice(walletPrice);
				task.setThirdpartyPrice(thirdpartyPrice);
				layoutThirdParty.setVisibility(View.VISIBLE);
			}
			else
			{
				String desc = "";
				tvWalletAmount.setText(desc);
				task.setWalletPrice(walletPrice);
				task.setThirdpartyPrice(thirdpartyPrice);
				layoutThirdParty.setVisibility(View.GONE);
			}

		}else{
			// With the wallet off, the whole clamped total is charged to the third party.
			tvWalletAmount.setText("不使用使用钱包支付");
			task.setWalletPrice(0.0);
			task.setThirdpartyPrice(allPrice);
			layoutThirdParty.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据红包类型展示规则
	 */
	private void buildRewardRules(){
		StringBuilder rewardRule = new StringBuilder();
		// A leading share-type ("1") entry is dropped when there is no share price. It is removed
		// from the task's own list, which shifts the numbering set in publishTask.
		if((task.getSharePice() == null || task.getSharePice() <= 0) && !rewardVos.isEmpty() && "1".equals(rewardVos.get(0).getRewardType()))
		{
			rewardVos.remove(0);
		}
		
		for(int i = 0;i<rewardVos.size();i++)
		{
			TaskRewardVo rewardVo = rewardVos.get(i);
			TextView tv = new TextView(getApplicationContext());
			int padding = DensityUtils.dip2px(getApplicationContext(), 5);
			tv.setPadding(0, padding, 0, padding);
			tv.setTextColor(getResources().getColor(R.color.text_title));
			tv.setTextSize(15);
			String rewardType = rewardVo.getRewardType();
			String rule = "";
			// Only a share entry at index 0 gets the share text, built from shareBaseNumber (null
			// treated as 0.0) and the share price.
			if(i == 0 && "1".equals(rewardType))
			{
				Double sharePrice = task.getSharePice();
				Double basePrice = task.getShareBaseNumber();
				if(sharePrice != null && sharePrice > 0 )
				{
					if(basePrice == null)
					{
						basePrice = 0.0;
					}
					rule = ""+basePrice+"" + "" + sharePrice + "";
				}
			}
			else
			{
				rule = rewardVo.getRewardDesc();
				if(TextUtils.isEmpty(rule))
				{
					rule = "";
				}
				
				if("2".equals(rewardType))
				{
					Integer scorePersons = rewardVo.getScorePersons();
					// Counts and amounts below zero are shown as 0, for both score (type "2") and
					// money (type "3") rules.
					if(scorePersons < 0)
					{
						scorePersons = 0;
					}
					Integer scoreAll = rewardVo.getSumRewardScore();
					if(scoreAll < 0)
					{
						scoreAll = 0;
					}
					Integer scorePer = rewardVo.getPerScore();
					if(scorePer < 0)
					{
						scorePer = 0;
					}
					rule += "  " +scorePersons+ "" + scorePer + "" + scoreAll + "";
				}
				else if("3".equals(rewardType))
				{
					Integer moneyPersons = rewardVo.getMoneyPersons();
					if(moneyPersons < 0)
					{
						moneyPersons = 0;
					}
					double moneyAll = rewardVo.getSumRewardMoney();
					if(moneyAll < 0)
					{
						moneyAll = 0;
					}
					double moneyPer = rewardVo.getPerMoney();
					if(moneyPer < 0)
					{
						moneyPer = 0;
					}
					
					rule += "  " +moneyPersons+ "" + moneyPer + "" + moneyAll + "";
				}
				else if(!"5".equals(rewardType))
				{
					rule = "";
				}
			}
			
			// Every entry adds a line and a TextView, even when its rule is empty. The joined text
			// is stored as the task's rule, so it is sent with the task.
			rewardRule.append(rule+"\n");
			tv.setText(rule);
			layoutRules.addView(tv);
		}
		task.setRule(rewardRule.toString());
	}
	
	/**
	 * 展示任务链接
	 */
	private void showLinks(){
		String htmlLink = task.getHtmlLink();
		String videoLink = task.getVedioLink();
		// When neither link is set, rlLinks keeps whatever visibility the layout gives it.
		if(!TextUtils.isEmpty(htmlLink) || !TextUtils.isEmpty(videoLink))
		{
			rlLinks.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(htmlLink))
			{
				layoutHtmlLink.setVisibility(View.VISIBLE);
				tvHtmlLink.setText(htmlLink);
			}else{
				layoutHtmlLink.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(videoLink))
			{
				layoutVideoLink.setVisibility(View.VISIBLE);
			}else{
				layoutVideoLink.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 加载并展示红包图片列表
	 */
	private void refreshRewardViews(){
		loadRewardItems();
		setupRewardList();
	}
	
	/**
	 * 加载红包数据
	 */
	private void loadRewardItems(){
		// Needs at least two default icons and skips the first one. For example, three icons add
		// items 1 and 2.
		List<?> defaultIcons = App.getDefaultIcons();
		if(defaultIcons != null && defaultIcons.size() >= 2)
		{
			rewardItems = rewardItems == null ? new ArrayList<Object>() : rewardItems;
			for(int i=1;i<defaultIcons.size();i++)
			{
				rewardItems.add(defaultIcons.get(i));
			}
		}
	}
	
	/**
	 * 展示上传后的红包图片列表
	 */
	private void setupRewardList(){
		// Builds a horizontal list with a fresh adapter each call. firstLoad makes sure the 5-unit
		// spacing decoration is added only once.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		rvReward.setLayoutManager(layoutManager);
		rvReward.setItemAnimator(new DefaultItemAnimator());
		adapter = new ImagePreviewAdapter(this);
		if(firstLoad)
		{
			rvReward.addItemDecoration(new SpaceItemDecoration(this, adapter, 5));
			firstLoad = false;
		}
		else
		{
			rvReward.removeItemDecoration(new SpaceItemDecoration(this, adapter, TYPE_NONE));
		}
		rvReward.setAdapter(adapter);
	}
	
	/**
	 * 发布任务
	 */
	private void publishTask(){
		Double allPrice = task.getAllPrice();
		String type = task.getType();
		Double thirdpartyPrice = task.getThirdpartyPrice();
		// Blocks publishing only when part of the price must come from a third party and no
		// pay-type button has set the task type.
		if(thirdpartyPrice != null && thirdpartyPrice > 0 && StringUtils2.isEmpty(type))
		{
			toastForTip("请选择支付方式！");
			return;
		}
		
		task.setExecutionMode("1");
		task.setPublisherVip(userInfo.getVip());
		task.setPublisherId(userInfo.getId());
		// Positions are 1-based in list order, so three rewards become 1, 2 and 3.
		for(int i=0;i<rewardVos.size();i++)
		{
			rewardVos.get(i).setPos(i+1);
		}
		
		// The JSON is encrypted and sent as "task" in a TreeMap, which keeps parameter keys
		// sorted. lastAction is not touched here, so it keeps its last value.
		String taskJson = CryptUtils.encrypt(JSON.toJSONString(task));
		Map<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("task", taskJson);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setParamMap(treeMap);	
		requestBean.setHttpUrl(ApiUrls.saveTaskUrl);
		requestBean.setLogin(true);
		httpRequest(requestBean, SAVE_TASK_ACTION);
		showDialog();
	}

	/**
	 * 请求第三方支付
	 */
	private void requestPay(){
		// Charges only the third-party share under the server-assigned taskId. With a total of 50
		// and a wallet share of 30, allPrice sent here is the stored third-party amount.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setTitle(task.getTitle());
		taskInfo.setId(taskId);
		
		Double allPrice = task.getAllPrice();
		allPrice = task.getThirdpartyPrice();
		taskInfo.setAllPrice(allPrice);
		
		String taskJson = CryptUtils.encrypt(JSON.toJSONString(taskInfo));
		
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setTaskInfo(taskJson);
		requestBean.setHttpUrl(ApiUrls.taskPayUrl);
		requestBean.setMethod("taskPay");
		
		// With no pay type the dialog is closed and nothing is sent; otherwise the reply comes
		// back tagged "getPay".
		if(StringUtils2.isEmpty(payType))
		{
			toastForTip("请选择支付方式！");
			dismissDialog();
		}else{
			requestBean.setType(payType);
			httpRequest(requestBean, "getPay");
			showDialog();
		}
	}
	
	/**
	 * 发任务成功后将缓存数据清空
	 */
	final void onPublishSuccess(){
		// Resets App's shared task and icons so the next publish starts empty. MSG_FINISH follows
		// after delayMillis (1000 ms), and onDestroy removes it if the activity goes away first.
		App.taskExt = new AsopTaskExt();
		App.defaultIcons = null;
		toastForTip("任务提交成功!");
		Message msg = Message.obtain();
		msg.what = MSG_FINISH;
		finishHandler.sendMessageDelayed(msg, delayMillis);
	}
	
	/**
	 * 从什么地方进入就从什么地方返回
	 */
	final void returnAfterPay(){
		// Returns to the shop detail page or to the main screen's tab 4, depending on
		// App.emptyText. Any other value neither navigates nor finishes.
		if("store".equals(App.emptyText))
		{
			jump2Page(MovieStoreDetailActivity.class, task.getShopId(), AppConstants.INTENT_SHOP_ID);
			finish();
		}
		else if("mine".equals(App.emptyText))
		{
			jump2Page(MainActivity.class, 4, "intent_translate_int");
			finish();
		}
	}
	
	/**
     * 在子线程中发起支付
     */
    private void pay(String contentInfo){
    	// The payment call runs on a new thread, not on the UI thread.
    	AlipayRunnable alipay = new AlipayRunnable(this, contentInfo);
		Thread payThread = new Thread(alipay);
		payThread.start();
    }

	/**
	 * 构建微信支付参数
	 */
	final void buildWxPayRequest(){
		// Needs payReq from onCreate and a prepayResult that contains "prepay_id".
		payReq.appId = "";
		payReq.partnerId = "";
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = generateNonceStr();
		payReq.timeStamp = String.valueOf(currentTimeSeconds());

		// Pairs are listed in ascending name order, the order signParams concatenates them in.
		List<NameValuePair> params=new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", payReq.appId));
		params.add(new BasicNameValuePair("noncestr", payReq.nonceStr));    
		params.add(new BasicNameValuePair("package", payReq.packageValue));
		params.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		params.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		params.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		
		payReq.sign = signParams(params);
		Log.e("orion", params.toString());
	}
	
	/**
	 * Digest of a random integer from 0 to 9999, so there are at most 10,000 distinct nonces.
	 */
	private String generateNonceStr()
	{
		return Md5Utils.digest((String.valueOf(new Random().nextInt(10000))).getBytes());
	}
	
	/**
	 * Unix time in whole seconds; integer division drops the milliseconds.
	 */
	private long currentTimeSeconds(){
		return System.currentTimeMillis() / 1000;
	}
	
	/**
     * 生成微信统一下单接口的xml参数
     */
    final String buildUnifiedOrderXml(){
		
		StringBuffer needParams = new StringBuffer();
		String preEncodeParams = null;
		
		try
		{
			// 生成自己的随机串
			String nonceStr = generateNonceStr();
			needParams.append("</xml>");
			// 生成最原始的xml请求数据
			List<NameValuePair> params=new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("appid", ""));
			params.add(new BasicNameValuePair("body", task.getTitle()));
			params.add(new BasicNameValuePair("", ""));
			params.add(new BasicNameValuePair("nonce_str", nonceStr));    
			params.add(new BasicNameValuePair("notify_url", ApiUrls.notifyUrl));
			params.add(new BasicNameValuePair("out_trade_no", getOutTradeNo()));
			params.add(new BasicNameValuePair("spbill_create_ip", ImageUtil.getLocalIpAddress()));
			
			double allPrice = task.getAllPrice();
			// 价格为小数四舍五入，最小单位为分
			double fee = Math.round((allPrice / 0.994 - allPrice) * 100) / 100.0 + allPrice;
			// Amount in cents, rounded rather than truncated. For example, 12.34 × 100 is
			// 1233.99999…, which rounds to 1234.
			long total_fee = Math.round(allPrice * 100);
			params.add(new BasicNameValuePair("total_fee", total_fee+""));
			params.add(new BasicNameValuePair("trade_type", "APP"));
					
			// The signature is computed before the "sign" pair is added, so it covers only the
			// other pairs.
			String sign = signPayParams(params);
			
			params.add(new BasicNameValuePair("sign", sign));
			
			preEncodeParams = toXmlString(params);
		}
		catch(Exception e)
		{
			
		}

    	// Any exception inside the try leaves this null.
    	return preEncodeParams;
    }
    
    /**
     * 生成商户订单号
     */
    public String getOutTradeNo(){
    	// Order number is "1-" followed by the task id, so id 57 gives "1-57".
    	return "1-" + task.getId();
    }
	
	/**
     * 提示用户是否发布任务
     * @param content 提示内容
     */
    protected void showAlertDialog(String content){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(content).setTitle("");
    	// The positive-button listener receives this activity, so it can start the submit.
    	SubmitConfirmListener listener = new SubmitConfirmListener(this);
    	builder.setPositiveButton("", listener).setNegativeButton("", new DismissListener(this)).create().show();
    }
    
    /**
     * 解析xml
     * @param xml
     * @return
     */
	public Map<String, String> parseXmlResponse(String xml){
		
		// Produces a flat map of each child element's text and skips the root "xml" tag. For
		// example, "<xml><prepay_id>p</prepay_id></xml>" gives {prepay_id=p}. Any parse error
		// returns null rather than a partial map.
		Map<String, String> map = null;
		try
		{
			map = new HashMap<String, String>();
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{	
				String nodeName=parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if(!"xml".equals(nodeName))
					{
						// nextText moves the parser to the element's end tag, so the next() below
						// continues with the following sibling.
						map.put(nodeName, parser.nextText());
					}
					
					break;
					
				default:
					break;
				}
				eventType = parser.next();
			}
		}
		catch(Exception e)
		{
			Log.e("orion", e.toString());
			map = null;
		}

		return map;
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_left:
				finish();
				break;
			case R.id.layout_html_link:
			{
				String htmlLink = task.getHtmlLink();
				if(!TextUtils.isEmpty(htmlLink))
				{
					Intent intent = new Intent(this, HtmlLinkTestActivity.class);
					intent.putExtra("intentTranslateObject", htmlLink);
					intent.putExtra("task_detail_link", "html_link");
					startActivity(intent);
				}
				break;
			}
			case R.id.layout_video_link:
			{
				String videoLink = task.getVedioLink();
				if(!TextUtils.isEmpty(videoLink))
				{
					Intent intent = new Intent(this, VideoPlayTestActivity.class);
					intent.putExtra("intentTranslateObject", videoLink);
					intent.putExtra("task_detail_link", "video_link");
					startActivity(intent);
				}
				break;
			}
			case R.id.layout_wallet:
				// Flips the wallet flag and its icon, then recomputes the wallet and third-party
				// split stored on the task.
				if(walletEnabled)
				{
					ivWalletToggle.setImageResource(R.drawable.agree_btn_off);
					walletEnabled = false;
				}
				else
				{
					ivWalletToggle.setImageResource(R.drawable.agree_btn_on);
					walletEnabled = true;
				}
				updateWalletPayment();
				break;
			default:
				break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_new_preview);
		// 配置注解初始化框架
		ViewUtils.inject(this);
		payReq = new com.tencent.mm.sdk.modelpay.PayReq();
		// Views must exist before initData binds the task into them.
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops a pending MSG_FINISH so it is not handled after the activity is destroyed.
		finishHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void processHttpResponse(String result, String action){
		// Keeps the loading dialog up only for a submit of reward type "1" or "2"; every other
		// reply closes it here.
		if(!("submit".equals(lastAction) && ("1".equals(task.getRewardType()) || "2".equals(task.getRewardType()))))
		{
			dismissDialog();
		}
		if("getPay".equals(action))
		{
			dismissDialog();
			Map<String, Object> resultMap = JSON.parseObject(result);
			String errorCode = "";
			if(resultMap.containsKey("error"))
			{
				errorCode = resultMap.get("error").toString();
			}
			
			// A missing or non-"0" code stops processing: 403 shows the session-timeout tip, 1000
			// starts auto-login, and any other code shows the generic retry tip.
			if(StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode))
			{
				if("403".equals(errorCode))
				{
					toastForTip(getResources().getString(R.string.tip_session_timeout_retry));
				}else if(StringUtils2.parseIntOrZero(errorCode) == 1000)
				{
					autoLoginForCheckSession(new HashMap<String, String>());
				}else
				{
					toastForTip(getResources().getString(R.string.tip_server_fail_retry));
				}
				return;
			}
			String data = "";
			if(resultMap.containsKey("content"))
			{
				data = resultMap.get("content").toString();
			}
			
			if(StringUtils2.isEmpty(data))
			{
				return;
			}
			// 设置发布任务的加密秘钥
			setCryptPassword();
			String contentInfo = CryptUtils.decrypt(data);
			// Pay type "2" hands the decrypted content to AlipayRunnable; any other type parses it
			// as a WeChat PayReq and sends it.
			if("2".equals(payType))
			{
				pay(contentInfo);
			}
			else
			{
				com.tencent.mm.sdk.modelpay.PayReq payBean = JSON.parseObject(contentInfo, com.tencent.mm.sdk.modelpay.PayReq.class);
				sendPayRequest(payBean);
			}
		}
		else if(SAVE_TASK_ACTION.equals(action))
		{
			Map<String, Object> resultMap = JSON.parseObject(result);
			String errorCode = "";
			// This reply carries its code under "errorCode", while the "getPay" reply uses
			// "error".
			if(resultMap.containsKey("errorCode"))
			{
				errorCode = resultMap.get("errorCode").toString();
			}
			
			if(StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode))
			{
				if("403".equals(errorCode))
				{
					toastForTip(getResources().getString(R.string.tip_session_timeout_retry));
				}else if(StringUtils2.parseIntOrZero(errorCode) == 1000)
				{
					autoLoginForCheckSession(new HashMap<String, String>());
				}else
				{
					toastForTip(getResources().getString(R.string.tip_server_fail_retry));
				}
				return;
			}
			
			String data = "";
			if(resultMap.containsKey("data"))
			{
				data = resultMap.get("data").toString();
			}
			
			if(StringUtils2.isEmpty(data))
			{
				return;
			}
			// 设置发布任务的加密秘钥
			setCryptPassword();
			String contentInfo = CryptUtils.decrypt(data);
			// The server's task replaces the local one, and its id is kept in taskId for
			// requestPay and later saves.
			task = JSON.parseObject(contentInfo, AsopTaskExt.class);
			taskId = task.getId();
			Double price = task.getThirdpartyPrice();
			App.defaultIcons = null;
			App.taskExt = null;
			// A positive third-party share starts payment for pay types "1" and "2"; other types
			// do nothing here. A zero share finishes at once.
			if(price > 0)
			{
				
				if("2".equals(payType))
				{
					requestPay();
				}
				else if("1".equals(payType))
				{
					requestPay();
				}
			}
			else
			{
				onPublishSuccess();
			}
			
			if("3".equals(payType) && "submit".equals(lastAction))
			{
				onPublishSuccess();
			}
			
			// A draft save resets the shared cache and schedules MSG_RETURN_AFTER_SAVE after 500
			// ms.
			if("save".equals(lastAction))
			{
				ToastUtils.show(getApplicationContext(), "");
				// 重置标识数据
				App.taskExt = new AsopTaskExt();
				App.defaultIcons = null;
				// 跳转对应页面
				App.debugFlag = true;
				saveHandler.sendEmptyMessageDelayed(MSG_RETURN_AFTER_SAVE, 500);
				return;
			}
		}
	}
	
}
