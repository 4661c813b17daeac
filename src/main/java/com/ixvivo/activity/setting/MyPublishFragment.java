/*
 * Lists the current user's published tasks in a pull-to-refresh list, one tab type at a time.
 * onCreateView inflates and injects the views, builds the list, reads "type" from the arguments
 * and calls applyTypeFilter. applyTypeFilter turns that type into status and paid filters and
 * sends the first "shopList" request through requestTasks. processHttpResponse decrypts the reply,
 * parses AsopTaskExt records and hands them to showTasks, which builds the adapter on the first
 * page and appends later pages. removeTask sends a deletion, and its success reply drops the entry
 * at selectedPosition.
 */
package com.ixvivo.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 *我的任务----我发布的
 */
public class MyPublishFragment extends PullRefreshFragement {
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyView;
	private View rootView;
	@ViewInject(R.id.id_btn_me_avatar)
	ImageView backToTopIcon;
	@ViewInject(R.id.headerLayout)
	LinearLayout headerLayout;
	@ViewInject(R.id.statusTextView)
	TextView statusText;
	@ViewInject(R.id.titleImg)
	ImageView titleIcon;
    @ViewInject(R.id.editImg)
    ImageView editIcon;
    @ViewInject(R.id.deleteImg)
    ImageView deleteIcon;
    @ViewInject(R.id.ct_countText)
    TextView countText;
    @ViewInject(R.id.actionText)
    TextView actionText;
	String[] statusOptions;
    boolean listReady=false;
    /**
     * Stays true until showTasks builds the backing list and adapter, after which later pages take
     * the append path; initListView sets it back to true.
     */
    boolean firstLoad=true;
	Activity activity;
    private TreeMap<String,Object> requestParams;
    protected int pageSize=10;
    int pageIndex=1;
    public static final int TYPE_DEFAULT = 1;
    
	public static final int TYPE_ALL = 1;
	public static final int TYPE_PENDING =2;
	/**
	 * Tab type read back from the arguments in onCreateView; applyTypeFilter handles 0 to 4.
	 */
	int type;
	/**
	 * Pipe-separated status codes sent as "status", e.g. "1|5" for type 1.
	 */
	String statusFilter;
	String paidFilter;
	protected int lastPosition;
	/**
	 * Backing list for the adapter, null until the first task page arrives.
	 */
	ArrayList<AsopTaskExt> tasks;
	/**
	 * Index removed from tasks when a "removeTask" reply reports success.
	 */
	int selectedPosition=0;
	private PublishTaskAdapter adapter;
	
	private ArrayList<AsopTaskExt> parsedTasks;
    public MyPublishFragment(){
    }
    /**
     * Stores the type in the arguments as well, because onCreateView overwrites the field from
     * getArguments().
     */
    public MyPublishFragment(int type){
        this.type=type;
        Bundle args=new Bundle();
        args.putInt("type",type);
        setArguments(args);
    }
	/**
	 * Example: type 3 gives status "4" and paid "0|1|3", and type 4 gives status "4" and paid "2".
	 * A type outside 0 to 4 keeps the previous filters, which are null on a new instance. The
	 * method then requests the first page with pullType "down" and orderTime 0.0.
	 */
	private void applyTypeFilter() {
		switch(type){
		case 0:
			statusFilter="1|2|3|4|5";
			paidFilter=null;
			break;
		case 1:
			statusFilter="1|5";
			paidFilter=null;
			break;
		case 2://进行中
			statusFilter="3";
			paidFilter=null;
			break;
		case 3:
			statusFilter="4";
			paidFilter="0|1|3";
			break;
		case 4:
			statusFilter="4";
			paidFilter="2";
			break;
		}
		requestTasks("down",0.0);
	}
	
    @OnClick(R.id.backToTop_icon)
    private void onBackToTopClick(View view){
    	// Only scrolls when a list with at least one task exists.
    	if(adapter != null && tasks != null && tasks.size()>0 ){
    		mListView.setSelectionFromTop(0, 0);
		}
    }
    
