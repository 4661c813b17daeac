/*
 * Shows, inside PersonalCenterActivity, the tasks the target user took part in, as a
 * pull-to-refresh list with load-more paging. At view creation the list is first filled from a
 * per-user cache, or a progress dialog is shown if there is none. Each resume, pull or load-more
 * posts an encrypted query through requestTasks. The reply goes through onResponse and
 * onTaskListReceived to refreshList. The fields isRefresh and fromCache decide whether a page
 * replaces or extends displayTasks, and whether it is written back to the cache. TaskAdapter
 * renders displayTasks through bindItemView and bindItemClick.
 */
package com.ixvivo.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.adapter.NoContentAdapter;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.MyUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * setupViews casts the host activity to PersonalCenterActivity, so this fragment can only be
 * attached to that activity; any other host throws ClassCastException.
 */
public class MyTakepartTaskFragment extends PullRefreshFragement  {

	@BindView(R.id.rv_ts)
	RecyclerView mRecyclerView;
	@BindView(R.id.pcfl)
	PtrClassicFrameLayout mPtrClassicFrameLayout;

	/**
	 * Sent with every request under the lastId key.
	 */
	String lastId;
	Activity activity;
	/**
	 * Holds only the most recently parsed page; it is never null after a response or a cache load
	 * has been handled.
	 */
	ArrayList<AsopTaskExt> tasks;
	/**
	 * Holds every row the adapter shows. A refresh replaces its contents, and a load-more appends
	 * to it.
	 */
	ArrayList<AsopTaskExt> displayTasks;
	/**
	 * Wraps TaskAdapter; refreshList swaps it for an empty-state adapter when there is nothing to
	 * show and puts it back when rows arrive.
	 */
	private RecyclerAdapterWithHF loadMoreAdapter;
	/**
	 * True means the next page replaces the list (and may be cached); false means it is appended
	 * as a load-more page.
	 */
	boolean isRefresh = true;
	private UserInfo targetUser;
	/**
	 * Supplied through setHandler; it gets message 1011 each time the list is replaced.
	 */
	private Handler handler;
	private CacheManager cacheManager;
	/**
	 * True only while cached JSON is being shown. It stops that data from being written back to
	 * the cache and keeps isRefresh true, so the first network reply replaces the cached rows.
	 */
	private boolean fromCache;

