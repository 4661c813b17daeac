/*
 * Shows a pull-to-refresh list of the tasks published by one user: the profile owner when the host
 * is a PersonalCenterActivity, otherwise the logged-in user. When the view is created, the list is
 * filled from a per-user cache, or a progress dialog is shown, and each resume posts a load
 * runnable. requestTasks sends an encrypted query, and handleResponse passes the decrypted result
 * through onTasksLoaded to refreshList. There, the refreshing and fromCache flags decide whether a
 * page replaces the shown rows, is appended to them, or is written back to the cache. Each row is
 * bound by bindTaskItem, which picks labels, counts and the click listener from the task's type,
 * status and reward type.
 */
package com.ixvivo.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.adapter.NoContentAdapter;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.fragment.adapter.HomeItemPicAdapter;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.MyGradeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyPublishTaskFragment extends PullRefreshFragement implements HomeItemPicAdapter.OnPicClickListener {

    /**
     * Host activity, captured in onAttach; it is used for inflation, the cache lookup, the
     * decor-view post and starting the detail screen.
     */
    Activity activity;
    /**
     * Supplied from outside through setHandler and sent an empty message each time refreshList
     * replaces the rows.
     */
    private Handler handler;
    private CacheManager cache;
    /**
     * The user whose tasks are listed: it supplies the publisherId of every request and the suffix
     * of the cache key.
     */
    private UserInfo user;

    /**
     * Header/footer wrapper around TaskAdapter; refreshList swaps it for an empty-state adapter
     * and puts it back again.
     */
    private RecyclerAdapterWithHF adapter;

    /**
     * Starts true so the first result, cached or fetched, replaces the list instead of being
     * appended to it.
     */
    boolean refreshing = true;
    /**
     * Rows currently shown and read by TaskAdapter; refreshList replaces or extends it and then
     * notifies the wrapper.
     */
    ArrayList<AsopTaskExt> tasks;
    /**
     * The most recently parsed page; it is never null once onTasksLoaded or clearTasks has run.
     */
    ArrayList<AsopTaskExt> loadedTasks;
    /**
     * True while the list being applied came from the cache. This keeps it from being written back
     * and keeps refresh mode on for the next network result.
     */
    private boolean fromCache;

    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so every later lifecycle step can use it; the cast assumes
        // the context is an Activity.
        this.activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View root = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
        ButterKnife.bind(this, root);
        initInfo();
        initLoginCheck();
        initBitmap();
        // Runs after ButterKnife.bind because it configures mRecyclerView, which the binding fills
        // in.
        setupRecycler();
        return root;
    }

    public static final MyPublishTaskFragment newInstance() {
        MyPublishTaskFragment fragement = new MyPublishTaskFragment();
        return fragement;
    }

    private void setupRecycler() {
        if (activity instanceof PersonalCenterActivity) {
            PersonalCenterActivity host = (PersonalCenterActivity) activity;
            // On another user's profile page the list shows that user's tasks; elsewhere it falls
            // back to the inherited logged-in user.
            user = host.getTargetUser();
        } else {
            user = userInfo;
        }
        cache = CacheManager.get(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // tasks must exist before the adapter is attached, because getItemCount and refreshList
        // read it.
        tasks = new ArrayList<>();
        TaskAdapter taskAdapter = new TaskAdapter();
        adapter = new RecyclerAdapterWithHF(taskAdapter);
        mRecyclerView.setAdapter(adapter);
        // Called last because onTasksLoaded needs user, cache, tasks and adapter to be set up
        // already.
        loadCache();
    }

    private void loadCache() {
        // Same key format that onTasksLoaded writes to, so the last fetched list for this user
        // appears at once on the next visit.
        String key = "my_publish_task_cache" + user.getId();
        String json = cache.getAsString(key);
        if (!TextUtils.isEmpty(json)) {
            fromCache = true;
            onTasksLoaded(json);
        } else {
            // With nothing cached, the dialog covers the wait until handleResponse dismisses it.
            showDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the decor view defers the runnable to a later turn of the UI thread's message
        // queue; this happens on every resume, not only the first.
        activity.getWindow().getDecorView().post(new MyPublishTaskLoadRunnable(this));
    }

    final void requestTasks(String pullType, double orderTime, String status) {
        // A TreeMap keeps the keys sorted, so the serialized JSON lists them in the same
        // alphabetical order on every call.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("pullType", pullType);
        map.put("contentNum", 10);
        map.put("type", "0");
        map.put("orderTime", orderTime);
        map.put("shopType", 1);
        // This is the listed user's id, which may differ from the logged-in user whose token is
        // added below.
        map.put("publisherId", user.getId());
        map.put("status", status);
        String json = JSON.toJSONString(map);
        // The whole condition JSON is encrypted and sent as a single body field.
        json = CryptUtils.encrypt(json);
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", json);
        params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
        HttpUtils httpUtils = new HttpUtils();
        // The token is added only when logged in; the request is sent either way.
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        // The callback is constructed with this fragment and receives the POST result.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, params, new MyPublishTaskCallBack(this));
    }

    /**
     * Only error "0" changes the list. Any other code also ends the pending refresh or load-more,
     * and with no "error" key the dialog is just dismissed. Either way the list stays as it is.
     */
    void handleResponse(String json) {
        // Dismissed first so the dialog shown by loadCache closes whatever the outcome.
        dismissDialog();
        Map<String, Object> map = (Map<String, Object>) JSON.parseObject(json);
        String errorCode = "";
        if (map.containsKey("error")) {
            Object object = map.get("error");
            // toString turns a numeric error such as 0 into the string "0" that the switch below
            // matches.
            errorCode = object.toString();
        }
        if (!TextUtils.isEmpty(errorCode)) {
            switch (errorCode) {
                case "0":
                    String content = "";
                    if (map.containsKey("content")) {
                        Object object = map.get("content");
                        content = object.toString();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // Content comes back encrypted like the request and is decrypted before
                        // parsing.
                        content = CryptUtils.decrypt(content);
                        onTasksLoaded(content);
                    } else {
                        // A success with no content goes through the same list update, with an
                        // empty page.
                        clearTasks();
                    }
                    break;
                default:
                    // refreshing tells which gesture is pending, so only that indicator is
                    // stopped.
                    if (refreshing) {
                        mPtrClassicFrameLayout.refreshComplete();
                    } else {
                        mPtrClassicFrameLayout.loadMoreComplete(true);
                    }
                    break;
            }
        }
    }

    final void clearTasks() {
        // In refresh mode this empties the rows and brings up the empty-state view; in load-more
        // mode it only ends the load-more indicator.
        loadedTasks = new ArrayList<>();
        refreshList();
    }

    private void onTasksLoaded(String content) {
        // A null content is turned into an empty string so the cache is given a string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        String key = "my_publish_task_cache" + user.getId();
        // Only a network result in refresh mode is cached. A page replayed from the cache is not
        // written again, and appended pages are never stored, so the key holds the latest
        // refreshed list.
        if (refreshing && !fromCache) {
            // The lifetime 7 * 24 * 60 * 60 equals 604800, which is one week if the cache counts
            // in seconds.
            cache.put(key, content, 7 * 24 * 60 * 60);
        }
        loadedTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(content, AsopTaskExt.class);
        // A null parse result becomes an empty list so that refreshList can call size() on it.
        if (loadedTasks == null) {
            loadedTasks = new ArrayList<>();
        }
        refreshList();
    }

    final void refreshList() {
        if (refreshing) {
            // Refresh mode replaces the shown rows with the new page.
            tasks.clear();
            tasks.addAll(loadedTasks);
            // Message 1010 goes to the handler set through setHandler.
            handler.sendEmptyMessage(1010);
            mPtrClassicFrameLayout.refreshComplete();
            // Load-more is enabled only after a refresh has filled the list.
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            adapter.notifyDataSetChangedHF();

            // A list shown from the cache keeps the next response in refresh mode
            if (fromCache) {
                refreshing = true;
                fromCache = false;
            } else {
                // After a network refresh, later results are appended; refresh() sets the flag
                // back to true when the user pulls again.
                refreshing = false;
                fromCache = false;
            }
        } else {
            // In load-more mode an empty page leaves the rows and adapter untouched and only stops
            // the footer indicator.
            refreshing = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            if (loadedTasks.size() != 0) {
                tasks.addAll(loadedTasks);
                adapter.notifyDataSetChangedHF();
            }
        }
        // Nothing loaded at all: show the empty-state view instead
        if (tasks != null && tasks.size() == 0 && loadedTasks.size() == 0) {
            RecyclerAdapterWithHF mAdapterWrapper = new RecyclerAdapterWithHF(new NoContentAdapter(activity));
            mRecyclerView.setAdapter(mAdapterWrapper);
        } else if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        // New pull and load-more handlers, each holding this fragment, are set on every call and
        // replace the previous ones.
        mPtrClassicFrameLayout.setPtrHandler(new MyPublishTaskPtrHandler(this));
        mPtrClassicFrameLayout.setOnLoadMoreListener(new MyPublishTaskLoadMoreHandler(this));
    }

    @Override
    public void refresh() {
        // Re-enters refresh mode, so the response replaces the list and is written to the cache.
        refreshing = true;
        requestTasks("", 0, "3|4");
    }


    /**
     * Holds the row views, looked up once per inflated item_home_task row so that binding does no
     * view searches.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvHead, tvTag, tvWay, tvUsername, tvLook, tvShare, tvTake;
        CircleImageView ivAvatar;
        LinearLayout llTask;
        ImageView ivLabel, ivLabelLittle, ivBlueVip;
        MyGradeView picGrid;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvLook = (TextView) itemView.findViewById(R.id.tv_mission_look);
            tvShare = (TextView) itemView.findViewById(R.id.tv_mission_share);
            tvTake = (TextView) itemView.findViewById(R.id.tv_mission_take);
            llTask = (LinearLayout) itemView.findViewById(R.id.ll_task);
            tvHead = (TextView) itemView.findViewById(R.id.tv_mission_head);
            tvTag = (TextView) itemView.findViewById(R.id.tv_mission_tag);
            tvWay = (TextView) itemView.findViewById(R.id.tv_mission_way);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.id_user_avatar);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_mission_username);
            ivLabel = (ImageView) itemView.findViewById(R.id.iv_task_label);
            ivLabelLittle = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
            ivBlueVip = (ImageView) itemView.findViewById(R.id.blueVip);
            picGrid = (MyGradeView) itemView.findViewById(R.id.home_pic_gradeview);

        }

    }

    /**
     * Row adapter over tasks. It is wrapped by RecyclerAdapterWithHF, so changes are announced on
     * the wrapper with notifyDataSetChangedHF.
     */
    class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
            TaskViewHolder holder = new TaskViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AsopTaskExt task = tasks.get(position);
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            bindTaskItem(task, viewHolder);
            bindExtra(task, viewHolder);
        }

        @Override
        public int getItemCount() {
            return tasks == null ? 0 : tasks.size();
        }


    }

    private void bindExtra(AsopTaskExt task, TaskViewHolder viewHolder) {

    }

    private void bindPictures(AsopTaskExt task, TaskViewHolder viewHolder) {
        List<String> imgUrls = task.getImgUrls();
        List<String> titleUrls = task.getTitleImgUrls();
        // Pictures need both URL lists and at least one image URL. Rows are reused, so the hidden
        // case still installs an empty adapter to drop the previous row's pictures.
        if (imgUrls == null || (titleUrls == null) || (imgUrls.size() == 0)) {
            HomeItemPicAdapter picAdapter = new HomeItemPicAdapter(getActivity(), new ArrayList<String>(), new ArrayList<String>());
            viewHolder.picGrid.setAdapter(picAdapter);
            viewHolder.picGrid.setVisibility(View.GONE);
        } else {
            HomeItemPicAdapter picAdapter = new HomeItemPicAdapter(getActivity(), imgUrls, titleUrls);
            // Picture clicks come back to onPicClick with the task set on the next line.
            picAdapter.setClickPicCallBack(this);
            picAdapter.setAsopTask(task);
            viewHolder.picGrid.setAdapter(picAdapter);
            viewHolder.picGrid.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPicClick(AsopTaskExt task) {
        Intent in = new Intent(getActivity(), TaskDetailInteractActivity.class);
        // The whole task object goes under "taskid". The casts below need both URL lists to be
        // ArrayList instances at runtime, or a ClassCastException is thrown.
        in.putExtra("taskid", task);
        in.putExtra("title", task.getTitle());
        in.putExtra("smallUrl", (ArrayList) task.getImgUrls());
        in.putExtra("bigUrl", (ArrayList) task.getTitleImgUrls());
        activity.startActivity(in);
        // Called right after startActivity so the zoom transition applies to that launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    private void bindTaskItem(AsopTaskExt task, TaskViewHolder holder) {
        bindPictures(task, holder);
        // allPrice and allScore count only when positive; null, zero or negative values leave 0
        // for the total label.
        Double priceDou = task.getAllPrice();
        task.getPrice();
        String rewareType = task.getRewardType();
        Integer scoreAll = task.getAllScore();
        double priceD = 0.0;
        Integer score = 0;
        if (priceDou != null && (priceDou > 0.0)) {
            priceD = priceDou;
        }
        if (scoreAll != null && (scoreAll > 0)) {
            score = scoreAll;
        }
        String tag = task.getPublisherType();
        // A missing publisher type is treated as "3", which selects the blue badge image below.
        if (TextUtils.isEmpty(tag)) {
            tag = "3";
        }
        String flag = task.getAuthStatus();
        if (TextUtils.isEmpty(flag)) {
            flag = "0";
        }
        // The badge is shown only for auth status "3"; INVISIBLE keeps its space in the row.
        if ("3".equals(flag)) {
            holder.ivBlueVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivBlueVip.setVisibility(View.INVISIBLE);
        }
        // Publisher types other than 1, 2 or 3 leave the badge with whatever image the reused view
        // already had.
        switch (tag) {
            case "1":
            case "2":
                holder.ivBlueVip.setImageResource(R.drawable.ic_yellow_vip);
                break;
            case "3":
                holder.ivBlueVip.setImageResource(R.drawable.ic_blue_vip);
                break;
        }
        String look = task.getReadSize();
        if (!TextUtils.isEmpty(look)) {
            holder.tvLook.setText(look);
        } else {
            holder.tvLook.setText("0");
        }
        String title = task.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.tvHead.setText(title);
        Integer share = task.getShareSize();
        // Null or negative share counts show as 0.
        if (share == null || share < 0) {
            share = 0;
        }
        holder.tvShare.setText(share + "");
        int take = task.getSubmittedNum();
        if (take < 0) {
            take = 0;
        }
        holder.tvTake.setText(take + "");
        String username = task.getPublisher();
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        holder.tvUsername.setText(username);
        String avatar = task.getPublisherAvatar();
        if (StringUtils2.isNotEmpty(avatar)) {
            bitmapUtils.display(holder.ivAvatar, avatar);
        }

        double price = 0.0;
        int leftCount = 0;
        int leftDistribute = 0;
        Double priceD1 = task.getShareBaseNumber();
        // Unlike the totals above, zero is kept here; only null or negative values fall back to 0.
        if (priceD1 != null && !(priceD1 < 0.0)) {
            price = priceD1;
        }
        Integer leftDistributeD = task.getLeaveDistributeCounts();
        if (leftDistributeD != null && !(leftDistributeD < 0)) {
            leftDistribute = leftDistributeD;
        }
        Integer leftCountD = task.getLeaveCouldSubmitCounts();
        if (leftCountD != null && !(leftCountD < 0)) {
            leftCount = leftCountD;
        }
        String status = task.getStatus();
        String type = task.getType();

        // A switch on a String needs type to be non-null. Type "7" and type "2" each get their own
        // click listener class, and every other type gets the default one.
        switch (type) {
            case "7":
                holder.llTask.setOnClickListener(new MyPublishTaskInteractClickListener(this, task));
                break;
            case "2":
                holder.llTask.setOnClickListener(new MyPublishTaskOldDetailClickListener(this, task));
                break;
            default:
                holder.llTask.setOnClickListener(new MyPublishTaskDetailClickListener(this, task));
                break;
        }
        // For example, rewardType "1" with allPrice 12.5 shows 总额 ¥12.5元; with allPrice null it
        // shows 总额 ¥0.0元, because priceD stays the double 0.0.
        if ("1".equals(rewareType) || "2".equals(rewareType) || "6".equals(rewareType)) {
            holder.tvTag.setText("总额 ¥" + priceD + "元");
        } else if ("4".equals(rewareType) || "5".equals(rewareType)) {
            holder.tvTag.setText("总额 " + score + "积分");
        } else {
            holder.tvTag.setText("");
        }

        // Made visible first because a reused row may arrive with it GONE; each case then hides or
        // fills it.
        holder.tvWay.setVisibility(View.VISIBLE);
        switch (type) {
            case "2":
                holder.ivLabel.setImageResource(R.drawable.ic_home_others);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_others_little);
                // Status "4" or "5" shows 已结束 in the main_home_view colour; any other status hides
                // the label.
                if ("4".equals(status) || "5".equals(status)) {
                    holder.tvWay.setText("已结束");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.tvWay.setVisibility(View.GONE);
                }
                break;
            case "7":
                holder.ivLabel.setImageResource(R.drawable.ic_home_interact);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_interact_little);
                if ("4".equals(status) || "5".equals(status)) {
                    holder.tvWay.setText("已结束");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.tvWay.setVisibility(View.GONE);
                }
                break;
            case "9":
                holder.ivLabel.setImageResource(R.drawable.ic_home_interact);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_interact_little);
                holder.tvWay.setVisibility(View.GONE);
                break;
            case "8":
                holder.ivLabel.setImageResource(R.drawable.ic_home_distrobute);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_distrobute_litte);
                holder.tvWay.setVisibility(View.GONE);
                break;
            case "5":
                holder.ivLabel.setImageResource(R.drawable.ic_home_distrobute);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_distrobute_litte);
                // Type 5 replaces the total tag set above with the per-time price taken from
                // shareBaseNumber.
                holder.tvTag.setText("每次 ¥" + price);

                if ("4".equals(status) || "5".equals(status)) {
                    holder.tvWay.setText("已结束");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    // For example, status "1" with leaveCouldSubmitCounts 3 gives 剩余3次, and a null
                    // count gives 剩余0次.
                    holder.tvWay.setText("剩余" + leftCount + "次");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.task_money_color));
                }

                break;
            case "6":
                holder.ivLabel.setImageResource(R.drawable.ic_home_distrobute);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_distrobute_litte);
                // Works like type 5, but shows this tag text and counts down leaveDistributeCounts
                // instead.
                holder.tvTag.setText("每次点击 ¥" + price);

                if ("4".equals(status) || "5".equals(status)) {
                    holder.tvWay.setText("已结束");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    holder.tvWay.setText("剩余" + leftDistribute + "次");
                    holder.tvWay.setTextColor(getResources().getColor(R.color.task_money_color));
                }

                break;
            default:
                holder.ivLabel.setImageResource(R.drawable.ic_home_others);
                holder.ivLabelLittle.setImageResource(R.drawable.ic_home_others_little);
                holder.tvWay.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Must be called before the first refresh result reaches refreshList, which sends message 1010
     * to this handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
