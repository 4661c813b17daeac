/*
 * Shows the user's total income, a paged pull-to-refresh list of recent income records and a
 * 12-month gain bar chart. The user can also share an image of the income area. onCreate calls
 * initViews, which requests the first page at once. The first response, whether it goes through
 * onIncomeLoaded or onLoadFinished, calls initData exactly once while firstLoad is set; initData
 * attaches the adapter and sends a separate POST for the monthly gains, and updateMonthlyGains
 * turns a gain list into the chart. List responses carry an "error" code and an encrypted
 * "content" array that is decrypted before parsing. Code 1000 starts an auto login that carries
 * the saved queryCondition, so processLoginForSession can repeat the search.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopGain;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.PathView;
import com.ixvivo.view.SharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的总收益
 *
 * **/
public class IncomeActivity extends PullRefreshShareFragmentActivity{
	
	@ViewInject(R.id.header_back)
	ImageButton backButton;
	@ViewInject(R.id.header_title)
	TextView titleView;
	
	/**
	 * Twelve values, one per chart bar; null until gains arrive, or zero-filled when the chart is
	 * drawn without data.
	 */
	float[] monthlyGains;//月收益列表
	protected CommonAdapter<UserIncome> incomeAdapter;//收益适配器
	String[] monthLabels;//月份labels
	@ViewInject(R.id.income_area_container)
	LinearLayout shareLayout;//最近收益分享节点
	@ViewInject(R.id.income_share)
	TextView shareButton;
	@ViewInject(R.id.all_incomes)
	TextView moneyView;
	/**
	 * The last condition sent, kept so that a 1000 session response can resend the same query
	 * after auto login.
	 */
	ConditionTaskExecute queryCondition;
	protected int pageSize=10;//分页数据初始大小
	protected List<UserIncome> incomeList = new ArrayList<UserIncome>();//最近收益列表
	int pageNum=1;
	String shareImagePath;//分享图片路径
	boolean refreshing=false;//是否在刷新中
	boolean firstLoad = true;
	private Handler handler = new IncomeHandler(IncomeActivity.this); 
	/**
	 * Sent as the paging cursor in every list condition.
	 */
	String lastId="";//最后一行Id
	AdapterView.OnItemClickListener itemClickListener=new IncomeItemClickListener(this);
	
	@OnClick(R.id.header_back)
	private void onBackClick(View view){
	   gotoBack();	
	}
	/**
	 * 请求最近总收益数据
	 * **/
	private void requestIncomeDetail(ConditionTaskExecute condition){
		// Stored before sending so that the retry map built in processHttpResponse can reference
		// it.
		queryCondition=condition;
		String inncomeConditionJson= JSON.toJSONString(condition);
		String httpUrl=ApiUrls.INCOME_URL;
		String method="inComeDetail";
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(httpUrl);
		httpRequestBean.setMethod(method);
		httpRequestBean.setCondition(inncomeConditionJson);
		httpRequestBean.setConditionName("condition");
		httpRequest(httpRequestBean,null);
		showDialog();
	}
	/**
	 * 滚动到顶部
	 * **/
	@OnClick(R.id.header_title)
	private void onTitleClick(View view){
		if(incomeAdapter!=null){
			// Scrolls only when an adapter exists and at least one record is loaded.
			if(incomeList!=null && incomeList.size()>0)
			mListView.setSelectionFromTop(0, 0);
		}
	}
	private void initViews(){
		// ViewUtils.inject runs only after initViews in onCreate, so these views are looked up
		// directly here.
		titleView=(titleView==null)?((TextView)findViewById(R.id.header_title)):titleView;
		String current=getResources().getString(R.string.setting_produce);	
		titleView.setText(current);
		shareButton=(shareButton==null)?((TextView)findViewById(R.id.income_share)):shareButton;
		String btnTxt=getResources().getString(R.string.btn_share);
		shareButton.setText(btnTxt);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.income_listview);
		// BOTH enables pull-down refresh and pull-up loading on the same list.
		mPullRefreshListView.setMode(Mode.BOTH);
		