	@Override
	public void onAttach(Context context) {
		// Kept before super so the host is available as a Context and for navigation in every
		// later step.
		activity = (Activity)context;
		super.onAttach(context);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
		ButterKnife.bind(this, view);
		initInfo();
		initLoginCheck();
		initBitmap();
		setupViews();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public static final MyTakepartTaskFragment newInstance() {
		MyTakepartTaskFragment f = new MyTakepartTaskFragment();
		Bundle bundle = new Bundle();
		f.setArguments(bundle);
		return f;
	}

	private void setupViews(){
		// The list belongs to the user the host activity is showing, which may differ from the
		// logged-in user in userInfo.
		targetUser = ((PersonalCenterActivity)activity).getTargetUser();
		cacheManager = CacheManager.getInstance(activity);
		LinearLayoutManager llm = new LinearLayoutManager(activity);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(llm);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		displayTasks = new ArrayList<>();
		loadMoreAdapter = new RecyclerAdapterWithHF(new TaskAdapter());
		mRecyclerView.setAdapter(loadMoreAdapter);
		loadCachedTasks();
	}

	private void loadCachedTasks() {
		// The cache key is per target user, so each profile keeps its own cached first page.
		String cacheKey = "takepart_task_cache" + targetUser.getId();
		String cache = cacheManager.getAsString(cacheKey);
		if (!TextUtils.isEmpty(cache)) {
			fromCache = true;
			onTaskListReceived(cache);
		}else{
			// The dialog is only shown when there is no cache; onResponse or onFailure closes it.
			showDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isRefresh = true;
		// Every resume fetches the first page again with an empty pullType and replaces whatever
		// is shown, including the cached rows.
		requestTasks("", "");
	}

	void requestTasks(String pullType, String enrollTime){
		// A TreeMap iterates its keys in sorted order, so the JSON keys come out alphabetically.
		TreeMap<String, Object> params = new TreeMap();
		params.put("pullType", pullType);
		// Page size: the server is asked for 10 rows per request.
		params.put("contentNum", 10);
		params.put("enrollTime", enrollTime);
		params.put("status", "5");
		params.put("lastId", lastId);
		String condition = JSON.toJSONString(params);
		// The whole query goes as one encrypted string in the condition field; userId, source,
		// token and ver go as plain fields.
		String bodyParams = CryptUtils.encrypt(condition);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("condition", bodyParams);
		requestParams.addBodyParameter("source", "android");
		requestParams.addBodyParameter("userId", targetUser.getId());
		// The token is added only for a logged-in viewer; otherwise the request goes without it.
		if(isLogin()){
			requestParams.addBodyParameter("token", userInfo.getToken());
		}
		HttpUtils httpUtils = new HttpUtils();
		requestParams.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_MY_EXECUTE_URL, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request closes the dialog and ends the pull or load-more state. The list
				// and the flags stay as they were.
				dismissDialog();
				finishLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String data = arg0.result;
				// The raw body is handed to onResponse, which closes the dialog and decodes it.
				onResponse(data);
			}
		});
	}

	void onResponse(String data){
		dismissDialog();
		Map<String, Object> json = JSON.parseObject(data);
		String errorCode = "";
		if (json.containsKey("errorCode")) {
			errorCode = json.get("errorCode").toString();
		}
		// Only errorCode "0" counts as success. Any other code, or a missing one, just ends the
		// pull or load-more state and leaves the list unchanged.
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			String encryptInfo = "";
			if (json.containsKey("data")) {
				encryptInfo = json.get("data").toString();
			}
			if (!TextUtils.isEmpty(encryptInfo)) {
				encryptInfo = CryptUtils.decrypt(encryptInfo);
				onTaskListReceived(encryptInfo);
			} else {
				// A success with empty data is handled as an empty page. On a refresh it clears
				// the list and brings up the empty-state adapter.
				tasks = new ArrayList<>();
				refreshList();
			}
		} else {
			finishLoading();
		}
	}

	private void finishLoading() {
		// A pull still in progress is completed as a refresh even when isRefresh is false, so the
		// header spinner always stops.
		if (isRefresh || mPtrClassicFrameLayout.isRefreshing()) {
			mPtrClassicFrameLayout.refreshComplete();
		} else {
			mPtrClassicFrameLayout.loadMoreComplete(true);
		}
	}

	private void onTaskListReceived(String data){
		// Null is turned into an empty string, which parses to null and then becomes an empty
		// list.
		if (TextUtils.isEmpty(data)) {
			data = "";
		}
		// Only network pages that replace the list are cached. Load-more pages and the cached data
		// itself are never written back.
		if (isRefresh&&!fromCache) {
			String cacheKey = "takepart_task_cache" + targetUser.getId();
			// keep the list cached for one week (seconds)
			cacheManager.put(cacheKey, data, 604800);
		}
		tasks = (ArrayList<AsopTaskExt>) JSON.parseArray(data, AsopTaskExt.class);
		if (tasks == null) {
			tasks = new ArrayList<>();
		}
		refreshList();
	}

	final void refreshList(){
		// A pull that is still showing its header forces replace mode, whatever isRefresh was left
		// at.
		if (mPtrClassicFrameLayout.isRefreshing()) {
			isRefresh = true;
		}
		if (isRefresh) {
			if (activity instanceof PersonalCenterActivity&& handler!= null) {
				// tell the activity that the list was reloaded
				handler.sendEmptyMessage(1011);
			}
			displayTasks.clear();
			displayTasks.addAll(tasks);
			mPtrClassicFrameLayout.refreshComplete();
			mPtrClassicFrameLayout.setLoadMoreEnable(true);
			loadMoreAdapter.notifyDataSetChangedHF();
			// After showing cached rows, isRefresh stays true so the network reply from onResume
			// replaces them and is cached. After a network refresh it drops to false, so the next
			// page is treated as load-more.
			if (fromCache) {
				isRefresh = true;
				fromCache = false;
			}else{
				isRefresh = false;
				fromCache = false;
			}
		} else {
			isRefresh = false;
			mPtrClassicFrameLayout.loadMoreComplete(true);
			// An empty load-more page leaves displayTasks and the adapter untouched.
			if (tasks.size() != 0) {
				displayTasks.addAll(tasks);
				loadMoreAdapter.notifyDataSetChangedHF();
			}
		}
		// The empty state needs both lists empty. A refresh returning [] shows NoContentAdapter,
		// but a load-more returning [] under 20 shown rows keeps the list.
		if (displayTasks !=null &&displayTasks.size() == 0&& tasks.size() == 0) {
			NoContentAdapter noContentAdapter = new NoContentAdapter(activity);
			RecyclerAdapterWithHF loadmoreAdapter = new RecyclerAdapterWithHF(noContentAdapter);
			mRecyclerView.setAdapter(loadmoreAdapter);
		} else if (mRecyclerView.getAdapter() != loadMoreAdapter) {
			mRecyclerView.setAdapter(loadMoreAdapter);
		}
		// The pull and load-more listeners are set again on every call. They only start working
		// once the first list, cached or fetched, has been shown.
		mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isRefresh = true;
				requestTasks("refresh", "");
			}
		});
		mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				isRefresh = false;
				// The offset is the number of rows shown. With 20 rows the request goes with
				// pullType "drop" and enrollTime "20".
				Integer size = displayTasks.size();
				String takePartTime = size + "";
				requestTasks("drop", takePartTime);
			}
		});
	}

	public void setHandler(Handler handler){
		this.handler = handler;
	}

	@Override
	public void refresh() {
		// Does the same as onResume: it reloads the first page and replaces the list.
		isRefresh = true;
		requestTasks("", "");
	}

	private void bindItemClick(AsopTaskExt task, TaskAdapter.TaskViewHolder holder){
		// The type must be non-null, since a switch on a null String throws NullPointerException.
		// Types "2" and "7" open their own screens, and every other type opens the detail screen.
		switch (task.getType()){
			case "2":
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is parsed when the row is clicked, not when it is bound, so a
                        // non-numeric id throws only on click.
                        MyUtils.go2MissionOtherAct(activity, Integer.parseInt(task.getId()));
                    }
                });
                break;
			case "7":
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.go2MissionInvationAct(activity, Integer.parseInt(task.getId()));
                    }
                });
                break;
			default:
                holder.taskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.go2MissionDetailAct(activity, Integer.parseInt(task.getId()));
                    }
                });
                break;
		}
	}

	private void bindItemView(AsopTaskExt task, TaskAdapter.TaskViewHolder holder){
		Double oPrice = task.getAllPrice();
		Double allPrice = 0d;

		task.getPrice();
		String rewardType = task.getRewardType();
		Integer oScore = task.getAllScore();

		// Null, zero or negative totals fall back to 0.0. A total of 100 shows as "总额 ￥100.0",
		// since Double concatenation keeps the decimal.
		if (oPrice != null && !(oPrice <= 0)) {
			allPrice = oPrice;
		}

		Integer allScore = 0;
		if (oScore != null && oScore > 0) {
			allScore = oScore;
		}

		// Reward types other than 1, 2, 4, 5 and 6 do not set tagText here, so it keeps any
		// earlier text on the recycled holder unless types 5 or 6 overwrite it below.
		if ("1".equals(rewardType) || "2".equals(rewardType)|| "6".equals(rewardType)) {
			holder.tagText.setText("总额 ￥" + allPrice +"元");
		} else if ("4".equals(rewardType) || "5".equals(rewardType)) {
			holder.tagText.setText("总额 " + allScore +"积分");
		}

		String loginType = userInfo.getUserType();
		if (TextUtils.isEmpty(loginType)) {
		}

		String title = task.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "";
		}

		holder.headText.setText(title);
		String way = "";
		Double baseSharePrice = task.getShareBaseNumber();
		if (!(baseSharePrice != null && baseSharePrice >= 0)) {
			baseSharePrice = 0d;
		}
		Double leftPrice = task.getShareLeavePrice();
		// A null or negative remaining amount is shown as 0.0.
		if (leftPrice != null && !(leftPrice < 0)) {
		} else {
			leftPrice = 0d;
		}
		String status = task.getStatus();
		// A missing status defaults to "2", which is not an ended status, so rows of type 5 or 6
		// then show the remaining amount.
		if (TextUtils.isEmpty(status)) {
			status = "2";
		}
		String isTimeout = task.getPaid();
		if (TextUtils.isEmpty(isTimeout)) {
			isTimeout = "2";
		}

		String missionType = task.getType();
		holder.wayText.setVisibility(View.VISIBLE);
		// Cleared before the switch so a recycled holder never keeps the previous row's text;
		// types without a case branch leave it empty.
		holder.wayText.setText("");
		switch (missionType) {
			case "8":
				holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
				break;
			case "5":
				holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
				holder.tagText.setText("任务总额¥ " + allPrice);
				// Statuses "4" and "5" count as ended. Otherwise the remaining amount is shown,
				// e.g. leftPrice 12.5 gives "剩余¥ 12.5".
				if ("4".equals(status) || "5".equals(status)) {
					holder.wayText.setText("已结束");
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				} else {
					way = "剩余¥ " + leftPrice;
					holder.wayText.setText(way);
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				}
				break;
			case "6":
				holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
				holder.tagText.setText("任务总额¥ " + allPrice);
				if ("4".equals(status) || "5".equals(status)) {
					holder.wayText.setText("已结束");
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				} else {
					way = "剩余¥ " + leftPrice;
					holder.wayText.setText(way);
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				}
				break;
			case "2":
				holder.labelIcon.setImageResource(R.drawable.ic_home_others);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
				if ("4".equals(status) || "5".equals(status)) {
					way = "已结束";
					holder.wayText.setText(way);
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				}
				break;
			case "7":
				holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
				if ("4".equals(status) || "5".equals(status)) {
					way = "已结束";
					holder.wayText.setText(way);
					holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
				}
				break;
			case "9":
				holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
				break;
			default:
				holder.labelIcon.setImageResource(R.drawable.ic_home_others);
				holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
				break;
		}
		holder.payText.setVisibility(View.VISIBLE);
		// Cleared first for the same reason as wayText, so an isProcess value other than "1" or
		// "0" leaves payText empty.
		holder.payText.setText("");
		String myPayText;
		Double reward = task.getSharePice();
		// Null or non-positive rewards become 0.0. For type 7 a zero reward leaves payText empty.
		if (!(reward != null && reward > 0)) {
			reward = 0d;
		}
		if (TextUtils.equals(missionType, "7")) {
			myPayText = "获得报酬 ¥" + reward;
			if (reward != null && reward > 0) {
				holder.payText.setText(myPayText);
				holder.payText.setTextColor(getResources().getColor(R.color.task_money_color));
			}
		} else {
			String succ = task.getIsProcess();
			if (TextUtils.isEmpty(succ)) {
				succ = "";
			}
			int processNum;
			// isProcess "1" maps to 1, "0" maps to 0, and anything else, including empty, maps to
			// -1, which the switch below ignores.
			switch (succ) {
				case "1":
					processNum = 1;
					break;
				case "0":
					processNum = 0;
					break;
				default:
					processNum = -1;
					break;
			}

			switch (processNum) {
				case 1:
					// With isProcess 1, the reward is shown only when getPaid is "2" (also the
					// default when it is empty); any other value shows the not-passed text in the
					// muted colour.
					if (TextUtils.equals(isTimeout, "2")) {
						myPayText = "获得报酬 ¥" + reward;
						holder.payText.setText(myPayText);
						holder.payText.setTextColor(getResources().getColor(R.color.task_money_color));
					} else {
						way = "作品不通过";
						holder.payText.setText(way);
						holder.payText.setTextColor(getResources().getColor(R.color.main_bottom_font));
					}
					break;
				case 0:
					way = "待审核";
					holder.payText.setText(way);
					holder.payText.setTextColor(getResources().getColor(R.color.main_bottom_font));
					break;
			}
		}
	}

	class TaskAdapter extends RecyclerView.Adapter{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity).inflate(R.layout.item_take_part_task, parent, false);
			return new TaskViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Positions index displayTasks directly, so it must not change between a notify call
			// and the rebind.
			AsopTaskExt task = displayTasks.get(position);
			TaskViewHolder viewHolder = (TaskViewHolder)holder;
			bindItemView(task, viewHolder);
			bindItemClick(task, viewHolder);
		}

		@Override
		public int getItemCount() {
			return displayTasks.size();
		}

		class TaskViewHolder extends RecyclerView.ViewHolder{

			TextView payText;
			TextView headText;
			TextView tagText;
			TextView wayText;
			ImageView labelIcon;
			ImageView labelIconSmall;
			LinearLayout taskLayout;

			/**
			 * Looks up the row views once per holder, so binding does not search the layout again.
			 */
			public TaskViewHolder(View v) {
				super(v);
				payText = (TextView)v.findViewById(R.id.tv_task_pay);
				taskLayout = (LinearLayout)v.findViewById(R.id.ll_task);
				headText = (TextView)v.findViewById(R.id.tv_mission_head);
				tagText = (TextView)v.findViewById(R.id.tv_mission_tag);
				wayText = (TextView)v.findViewById(R.id.tv_mission_way);
				labelIcon = (ImageView)v.findViewById(R.id.iv_task_label);
				labelIconSmall = (ImageView)v.findViewById(R.id.iv_task_label_little);
			}
		}
	}
}
