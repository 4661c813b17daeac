/*
 * Lists the signed-in user's published tasks in a pull-to-refresh RecyclerView and lets the user
 * settle a task or add money to it. onCreate first shows any list cached under "task_manage_cache"
 * plus the user id, then posts an encrypted query. handleListResponse decrypts the reply and
 * passes it through handleCachedList and updateListView, which use the shared refreshing and
 * fromCache flags to decide between caching, replacing and appending rows. bindTaskItem and
 * bindClickListeners give each row listener objects built with the activity. The package-visible
 * steps those objects and the request callbacks can reach are showSettleDialog, settleTask,
 * showAddMoneyDialog, showPayWayDialog, submitPayment and handlePayResponse. The payment steps
 * share payType, payTotal, originalPrice and payPrice, so fillPayWayDialog must run before
 * submitPayment, and submitPayment before onAddMoneySuccess.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.adapter.NoContentAdapter;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的发布活动
 */
public class TaskManageActivity extends HttpActivity {

    // Task type constants
    public static final int TASK_TYPE_SEVEN = 7;
    /**
     * The row switch compares these as strings, so TASK_TYPE_SEVEN matches type "7" and
     * TASK_TYPE_EIGHT matches "8".
     */
    public static final int TASK_TYPE_EIGHT = 8;

    // APIs and constants
    private static final String PAY_INFO_TAG = "GET_PAY_INFO";
    private static final int PAY_TYPE_WALLET = 1;
    private static final int PAY_TYPE_THIRD_PARTY = 2;

    /**
     * ButterKnife fills these views in onCreate; they stay null until ButterKnife.bind has run.
     */
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Rows parsed from the latest server reply or cache read; updateListView either copies them
     * into taskList or appends them to it.
     */
    ArrayList<AsopTaskExt> pageTasks;
    /**
     * Backing list read by TaskAdapter; it is changed only inside updateListView, each time
     * followed by notifyDataSetChangedHF.
     */
    ArrayList<AsopTaskExt> taskList;

    /**
     * Header/footer wrapper around TaskAdapter; updateListView compares the RecyclerView's current
     * adapter with this instance to put it back after the no-content adapter was shown.
     */
    com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter;
    /**
     * Sent as publisherId, so the list holds only this user's tasks; read once in loadInitialData.
     */
    private String userId;
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    private String lastKeyword;

    /**
     * Kept so that onResume and onAddMoneySuccess can dismiss the pay-way sheet created by
     * showPayWayDialog.
     */
    BottomSheetDialog payDialog;
    private IWXAPI wxApi;

    /**
     * Amount typed for the addition, parsed in fillPayWayDialog and read again by submitPayment
     * and onAddMoneySuccess.
     */
    Double payTotal;
    private Double cachedPrice;

    private AlertDialog.Builder dialogBuilder;
    TaskManageActivity activity = this;

    /**
     * True while the visible rows come from the cache; it suppresses the progress dialog in
     * requestTaskList and keeps handleCachedList from writing the cache back.
     */
    private boolean fromCache = true;
    /**
     * True when the next list reply should replace the rows (refresh), false when it should be
     * appended (load more).
     */
    boolean refreshing = true;
    /**
     * Task total before the addition, with null or negative values clamped to 0, saved by
     * submitPayment.
     */
    private Double originalPrice;
    /**
     * Amount paid through a third party; 0 for a wallet payment, which lets handlePayResponse
     * finish without a payment app.
     */
    private Double payPrice;
    Boolean payInProgress = true;
    /**
     * Chosen payment route as submitPayment's switch reads it: "0" wallet, "1" or "2" third party;
     * in handlePayResponse "1" takes the Alipay thread and other values the WeChat request.
     */
    String payType;
    AsopTaskExt pendingTask;
    /**
     * Bound to this activity; onDestroy clears its queue.
     */
    Handler handler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the annotated views exist, and precede
        // setupRecyclerView and loadInitialData, which use those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manage);
        ButterKnife.bind(this);

