/*
 * Lists the user's collected tasks in a pull-to-refresh list and lets the user share a task
 * through a popup. onCreateView inflates the layout, creates the loading dialog and sends the
 * first "down" request. The login-required POST to the collect endpoint returns an "error" code
 * and an encrypted "content" array, which is decrypted, parsed into AsopTaskExt and handed to
 * onTasksLoaded. The first non-empty batch replaces the list and sets up the adapter and refresh
 * listener. Later batches are added to collectedTasks, and finishLoading notifies the adapter,
 * posts a scroll to the top and ends the refresh animation. Share responses only produce a success
 * or failure toast.
 */
package com.ixvivo.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareOpFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的收藏任务节点
 *
 * **/
public class MeCollectTaskFragment extends PullRefreshShareOpFragement{
	
	ListView listView;
	ImageView loadingIcon;
	private View rootView;
	private CollectTaskAdapter taskAdapter;
	private LayoutInflater inflater;
	Activity activity;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	ImageView emptyIcon;
	List<AsopTaskExt> collectedTasks = new ArrayList<AsopTaskExt>();
	/**
	 * Static, so it is shared by every instance; it holds the collect time of the last item in the
	 * most recently parsed batch.
	 */
	static String lastCollectTime=null;
	public static final int VIEW_TYPE_HEADER =1;
    public static final int VIEW_TYPE_FOOTER =2;
    public static final int VIEW_TYPE_ITEM=2;
	String taskType = "1";
	int pageSize=10;
	int pageNum=1;
	int firstIndex=0;//第一项下标
	int lastIndex=0;//最后一项下标
	String lastId="";//最后一行Id
    /**
     * When true, new batches are put in front of the list; when false, they are appended and
     * pageNum grows by one.
     */
    boolean loadingMore=false;//是否正在加载多
	boolean firstLoad = true;
	
