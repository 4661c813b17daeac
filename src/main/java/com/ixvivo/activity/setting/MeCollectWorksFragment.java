/*
 * Shows the logged-in user's collected task executions in a pull-to-refresh list and handles the
 * actions on each row: nice, collect, share, report and follow. onCreateView calls initViews,
 * which calls loadTaskList("down", ""). That builds a ConditionNice and sends the "searchTaskList"
 * request through requestCollectedList. processHttpResponse decrypts the reply, converts each
 * AsopTaskExecute to a TaskExecute and passes the batch to onTaskListLoaded. The first batch goes
 * to finishFirstLoad and initListView; later batches go to onLoadComplete and finishRefresh.
 * taskList backs the adapter, and isFirstLoad and isRefreshing decide how each batch is merged
 * into it. An add action stores its arguments in the pending fields before sending, so the
 * response handler and the error-1000 auto-login path can use them.
 */
package com.ixvivo.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareOpFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.task.PraiseTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fields used here but not declared, such as userInfo, context, dialog, bitmapUtils,
 * mPullRefreshListView, select, listener and longListener, are inherited from
 * PullRefreshShareOpFragement, as are httpRequest, showDialog and dismissDialog.
 */
public class MeCollectWorksFragment extends PullRefreshShareOpFragement {
	
	
	

	/**
	 * Filled only when ViewUtils.inject runs at the end of onCreateView, so it is null while
	 * initViews is running.
	 */
	@ViewInject(R.id.ll_empty_publish)
	LinearLayout emptyLayout; 
	/**
	 * 任务列表数据 
	 */
	List<TaskExecute> taskList = new ArrayList<TaskExecute>(); 
	int pageSize = 10 ;//每页加载数量
	/**
	 * Advanced by one each time a non-refresh batch is appended in onTaskListLoaded.
	 */
	int pageIndex = 1 ; //当前页码

	/**是否在刷新状态*/ 
	boolean isRefreshing = false ;
	/**是否是首次加载**/
	boolean isFirstLoad = true ;
	private View rootView;
	private LayoutInflater inflater; 
	
	ImageView imageView ;
	VideoView videoView; 
	ImageView coverImageView;
	ImageView playImageView;
	MediaController mediaController;
	