		LinearLayout headView =(LinearLayout)View.inflate(context, R.layout.header_income_layout, null);
		mListView =mPullRefreshListView.getRefreshableView();
		// The header is added here, while the adapter is attached later in initData; older
		// ListView versions require headers to be added before setAdapter.
		mListView.addHeaderView(headView);
		initPullFreshListView();
		onRefreshStart();
		// The response to this first "down" request is what triggers initData.
		loadIncomeData("down","");
	}
	
	@OnClick(R.id.income_share)
	private void onShareClick(View view){
		// Ignores share taps within 2000 ms of a recent action as reported by ImageUtil.
		if(!ImageUtil.isRecentAction(2*1000))
		showSharePopup();
	}
	
	
   /**
    * Sends its own xUtils POST to USER_URL, with the method name in the query string and the
    * userId and, when logged in, the token in the body. Any exception, including a null userInfo,
    * is only printed, so the chart then stays undrawn.
    */
   private void loadMonthlyGains(){
	   try {
			RequestParams params = new RequestParams();
			String userId=userInfo.getId();
			params.addBodyParameter("userId",userId);
			params.addQueryStringParameter("method", "loadLast12MonthsGain");
			HttpUtils httpUtils=new HttpUtils();
			if(isLogin()){
		       params.addBodyParameter("token", userInfo.getToken());
			}
			httpUtils.send(HttpMethod.POST, ApiUrls.USER_URL, params, new IncomeRequestCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
   }
   private void initData(){
		loadMonthlyGains();
		setupListView();
   }
   private void showGainChart(){
	    PathView pathView= (PathView) findViewById(R.id.barPathView);
		// Without gain data the scale is fixed at 100 and all 12 bars are zero.
		int maxGain=0;
		if(monthlyGains!=null && monthlyGains.length>0){
			maxGain=maxMonthlyGain();
		}else{
			maxGain=100;
			initGainArray();
		}
		
		pathView.setXCount(maxGain,3);
		pathView.setType(3);
		initMonthLabels();
	    pathView.setMonths(monthLabels);
		pathView.setDate(monthlyGains);
	 }
	 /**
	  * 判断最大收益值
	  * **/
	private int maxMonthlyGain(){
	 // Finds the largest value and rounds it up by one step: 12.3 becomes round(12.8) = 13, 12.0
	 // becomes round(12.5) = 13, and all zeros give round(0.5) = 1. Values at or below zero never
	 // raise the maximum.
	 int maxGain=0;
	 float max_gain=0;
		if(monthlyGains!=null && monthlyGains.length>0){
		 int size=monthlyGains.length;
		 for(int i=0;i<size;i++){
			 if(monthlyGains[i]>max_gain){
				 max_gain=monthlyGains[i];
			 }
		 }
		 maxGain=Math.round(max_gain+0.5f);
		}		
		return maxGain;
   }
	 /**
	  * 初始化月收益列表
	  * **/
	private void initGainArray(){
	  monthlyGains=new float[]{0,0,0,0,0,0,0,0,0,0,0,0};
	}
	 
	/**
	 * 初始化月份
	 * **/
	private void initMonthLabels(){
	  monthLabels=new String[12];
	  // Labels start at the month after getMonth() and wrap past 12. For example, a value of 10
	  // gives 11, 12, 1, 2, … 10: twelve labels ending at the current month's number.
	  int month=DateUtils.getMonth()+1;
	  for(int i=0;i<12;i++){
		  if(month>12)
		  month=1;
		  monthLabels[i]=month+"";
		  ++month;
	  }	
	}
	
	private void setupListView(){
		// The adapter is given incomeList itself, so the later addAll calls show up after
		// notifyDataSetChanged.
		incomeAdapter = new IncomeAdapter(this,context,incomeList,R.layout.income_item);
		mPullRefreshListView.setAdapter(incomeAdapter);
		
		mPullRefreshListView.setOnRefreshListener(new IncomeRefreshListener(this));	
	}
	final void loadIncomeData(String select_type,String sort){
		ConditionTaskExecute condition=new ConditionTaskExecute();
		// Each page asks for 10 records, with the pull direction and the sort value from the
		// caller.
		condition.setContentNum(10);
		condition.setPaidStaus("3");
		String userId=userInfo.getId();
		condition.setUserId(userId);
		condition.setPullType(select_type);
		condition.setEnrollTime(sort);
		condition.setLastId(lastId);
		requestIncomeDetail(condition);
	}
	protected void onRefreshStart(){
		
	}
	/**
	 * On the first call it only builds the adapter and loads the gains. After that it refreshes
	 * the list, jumps to a row and stops the refresh animation; if the adapter is missing, nothing
	 * happens besides the dialog.
	 */
	protected void onLoadFinished(){
		dismissDialog();
		if(firstLoad){
			firstLoad=false;
			initData();
		}else{
			if(incomeAdapter!=null){
			  incomeAdapter.notifyDataSetChanged();
		      // pageNum is not changed in this class; at 1 with pageSize 10 this selects position
		      // 1, the first row after the header.
		      mPullRefreshListView.getRefreshableView().setSelection((pageNum-1)*pageSize+1);
			  mPullRefreshListView.onRefreshComplete();
		    }
		}
	}
	protected void onIncomeLoaded(List<UserIncome> incomeTempList){
		// Records are appended whatever the pull direction was, so a pull-down can repeat rows
		// already shown.
		incomeList.addAll(incomeTempList);
		dismissDialog();
		if(firstLoad){
			firstLoad=false;
			initData();
		}else{
			onLoadFinished();
		}
	}
	/**
	 * Entry i of the list goes to bar i, and only the first 12 are used. For example, 5 gains fill
	 * bars 0–4 and leave 5–11 at zero. A null or empty list leaves the chart as it was.
	 */
	protected void updateMonthlyGains(List<AsopGain> gainList){
		if(gainList!=null && gainList.size()>0){
			int total=gainList.size();
			monthlyGains = new float[12];
			for(int i=total-1;i>=0;i--){
				if(i<12){
					monthlyGains[i]=(float)gainList.get(i).getMoney();
				}
			}	
			showGainChart();
		}
	}

	private void saveShareImage(){
		// Renders the income area to a bitmap, compresses it and writes it to a timestamped PNG in
		// the image cache directory. The compressed bitmap is recycled once written, so it must
		// not be used after this method.
		Bitmap compressBitmap = ImageUtil.compressForUpload(ImageUtil.getViewBitmap(shareLayout));
		shareImagePath=ImageUtil.cacheDir+"/"+"income_"+System.currentTimeMillis()+".png";
		ImageUtil.saveBitmapToFile(compressBitmap,shareImagePath);
		compressBitmap.recycle();
	}
	/**
	 * 分享收益
	 * **/
	private void showSharePopup(){
		saveShareImage();
		setBackgroundAlpha(0.5f);
		Share share=new Share();
		share.setType("3");
		share.setShareType("2");
		String shareMsg="我在天天向上平台一共赚取"+userInfo.getAllMoney()+"元";
		share.setContent(shareMsg);
		share.setId(userInfo.getId()+"");
		String imagePath="";
		share.setImgSrc(imagePath);
		// The image path is attached only if the file was actually written.
		if(!StringUtils2.isEmpty(shareImagePath)){
			File file=new File(shareImagePath);
			if(file.exists()){
			 share.setImgPath(shareImagePath);
			}
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The app version is cached in the static ImageUtil.appVersion the first time it is
		// needed.
		ImageUtil.appVersion=(StringUtils2.isEmpty(ImageUtil.appVersion))?App.getVersionName(context):ImageUtil.appVersion;
		String txLinkStr=ImageUtil.buildShareLinkDefault("",ImageUtil.appVersion);
		share.setUrl(txLinkStr);
		select = new SharePopupWindow(IncomeActivity.this, listener,share,R.layout.share_popup);
	   select.setLongClickListener(longListener);
	   select.setOnDismissListener(new poponDismissListener());
	    select.showAtLocation((View) this.findViewById(R.id.root_node), Gravity.BOTTOM |

				Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.income_activity);
		initInfo();
		// Falls back to the application context when the base class has not set one.
		context=(context==null)?getApplicationContext():context;
		initAuthCheck();
		dialog=new LoadingDialog(this,"正在加载中",R.anim.animation_loading);
		initViews();
		ViewUtils.inject(this);	
		// The total comes from the cached userInfo, not from any response handled here.
		String incomeStr =userInfo.getAllMoney()+"元";
	    moneyView.setText(incomeStr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
		// Share results are left to the base class; every other type is treated as an income-list
		// response.
		if("addShare".equals(type)){
			super.processHttpResponse(responseInfo, type);
		}else{
			com.alibaba.fastjson.JSONObject jsonObj= JSON.parseObject(responseInfo.result);
			String code="";
			if(jsonObj.containsKey("error")){
				code=jsonObj.get("error").toString();
			}
			if(!StringUtils2.isEmpty(code) && "0".equals(code)){
				 String body="";
				 if(jsonObj.containsKey("content")){
					 body=jsonObj.get("content").toString();
				 }
				 // Both an empty string and the literal "[]" count as no data, which ends loading.
				 if(!StringUtils2.isEmpty(body) && !"[]".equals(body)){ //有数据
					 // The decryption key must be set before decrypt is called.
					 setCryptPassword();
					 body= CryptUtils.decrypt(body);
						try {
							List<UserIncome> resultList=JSON.parseArray(body, UserIncome.class);
							if(resultList!=null && resultList.size()>0){
								onIncomeLoaded(resultList);		
							}else{
								onLoadFinished();
							}
						} catch (Exception e) {
							e.printStackTrace();
							onLoadFinished();
						}
					
				 }else{
					 onLoadFinished();
					 dismissDialog(); 
				}
			}else{
				// The saved condition and the type "search" tell processLoginForSession to repeat
				// the list query.
				if(1000 == StringUtils2.parseIntOrZero(code)){
					Map<String,Object> loginInfo = new HashMap();
					loginInfo.put("condition", queryCondition);
					loginInfo.put("type","search");
					autoLoginForCheckSession(loginInfo);
					return;
				}
				onLoadFinished();
				return;
			}
		}
	}
	
	
	@Override
	protected void processAddShareReusltCallBack(AsopShare share) {
		
	}
	
	@Override
	protected void processOnFailure(HttpException exception, String type,String s) {
		toast(getResources().getString(R.string.no_net)); 
		dismissDialog();
	}
	
	@Override
	protected void processLoginForSession(Map<String, Object> callBackInfo) {
		// "search" resends the stored condition, "add" reloads the monthly gains, and any other or
		// missing type does nothing. The condition is null when the map lacks it.
		String opType = "";
		ConditionTaskExecute condition=(callBackInfo.containsKey("condition")?(ConditionTaskExecute)callBackInfo.get("condition"):null);
		if(callBackInfo.containsKey("type")){
			opType=(String)callBackInfo.get("type");
		}
		if("add".equals(opType)){
			loadMonthlyGains();
		}
		if("search".equals(opType)){
			requestIncomeDetail(condition);
		}
	}
}