    /**
     * Changes nothing unless userInfo is set, and the status string picks the branch. "1" shows
     * the delete action, plus the "审核驳回" label when isReject is "1". "2" shows "审核中" and hides the
     * action and count. "3" shows "进行中" with the time left. "4" depends on paid, and any other
     * status shows a grey "已结束" action.
     */
    void bindStatusViews(TextView statusView,TextView actionView,TextView countView,AsopTaskExt task) {
		Date deadLine = DateUtils.parseCompactDateTime(task.getEndTime());
		if(userInfo != null ){
			if("1".equals(task.getStatus())){
				if(!StringUtils2.isEmpty(task.getIsReject()) && 
						"1".equals(task.getIsReject())){
					statusView.setVisibility(View.VISIBLE);
					statusView.setText("审核驳回");
					actionView.setVisibility(View.VISIBLE);
					actionView.setText("   删除   ");
				}
				else {
					statusView.setVisibility(View.INVISIBLE);
					actionView.setVisibility(View.VISIBLE);
					actionView.setText("   删除   ");
				}
			}
			else if("2".equals(task.getStatus())){
				statusView.setVisibility(View.VISIBLE);
				statusView.setText("审核中");
				countView.setVisibility(View.GONE);
				actionView.setVisibility(View.GONE);
				} 
			
			else if("3".equals(task.getStatus())){
				// Time left until the parsed end time, shown in brackets after the label.
				String countdownStr= DateUtils.formatTimeLeft(deadLine);
						if(countdownStr==("0"))
					task.setStatus("4");
				statusView.setText(new StringBuilder("进行中").append("(").append(countdownStr).append(")").toString());
				statusView.setVisibility(View.VISIBLE);
				actionView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
			}
			else if("4".equals(task.getStatus())){
				// Paid "3" turns the action into a green "待支付" button, paid "1" shows "审核中", and
				// any other value shows "已结束". The status label is made visible in all three
				// cases.
				if("3".equals(task.getPaid())){
					actionView.setText("待支付");
					actionView.setBackgroundResource(R.drawable.green_btn);
					statusView.setText("");
				    actionView.setVisibility(View.VISIBLE);
				}
				else if("1".equals(task.getPaid())){
					statusView.setText("审核中");
					actionView.setText("");
					actionView.setVisibility(View.GONE);
				}
				else{
					statusView.setText("已结束");
					actionView.setText("");
					actionView.setVisibility(View.GONE);
				}
				    statusView.setVisibility(View.VISIBLE);
				   
					countView.setVisibility(View.GONE);
			}		
		else {
				statusView.setVisibility(View.INVISIBLE);
				countView.setVisibility(View.GONE);
				actionView.setVisibility(View.VISIBLE);
				actionView.setText( "已结束");
				actionView.setBackgroundResource(R.drawable.grey_btn);
			}
		}
	}
	
	/**
	 * The action listener receives the label as it stands when this runs, so it sees whatever
	 * bindStatusViews last wrote. The status listener gets the task itself.
	 */
	void bindActionListeners(TextView statusView,TextView actionView,AsopTaskExt task,int index) {
		final String actionText = actionView.getText().toString();
		if(actionView!= null){
			actionView.setOnClickListener(new MyPublishActionClickListener(this,actionText,task,index));
		}
		if(statusView.getText().toString() != null ){
			statusView.setOnClickListener(new TaskStatusClickListener(this,task));
		}
	}
	
	/**
	 * Asks for 10 items, passing pullType and orderTime through unchanged. Null filters are still
	 * put into the map as null values.
	 */
	final void requestTasks(String pullType,final Double orderTime){
		requestParams = new TreeMap<String, Object>();
		requestParams.put("pullType", pullType);
		requestParams.put("contentNum", 10);
		requestParams.put("orderTime", orderTime);
		requestParams.put("status",statusFilter);
		requestParams.put("paid",paidFilter);
		sendShopListRequest(requestParams);	
	}
	
	/**
	 * The whole map goes out as one JSON string in the "condition" field of a login-required
	 * "shopList" call. The null tag keeps the reply out of the "removeTask" branch of
	 * processHttpResponse. The loading dialog shown here is dismissed there or in
	 * processOnFailure.
	 */
	private void sendShopListRequest(Map<String,Object> params){
		String condition = JSON.toJSONString(params);
		HttpRequestBean requestVo = new HttpRequestBean();
		requestVo.setHttpUrl(ApiUrls.TASK_URL);
		requestVo.setMethod("shopList");
		requestVo.setCondition(condition);
		requestVo.setConditionName("condition");
		requestVo.setLogin(true);
		httpRequest(requestVo, null);
		showDialog();
	}
	