	private Handler handler = new CollectTaskHandler(this); 
	/**
	 * 请求收藏任务列表
	 * **/
	private void requestCollectedList(ConditionNice<AsopNice> condition,String type){
		// setLogin(true) marks the request as needing a login, and "searchTaskList" is the type
		// passed with it.
		String collectNiceJson = JSON.toJSONString(condition);
		String method="listCollected";
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiUrls.COLLECT_URL);
		httpRequestBean.setMethod(method);
		httpRequestBean.setCondition(collectNiceJson);
		httpRequestBean.setConditionName("condition");
		httpRequestBean.setLogin(true);
		httpRequest(httpRequestBean, "searchTaskList");
		showDialog();
	}
	private void showSharePopup(Share share,int type){
		backgroundAlpha(0.5f);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new SharePopupWindow(getActivity(), listener,share,R.layout.share_popup);
	   select.setLongClickListener(longListener);
	   select.setOnDismissListener(new poponDismissListener());
	    // Anchored at the bottom centre of the refresh view, with the activity window dimmed to
	    // half alpha behind the popup.
	    select.showAtLocation((View) rootView.findViewById(R.id.pullrefresh),
	      Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 分享任务
	 * @param task
	 */
	void shareTask(Task task){
		Share share=new Share();
		share.setType("1");
		share.setShareType("1");
		String shareMsg=buildShareContent(task);
		share.setTitle(task.getTitle());
		share.setContent(shareMsg);
		share.setId(task.getId()+"");
		List<String> imgUrlList=task.getImgUrls();
		if(imgUrlList!=null && imgUrlList.size()>0){
		 // Only the first image URL, if there is one, is used for the share.
		 share.setImgSrc(imgUrlList.get(0));	
		}
		ImageUtil.appVersion=(StringUtils2.isEmpty(ImageUtil.appVersion))?App.getVersionName(context):ImageUtil.appVersion;
		String txLinkStr=ImageUtil.buildShareLinkDefault(task.getId(),ImageUtil.appVersion);
		share.setUrl(txLinkStr);
		showSharePopup(share, 1);
	}

	void loadTasks(String select_type,String sort){
		ConditionNice<AsopNice> niceCondition = new ConditionNice<AsopNice>();
		AsopNice nice = new AsopNice();
		nice.setUserId(userInfo.getId());
		nice.setType("task");
		// Each request asks for 10 items; lastId acts as the cursor and the sort argument becomes
		// lastTime.
		niceCondition.setNum(10);
    	niceCondition.setPullType(select_type);
		niceCondition.setLastId(lastId);
		niceCondition.setNice(nice);
		niceCondition.setLastTime(sort);
		requestCollectedList(niceCondition,"searchTaskList");
	}
	/**
     * 生成分享文本
     * @param task
     * @return
     */
	private String buildShareContent(Task task){
		String rewardType=task.getRewardType();
		// A missing reward type counts as "2". For example, allPrice 50 gives "50元" for types "1"
		// and "2", and "50积分" for any other type such as "3".
		rewardType=(StringUtils2.isEmpty(rewardType))?"2":rewardType;
		String shareMsg="";
		if("1".equals(rewardType) || "2".equals(rewardType)){
			shareMsg=task.getAllPrice()+"元";
		}else{
			shareMsg=task.getAllPrice()+"积分";
		}
		shareMsg="《"+task.getPublisher()+"》金铺发布"+shareMsg+"精彩任务，天天向上邀你High！";
		return shareMsg;
	}
	private void initListView(){
		dialog=new LoadingDialog(getActivity(),"正在加载中",R.anim.animation_loading);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.income_listview);
		mPullRefreshListView.setMode(Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		// The adapter is not attached yet; it is set only when this first request yields data or a
		// parse error.
		loadTasks("down","");
	}
	
	final void onFirstLoadDone(){
		// The first call creates the adapter; later calls go through onLoadDone and
		// finishLoading(true).
		if(firstLoad){
		  dismissDialog();
		  firstLoad=false;	
		  setupAdapter();
		}else{
			onLoadDone();
		}
	}
	
    private void setupAdapter(){
		taskAdapter = new CollectTaskAdapter(this);
		mPullRefreshListView.setAdapter(taskAdapter);
		mPullRefreshListView.setOnRefreshListener(new CollectTaskRefreshListener(this));
	}
    
    public void scrollToTop(){
		if(taskAdapter!=null){
			if(collectedTasks!=null && collectedTasks.size()>0)
			listView.setSelectionFromTop(0, 0);
		}
	}
	protected void onTasksLoaded(List<AsopTaskExt> listTasks) {
		// With no new items and nothing already loaded, the list is hidden and the empty layout is
		// shown instead.
		if((listTasks.size()<=0 || listTasks==null) && collectedTasks.size()<=0){
			mPullRefreshListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if(listTasks!=null && listTasks.size()>0){
			dismissDialog();
			if(firstLoad){
				// The first batch replaces the whole list.
				collectedTasks.clear();
				collectedTasks.addAll(listTasks);
				onFirstLoadDone();
			}else{
				if(loadingMore){
			     collectedTasks.addAll(0, listTasks);
				}
				if(listTasks!=null && listTasks.size()>0){
				 if(!loadingMore){
				  pageNum+=1;	
				  collectedTasks.addAll(listTasks);
				}
				}
				onLoadDone();
			}
		}else{
			// An empty batch leaves the list unchanged and only stops the refresh animation.
			mPullRefreshListView.onRefreshComplete();
		}
		
	}
	/**
	 * 加载完毕
	 * */
	 protected void finishLoading(boolean isPullDown){
			dismissDialog();
			if(taskAdapter!=null){
	            taskAdapter.notifyDataSetChanged();
	            // onLoadDone always passes true, so every later batch scrolls back to the top.
	            if(isPullDown)
	            listView.postDelayed(new ScrollToTopTask(this), 1);
	            mPullRefreshListView.onRefreshComplete();
	      }
		}
		
	protected void onLoadDone(){
		finishLoading(true);
	}
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.item_listview_collect_task, container, false);
		// View.setBackground needs API 16, which is why NewApi is suppressed.
		rootView.setBackground(getResources().getDrawable(R.drawable.list_bg));
		this.inflater=inflater;
		activity = getActivity();
		initInfo();
		initListView();
		// emptyLayout is injected only here, after initListView has sent the first request.
		ViewUtils.inject(this,rootView);
		return rootView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so that none reach the fragment after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
		com.alibaba.fastjson.JSONObject jsonObj= JSON.parseObject(responseInfo.result);
		String code="";
		if(jsonObj.containsKey("error")){
			code=jsonObj.get("error").toString();
		}
		if("addShare".equals(type)){//分享
			if(!StringUtils2.isEmpty(code) && "0".equals(code)){
				toast("分享成功！");
			}else{
				toast("分享失败！");
			}
		}else{
		if(!StringUtils2.isEmpty(code) && "0".equals(code)){
			dismissDialog();	
			String body="";
			if(jsonObj.containsKey("content")){
				body=jsonObj.get("content").toString();
			}
			// An empty content string stops here, without updating the list or stopping the
			// refresh animation.
			if(!StringUtils2.isEmpty(body)){
				setCryptPassword();
				body= CryptUtils.decrypt(body);
				try {
					List<AsopTaskExt> taskList=JSON.parseArray(body, AsopTaskExt.class);
					// After the loop, lastCollectTime holds the collect time of the last item in
					// the batch.
					for(AsopTaskExt collectNiceExt:taskList){
						lastCollectTime=collectNiceExt.getCollectTime();
					}
					onTasksLoaded(taskList);
					return;
				} catch (Exception e) {
					// If parsing fails on the first load, the adapter and refresh listener are
					// still set up; a later load is finished by onLoadDone.
					onFirstLoadDone();
				}
			}
		}else{
			// Any non-zero code closes the dialog and stops the refresh animation without a
			// message.
			dismissDialog();
			mPullRefreshListView.onRefreshComplete();
		}
	  }
	 }
	@Override
	protected void processOnFailure(HttpException exception, String type,String s) {
		toast(getResources().getString(R.string.no_net)); 
		dismissDialog();
	}
	@Override
	public void processCallBackResult(View view,String tag,String detailId,String taskTitle, AsopTaskExecute taskExecute) {
	}
	
}
