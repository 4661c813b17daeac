/*
 * Shows a pull-to-refresh list of the user's enrolled tasks, fetched from the server's
 * listEnrolled method. initListView issues the first request, and processHttpResponse decrypts the
 * reply, turns each AsopTask into a GrabTask and hands them to onTasksReceived. The first reply
 * builds the adapter over the shared tasks list; later replies append to it and refresh the view.
 * Pull-up loads first drain pendingTasks one item per call, then ask the server for entries older
 * than the last shown one. A session error (1000) triggers auto-login, after which
 * processLoginForSession replays the saved request.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeReceiveFragment extends BaseFragement{
	
	public static final int TYPE_PULL_UP = 2;
	
	private View rootView;
	/**
	 * Condition and origin of the most recent request, kept so processLoginForSession can resend
	 * it after auto-login.
	 */
	ConditionTaskExecute lastCondition;
	String lastFrom;
	
	String pullType = "down";
	/**
	 * True until the first response is shown; decides whether showList builds the adapter or only
	 * refreshes the existing one.
	 */
	boolean firstLoad = true;
	/**
	 * Id of the last listed task, sent with every requestTasks call; loadMore sets it, and it is
	 * empty for the initial request.
	 */
	String lastTaskId = "";
	
	/**
	 * 加载更多前第一个可见Item的位置
	 */
	int savedFirstPos = 0;
	/**
	 * Pixel offset of the first visible child; with savedFirstPos it restores the scroll position
	 * after a pull-up refresh.
	 */
	int savedTop = 0;
	
	int currentPosition;
	
	private static final int PAGE_SIZE = 3;
	
	public ListView listView;
	
	private static final String FROM_INIT = "1";
	private static final String FROM_LOAD_MORE = "2";
	private static final String FROM_ENROLLED = "3";
	
	private static final int STATE_INITIAL = 1;
	
	
	/**
	 * Backing list shared with the adapter; changes appear only after notifyDataSetChanged in
	 * refreshListView.
	 */
	List<GrabTask> tasks = new ArrayList<GrabTask>();
	/**
	 * Counts local pages read; loadTasks uses pageCount * pageSize as the database offset, e.g. 2
	 * * 5 = 10.
	 */
	int pageCount = 0;
	String[] statusLabels;
	
	private CommonAdapter<GrabTask> adapter;
	private PullToRefreshListView pullListView;
	
	Handler handler = new ReceiveMessageHandler(this);
	
	int pageSize = 5;
	
	ImageView  publisherVipIcon,vipBadge;

	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.granted_fragment, container, false);
		// Fills @ViewInject fields such as emptyLayout, which updateEmptyView needs once the first
		// response arrives.
		ViewUtils.inject(this, rootView);
		initInfo();
		// Also sends the first server request, so the list views must exist before it.
		initListView();
		initBitmap();
		return rootView;
	}
	
	/**
	 * When the publisher's vip flag is "1", ImageUtil picks which badge to show from the publisher
	 * type; otherwise all three icons are hidden. A null task leaves them untouched.
	 */
	final void bindVipIcons(ImageView publisherVipIcon, ImageView vipBadgeHonour, ImageView vipBadgeGold, GrabTask task){
		if(task != null){
			String publisherType = "";
			if(task != null){
				publisherType = task.getPublisherType();
			}
			String isvip = task.getPublisherVip();
			if("1".equals(isvip)){
				ImageUtil.setVisibilityByType(publisherType,publisherVipIcon, vipBadgeHonour, vipBadgeGold);
			}else{
				vipBadgeGold.setVisibility(View.GONE);
				vipBadgeHonour.setVisibility(View.GONE);
				publisherVipIcon.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Stores condition and origin before sending so a session retry can reuse them; the JSON
	 * condition goes as the "condition" parameter of a login-required call, answered through
	 * processHttpResponse or processOnFailure.
	 */
	private void requestEnrolledList(ConditionTaskExecute condition, String from){
		lastCondition = condition;
		lastFrom = from;
		String conditionStr = JSON.toJSONString(condition);
		HttpRequestBean httpBean = new HttpRequestBean();
		httpBean.setHttpUrl(ApiUrls.TASK_EXECUTE_URL);
		httpBean.setMethod("listEnrolled");
		httpBean.setCondition(conditionStr);
		httpBean.setConditionName("condition");
		httpBean.setLogin(true);
		httpRequest(httpBean,null);
		showDialog();
	}
	
	boolean isPullDown = false;
	/**
	 * Reads one page from the local database and falls back to the server when it is empty.
	 */
	void loadTasks(String pullType){
		DbHelper.init(context);
		try {
			String userId = "0";
			if(userInfo!= null && userInfo.isLogin()){
				userId = userInfo.getId();
			}
			int start = pageCount * pageSize;
			double lastTime = 0;
			// A cutoff of 0 is used for pull-down or an empty list; otherwise paging continues
			// from the last item's order time.
			if(isPullDown || tasks.size() <= 0){
				lastTime = 0;
			}else if(tasks.size() > 0){
				lastTime = tasks.get(tasks.size() - 1).getOrderTime();
			}
			List<BaseEntity> datas = DbHelper.findTasks(GrabTask.class,
					null,
					false, 
					pageSize, start, userId, lastTime,"3");
			if(datas != null && datas.size() > 0){
				pageCount++;
				for(BaseEntity entity : datas){
					tasks.add((GrabTask) entity);
				}
			}else{
				// 本地没有数据时从服务器加载
				ConditionTaskExecute condition = new ConditionTaskExecute();
				condition.setContentNum(10);
				condition.setUserId(userInfo.getId());
				// Pull-down asks for items newer than the first task's enroll time, pull-up for
				// items older than the last one.
				if(isPullDown){
					if(tasks.size() > 0){
						condition.setEnrollTime(tasks.get(0).getEnrollTime());
					}
					condition.setPullType("down");
				}else{
					if(tasks.size() > 0){
						condition.setEnrollTime(tasks.get(tasks.size() - 1).getEnrollTime());
					}
					condition.setPullType("up");
				}
				requestEnrolledList(condition, FROM_LOAD_MORE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds a server request for 10 items in the given direction, anchored on enrollTime and
	 * lastTaskId.
	 */
	final void requestTasks(String pullType, String enrollTime, String from) {
		ConditionTaskExecute condition = new ConditionTaskExecute();
		int contentNum = 10;
		condition.setContentNum(contentNum);
		condition.setUserId(userInfo.getId());
		condition.setPullType(pullType);
		condition.setEnrollTime(enrollTime);
		condition.setTaskId(lastTaskId);
		requestEnrolledList(condition,from);
	}
	
	/**
	 * Picks status text and action button from the user type and the task's paid, isSubmit and
	 * status codes.
	 */
	final void updateItemStatus(ViewHolder holder, GrabTask task) {
		Date deadLine = DateUtils.parseCompactDateTime(task.getEndTime());
		TextView resetLine = (TextView)holder.getView(R.id.task_status);
		TextView actionView = (TextView)holder.getView(R.id.action);
		
		if(userInfo != null){
			if("1".equals(userInfo.getUserType())){
				if("3".equals(task.getPaid()) && "1".equals(task.getIsSubmit()) && !"4".equals(task.getStatus()) && !"5".equals(task.getStatus())){
					String resetString = DateUtils.formatTimeLeft(deadLine);
					resetLine.setText("任务剩余时间：(" + resetString + ")");
					actionView.setVisibility(View.VISIBLE);
					actionView.setText("已完成");
					actionView.setBackgroundResource(R.drawable.btn_finish_bg);
				}else if("3".equals(task.getPaid()) && "0".equals(task.getIsSubmit()) && !"4".equals(task.getStatus()) && !"5".equals(task.getStatus())){
					String resetString = DateUtils.formatTimeLeft(deadLine);
					resetLine.setText("任务剩余时间：(" + resetString + ")");
					actionView.setVisibility(View.VISIBLE);
					actionView.setText("去执行");
				}else if("4".equals(task.getStatus()) || "5".equals(task.getStatus()) && ("1".equals(task.getPaid()) || "2".equals(task.getPaid()))){
					resetLine.setText("已结束");
					actionView.setVisibility(View.GONE);
				}
				
			}else{
				if("3".equals(task.getPaid()) && !"4".equals(task.getStatus()) && !"5".equals(task.getStatus())){
					String resetString = DateUtils.formatTimeLeft(deadLine);
					resetLine.setText("进行中" + "(" + resetString + ")");
					actionView.setVisibility(View.GONE);
				}else if("4".equals(task.getStatus()) && "3".equals(task.getPaid())){
					resetLine.setText("已结束");
					actionView.setVisibility(View.VISIBLE);
					actionView.setText("去支付");
				}else if("2".equals(task.getPaid()) && ("4".equals(task.getStatus()) || "5".equals(task.getStatus()))){
					resetLine.setText("已结束");
					actionView.setText("已支付");
					actionView.setBackgroundResource(R.drawable.btn_finish_bg);
				}
			}
		}
		
	}
	
	
	/**
	 * Persists the tasks and appends them in memory; on pull-down the in-memory list is replaced
	 * instead. Null or empty input does nothing.
	 */
	void saveTasks(List<GrabTask> tasks){
		DbHelper.init(context);
		try {
			if(tasks != null && tasks.size() > 0){
				DbHelper.saveAll(tasks);
				if(isPullDown){
					this.tasks.clear();
				}
				this.tasks.addAll(tasks);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Without an adapter nothing happens, not even onRefreshComplete.
	 */
	private void refreshListView(boolean isPullDown){
		if(adapter != null){
			adapter.notifyDataSetChanged();
			if(isPullDown){
				// Pull-down scrolls through a runnable posted 1 ms later, after the list has
				// handled the data change.
				listView.postDelayed(new ReceiveScrollRunnable(this),1L);
			}else{
				// Restores the position captured in loadMore so newly appended rows don't move the
				// view.
				pullListView.getRefreshableView().setSelectionFromTop(savedFirstPos, savedTop);
			}
			pullListView.onRefreshComplete();
		}
	}
	
	private void updateEmptyView(){
		if(tasks == null || tasks.size() <= 0){
			pullListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}else{
			pullListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The first call hides the loading dialog and creates the adapter; later calls only refresh,
	 * using the pull-up branch.
	 */
	final void showList(){
		updateEmptyView();
		if(firstLoad){
			dismissDialog();
			firstLoad = false;
			initAdapter();
		}else{
			finishLoading(false);
		}
	}
	
	private void initListView(){
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.receive_list);
		listView = pullListView.getRefreshableView();
		// BOTH allows pulling from the top and the bottom.
		pullListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		initRefreshLabels();
		initScrollListener();
		// Initial request: pulling down, no enroll-time anchor, origin "1".
		requestTasks("down", "","1");
	}
	
	private void initScrollListener(){
		pullListView.setOnLastItemVisibleListener(new FragmentRefreshListener(this));
	}
	
	private void initAdapter() {
		// The adapter wraps the same tasks list, so appending to tasks is enough before notifying
		// it.
		adapter = new ReceiveGrabTaskAdapter(this, this.getActivity(), tasks,
				R.layout.task_item_grab2);
		pullListView.setAdapter(adapter);
		// The refresh listener is attached only here, once the first response has been shown.
		pullListView.setOnRefreshListener(new ListRefreshListener(this));
	}

	private void initRefreshLabels(){
		ILoadingLayout startLabels = pullListView
				.getLoadingLayoutProxy(true, false);
		
		// Both ends get the same timestamp at setup.
		String label = DateUtils.today() + " " + DateUtils.nowCompactDateTime();

		// Update the LastUpdatedLabel
		startLabels.setLastUpdatedLabel(label);
		
		ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false,
				true);
		endLabels.setLastUpdatedLabel(label);
	}
	
	public void notifyRefresh(){
		// Passes true, so refreshListView posts ReceiveScrollRunnable instead of restoring
		// savedFirstPos/savedTop.
		finishLoading(true);
	}
	
	/**
	 * Reads the MessageMap stored under "view" and shows the rt_3 image on its "myBtnView" entry.
	 */
	protected void updateViewFromMessage(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			MessageMap mmMap = (MessageMap) bundle.getSerializable("view");
			if (mmMap != null) {
				ImageView btnView = (ImageView) mmMap.getMap().get("myBtnView");
				btnView.setImageResource(R.drawable.rt_3);
				btnView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	protected void bindItem(ViewHolder holder, GrabTask item) {
		TextView statusBtn = (TextView)holder.getView(R.id.action); 
		// The button's label is captured at bind time and handed to the click listener with the
		// task.
		String action = statusBtn.getText().toString();
		if(statusBtn != null){
			statusBtn.setOnClickListener(new TaskActionClickListener(this,action, item));									 
		}
		LinearLayout infoLayout = (LinearLayout)holder.getView(R.id.task_header_layout);
		if(infoLayout != null){
			infoLayout.setOnClickListener(new ReceiveTaskDetailClickListener(this, item));
		}
	}
	
	/**
	 * Null or empty input is ignored, so the dialog stays open in that case.
	 */
	protected void onTasksReceived(List<GrabTask> infos) {
		if(infos != null && infos.size() > 0){
			dismissDialog();
			if(firstLoad){
				this.tasks.addAll(infos);
				showList();
			}else{
				if(isPullDown){
					this.tasks.addAll(infos);
				}else{
					// 上拉时先显示一条，其余暂存，之后逐条加入
					this.tasks.add(infos.remove(0));
					pendingTasks.addAll(infos);
				}
				// Checked after the removal, so a single-item reply does not advance pageCount.
				if(infos != null && infos.size() > 0 && !isPullDown){
					pageCount++;
				}
				notifyRefresh();
			}
		}
	}
	
	
	public void finishLoading(boolean isPullDown){
		dismissDialog();
		refreshListView(isPullDown);
	}
	
	public void scrollToTop(){
		
                          if(adapter != null && tasks != null && tasks.size() > 0){
			listView.setSelectionFromTop(0, 0);
                          }
	}
	/**
	 * Queue of received but not yet shown pull-up items, consumed one per loadMore call.
	 */
	List<GrabTask> pendingTasks = new ArrayList<GrabTask>();
	List<GrabTask> cachedTasks = new ArrayList<GrabTask>();
	/**
	 * While pendingTasks has items, each call shows one; only when it is empty does a new pull-up
	 * request go out.
	 */
	protected void loadMore() {
		if(pendingTasks != null && pendingTasks.size() > 0){
			tasks.add(pendingTasks.remove(0));
			notifyRefresh();
		}else{
			isPullDown = false;
			String enrollTime = "";
			if(tasks != null && tasks.size() > 0){
				GrabTask lastTask = tasks.get(tasks.size() - 1);
				if(lastTask != null){
					enrollTime = lastTask.getEnrollTime();
					lastTaskId = lastTask.getId();
				}else{
					lastTaskId = "";
				}
			}
			// 保存当前展示的Item位置
			savedFirstPos = listView.getFirstVisiblePosition();
			View itemView = listView.getChildAt(0);
			if(itemView != null){
				savedTop = itemView.getTop();
			}else{
				savedTop = 0;
			}
			requestTasks("up", enrollTime,FROM_LOAD_MORE);
		}
        }
	
	/**
	 * A reply with error "0" carries encrypted content; "403", a value parsing to 1000, and
	 * anything else are handled separately.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String url) {
		Map<String,Object> responseObj =(Map<String,Object>)JSON.parseObject(responseInfo.result);
		String errorStr ="";
		if(responseObj.containsKey("error")){
			errorStr = responseObj.get("error").toString();
		}
		if(!StringUtils2.isEmpty(errorStr) && "0".equals(errorStr)){
			String contentStr = "";
			if(responseObj.containsKey("content")){
				contentStr = responseObj.get("content").toString();
			}
			if(!StringUtils2.isEmpty(contentStr)){
				// The crypt password must be set before decrypting the content.
				setCryptPassword();
				String decryptedContent = CryptUtils.decrypt(contentStr);
	            try{
	            	List<AsopTask> asopTaskList = JSON.parseArray(decryptedContent, AsopTask.class);
	            	List<GrabTask> taskList = new ArrayList<GrabTask>();
	            	GrabTask task = null;
	        		if(asopTaskList != null && asopTaskList.size() > 0){
	        			for(AsopTask asop : asopTaskList){
	        				task = new GrabTask();
	        				ImageUtil.copyTaskFields(asop, task);
	    					if(userInfo != null && userInfo.isLogin()){
	    						task.setUserid(userInfo.getId());
	    					}else{
	    						task.setUserid("0");
	    					}
	    					// Type "3" matches the type filter loadTasks uses when reading from
	    					// the database.
	    					task.setTaskType("3");
	        				taskList.add(task);
	        			}
	        			onTasksReceived(taskList);
	        		}else{
	        			//没有更多数据了
	        			if(firstLoad){
	        				showList();
	        			}else{
	        				finishLoading(false);
	        			}
	        		}
	        	}catch(Exception e){
	        		e.printStackTrace();
	        		// Parse or conversion errors fall back to the same path as an empty reply, so
	        		// the refresh indicator still stops.
	        		if(firstLoad){
	        			showList();
	        		}else{
	        			finishLoading(false);
	        		}
	        	}
			}
		}else if("403".equals(errorStr)){
			toastForTip(this.getResources().getString(R.string.operator_task_failed));
		}else if(1000 == StringUtils2.parseIntOrZero(errorStr)){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("condition", lastCondition);
			map.put("from", lastFrom);
			map.put("type", "search");//操作标识，做自动重连后回调操作判断
			autoLoginForCheckSession(map);
		}else{
			toastForTip(this.getResources().getString(R.string.operation_failed));
		}
		// Runs after every branch, including error "0" with empty content, which otherwise changes
		// nothing.
		dismissDialog();
	}
	
	@Override
	protected void processLoginForSession(Map<String, Object> params) {
		// Missing keys become null or "", and only type "search" replays the saved request.
		ConditionTaskExecute condition = params.containsKey("condition") ? (ConditionTaskExecute)params.get("condition") : null;
		String from = params.containsKey("from") ? (String)params.get("from") : "";
		String type = params.containsKey("type") ? (String)params.get("type") : "";
		if("search".equals(type)){
			requestEnrolledList(condition,from);
		}
	}
	
	@Override
	protected void processOnFailure(HttpException error, String msg, String url) {
		// On network failure the list is left as it is; only the dialog and the refresh indicator
		// are cleared.
		dismissDialog();
		pullListView.onRefreshComplete();
	}
}