	/**
	 * Needs rootView, so it runs after inflation in onCreateView. Mode.BOTH allows pulls at both
	 * ends of the list, and the 0.5 dp divider height is converted to pixels.
	 */
	private void initListView() {
		firstLoad=true;
		activity = getActivity();
		mPullRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.mTaskList);
		mPullRefreshListView.setMode(Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.list_divider2));
		mListView.setDividerHeight(DensityUtils.dp2px(context, 0.5f));
		
		initPullFreshListView();
		listReady=true;
	}
	//删除任务
    protected void removeTask(String taskId) {
        HttpRequestBean requestVo = new HttpRequestBean();
        requestVo.setHttpUrl(ApiUrls.TASK_URL);
        requestVo.setMethod("removeTask");
        requestVo.setTaskId(taskId);
        // The "removeTask" tag routes the reply to the deletion branch of processHttpResponse.
        httpRequest(requestVo, "removeTask");
    }
    
	/**
	 * The first call copies the page into a new list and sets a new adapter. Later calls append,
	 * notify the adapter and post ListUpdateRunnable 1 ms later. The empty view is set only when
	 * the list ends up empty, and the refresh listener is set again on every page.
	 */
	protected void showTasks(List<AsopTaskExt> parsedTasks) {
		if(firstLoad){
			tasks = new ArrayList<AsopTaskExt>();
			tasks.addAll(parsedTasks);
			adapter = new PublishTaskAdapter(this);
			mPullRefreshListView.setAdapter(adapter);
			firstLoad=false;
		}else{
				tasks.addAll(parsedTasks);
				adapter.notifyDataSetChanged();
			firstLoad=false;
			mListView.postDelayed(new ListUpdateRunnable(this),1l);
		}
		mPullRefreshListView.onRefreshComplete();
		if(tasks.size() <= 0 ){
			mPullRefreshListView.setEmptyView(emptyView);
		}
	    mPullRefreshListView.setOnRefreshListener(new TaskRefreshListener(this)); 
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mytask_fragment_qr, null, false);
		initInfo();
		initLoginCheck();
		ViewUtils.inject(this,rootView);
		initListView();
		initBitmap();
		type=getArguments().getInt("type");
		applyTypeFilter();
		return rootView;
	}
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String requestType) {
		// The dialog is dismissed before parsing. error defaults to "", so only an explicit "0"
		// counts as success.
		String responseStr = responseInfo.result;
		dismissDialog();
		Map<String,Object> records = JSON.parseObject(responseStr);
		String error = "";
		if(records.containsKey("error")){
			error=records.get("error").toString();
		}
		// Deletion replies return here whatever the outcome; only error "0" removes the row.
		if("removeTask".equals(requestType)){
			if(!StringUtils2.isEmpty(error) && "0".equals(error)){
				toast("删除成功!");
				tasks.remove(selectedPosition);
				adapter.notifyDataSetChanged();;	
			}
			return;
		
		}
		// The pull ends here too, as an error or empty reply does not reach showTasks.
		mPullRefreshListView.onRefreshComplete();
		// Example: {"error":"0","content":"…"} is decrypted and parsed into AsopTaskExt records. A
		// missing or empty content, or a null parse result, shows nothing.
		if(!StringUtils2.isEmpty(error) && "0".equals(error)){
			String contentStr = "";
			if(records.containsKey("content")){
				contentStr=records.get("content").toString();
			}
			if(!StringUtils2.isEmpty(contentStr)){
			    String decryptedStr = CryptUtils.decrypt(contentStr);
			    parsedTasks = (ArrayList<AsopTaskExt>)JSON.parseArray(decryptedStr,AsopTaskExt.class);
			    if(parsedTasks != null){
			    	showTasks(parsedTasks);
			    }
			}
		}
	}
	@Override
	protected void processOnFailure(HttpException error,
			String requestTag, String responseMsg) {
		// The list is left unchanged on failure. A page left before the failure has no context to
		// show it in.
		if (isAdded()) {
			toast(getResources().getString(R.string.error_with_network));
		}
		// Runs whether or not the fragment is attached, so the dialog and the pull indicator are
		// both ended on every failure.
		dismissDialog();
		mPullRefreshListView.onRefreshComplete();
	}
	
}