        // Setup status bar color
        StatusBarUtil.setColor(
                this, getResources().getColor(R.color.status_bar_color), 30);

        setupRecyclerView();
        loadInitialData();
    }

    /**
     * Vertical linear layout with default item animations; the adapter itself is attached later in
     * loadInitialData.
     */
    private void setupRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void loadInitialData() {
        userId = userInfo.getId();
        tvBaseMiddle.setText("我的发布");

        // The adapter is attached before loadFromCache because a cache hit reaches updateListView,
        // which notifies the adapter and compares it with the RecyclerView's.
        taskList = new ArrayList<>();
        adapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new TaskAdapter());
        mRecyclerView.setAdapter(adapter);
        loadFromCache();
        // Whatever the cache path left behind, the first server reply must replace the rows.
        refreshing = true;

        // First page: empty pullType, orderTime 0 and the status filter "3|4".
        requestTaskList("", 0d, "3" + "|" + "4");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity comes back to the foreground, for instance from an external payment
        // screen, a pay-way sheet that is still open is closed.
        if (payDialog != null) payDialog.dismiss();
    }

    @OnClick({R.id.iv_base_left})
    public void onClick() {
        finish();
    }

    private void loadFromCache() {
        // The key is per user and matches the one handleCachedList writes.
        String json = mACache.getAsString(
                "task_manage_cache" + userInfo.getId());
        if (!TextUtils.isEmpty(json)) {
            handleCachedList(json);
            // Set again after handleCachedList because updateListView resets it to false; keeping
            // it true hides the progress dialog for the server request that follows.
            fromCache = true;
        } else {
            fromCache = false;
        }
    }

    /**
     * 请求我发布的任务列表
     */
    void requestTaskList(String pullType, double orderTime, String keyword) {
        // Fixed paging values: 10 rows per page, type "0" and shopType 1.
        long type = 0L;
        int num = 10;
        int shopType = 1;

        // A TreeMap serializes its keys in sorted order (contentNum, orderTime, publisherId,
        // pullType, shopType, status, type), so equal values always give the same JSON text before
        // encryption.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("pullType", pullType);
        map.put("contentNum", num);
        map.put("type", type + "");
        map.put("orderTime", orderTime);
        map.put("shopType", shopType);
        map.put("publisherId", userId);
        map.put("status", keyword);

        String json = JSON.toJSONString(map);
        // The whole query travels as one encrypted body field named "condition".
        String conditionStr = CryptUtils.encrypt(json);
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", conditionStr);
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);

        HttpUtils httpUtils = new HttpUtils();

        // With cached rows already visible, no progress dialog is shown; handleListResponse
        // dismisses it in either case.
        if (!fromCache) showDialog();
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        // The version string is sent with this request and with settleTask, but not with
        // submitPayment.
        params.addBodyParameter("ver", "2.3.0");

        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiConfig.TASK_PATH,
                params,
                new TaskManageResultCallback(this));
    }

    /**
     * 调用http请求后的回调
     */
    void handleListResponse(String json) {
        // Only error "0" updates the list. Any other error code ends the refresh or load-more and
        // shows a toast. A missing one just closes the progress dialog. The current rows stay.
        dismissDialog();
        // A server answer is never the cached list, so it is cached and ends the cached state.
        fromCache = false;

        // The list reply is plain JSON with an "error" code and an encrypted "content" string,
        // unlike the pay reply, whose keys are "errorCode" and "data".
        Map<String, Object> map = JSON.parseObject(json);
        String error = "";
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        if (!TextUtils.isEmpty(error)) {
            if ("0".equals(error)) {
                String jsonStrEncrypt = "";
                if (map.containsKey("content")) {
                  jsonStrEncrypt  = map.get("content").toString();
                }

                if(!TextUtils.isEmpty(jsonStrEncrypt)) {
                   handleCachedList(CryptUtils.decrypt(jsonStrEncrypt));
                } else {
                    // A success without content counts as an empty page: a refresh empties the
                    // list and shows the no-content adapter, and a load-more appends nothing.
                    clearPendingTasks();
                }
            } else {
                // The pull-to-refresh widget is released in the direction that started the
                // request, so its spinner stops.
                if (refreshing) mPtrClassicFrameLayout.refreshComplete();
                else mPtrClassicFrameLayout.loadMoreComplete(true);
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * Goes through updateListView so that an empty page closes the refresh or load-more state the
     * same way as a page with rows.
     */
    final void clearPendingTasks() {
        pageTasks = new ArrayList<>();
        updateListView();
    }

    /**
     * 缓存数据
     */
    private void handleCachedList(String json) {
        // Null becomes empty so that the parse below always gets a string.
        if (TextUtils.isEmpty(json)) json = "";

        // Only a refresh reply from the server is written; cache reads (fromCache true) and
        // load-more pages are not, so the cache holds a first page.
        if (refreshing) {
            if (!fromCache) {
                // 缓存保存 7 天
                mACache.put(
                        "task_manage_cache" + userInfo.getId(), json, 604800);
            }
        }

        // fastjson maps each element of the JSON array onto an AsopTaskExt.
        pageTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(json, AsopTaskExt.class);

        // A null parse result becomes an empty list, so updateListView can call pageTasks.size().
        if (pageTasks == null) {
            pageTasks = new ArrayList<>();
        }
        updateListView();
    }

    final void updateListView() {
        // Refresh: all rows are replaced by the page, and load-more is enabled again.
        if (refreshing) {
            taskList.clear();
            taskList.addAll(pageTasks);
            adapter.notifyDataSetChangedHF();
            mPtrClassicFrameLayout.refreshComplete();

            mPtrClassicFrameLayout.setLoadMoreEnable(true);

            // After cached rows, refreshing stays true so the server reply still replaces them;
            // after a server reply it turns false, so later replies append unless refreshing is
            // set again. Both paths clear fromCache.
            if (fromCache) {
                refreshing = true;
                fromCache = false;  // reset
            } else {
                refreshing = false;
                fromCache = false;  // reset
            }

        } else {
            // Load more: an empty page leaves the rows untouched, and a page of 4 after a first
            // page of 10 gives taskList 14 rows.
            refreshing = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            mPtrClassicFrameLayout.setLoadMoreEnable(true);

            if (pageTasks.size() != 0) {
                taskList.addAll(pageTasks);
                adapter.notifyDataSetChangedHF();
            }
        }

        // When nothing is shown and nothing arrived, the RecyclerView gets a separate no-content
        // adapter. Otherwise the task adapter is put back if it was replaced.
        if (taskList != null && taskList.size() == 0 && pageTasks.size() == 0) {
            com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF emptyAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new NoContentAdapter(activity));
            mRecyclerView.setAdapter(emptyAdapter);
        } else if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }

        // New refresh and load-more listeners, each built with the activity, are set on every
        // update and replace the earlier ones.
        mPtrClassicFrameLayout.setPtrHandler(new TaskRefreshListener(this));
        mPtrClassicFrameLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * Reads the activity's taskList directly, so its item count follows every change made in
     * updateListView.
     */
    class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_task_manage, parent, false);
            TaskViewHolder holder = new TaskViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
            // Both helpers run on every bind because rows are recycled, so each row's texts,
            // colors and listeners must be set again for the task at this position.
            AsopTaskExt task = taskList.get(i);
            TaskViewHolder viewHolder = (TaskViewHolder) v;
            bindTaskItem(task, viewHolder);
            bindClickListeners(task, viewHolder);
        }

        @Override
        public int getItemCount() {
            if (taskList == null || taskList.size() == 0) return 0;
            return taskList.size();
        }

        /**
         * Looks up each child view once, when the row is inflated, so binding only sets values.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            TextView lookText;
            TextView shareText;
            TextView takeText;
            LinearLayout taskLayout;
            TextView headText;
            TextView tagText;
            TextView wayText;
            ImageView labelIcon;
            ImageView labelIconSmall;
            TextView addPayText;
            TextView completeText;
            LinearLayout productCheckLayout;


            public TaskViewHolder(View itemView) {
                super(itemView);
                lookText = (TextView) itemView.findViewById(R.id.tv_mission_look);
                shareText = (TextView) itemView.findViewById(R.id.tv_mission_share);
                takeText = (TextView) itemView.findViewById(R.id.tv_mission_take);
                taskLayout = (LinearLayout) itemView.findViewById(R.id.ll_task);
                headText = (TextView) itemView.findViewById(R.id.tv_mission_head);
                tagText = (TextView) itemView.findViewById(R.id.tv_mission_tag);
                wayText = (TextView) itemView.findViewById(R.id.tv_mission_way);
                labelIcon = (ImageView) itemView.findViewById(R.id.iv_task_label);
                labelIconSmall = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
                addPayText = (TextView) itemView.findViewById(R.id.tv_add_pay);
                completeText = (TextView) itemView.findViewById(R.id.tv_task_complete);
                productCheckLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_check);
            }

        }

    }

    /**
     * Fills one row from a task: totals, share and submission counts, a state-dependent pair of
     * action buttons, and the type icons.
     */
    private void bindTaskItem(AsopTaskExt task, TaskAdapter.TaskViewHolder holder) {
        Integer allScore;
        Double allPrice;
        int sumScore = 0;
        double sumPrice = 0;

        task.getPrice();
        String rewardType = task.getRewardType();
        allScore = task.getAllScore();
        allPrice = task.getAllPrice();

        // Missing or non-positive totals count as zero; allPrice null with reward type "1" shows
        // "总额 ￥0.0元", and allPrice 120.5 shows "总额 ￥120.5元".
        if (allPrice != null)
            if (allPrice > 0) sumPrice = allPrice;
        if (allScore != null)
            if (allScore > 0) sumScore = allScore;

        //标签类型
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {
            // Reward types "1", "2" and "6" show a money total, "4" and "5" a score total, and
            // other reward types leave the text as it is; the type switch below can overwrite this
            // text.
            holder.tagText.setText("总额 ￥" + sumPrice + "元");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {
            holder.tagText.setText("总额 " + sumScore + "积分");
        }

        if (TextUtils.isEmpty(userInfo.getUserType())) {
        }

        String readSize = task.getReadSize();
        if (!TextUtils.isEmpty(readSize)) {
            holder.lookText.setText(readSize);
        } else {
            holder.lookText.setText("0");
        }

        String title = task.getTitle();
        if (TextUtils.isEmpty(title)) title = "";
        holder.headText.setText(title);

        // Share and submission counts are shown as 0 when negative, and the share count also when
        // null.
        Integer shareSize = task.getShareSize();
        if (shareSize == null) {
            shareSize = 0;
        } else {
            if (shareSize < 0) shareSize = 0;
        }

        holder.shareText.setText(shareSize + "");
        int submittedNum = task.getSubmittedNum();

        if (submittedNum < 0) submittedNum = 0;
        holder.takeText.setText(submittedNum + "");

        // Both prices are clamped so that null or negative values become 0.0; shareLeavePrice
        // feeds the remaining-amount text and the settle dialog.
        Double basePrice = task.getShareBaseNumber();
        basePrice = (basePrice != null && !(basePrice < 0)) ? basePrice : 0d;
        Double shareLeavePrice = task.getShareLeavePrice();
        shareLeavePrice = (shareLeavePrice != null && !(shareLeavePrice < 0)) ? shareLeavePrice : 0d;

        String status = task.getStatus();
        String paid = task.getPaid();
        String type = task.getType();
        // The branches below are tested in order. Status "4" with paid "2" shows the task as
        // settled whatever its settlement flag. Otherwise flag "0" shows it running with the
        // add-money button highlighted, flag "1" highlights the settle button, and any other value
        // leaves both buttons blank and inert.
        final String isDisplayTaskSettlement = task.getIsDisplayTaskSettlement();

        //如果是结算成功
        if (TextUtils.equals(status, "4") && TextUtils.equals(paid, "2")) {

            holder.completeText.setText("已结算");
            holder.completeText.setBackgroundColor(getResources().getColor(R.color.home_background_little));
            holder.addPayText.setBackgroundColor(getResources().getColor(R.color.home_background_little));

            holder.completeText.setOnClickListener(new SettledClickListener(this));

            holder.addPayText.setOnClickListener(new NoOpClickListener(this));

        } else if (TextUtils.equals(isDisplayTaskSettlement, "0")) {  // 进行中

            holder.completeText.setText("进行中");
            holder.completeText.setBackgroundColor(getResources().getColor(R.color.home_background_little));
            holder.addPayText.setBackgroundColor(getResources().getColor(R.color.main_yellow));

            holder.completeText.setOnClickListener(new UnsettledClickListener(this));

            holder.addPayText.setOnClickListener(new AddMoneyClickListener(this, task));

        } else if (TextUtils.equals(isDisplayTaskSettlement, "1")) { // 可结算

            holder.completeText.setText("结算");
            holder.completeText.setBackgroundColor(getResources().getColor(R.color.main_yellow));
            holder.addPayText.setBackgroundColor(getResources().getColor(R.color.home_background_little));

            holder.completeText.setOnClickListener(new TaskClickListener(this, title, sumPrice, shareLeavePrice, task));

            holder.addPayText.setOnClickListener(new EmptyClickListener(this));
        } else {
            holder.completeText.setText("");
            holder.completeText.setBackgroundColor(getResources().getColor(R.color.home_background_little));
            holder.addPayText.setBackgroundColor(getResources().getColor(R.color.home_background_little));

            holder.completeText.setOnClickListener(new NoOpClickListener(this));

            holder.addPayText.setOnClickListener(new NoOpClickListener(this));
        }

        // Reset before the switch because rows are recycled; only type "5" shows the product-check
        // area again.
        holder.wayText.setVisibility(View.VISIBLE);
        holder.productCheckLayout.setVisibility(View.GONE);

        // type must not be null, since a switch on a null String throws NullPointerException; the
        // cases are string constants such as "2" and "7".
        switch (type) {
            case 2 + "": //其它类型
                holder.labelIcon.setImageResource(R.drawable.ic_home_others);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);

                holder.wayText.setText("剩余¥ " + shareLeavePrice);
                holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                break;
            // Types "5", "6" and "7" replace the reward-type total with "总额¥ " followed by
            // sumPrice, e.g. "总额¥ 80.0", and show the remaining amount in wayText.
            case 5 + "": //分销图标显示
                holder.productCheckLayout.setVisibility(View.VISIBLE);

                holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                holder.tagText.setText("总额¥ " + sumPrice);

                holder.wayText.setText("剩余¥ " + shareLeavePrice);
                holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                break;
            case 6 + "":
                holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
                holder.tagText.setText("总额¥ " + sumPrice);

                holder.wayText.setText("剩余¥ " + shareLeavePrice);
                holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                break;
            case TASK_TYPE_SEVEN + "": //互动图标
                holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);

                holder.tagText.setText("总额¥ " + sumPrice);
                holder.wayText.setText("剩余¥ " + shareLeavePrice);
                holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                break;
            // Types "8" and "9" and unknown types change only the two icons.
            case TASK_TYPE_EIGHT + "":
                holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);

                break;
            case 9 + "":
                holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
                break;
            default:
                holder.labelIcon.setImageResource(R.drawable.ic_home_others);
                holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
                break;
        }
    }

    /**
     * Shows the total and remaining amount, e.g. 80.0 and 12.5 give "总额¥ 80.0剩余¥ 12.5"; confirming
     * hands the task and title to ConfirmReasonClickListener.
     */
    final void showSettleDialog(final String title, Double totalPrice, Double leavePrice, final AsopTaskExt task) {
        dialogBuilder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_layout_text, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);

        tv_title.setText("结算");
        tv_message_title.setText(title);
        tv_message.setText("总额¥ " + totalPrice + "剩余¥ " + leavePrice);

        dialogBuilder.setView(view)
                .setPositiveButton("确定", new ConfirmReasonClickListener(this, task, title))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .show();
    }

    private void bindClickListeners(AsopTaskExt task, TaskAdapter.TaskViewHolder holder) {
        //二级页面 跳转
        String type = task.getType();
        // Picks the detail-screen listener by type: "2" and "7" have their own listeners, and all
        // other types share OpenTaskDetailListener. The same non-null rule as in bindTaskItem
        // applies.
        switch (type) {
            case 2 + "":
                holder.taskLayout.setOnClickListener(new OpenTaskDetailOldListener(this, task));
                break;
            case 7 + "":
                holder.taskLayout.setOnClickListener(new OpenTaskInteractListener(this, task));
                break;
            default:
                holder.taskLayout.setOnClickListener(new OpenTaskDetailListener(this, task));
                break;

        }

        // Set for every row, even though the area is visible only for type "5".
        holder.productCheckLayout.setOnClickListener(new OpenProductionCheckListener(this, task));
    }

    void showAddMoneyDialog(final AsopTaskExt task) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TaskManageActivity.this);
        View btv_dialogView = this.getLayoutInflater().inflate(R.layout.dialog_add_money, null);
        // The dialog is shown first and then passed to both button listeners; the confirm listener
        // also gets the amount field and the task.
        AlertDialog dialog = dialogBuilder.setView(btv_dialogView).show();

        final EditText etv_web_link = (EditText) btv_dialogView.findViewById(R.id.et_web_link);
        View tv_dialog_confirm = btv_dialogView.findViewById(R.id.tv_dialog_confirm);
        View tv_dialog_web_cancel = btv_dialogView.findViewById(R.id.tv_dialog_web_cancel);

        tv_dialog_confirm.setOnClickListener(new AddRewardConfirmListener(this, etv_web_link, task, dialog));
        // 取消
        tv_dialog_web_cancel.setOnClickListener(new CloseDialogListener(this, dialog));

    }

    void showPayWayDialog(final AsopTaskExt task, final String money) {
        // Stored in payDialog before it is filled, replacing any earlier sheet reference.
        payDialog = new BottomSheetDialog(TaskManageActivity.this);
        View btv_dialogView = this.getLayoutInflater().inflate(R.layout.dialog_publish_pay_way, null);

        fillPayWayDialog(btv_dialogView, task, money);

        payDialog.setContentView(btv_dialogView);
        payDialog.show();
    }

    private void fillPayWayDialog(View btv_dialogView, final AsopTaskExt task, final String money) {
        TextView tv_title = (TextView) btv_dialogView.findViewById(R.id.tv_title);
        TextView tv_eache_share = (TextView) btv_dialogView.findViewById(R.id.tv_eache_share);
        TextView tv_times = (TextView) btv_dialogView.findViewById(R.id.tv_times);
        TextView tv_pay_money = (TextView) btv_dialogView.findViewById(R.id.tv_pay_money);
        TextView tv_my_money = (TextView) btv_dialogView.findViewById(R.id.tv_my_money);
        ImageView imageViewCurrent = (ImageView) btv_dialogView.findViewById(R.id.radio_wallet);
        ImageView imageViewAliPay = (ImageView) btv_dialogView.findViewById(R.id.radio_alipay);
        ImageView imageViewWeiXin = (ImageView) btv_dialogView.findViewById(R.id.radio_wxpay);

        View tv_back = btv_dialogView.findViewById(R.id.tv_back);
        View bt_balance_pay = btv_dialogView.findViewById(R.id.rl_wallet);
        View bt_alipay_pay = btv_dialogView.findViewById(R.id.rl_alipay);
        View bt_weixin_pay = btv_dialogView.findViewById(R.id.rl_weixin);
        View bt_publish_submit = btv_dialogView.findViewById(R.id.bt_publish_submit);

        payInProgress = true;

        tv_title.setText(task.getTitle());
        tv_eache_share.setText("追加");
        tv_times.setText("¥" + money);
        tv_pay_money.setText("共¥" + money);
        tv_times.setTextColor(getResources().getColor(R.color.task_money_color));
        tv_pay_money.setTextColor(getResources().getColor(R.color.task_money_color));

        Double myMoney = userInfo.getBalance();
        // money must be a number string, since Double.parseDouble throws NumberFormatException
        // otherwise; a null or negative balance counts as 0.
        payTotal = Double.parseDouble(money);
        myMoney = (myMoney != null && !(myMoney < 0)) ? myMoney : 0d;

        // The default route depends on the balance. Money "50" with a balance of 30.0 marks the
        // wallet as unavailable and sets payType "1". With a balance of 80.0 the text reads "余额
        // ¥80.0 支付 ¥50.0" and payType is "0". An amount equal to the balance still pays from the
        // wallet.
        if (payTotal > myMoney) {
            tv_my_money.setText("余额 ¥" + myMoney);
            imageViewCurrent.setImageResource(R.drawable.ic_select_fail);
            imageViewWeiXin.setImageResource(R.drawable.ic_select_success);
            imageViewAliPay.setImageResource(R.drawable.ic_select);

            payType = "1";

        } else {
            tv_my_money.setText("余额 ¥" + myMoney + " 支付 ¥" + payTotal);
            imageViewCurrent.setImageResource(R.drawable.ic_select_success);
            imageViewWeiXin.setImageResource(R.drawable.ic_select);
            imageViewAliPay.setImageResource(R.drawable.ic_select);

            payType = "0";
        }

        // Publish pay way dialog actions
        tv_back.setOnClickListener(new DismissMainDialogListener(this));

        //余额支付
        bt_balance_pay.setOnClickListener(new BalanceSelectListener(this,
                imageViewAliPay,
                myMoney,
                tv_my_money,
                imageViewCurrent,
                imageViewWeiXin));

        //支付宝支付
        bt_alipay_pay.setOnClickListener(new PayModeOneListener(this,
                imageViewWeiXin,
                imageViewAliPay,
                myMoney,
                tv_my_money,
                imageViewCurrent));

        //微信支付
        bt_weixin_pay.setOnClickListener(new PayModeTwoListener(this,
                imageViewWeiXin,
                imageViewAliPay,
                myMoney,
                tv_my_money,
                imageViewCurrent));

        // SubmitRewardListener gets the task; payType and payTotal, set above, are what
        // submitPayment later reads.
        bt_publish_submit.setOnClickListener(new SubmitRewardListener(this, task));

    }

    /**
     * Posts only the task id, the source, the token when logged in, and the version;
     * SettleCallback receives the reply together with the task and title.
     */
    void settleTask(final AsopTaskExt task, final String title) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("taskId", task.getId());
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }

        HttpUtils httpUtils = new HttpUtils();
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_SETTLEMENT_URL, params, new SettleCallback(this, task, title));
    }

    /**
     * Same layout as the settle dialog, but with a fixed message and a single button that sends no
     * request.
     */
    void showPendingReviewDialog(String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_layout_text, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);

        tv_title.setText("结算");
        tv_message_title.setText(title);
        tv_message.setText("仍有待审核作品，请完成审核后结算");

        dialogBuilder.setView(view)
                .setPositiveButton("好的", new CancelDialogListener(this))
                .show();
    }

    /**
     * The current total is saved in originalPrice, and a copy carrying the added amount in
     * allPrice is sent with this request. onAddMoneySuccess combines the two afterwards.
     */
    void submitPayment(AsopTaskExt task) {
        RequestParams params = new RequestParams();
        // The publisher id and the wallet and third-party prices are written onto the list's own
        // task object.
        task.setPublisherId(userInfo.getId());

        // Example: allPrice 100.0 and payTotal 50.0 save originalPrice 100.0 and send a copy with
        // allPrice 50.0.
        originalPrice = task.getAllPrice();
        originalPrice = (originalPrice != null && !(originalPrice < 0)) ? originalPrice : 0;

        pendingTask = task;
        // payType must have been set by fillPayWayDialog first. "1" and "2" put the whole amount
        // on the third-party price and "0" puts it on the wallet price; any other value keeps
        // payPrice from an earlier call.
        switch (payType) {
            case 1 + "":
            case 2 + "": // 第3方
                task.setWalletPrice(0d);
                task.setThirdpartyPrice(payTotal);
                payPrice = payTotal;
                break;
            case 0 + "":  // 余额
                task.setWalletPrice(payTotal);
                task.setThirdpartyPrice(0d);
                payPrice = 0d;
                break;
            default:
                break;
        }

        // payType is sent only when money goes through a third party.
        if (payPrice > 0) {
            params.addBodyParameter("payType", payType);
        }

        // A JSON round trip builds a separate object, so setting allPrice to the added amount
        // leaves the total shown in the list unchanged until onAddMoneySuccess.
        AsopTaskExt payTask = JSON.parseObject(JSON.toJSONString(task), AsopTaskExt.class);
        payTask.setAllPrice(payTotal);
        params.addBodyParameter("task", JSON.toJSONString(payTask));
        params.addBodyParameter("source", "android");

        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }

        HttpUtils httpUtils = new HttpUtils();
        showDialog();
        // RewardCallback gets the list's task object, not the copy sent in the body.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_ADD_PAY_URL, params, new RewardCallback(this, task));
    }

    void handlePayResponse(String json, AsopTaskExt task) {
        // Only errorCode "0" counts as success; its encrypted "data" is decrypted and, when
        // payPrice is above zero, used as the payment data.
        Map<String, Object> map = JSON.parseObject(json);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }

        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String jsonStrEncrypt = "";
            if (map.containsKey("data") && map.get("data") != null) {
                jsonStrEncrypt = map.get("data").toString();
            }

            // With no data, or with a wallet payment, the addition is finished at once.
            if (!TextUtils.isEmpty(jsonStrEncrypt)) {
                String jsonStr = CryptUtils.decrypt(jsonStrEncrypt);
                if (payPrice > 0) {
                    // payType "1" hands the decrypted text to AlipayTask on a background thread;
                    // any other third-party type parses it into a WeChat PayReq and sends it
                    // through a newly created IWXAPI.
                    if ("1".equals(payType)) {
                        runPayInBackground(jsonStr);
                    } else {
                        payInProgress = true;
                        App.initialized = false;
                        wxApi = WXAPIFactory.createWXAPI(TaskManageActivity.this, null);
                        PayReq payReq = JSON.parseObject(jsonStr, PayReq.class);
                        Log.e("Wechat", "微信支付错误码============== " + jsonStr);
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        wxApi.sendReq(payReq);
                    }
                } else {
                    onAddMoneySuccess(task);
                }

            } else {
                onAddMoneySuccess(task);
            }

        } else {
            // Failures: "403" shows the 403 message, a code that StringUtils2.parseIntOrZero reads
            // as 1000 starts autoLoginForCheckSession, and anything else shows the 500 message;
            // the pay sheet stays open.
            payInProgress = true;
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
                autoLoginForCheckSession(new HashMap<>());
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }

        }
    }

    void onAddMoneySuccess(AsopTaskExt task) {
        // Stores StringUtils2.calculate's result for originalPrice and payTotal, e.g. "100.0" and
        // "50.0", as the task's new total, then rebinds all rows so the tag text shows it.
        task.setAllPrice(StringUtils2.calculate(false, originalPrice + "", payTotal + "").doubleValue());
        adapter.notifyDataSetChangedHF();
        payInProgress = true;
        ToastUtil.showShort(getApplicationContext(), "追加报酬成功");
        // payDialog must already exist, so this relies on showPayWayDialog having run for this
        // payment.
        payDialog.dismiss();
    }

    private void launchWechatPay(PayReq payReq) {
        payInProgress = true;
        App.initialized = false;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * The pay call runs on its own thread, off the UI thread; AlipayTask gets the activity and the
     * decrypted pay info.
     */
    private void runPayInBackground(final String payInfo) {
        final Runnable payRunnable = new AlipayTask(this, payInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback of the handler, so nothing queued runs
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