	/**
	 * Every PraiseTask started by onItemAction gets this handler; onDestroy clears it so queued
	 * messages are not handled after the fragment is gone.
	 */
	private Handler handler = new CollectWorksHandler(this);
	
	
	/**首次加载完成时是否设置Adapter*/
	boolean isAdapterReady = true ;
	/**
	 * Request name for feedback submissions; processHttpResponse compares against it to route the
	 * feedback reply.
	 */
	private static final String feedBackRequestName = "sendFeedBack";
	/**
	 * Holds the same text as the literal that callInvokeFunctionByAdd sends and
	 * processHttpResponse matches.
	 */
	private final String invokeAddRequestName = "callInvokeFunctionByAdd";
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_mecollectworks,container, false);
		rootView.setBackground(getResources().getDrawable(R.color.home_background));
		this.inflater = inflater;
		initBitmap();
		initInfo();
		initViews();
		// Runs after initViews, so emptyLayout is available for initListView, which only runs once
		// the first response has been handled.
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message on the handler, whatever its
		// what code.
		handler.removeCallbacksAndMessages(null);
	}
   
	int lastPosition = 0 ;
	/**
	 * Routes each finished request by its name: "searchTaskList" (list page), the feedback name,
	 * "callInvokeFunctionByAdd" (nice/collect add) and "addShare". Each branch reads the "error"
	 * field as text; when the key is absent it stays "" and so never equals "0".
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,String requestName) {
		if("searchTaskList".equals(requestName)){
			Map<String, Object> map = (Map<String, Object>) JSON.parseObject(responseInfo.result);
			String error = "";
			if (map.containsKey("error")){
				Object errorObj = map.get("error");
				error = errorObj.toString();
			}
			// "0" is the only success code. The content is an encrypted string that must be
			// decrypted before it parses as a JSON array.
			if (!StringUtils2.isEmpty(error) && "0".equals(error)){
				Object contentObj = null;
				String content = "";
				if (map.containsKey("content")){
					contentObj = map.get("content");
					content = contentObj.toString();
				}
				if (!StringUtils2.isEmpty(content)){
					// The decryption key must be set before CryptUtils.decrypt is called, so these
					// two calls keep this order.
					setCryptPassword();
					content = CryptUtils.decrypt(content);
					try{
						//实际任务列表数据
						List<AsopTaskExecute> realList = JSON.parseArray(content, AsopTaskExecute.class);
						List<TaskExecute> taskExecuteList = new ArrayList<TaskExecute>(); 
						if (realList!=null && realList.size()>0){
							for(AsopTaskExecute execute:realList){
								// Static and overwritten for every item, so after the loop it
								// holds the last item's collect time.
								collectTime = execute.getCollectTime();
								TaskExecute te= new TaskExecute();
								// Copies the matching properties. The id is then set explicitly,
								// and the image URL is replaced when present.
								BeanUtils.copyProperties(execute,te);
								// A fresh timestamp makes the URL different on each load, e.g.
								// "a.jpg" becomes "a.jpg?t=1700000000000", so image loaders keyed
								// by URL fetch it again.
								if (!StringUtils2.isEmpty(execute.getImgUrl())){
									//在任务列表原图地址后面每次加上当前时间戳
									te.setImgUrl(execute.getImgUrl()+"?t="+System.currentTimeMillis());
								}
								te.setId(execute.getId());    
								taskExecuteList.add(te); 
							}//end for
							// Only non-empty batches reach onTaskListLoaded; an empty page ends
							// the loading below without touching taskList.
							onTaskListLoaded(taskExecuteList);
						}else{
							//处理请求结束
							if (isFirstLoad){
								// An empty page, or a decode or parse failure below, still has to
								// close the first-load state or the pull indicator, otherwise the
								// spinner or pull header would stay visible.
								finishFirstLoad(); //完成第一次加载 
							}else{
								finishRefresh(false); 
							}
						}
					}catch(Exception e){
						// After a decode or parse failure, the first load or the refresh is finished here.
						if (isFirstLoad){
							finishFirstLoad(); //完成第一次加载 
						}else{
							finishRefresh(false); 
						}
					}
				} //end if content
			}else if(1000 == StringUtils2.parseIntOrZero(error)){
				Map<String,Object> extras = new HashMap<String,Object>();
				extras.put("condition", this.condition);
				extras.put("type", "search");
				autoLoginForCheckSession(extras);
			}else{
				// Any other code ends only a first load; a refresh that is already running is not
				// finished in this branch.
				if (isFirstLoad){
					finishFirstLoad(); //完成第一次加载 
				}
			}
		}else if(feedBackRequestName.equals(requestName)){
			//举报反馈处理
			Map<String, Object> map = (Map<String, Object>) JSON.parseObject(responseInfo.result);
			String error = "";
			if (map.containsKey("error")){
				Object errorObj = map.get("error");
				error = errorObj.toString();
			}
			// On success the loading dialog is closed and a report-success toast is shown.
			if (!StringUtils2.isEmpty(error) && "0".equals(error)){
				dismissDialog(); //取消加载进度条
				toastForTip("举报成功！");
			}else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// The 1000 case passes empty extras, so no pending data is carried for a feedback
				// request.
				autoLoginForCheckSession(new HashMap<String,Object>());
			}else{
				dismissDialog(); //取消加载进度条
			}
		}else if("callInvokeFunctionByAdd".equals(requestName)){
			Map<String, Object> map = (Map<String, Object>) JSON.parseObject(responseInfo.result);
			String error = "";
			if (map.containsKey("error")){
				Object errorObj = map.get("error");
				error = errorObj.toString();
			}
			// On success the row's buttons and counts are updated through onItemAction, using the
			// view, type and id that callInvokeFunctionByAdd stored before sending.
			if (!StringUtils2.isEmpty(error) && "0".equals(error)){
				//更新点赞、收藏按钮的状态
				onItemAction(pendingView, this.opType, this.taskExecuteId, "add");
			}else if("501".equals(error)){
				toastForTip(getResources().getString(R.string.me_submit_send_to_your_self_desc));
			}else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// The extras carry every pending value callInvokeFunctionByAdd stored, plus type
				// "add", for the auto-login handling.
				Map<String,Object> extras = new HashMap<String,Object>();
				extras.put("opType",this.opType);
				extras.put("taskId",this.taskExecuteId);
				extras.put("content",this.contentJson);
				extras.put("v", pendingView);
				extras.put("uInfo", this.pendingUser);
				extras.put("type", "add");
				autoLoginForCheckSession(extras);
			}else{
				toastForTip(getResources().getString(R.string.code500));
			}
			//取消加载动画
			dismissDialog();
		}else if("addShare".equals(requestName)){
			Map<String, Object> map = (Map<String, Object>) JSON.parseObject(responseInfo.result);
			String error = "";
			if (map.containsKey("error")){
				Object errorObj = map.get("error");
				error = errorObj.toString();
			}
			if (!StringUtils2.isEmpty(error) && "0".equals(error)){
				//分享成功
				toast("分享成功！");
			}else { 
				//分享失败
				toast("分享失败！");
			}
		}
	}

	/**
	 * Called when a request fails at the network level. Every failure shows a toast and closes the
	 * dialog; only the list request also has to end the first load or refresh so the pull header
	 * resets.
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg, String requestName) {
		toast(getResources().getString(R.string.dialog_net_request_faild));
		//取消动画
		dismissDialog();
		// searchTaskName holds "searchTaskList", the same name the success branch checks.
		if (searchTaskName.equals(requestName)){
			if (isFirstLoad){
				finishFirstLoad(); //完成第一次加载 
			}else{
				finishRefresh(false); 
			}
		}
	} 
	
	/**请求的条件*/
	ConditionNice<AsopNice> condition ;
	/**收藏时间*/
	public static String collectTime = null;
	/**
	 * 加载收藏的任务列表
	 * @param conditionNice 查询条件
	 * @param pullType 请求名称
	 */
	private void requestCollectedList(ConditionNice<AsopNice> conditionNice,String pullType){ 
		//已经获取到的总记录数
		conditionNice.setTotalContentNum(taskList.size());  
		// The condition, whose totalContentNum was just set to the number of rows already held, is
		// kept so the error-1000 branch can pass it on.
		this.condition = conditionNice;
		String conditionStr = JSON.toJSONString(condition);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		// Asks the task-execute endpoint for method "listCollected", with the condition JSON sent
		// under the parameter name "condition" and the login flag set.
		httpRequestBean.setHttpUrl(ApiUrls.taskExecuteUrl);
		httpRequestBean.setMethod("listCollected");
		httpRequestBean.setCondition(conditionStr);
		httpRequestBean.setConditionName("condition");
		httpRequestBean.setLogin(true);
		//发送请求
		httpRequest(httpRequestBean,searchTaskName);
		// The dialog shown here is closed by finishFirstLoad, finishRefresh or processOnFailure.
		showDialog();
	}
	
	int pullCount = 0;
	/***记录的最后一条任务id**/
	String lastId = "";
	/**
	 * Its value must equal the "searchTaskList" literal that processHttpResponse checks.
	 */
	private final String searchTaskName = "searchTaskList";
	/**
	 * @param pullType 拉动方向
	 * @param lastTime 最后时间
	 */
	void loadTaskList(String pullType,String lastTime) {
		//设置查询条件
		ConditionNice<AsopNice> conditionNice = new ConditionNice<AsopNice>();
		// The query is always for the current user's type "taskExecute" collections, ten per page.
		// It needs userInfo to be non-null. pullType, lastId and lastTime are sent as given; the
		// first load uses "down", "" and "".
		AsopNice nice = new AsopNice();
		nice.setUserId(userInfo.getId());
		nice.setType("taskExecute");
		conditionNice.setNum(10);
		conditionNice.setPullType(pullType);
		conditionNice.setLastId(lastId);
		conditionNice.setNice(nice);
		conditionNice.setLastTime(lastTime);
		requestCollectedList(conditionNice,searchTaskName);
	}
	
	/**
	 * 显示菜单popup，仅显示上报选项
	 */
	PopupWindow menuPopup;
	/**
	 * Builds a bottom popup with four report options (ruin, illegal, horror, other), each with its
	 * own listener class. The window behind it is dimmed to half alpha. The popup is modal
	 * (focusable) and closes on an outside touch.
	 */
	public void showMenuPopup(Context context, View anchor) {
		//获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		//获取PopupWindow中显示的布局
		View contentView = inflater.inflate(R.layout.popup_in_task_detail_menu_d,null, false);
		contentView.setBackgroundResource(R.drawable.transparent_background_round);
		//设置透明度
		setBackgroundAlpha(0.5f);
		//获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);         	
		//弹出菜单处理
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		// Ninety percent of the screen width, truncated: a 1080 px wide screen gives 972.
		int width = (int) (dm.widthPixels * 0.90); //设置宽度
		//创建等同大小PopupWindow实例
		menuPopup = new PopupWindow(contentView,width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_round));
        //获取PopupWindow中的控件
        RelativeLayout layout_1 = (RelativeLayout) contentView.findViewById(R.id.popup_element_report_ruin);
        layout_1.setOnClickListener(new ReportPlagiarismListener(this)); //点击了弹出菜单中的选项
        
        RelativeLayout layout_2 = (RelativeLayout) contentView.findViewById(R.id.popup_element_report_illegal);
        layout_2.setOnClickListener(new ReportSpamListener(this)); //点击了弹出菜单中的选项
        
        RelativeLayout layout_3 = (RelativeLayout) contentView.findViewById(R.id.popup_element_report_horror);
        layout_3.setOnClickListener(new ReportIllegalListener(this)); //点击了弹出菜单中的选项
        
        RelativeLayout layout_4 = (RelativeLayout) contentView.findViewById(R.id.popup_element_report_other);
        layout_4.setOnClickListener(new ReportOtherListener(this)); //点击了弹出菜单中的选项
        //设置弹出窗外可点击
        menuPopup.setFocusable(true);
        // This background replaces the border_round drawable set right after construction.
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.blackerbackround));
        menuPopup.setOutsideTouchable(true); 
        // showReportPopup uses the same dismiss listener class.
        menuPopup.setOnDismissListener(new PopupDismissListener(this));
        //设置弹出框弹出位置
        menuPopup.showAtLocation(anchor, Gravity.BOTTOM, 0,(int)getResources().getDimension(R.dimen.me_zero));
	}  
	
	int selectedIndex = -1 ;
	/**
	 * 类型：2代表点赞，3代表收藏
	 * @param view 点赞或收藏按钮
	 * @param type 2代表点赞，3代表收藏
	 * @param targetId 目标元素主键
	 * @param opt add代表添加，remove代表移除
	 */
	public void onItemAction(View view, String type, String targetId,
			String opt) {
		// Updates one row's nice (type "2") or collect (type "3") control at once and then starts
		// a PraiseTask with the new count. Nothing happens when view is null. The view must be a
		// LinearLayout whose child 0 is the icon; for nice, child 1 is the "赞(n)" label.
		App application = (App) getActivity().getApplication();
		if(view != null){
			LinearLayout parentLayout;
			TextView txtNice;
			ImageView iconView;
			//获取原先的点赞数
			String nice;
			int niceNum = 0 ;
			if("2".equals(type)){
				//如果是点赞
				parentLayout = (LinearLayout) view;
				//点赞按钮后面的文字显示
				txtNice = (TextView) parentLayout.getChildAt(1);
				iconView = (ImageView) parentLayout.getChildAt(0);
				nice = txtNice.getText().toString();
				if(!StringUtils2.isEmpty(nice) && nice.length()> 2){
					// Reads the number between "赞(" and the last character: "赞(12)" gives
					// substring(2, 4), which is "12", so 12. Text of two characters or fewer
					// leaves the count at 0.
					niceNum = StringUtils2.parseIntOrZero(nice.substring("赞(".length(), nice.length()-1));
				}
				if("add".equals(opt)){
					toastForTip("赞成功！");
					niceNum++;
					iconView.setImageResource(R.drawable.afterclick_nice);
				}else if("remove".equals(opt)){
					//取消赞
					toastForTip("取消赞！");
					niceNum--;
					// A remove never takes the displayed count below zero.
					if(niceNum < 1){
						niceNum = 0;
					}
					iconView.setImageResource(R.drawable.beforeclick_nice);
				}
				txtNice.setText("赞(" + niceNum + ")");
				// updateCount brings the matching taskList row's niceSize and isNiced in line with
				// the label, so a recycled row redraws with the new state.
				updateCount(targetId,opt,"2");
				PraiseTask zanTask = new PraiseTask(handler, this.context, application , this.userInfo , type, targetId , niceNum , opt);
				zanTask.execute();
			}else if("3".equals(type)){
				//如果是收藏
				parentLayout = (LinearLayout) view;
				iconView = (ImageView) parentLayout.getChildAt(0);
				// The collect count comes from the TaskExecute stored as the view's tag, not from
				// text. So the tag must hold the row's TaskExecute, as bindItemClicks sets it.
				TaskExecute execute = (TaskExecute) view.getTag();
				niceNum = execute.getMarkSize();
				if("add".equals(opt)){
					toastForTip("收藏成功！");
					niceNum++;
					iconView.setImageResource(R.drawable.ic_mark_after);
					//设置是否收藏为1
					execute.setIsCollected("1");
				}else if("remove".equals(opt)){
					//取消收藏
					toastForTip("取消收藏！");
					niceNum--;
					if(niceNum < 1){
						niceNum = 0;
					}
					iconView.setImageResource(R.drawable.ic_mark_before);
					//设置是否收藏为0
					execute.setIsCollected("0");
				}
				// setMarkSize runs after updateCount, so niceNum is the final count even when the
				// tag is the same object updateCount just changed. For example, markSize 4 with
				// add: updateCount sets 5, then this line sets 5 again, not 6.
				updateCount(targetId,opt,"3");
				execute.setMarkSize(niceNum);
				PraiseTask zanTask = new PraiseTask(handler, this.context, application , this.userInfo ,type, targetId , niceNum , opt);
				zanTask.execute();
			}
		}
		
	}
	
	
	/**
	 * 处理回调的结果（此页面不做处理）
	 */
	@Override
	public void processCallBackResult(View view, String type, String taskId,
			String operator, AsopTaskExecute asopTaskExecute) {
	}
	

	int selectedPosition = -1;
	boolean isBusy = false;
	boolean isFocused = false;
	public static final int requestModeTwo = 2;
	
	
	/**更新相应任务的计算数值*/
	private void updateCount(String teId , String operator , String type){
		// Finds the first row whose id equals teId, changes its flag and count by one, and stops.
		// Any operator other than "remove" counts as an add. A null or empty id or an empty list
		// does nothing.
		if(!StringUtils2.isEmpty(teId) && taskList != null && taskList.size() > 0){
			for(TaskExecute te : taskList){
				if("2".equals(type)){
					//点赞数处理
					if(teId.equals(te.getId())){
						//找到该任务，点赞数加一
						int niceNum = te.getNiceSize();
						if("remove".equals(operator)){
							//减一操作
							te.setIsNiced("0");
							niceNum--;
						}else{
							//加一操作
							te.setIsNiced("1");
							niceNum++;
						}
						te.setNiceSize(niceNum);
						break;
					}
				}else if("3".equals(type)){
					if(teId.equals(te.getId())){
						//找到该任务，收藏数加一
						int markSize = te.getMarkSize();
						if("remove".equals(operator)){
							//收藏减一操作
							te.setIsCollected("0");
							markSize--;
						}else{
							//收藏加一操作
							te.setIsCollected("1");
							markSize++;
						}
						te.setMarkSize(markSize);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * These pending fields are set by callInvokeFunctionByAdd and read when its reply arrives;
	 * they hold only the latest call.
	 */
	String opType;
	String taskExecuteId;
	String contentJson;
	String pendingParam;
	View pendingView;
	UserInfo pendingUser;
	/**
	 * The arguments are stored before the login check, so the pending fields are current even when
	 * the user is sent to login instead.
	 */
	@Override
	protected void callInvokeFunctionByAdd(String opType,String taskExecuteId,String contentJson,View v,UserInfo userInfo){
		this.opType = opType;
		this.taskExecuteId = taskExecuteId;
		this.contentJson = contentJson;
		this.pendingView = v;
		this.pendingUser = userInfo;
		if (userInfo != null && userInfo.isLogin()){
			HttpRequestBean httpRequestBean = new HttpRequestBean(); 
			// The content JSON goes under "content" to method "function". opType, taskExecuteId
			// and userId are sent as body parameters.
			httpRequestBean.setCondition(contentJson);
			httpRequestBean.setConditionName("content");
			httpRequestBean.setHttpUrl(ApiUrls.taskExecuteUrl);
			httpRequestBean.setMethod("function");
			//添加参数map
			Map<String,String> map = new HashMap<String,String>();
			map.put("opType", opType);
			map.put("taskExecuteId", taskExecuteId);
			map.put("userId", userInfo.getId());
			httpRequestBean.setBodyParams(true);
			httpRequestBean.setParamMap(map);
			this.httpRequest(httpRequestBean, "callInvokeFunctionByAdd");
			showDialog();
		}else{
			// Without a logged-in user no request is sent; the login screen opens instead.
			jump2Page(LoginActivity.class);
		}
	}
	
	/**
	 * 完成第一次加载
	 */
	final void finishFirstLoad(){
		//已经完成第一次加载
		if(isFirstLoad){
			//取消加载动画
			dismissDialog();
			// Cleared before the adapter is created, so every later batch goes through the refresh
			// or append path in onTaskListLoaded, and a second call does nothing.
			isFirstLoad = false;
			// isAdapterReady is true from the start, so the first load normally creates the
			// adapter. When it is false, only finishRefresh runs, and that needs an existing
			// adapter.
			if(isAdapterReady){
				//完成第一次加载，设置Adapter
				initListView();
			}else{
				finishRefresh(false);
			}
		}
		
		
	}
	
	/**
	 * 初始化mPullRefreshListView
	 */
	CommonAdapter<TaskExecute> adapter ;
	/**
	 * The adapter is created once, over the taskList field itself. Later loads change that list in
	 * place and call notifyDataSetChanged rather than creating a new adapter.
	 */
	private void initListView(){
		//为mPullRefreshListView对象设置Adapter实例
		if(this.taskList.size() <= 0){
			// With no rows the list is hidden and the empty layout shown. The adapter and
			// listeners are still attached below.
			mPullRefreshListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		//为listview设置适配器
		adapter = new CollectItemAdapter(this ,context, taskList,R.layout.task_item_view);
		mPullRefreshListView.setAdapter(adapter); 
		
		// The scroll, touch and pull-refresh listeners are attached only after the first load, so
		// pulling before that has no refresh listener here.
		mPullRefreshListView.setOnScrollListener(new WorksScrollListener(this));
		//添加按下的事件监听器
		mPullRefreshListView.setOnTouchListener(new WorksTouchListener(this));
		//设置拉动刷新的监听器
		mPullRefreshListView.setOnRefreshListener(new PullRefreshListener(this)); 
	}
	
	
	/**
	 * 初始化mPullRefreshListView对象，并加载数据
	 * 
	 */
	ListView listView;
	/**
	 * Creates the loading dialog, turns on both pull directions and keeps the inner ListView for
	 * scrolling. It then starts the first page load, before view injection has run.
	 */
	private void initViews() {
		//初始化Dialog
		this.dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.progressbar);
		//实例化mPullRefreshListView对象
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_task_list);
		//设置支持上下拉动刷新
		mPullRefreshListView.setMode(Mode.BOTH);
		//获取真正的ListView
		listView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		//加载任务列表数据
		this.loadTaskList("down", "");
	}
	
	/**
	 * 异步提交反馈信息
	 */
	AsopFeedback feedback = new AsopFeedback();
	final void submitFeedBack(){
		// The request is sent only when ImageUtil.isRecentAction(2000L) returns false. The
		// feedback object is serialised with whatever fields it holds at that moment.
		boolean isLeftOK=ImageUtil.isRecentAction(2000L);
		if (!isLeftOK){
			if (feedback != null){
				String feedbackStr = JSON.toJSONString(feedback);
				HttpRequestBean httpRequestBean = new HttpRequestBean();
				httpRequestBean.setMethod("feedBack");
				httpRequestBean.setHttpUrl(ApiUrls.feedbackUrl);
				httpRequestBean.setCondition(feedbackStr);
				httpRequestBean.setConditionName("feedBackInfo");
				this.httpRequest(httpRequestBean, feedBackRequestName);
				showDialog();
			}//end if
		}//end if
	}
	
	/**
	 * 使Fragment中的ListView滚动到顶部
	 */
	public void scrollToTop(){
		// Works only after initListView has set the adapter and when there is at least one row;
		// otherwise nothing happens.
		if (adapter != null){
			if (taskList != null && taskList.size()>0){
				listView.setSelectionFromTop(0,0);
			}
		}
	}
	
	List<TaskExecute> pendingList = new ArrayList<TaskExecute>();
	/**
	 * 任务分享按钮的事件监听器
	 */
	View.OnClickListener shareClickListener = new TaskShareClickListener(this);

	/**
	 * 任务分享处理
	 * @param taskExecute 任务对象
	 */
	void shareTask(TaskExecute taskExecute){
		// Shares a single work with type "1" and shareType "2". The title wraps the task title in
		// '#', e.g. "Run" and "Morning" give "Run#Morning#".
		Share share = new Share();
		share.setType("1");
		share.setShareType("2");
		share.setTitle(taskExecute.getTitle()+"#"+taskExecute.getTaskTitle()+"#");
		share.setContent(taskExecute.getContent());
		share.setId(taskExecute.getId()+"");
		// Only the first comma-separated entry is used: "a.jpg,b.jpg?t=123" gives "a.jpg". An
		// empty URL leaves the share image unset.
		String imgSrc = taskExecute.getImgUrl();
		String[] imgArray = null;
		if (!StringUtils2.isEmpty(imgSrc)){
			imgArray = imgSrc.split(",");
		}
		if (imgArray != null && imgArray.length > 0){
			share.setImgSrc(imgArray[0]);
		}
		//设置应用的版本号
        context = (context==null?getActivity().getApplicationContext():context);
        // The version name is read once and cached in ImageUtil.appVersion; later calls reuse it.
        ImageUtil.appVersion = ((StringUtils2.isEmpty(ImageUtil.appVersion)?(App.getVersionName(context)):ImageUtil.appVersion));
		// The link has an empty task id; shareTaskInvite passes the real one.
		share.setUrl(ImageUtil.buildShareLink("",ImageUtil.appVersion,taskExecute.getId()));
        //设置弹出窗背景透明度
        backgroundAlpha(0.5f);
        //弹出菜单处理
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		//实例化分享弹出窗
		select = new SharePopupWindow(getActivity(), listener , share,R.layout.popup_in_share_pics);
		//设置长按监听器
		select.setLongClickListener(longListener);
		//设置窗口退出监听器
		select.setOnDismissListener(new PullRefreshShareOpFragement.poponDismissListener());
		//显示窗口
		select.showAtLocation((View) rootView.findViewById(R.id.detail_ll_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 邀请分享处理
	 * @param taskExecute 任务对象
	 */
	final void shareTaskInvite(TaskExecute taskExecute){
		// An invite share (type "2", shareType "1") whose text names the executor's nickname and
		// the task title. Its image is the first entry of the small-image list, and its link
		// carries both the task id and the execution id.
		Share share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setTitle(taskExecute.getTitle());
		share.setContent(taskExecute.getUserNickName() + " 参与任务“" + taskExecute.getTaskTitle() + "”！天天向上邀你High！");
		share.setId(taskExecute.getId()+"");
		if (!StringUtils2.isEmpty(taskExecute.getSmallImgUrls())){
			share.setImgSrc(taskExecute.getSmallImgUrls().split(",")[0]);
		}
		//设置应用的版本号
        ImageUtil.appVersion = ((StringUtils2.isEmpty(ImageUtil.appVersion)?(App.getVersionName(context)):ImageUtil.appVersion));
		// Unlike shareTask, context is not null-checked here before the version name is read.
		share.setUrl(ImageUtil.buildShareLink(taskExecute.getTaskId(),ImageUtil.appVersion,taskExecute.getId()));
        //设置弹出窗背景透明度
        backgroundAlpha(0.5f);
        //弹出菜单处理
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		//实例化分享弹出窗
		select = new SharePopupWindow(getActivity(), listener , share,R.layout.popup_in_share_pics);
		//设置长按监听器
		select.setLongClickListener(longListener);
		//设置窗口退出监听器
		select.setOnDismissListener(new PullRefreshShareOpFragement.poponDismissListener());
		//显示窗口
		select.showAtLocation((View) rootView.findViewById(R.id.detail_ll_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 更新任务关注按钮
	 * @param taskExecuteId 任务id
	 * @param attentionStatus 关注状态  1-关注  0-未关注
	 */
	private void updateAttention(String taskExecuteId,String attentionStatus){
		// Sets isAttention on the first row whose id matches and stops. An empty status or an
		// empty list changes nothing.
		if(!StringUtils2.isEmpty(attentionStatus) && taskList != null && taskList.size() > 0){
			TaskExecute te;
			for(Iterator<TaskExecute> it = taskList.iterator();it.hasNext();){
				te = it.next();
				if(taskExecuteId.equals(te.getId())){
					//找到该任务，改变关注状态
					te.setIsAttention(attentionStatus);
					break;
				}
			}
		}
	}

	/**
	 * 更新关注按钮的显示并同步任务的关注状态
	 * @param view 关注按钮
	 * @param type 类型
	 * @param opt add代表关注，remove代表取消关注
	 * @param taskExecuteId 任务id
	 */
	public void updateAttentionButton(View view, String type, String opt, String taskExecuteId){
		// The view must be a Button. "remove" shows the unfollowed text and style and stores "0";
		// "add" shows the followed style and stores "1"; any other opt changes nothing.
		Button button = (Button) view;
		if("remove".equals(opt)){
			button.setText("关注");
			button.setBackgroundResource(R.drawable.shape_code_default);
			updateAttention(taskExecuteId, "0");
		}else if("add".equals(opt)){
			button.setText("已关注");
			button.setBackgroundResource(R.drawable.shape_code_undefault);
			updateAttention(taskExecuteId, "1");
		}
	}
	
	/**
	 * 加载完成时刷新列表
	 */
	protected void onLoadComplete(){
		// Passing true makes finishRefresh also post SelectNextRunnable after redrawing the list.
		finishRefresh(true);
	}

	/**
	 * 加载完成的处理
	 */
	protected void finishRefresh(boolean refresh){
		// The dialog is always closed. Redrawing, posting and ending the pull header need the
		// adapter, so before initListView only the dialog is affected.
		dismissDialog();
		if(adapter != null){
			adapter.notifyDataSetChanged();
			if(refresh){
				// The runnable is posted with a 1 ms delay, so it runs on a later turn of the main
				// loop, after this method returns.
				listView.postDelayed(new SelectNextRunnable(this),1);
			}
			// Ends the pull-to-refresh animation; skipping it would leave the header showing.
			mPullRefreshListView.onRefreshComplete();
		}
	}
	
	/**
	 * 处理加载到的任务列表
	 */
	protected void onTaskListLoaded(List<TaskExecute> taskList){
		// The parameter shadows the field, so "this." marks the backing list. A null or empty
		// batch is ignored, with no dialog or refresh handling.
		if(taskList != null && taskList.size() > 0){
			//取消加载动画
			dismissDialog();
			if(isFirstLoad){
				//如果是首次加载
				this.taskList.clear();
				this.taskList.addAll(taskList);
				//完成第一次加载
				this.finishFirstLoad();
			}else{
				//如果是刷新，将刚刚请求到的数据加到List的最前面
				if (isRefreshing){
					// A refresh puts the new rows in front: [C, D] plus batch [A, B] gives [A, B,
					// C, D]. Otherwise the batch is appended and pageIndex moves on.
					this.taskList.addAll(0,taskList); 
				}
				//如果加载了更多数据
				if(taskList!=null && taskList.size()>0 && (!isRefreshing)){
					// This branch runs only when not refreshing, so a batch is never added both in
					// front and at the end.
					pageIndex++;
					this.taskList.addAll(taskList); 
				}
				//完成加载
				this.onLoadComplete();
			}
		}
	}
	

	/**
	 * 为列表项中的各个按钮绑定点击事件
	 * @param taskExecute
	 * @param position
	 */
	protected void bindItemClicks(ViewHolder holder , TaskExecute taskExecute, int position){
		// Each clickable view in the row gets the row's TaskExecute as its tag, which is how the
		// listeners and onItemAction find the item. A view that getView returns as null is
		// skipped. The share icon and the relay text share one listener; the my-submit relay also
		// receives the row position.
		if(taskExecute != null){
			ImageView shareTask = (ImageView) holder.getView(R.id.ti_share);
			if (shareTask != null){
				shareTask.setTag((Object) taskExecute);
				shareTask.setOnClickListener(shareClickListener);
			}
			LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
			if (layout != null){
				layout.setTag(taskExecute);
				layout.setOnClickListener(new TaskDetailClickListener(this));
			}
			//转发任务
			TextView tranTask = (TextView) holder.getView(R.id.task_relay); 
			if(tranTask!=null){
				tranTask.setTag(taskExecute);
				tranTask.setOnClickListener(shareClickListener);
			}
			
			LinearLayout tranMySubmit = (LinearLayout) holder.getView(R.id.my_submit_relay);
			if (tranMySubmit != null){
				tranMySubmit.setTag(taskExecute);
				tranMySubmit.setOnClickListener( new CollectWorkClickListener(this , position));
			}
			
			//收藏
			LinearLayout tranCollect = (LinearLayout) holder.getView(R.id.task_collect);
			if(tranCollect != null){
				tranCollect.setTag(taskExecute);
				tranCollect.setOnClickListener(new CollectClickListener(this));
			}
			
			//点赞点击
			LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_user_nice);
			if(linearLayout != null){
				linearLayout.setTag(taskExecute);
				//设置点赞按钮点击事件
				linearLayout.setOnClickListener(new WorksNiceClickListener(this));
			}
			//设置举报点击
			LinearLayout reportLayout = (LinearLayout) holder.getView(R.id.is_report);
			if(reportLayout != null){
				reportLayout.setTag(taskExecute);
				//设置举报点击
				reportLayout.setOnClickListener(new WorksReportClickListener(this));
			}
			
			LinearLayout shareLayout = (LinearLayout) holder.getView(R.id.share_task);
			if (shareLayout != null){
				shareLayout.setTag(taskExecute);
				//设置分享点击
				shareLayout.setOnClickListener(new ShareClickListener(this));
			}
		}
	}
	
	protected void onUserInfoLoaded(AsopUser user,View anchorView){
	}
	
	/**
	 * 绑定多张用户上传的图片
	 */
	public void bindImages(String picArray,String iconArray,ViewHolder holder,TaskExecute taskExecute){
		// Fills picture slots 1 to 9 in order; photo i is paired with signs[i] and index i for its
		// click. Counts of ten or more match no branch, so nothing is bound. Any exception, such
		// as signs having fewer entries than photos, is caught and binding stops at that point.
		String[] photos = picArray.split(",");
		String[] signs = iconArray.split(","); 
		try{
		if (photos != null && photos.length > 0 && signs != null && signs.length > 0){
			// 根据图片的个数设置显示的效果
			if (photos.length == 1) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
			}// end0 if
			else if (photos.length == 2) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
			}// end0 else if
			else if (photos.length == 3) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
			} else if (photos.length == 4) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
			} else if (photos.length == 5) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture5, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture5, photos[4], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture5),signs[4],4,taskExecute);
			} else if (photos.length == 6) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture5, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture5, photos[4], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture6, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture6, photos[5], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture5),signs[4],4,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture6),signs[5],5,taskExecute);
			} else if (photos.length == 7) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture5, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture5, photos[4], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture6, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture6, photos[5], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture7, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture7, photos[6], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture5),signs[4],4,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture6),signs[5],5,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture7),signs[6],6,taskExecute);
			} else if (photos.length == 8) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture5, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture5, photos[4], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture6, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture6, photos[5], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture7, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture7, photos[6], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture8, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture8, photos[7], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture5),signs[4],4,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture6),signs[5],5,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture7),signs[6],6,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture8),signs[7],7,taskExecute);
			} else if (photos.length == 9) {
				holder.displayImageWithLayout(R.id.task_item_picture, photos[0], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture2, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture2, photos[1], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture3, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture3, photos[2], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture4, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture4, photos[3], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture5, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture5, photos[4], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture6, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture6, photos[5], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture7, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture7, photos[6], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture8, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture8, photos[7], bitmapUtils, false,true);
				holder.setVisibility(R.id.task_item_picture9, View.VISIBLE);
				holder.displayImageWithLayout(R.id.task_item_picture9, photos[8], bitmapUtils, false,true);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture),signs[0],0,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture2),signs[1],1,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture3),signs[2],2,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture4),signs[3],3,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture5),signs[4],4,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture6),signs[5],5,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture7),signs[6],6,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture8),signs[7],7,taskExecute);
				bindImageClick((ImageView) holder.getView(R.id.task_item_picture9),signs[8],8,taskExecute);
			}
		} }catch(Exception e){
			
		}
	}
	
	/**
	 * 根据用户类型设置图标的显示
	 * @param orgFlagView
	 * @param alumniFlagView
	 * @param meFlagView
	 * @param taskExecute
	 */
	void setUserTypeIcons(ImageView orgFlagView , ImageView alumniFlagView , ImageView meFlagView , TaskExecute taskExecute){
		// Passes the user type and the three flag views to ImageUtil.setVisibilityByType; a null
		// item changes nothing.
		if (taskExecute != null){
			ImageUtil.setVisibilityByType(taskExecute.getUserType(), orgFlagView, alumniFlagView, meFlagView);
		}
	}
	
	/**
	 * 根据任务的执行方式（1、2、3及其组合）显示或隐藏相应的区域
	 * @param holder
	 * @param taskExecute
	 */
	void setExecuteModeVisibility(ViewHolder holder , TaskExecute taskExecute){
		// The mode is "1", "2", "3" or two of them joined by "|". "1" shows the title and content
		// views, "2" the image scroller and "3" the player layout; a combination shows the union
		// of its parts. An empty mode leaves all four views unchanged.
		RelativeLayout layout = (RelativeLayout) holder.getView(R.id.player_layout);
		HorizontalScrollView scrollView = (HorizontalScrollView) holder.getView(R.id.img_scrollView);
		TextView titleView = (TextView) holder.getView(R.id.id_task_title_desc_text);
		TextView contentView = (TextView) holder.getView(R.id.id_show_hide_btn);
		if (!StringUtils2.isEmpty(taskExecute.getTaskExecuteMode())){
			String mode = taskExecute.getTaskExecuteMode();
			if (mode.length() > 1){
				// "|" is the regex alternation operator, so it is wrapped in a character class:
				// "1|3" splits to ["1", "3"].
				String[] modes = mode.split("[|]");
				// Only the orders 1|2, 1|3 and 2|3 are handled; "3|1", for example, sets nothing.
				if (modes.length == 2){
					if ("1".equals(modes[0]) && "2".equals(modes[1])){
						titleView.setVisibility(View.VISIBLE);
						contentView.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.VISIBLE);
						layout.setVisibility(View.GONE);
					}
					if ("1".equals(modes[0]) && "3".equals(modes[1])){
						titleView.setVisibility(View.VISIBLE);
						contentView.setVisibility(View.VISIBLE);
						layout.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.GONE);
					}
					if ("2".equals(modes[0]) && "3".equals(modes[1])){
						scrollView.setVisibility(View.VISIBLE);
						layout.setVisibility(View.VISIBLE);
						titleView.setVisibility(View.GONE);
						contentView.setVisibility(View.GONE);
					}
				}else{
					// Multi-character modes that do not split into two parts, such as "1|2|3",
					// show all four views.
					scrollView.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);
					layout.setVisibility(View.VISIBLE);
					contentView.setVisibility(View.VISIBLE);
				}
			}
			// Single-mode checks run after the combined ones and only match exact one-character
			// strings, so a value such as "4" changes nothing.
			if ("1".equals(mode)){
				titleView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
			}else if ("3".equals(mode)){
				layout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}else if ("2".equals(mode)){
				scrollView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 为图片设置标记和点击监听
	 * @param view
	 * @param userTypeArray
	 * @param index
	 * @param taskExecute
	 */
	private void bindImageClick(ImageView view,String userTypeArray,int index,TaskExecute taskExecute){
		// The tag holds this image's entry from the icon list, and the listener gets the image's
		// position and the row item.
		view.setTag(userTypeArray);
		if (view != null){
			view.setOnClickListener(new ImageClickListener(this,index,taskExecute));
		}
	}


	/**
	 * 点击按钮打开菜单弹出层用于举报
	 */
	PopupWindow feedbackPopup;
	/**
	 * Builds the report popup at ninety percent of the screen width, over a dimmed, half-alpha
	 * background. Only the cancel entry gets a click listener.
	 */
	public void showReportPopup(Context context, View anchorView) {
		//获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		//获取PopupWindow中显示的布局 这个相当于PopupWindow的外层容器
		View contentView = inflater.inflate(R.layout.popup_window_report, null,false);
		contentView.setBackgroundResource(R.drawable.transparent_background_round);
		//设置透明度
		setBackgroundAlpha(0.5f);
		//获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);         	
		//弹出菜单处理
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		int width = (int) (dm.widthPixels * 0.90); //设置宽度
		//创建等同大小PopupWindow实例
		feedbackPopup = new PopupWindow(contentView,width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		feedbackPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_round));
        //获取PopupWindow中的控件
        RelativeLayout layout_3 = (RelativeLayout) contentView.findViewById(R.id.report_cancel);
        layout_3.setOnClickListener(new ReportCancelListener(this)); //点击了弹出菜单中的选项
        // Uses the same dismiss listener class as showMenuPopup.
        feedbackPopup.setOnDismissListener(new PopupDismissListener(this));
        //设置弹出框弹出位置
        feedbackPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0,(int)getResources().getDimension(R.dimen.report_button_margin_bottom));
	}  

	
	/**
	 * Sends a nice or collect removal straight through HttpUtils as a POST to the task-execute
	 * endpoint, not through httpRequest. Types "2" and "3" both use method "removeNice" with the
	 * same body fields. The reply goes to ActionRequestCallback with the view, type, id and user.
	 * A logged-out user is sent to login instead.
	 */
	@Override
	protected void callInvokeFunctionByRemove(String opType,String taskId,View v,UserInfo userInfo){
		try{
			if (userInfo != null && userInfo.isLogin()){
				RequestParams params = new RequestParams();//初始化请求参数 
				if ("2".equals(opType)){
					//点赞
					params.addQueryStringParameter("method","removeNice");
					params.addBodyParameter("opType", opType);
					params.addBodyParameter("taskExecuteId",taskId);
					params.addBodyParameter("userId", userInfo.getId());
				}else if("3".equals(opType)){
					//收藏
					params.addQueryStringParameter("method","removeNice");
					params.addBodyParameter("opType", opType);
					params.addBodyParameter("taskExecuteId",taskId);
					params.addBodyParameter("userId", userInfo.getId());
				}
				//声明配置对象
				HttpUtils client = new HttpUtils();
				if(isLogin()){
					// The session token is added only when isLogin() reports a logged-in state,
					// and it is read from the fragment's own userInfo, not the parameter.
					params.addBodyParameter("token", this.userInfo.getToken());
				}
				showDialog();
				// Because of the finally block, the dialog is closed as soon as send returns,
				// whether or not the reply has arrived.
				client.send(HttpRequest.HttpMethod.POST, ApiUrls.taskExecuteUrl,params,new ActionRequestCallback(this,v,opType,taskId,userInfo));
				
			}else{
				jump2Page(LoginActivity.class);
			}
		}catch(Exception e){
			
		}finally{
			//取消加载动画
			dismissDialog();
		}
	}
	
	/**
	 * 调用startActivityForResult类型的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode , int resultCode , Intent data){
		// No result codes are handled here; the call only forwards to the base implementation.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
