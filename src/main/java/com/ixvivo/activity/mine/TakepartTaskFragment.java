/*
 * Shows a paged list of tasks with status "5" for a target user. That user comes from the hosting
 * PersonalCenterActivity when there is one, and otherwise from the logged-in user info. On
 * creation the fragment posts an encrypted first-page request and then shows any first-page JSON
 * cached under that user's id. The reply is passed to TakepartTaskCallback; parseResponse decodes
 * such a reply and hands its items through saveAndParseTasks to refreshList. The flags firstPage
 * and fromCache decide whether a result replaces or is appended to displayTasks, and whether it is
 * written back to the cache. The inner TaskAdapter draws displayTasks as task cards, and taps on a
 * card's pictures open the interact detail screen through onPicClick.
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

/**
 * <p>描述：我的参与已发布任务</p>
 */
public class TakepartTaskFragment extends PullRefreshFragement implements HomeItemPicAdapter.OnPicClickListener {

    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * User whose tasks are requested and whose id keys the cache. It is set in setupRecyclerView
     * before any load or cache read.
     */
    private UserInfo targetUser;
    private CacheManager cacheManager;
    private RecyclerAdapterWithHF adapterWrapper;
    /**
     * Host activity saved in onAttach. It is the Context for inflation, the cache and starting
     * screens, so it must be set before onCreateView runs.
     */
    Activity activity;


    @Override
    public void onAttach(Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills mRecyclerView and
        // mPtrClassicFrameLayout from this view, so binding must come before setupRecyclerView.
        View view = inflater.inflate(R.layout.fragment_my_publish_task, null, false);
        ButterKnife.bind(this, view);
        // initInfo and initLoginCheck run before setupRecyclerView, which reads userInfo and,
        // through loadTasks, calls isLogin.
        initInfo();
        initLoginCheck();

        initBitmap();
        setupRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read in this class.
     */
    public static final TakepartTaskFragment newInstance() {
        TakepartTaskFragment fragment = new TakepartTaskFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Chooses the target user, builds a vertical list behind a header/footer wrapper adapter,
     * sends the first-page request and then shows cached data if there is any. The xUtils request
     * is asynchronous, so its reply is handled after loadCachedOrFetch has already set fromCache.
     */
    private void setupRecyclerView() {
        // Inside PersonalCenterActivity the list belongs to the user that screen shows; in any
        // other host it belongs to the logged-in user from userInfo.
        if (activity instanceof PersonalCenterActivity)
            targetUser = ((PersonalCenterActivity) activity).getTargetUser();
        else
            targetUser = userInfo;

        cacheManager = CacheManager.get(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapterWrapper = new RecyclerAdapterWithHF(new TaskAdapter());
        mRecyclerView.setAdapter(adapterWrapper);
        // Empty pullType and createTime ask for the first page, and the reply is treated as a
        // first page because firstPage starts true.
        loadTasks("", "");
        loadCachedOrFetch();
    }

    /**
     * 获取缓存任务
     */
    private void loadCachedOrFetch() {
        // The cache key uses targetUser's id, the user whose tasks are listed.
        String cache = cacheManager.getAsString("takepart_task_cache" + targetUser.getId());
        // On a cache hit the cached JSON is shown at once with fromCache true. That stops it being
        // written back and keeps firstPage true for the network reply. With no cache, fromCache
        // becomes false and a loading dialog shows until parseResponse dismisses it.
        if (!TextUtils.isEmpty(cache)) {
            fromCache = true;
            saveAndParseTasks(cache);
        } else {
            fromCache = false;
            showDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    String lastId;

    /**
     * Items of the most recent result only; refreshList copies them into, or appends them to,
     * displayTasks.
     */
    ArrayList<AsopTaskExt> tasks;

    /**
     * 任务展示实体列表
     */
    ArrayList<AsopTaskExt> displayTasks = new ArrayList<>();

    /**
     * The conditions go into a TreeMap, so their JSON keys come out in sorted order. The JSON is
     * then encrypted and posted as the "condition" field, beside source, the target user's id, a
     * token when logged in and a fixed ver. contentNum asks for 10 items per page, status is fixed
     * to "5", and the reply goes to TakepartTaskCallback.
     */
    final void loadTasks(String pullType, String createTime) {
        TreeMap<String, Object> conditions = new TreeMap<String, Object>();
        conditions.put("pullType", pullType);
        conditions.put("contentNum", 10);
        conditions.put("enrollTime", createTime);
        conditions.put("status", "5");
        conditions.put("lastId", lastId);
        String condition = JSON.toJSONString(conditions);
        condition = CryptUtils.encrypt(condition);
        RequestParams urlParams = new RequestParams();
        urlParams.addBodyParameter("condition", condition);
        urlParams.addBodyParameter("source", "android");
        urlParams.addBodyParameter("userId", targetUser.getId());
        if (isLogin()) {
            urlParams.addBodyParameter("token", userInfo.getToken());

        }
        HttpUtils httpUtils = new HttpUtils();
        urlParams.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_MY_EXECUTE_URL, urlParams, new TakepartTaskCallback(this));
    }


    /**
     * 解析请求
     */
    void parseResponse(String result) {
        // The loading dialog is dismissed first, whatever the outcome. errorCode is compared as
        // text, so a numeric 0 and the string "0" both count as success.
        String errorCode;
        dismissDialog();
        Map<String, Object> resultMap = JSON.parseObject(result);
        if (resultMap.containsKey("errorCode")) {
            Object codeObj = resultMap.get("errorCode");
            errorCode = codeObj.toString();
        } else {
            errorCode = "";
        }
        // A missing or non-"0" errorCode returns here without calling refreshList. displayTasks
        // and the paging flags stay as they were; only the refresh indicator is stopped.
        if (TextUtils.isEmpty(errorCode) || !("0".equals(errorCode))) {
            if (firstPage)
                mPtrClassicFrameLayout.refreshComplete();
            else
                mPtrClassicFrameLayout.loadMoreComplete(true);
            return;
        }
        String data;
        if (resultMap.containsKey("data")) {
            data = resultMap.get("data").toString();
        } else {
            data = "";
        }
        // Encrypted data is decrypted before parsing. A missing or empty data field is treated as
        // an empty page: it goes straight to refreshList and the cache is not touched.
        if (!TextUtils.isEmpty(data))
            saveAndParseTasks(CryptUtils.decrypt(data));
        else {
            tasks = new ArrayList<AsopTaskExt>();
            refreshList();
        }
    }



    /**
     * True while the next result should replace the list rather than be appended. refreshList
     * clears it after a network first page but keeps it after a cached one.
     */
    boolean firstPage = true;
    /**
     * 是否从缓存获取数据
     */
    private boolean fromCache = true;

    private boolean firstLoad = true;

    /**
     * 将JSON转化成集合 解析
     *
     * @param result
     */
    private void saveAndParseTasks(String result) {
        // A null result is turned into "", which parses to no list, so the empty-list fallback
        // below applies.
        if (TextUtils.isEmpty(result)) result = "";
        // Only a network reply for the first page is stored. Replayed cache data (fromCache) and
        // later pages are never written.
        if (firstPage && !fromCache) {
            // 缓存7天（秒）
            cacheManager.put("takepart_task_cache" + targetUser.getId(), result, 604800);
        }
        tasks = (ArrayList<AsopTaskExt>) JSON.parseArray(result, AsopTaskExt.class);
        if (tasks == null) tasks = new ArrayList<AsopTaskExt>();
        refreshList();
    }

    /**
     * Example: a cached page of 10 replaces the list and leaves firstPage true. The network's 10
     * then replace it again and set firstPage false. A load-more page of 10 is appended, giving 20
     * rows.
     */
    private void refreshList() {
        if (firstPage) {
            displayTasks.clear();
            displayTasks.addAll(tasks);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            adapterWrapper.notifyDataSetChangedHF();
            // After a cached page firstPage stays true, so the pending network reply still
            // replaces the list instead of being appended to it.
            if (fromCache) {
                firstPage = true;
                fromCache = false;
            } else {
                firstPage = false;
                fromCache = false;
            }
        } else {
            firstPage = false;
            // A later page always ends the load-more state, but an empty page leaves the list and
            // adapter untouched.
            mPtrClassicFrameLayout.loadMoreComplete(true);
            if (tasks.size() != 0) {
                displayTasks.addAll(tasks);
                adapterWrapper.notifyDataSetChangedHF();
            }
        }

        // When both the shown list and the latest page are empty, the RecyclerView switches to a
        // wrapped NoContentAdapter. A later non-empty result puts adapterWrapper back.
        if (displayTasks != null && displayTasks.size() == 0 && tasks.size() == 0) {
            RecyclerAdapterWithHF emptyAdapter = new RecyclerAdapterWithHF(new NoContentAdapter(activity));
            mRecyclerView.setAdapter(emptyAdapter);
        } else if (mRecyclerView.getAdapter() != adapterWrapper) {
            mRecyclerView.setAdapter(adapterWrapper);
        }
        // A new refresh handler and load-more listener, each given this fragment, are installed
        // after every result.
        mPtrClassicFrameLayout.setPtrHandler(new TakepartRefreshHandler(this));
        mPtrClassicFrameLayout.setOnLoadMoreListener(new TakepartLoadMoreListener(this));

    }

    /**
     * Reads displayTasks directly, so any change to that list needs notifyDataSetChangedHF on
     * adapterWrapper before the RecyclerView shows it.
     */
    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
        final TakepartTaskFragment fragment = TakepartTaskFragment.this;

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent only for layout parameters; the RecyclerView attaches the
            // row itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            AsopTaskExt asopTaskExt = displayTasks.get(position);

            // bindTaskInfo also sets a click listener on taskLayout. bindClickListener runs after
            // it and replaces that listener, so the one from bindClickListener stays.
            bindTaskInfo(asopTaskExt, holder);

            bindClickListener(asopTaskExt, holder);
        }

        @Override
        public int getItemCount() {
            return displayTasks.size();
        }

        /**
         * Looks up each row view once per holder, so binding a recycled row does not search the
         * view tree again.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            LinearLayout taskLayout;
            TextView titleView;
            TextView tagView;
            TextView statusView;
            CircleImageView avatarView;
            TextView usernameView;
            TextView lookCountView;
            TextView shareCountView;
            TextView takeCountView;
            MyGradeView picGridView;

            public TaskViewHolder(View itemView) {
                super(itemView);
                lookCountView = (TextView) itemView.findViewById(R.id.tv_mission_look);
                shareCountView = (TextView) itemView.findViewById(R.id.tv_mission_share);
                takeCountView = (TextView) itemView.findViewById(R.id.tv_mission_take);
                taskLayout = (LinearLayout) itemView.findViewById(R.id.ll_task);
                titleView = (TextView) itemView.findViewById(R.id.tv_mission_head);
                tagView = (TextView) itemView.findViewById(R.id.tv_mission_tag);
                statusView = (TextView) itemView.findViewById(R.id.tv_mission_way);
                avatarView = (CircleImageView) itemView.findViewById(R.id.id_user_avatar);
                usernameView = (TextView) itemView.findViewById(R.id.tv_mission_username);
                labelView = (ImageView) itemView.findViewById(R.id.iv_task_label);
                smallLabelView = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
                vipView = (ImageView) itemView.findViewById(R.id.blueVip);
                picGridView = (MyGradeView) itemView.findViewById(R.id.home_pic_gradeview);
            }

            ImageView labelView;
            ImageView smallLabelView;
            ImageView vipView;
        }

        /**
         * Picks the click listener by task type: "2" and "7" get their own listener classes and
         * every other type gets the default one. Each listener receives this adapter and the task.
         * A switch on a String throws on null, so the type must be non-null.
         */
        private void bindClickListener(final AsopTaskExt asopTaskExt, TaskViewHolder holder) {
            String type = asopTaskExt.getType();
            switch (type) {
                case "2":
                    holder.taskLayout.setOnClickListener(new TakepartOldDetailClickListener(this,asopTaskExt));
                    break;
                case "7":
                    holder.taskLayout.setOnClickListener(new TakepartInteractDetailClickListener(this,asopTaskExt));
                    break;
                default:
                    holder.taskLayout.setOnClickListener(new TakepartDetailClickListener(this,asopTaskExt));
                    break;
            }


        }


        /**
         * 任务底部 三张图片 展示部分
         */
        private void bindPictures(final AsopTaskExt asopTaskExt, TaskViewHolder holder) {
            List<String> imgUrls = asopTaskExt.getImgUrls();
            List<String> titleImgUrls = asopTaskExt.getTitleImgUrls();
            // The grid shows only when both URL lists exist and imgUrls is non-empty. Taps then
            // reach onPicClick, because the fragment is registered as the callback.
            if (imgUrls != null && titleImgUrls != null && imgUrls.size() != 0) {
                HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(getActivity(), imgUrls, titleImgUrls);
                mAdapter.setClickPicCallBack(TakepartTaskFragment.this);
                mAdapter.setAsopTask(asopTaskExt);
                holder.picGridView.setAdapter(mAdapter);
                holder.picGridView.setVisibility(View.VISIBLE);
            } else {
                // Rows are recycled, so an empty adapter replaces any earlier row's pictures
                // before the grid is hidden.
                HomeItemPicAdapter mAdapter = new HomeItemPicAdapter(getActivity(), new ArrayList<String>(), new ArrayList<String>());
                holder.picGridView.setAdapter(mAdapter);
                holder.picGridView.setVisibility(View.GONE);
            }
        }

        /**
         * 底部个人信息
         */
        private void bindTaskInfo(final AsopTaskExt ext, TaskViewHolder holder) {

            /**
             * 展示三张图片
             */
            bindPictures(ext, holder);

            // A missing or non-positive total price shows as 0.0; a missing or non-positive score
            // likewise becomes 0.
            Double taskPrice = ext.getAllPrice();
            if (taskPrice == null || taskPrice <= 0) {
                taskPrice = 0.0;
            }

            ext.getPrice();

            String resultType = ext.getRewardType();

            Integer taskScore = ext.getAllScore();
            if (taskScore == null || taskScore <= 0) {
                taskScore = 0;
            }
            String publisherType = ext.getPublisherType();
            if (TextUtils.isEmpty(publisherType)) {
                publisherType = "3";
            }

            //设置发布者身份
            String authStatus = ext.getAuthStatus();
            if (TextUtils.isEmpty(authStatus))
                authStatus = "0";
            // The VIP badge is visible only when authStatus is "3" and publisherType is "1". Since
            // "1" maps to the yellow icon, a visible badge is always yellow. The defaults "3" and
            // "0" keep it INVISIBLE, so it still takes up space.
            if ("3".equals(authStatus) && "1".equals(publisherType)) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else
                holder.vipView.setVisibility(View.INVISIBLE);
            switch (publisherType) {
                case "1":
                case "2":
                    holder.vipView.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    holder.vipView.setImageResource(R.drawable.ic_blue_vip);
                    break;
            }

            //字符串赋值
            String readSize = ext.getReadSize();
            if (!TextUtils.isEmpty(readSize))
                holder.lookCountView.setText(readSize);
            else
                holder.lookCountView.setText("0");


            String title = ext.getTitle();
            if (TextUtils.isEmpty(title)) title = "";
            holder.titleView.setText(title);

            Integer taskShare = ext.getShareSize();
            if (taskShare == null || taskShare < 0) {
                taskShare = 0;
            }
            holder.shareCountView.setText(taskShare + "");

            int takeSize = ext.getSubmittedNum();
            if (takeSize < 0) {
                takeSize = 0;
            }
            holder.takeCountView.setText(takeSize + "");

            String publisher = ext.getPublisher();
            if (TextUtils.isEmpty(publisher))
                publisher = "";
            holder.usernameView.setText(publisher);

            final String publisherAvatar = ext.getPublisherAvatar();

            // Without an avatar URL the image is cleared, so a recycled row does not keep the
            // previous publisher's picture.
            if (StringUtils2.isNotEmpty(publisherAvatar))
                bitmapUtils.display(holder.avatarView, publisherAvatar);
            else
                holder.avatarView.setImageDrawable(null);

            // Share base and the two remaining counts feed the type-specific tag and status text
            // below; null or negative values become zero.
            Double shareBase = ext.getShareBaseNumber();
            if (shareBase == null || shareBase < 0) {
                shareBase = 0.0;
            }
            Integer leaveCount = ext.getLeaveDistributeCounts();
            if (leaveCount == null || leaveCount < 0) {
                leaveCount = 0;
            }
            Integer leaveSubmitCount = ext.getLeaveCouldSubmitCounts();
            if (leaveSubmitCount == null || leaveSubmitCount < 0) {
                leaveSubmitCount = 0;
            }
            String status = ext.getStatus();
            final String type = ext.getType();

            switch (type) {
                case "2":
                    holder.taskLayout.setOnClickListener(new TakepartOldDetailClickListener2(this, ext));
                    break;
                case "7":
                    holder.taskLayout.setOnClickListener(new TakepartInteractDetailClickListener2(this, ext));
                    break;
                default:
                    holder.taskLayout.setOnClickListener(new TakepartDetailClickListener2(this, ext));
                    break;
            }

            // Reward types "1", "2" and "6" show the total in yuan, and "4" and "5" show it in
            // points. With taskPrice 12.0 the tag reads "总额 ¥12.0元", because a Double prints with
            // a decimal point. Any other reward type leaves the tag text as this view last had it.
            if ("1".equals(resultType) || "2".equals(resultType) || "6".equals(resultType)) {
                holder.tagView.setText("总额 ¥" + taskPrice + "元"); //显示总额
            } else if ("4".equals(resultType) || "5".equals(resultType)) {
                holder.tagView.setText("总额 " + taskScore + "积分");
            }
            // Made visible for every row, because types "2" and "7" may hide it and the view can
            // come from a recycled row.
            holder.statusView.setVisibility(View.VISIBLE);


            /**
             * 切换不同类型设置对应的底部的布局
             */
            switch (type) {
                // Each type sets the large and small label icons. For types 2, 5, 6 and 7, status
                // "4" or "5" shows 已结束. Otherwise types 5 and 6 show a remaining count, and types
                // 2 and 7 hide the status.
                case "2":
                    holder.labelView.setImageResource(R.drawable.ic_home_others);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_others_little);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.statusView.setText("已结束");
                        holder.statusView.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.labelView.setImageResource(R.drawable.ic_home_distrobute);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_distrobute_litte);
                    // Type "5" replaces the total with the per-time amount and counts remaining
                    // submissions. Type "6" below uses the per-click amount and remaining
                    // distributions instead.
                    holder.tagView.setText("每次 ¥" + shareBase);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.statusView.setText("已结束");
                        holder.statusView.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.statusView.setText("剩余" + leaveSubmitCount + "次");
                        holder.statusView.setTextColor(getResources().getColor(R.color.task_money_color));
                    }
                    break;
                case "6":
                    holder.labelView.setImageResource(R.drawable.ic_home_distrobute);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_distrobute_litte);
                    holder.tagView.setText("每次点击 ¥" + shareBase);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.statusView.setText("已结束");
                        holder.statusView.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.statusView.setText("剩余" + leaveCount + "次");
                        holder.statusView.setTextColor(getResources().getColor(R.color.task_money_color));
                    }
                    break;
                case "7":
                    holder.labelView.setImageResource(R.drawable.ic_home_interact);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_interact_little);
                    if ("4".equals(status) || "5".equals(status)) {
                        holder.statusView.setText("已结束");
                        holder.statusView.setTextColor(getResources().getColor(R.color.main_home_view));
                    } else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                    break;
                case "8":
                    holder.labelView.setImageResource(R.drawable.ic_home_distrobute);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_distrobute_litte);
                    break;
                case "9":
                    holder.labelView.setImageResource(R.drawable.ic_home_interact);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_interact_little);
                    break;
                default:
                    holder.labelView.setImageResource(R.drawable.ic_home_others);
                    holder.smallLabelView.setImageResource(R.drawable.ic_home_others_little);
                    break;
            }
        }

    }


    private Handler handler;


    public void setHandler(Handler handler) {
        this.handler = handler;
    }





    /**
     * Opens TaskDetailInteractActivity with the task, its title and both image URL lists, using a
     * zoom transition. The lists are cast to ArrayList, so a task holding another List type would
     * throw ClassCastException here.
     */
    @Override
    public void onPicClick(AsopTaskExt asopTaskExt) {
        Intent intent = new Intent(getActivity(), TaskDetailInteractActivity.class);
        intent.putExtra("taskid", asopTaskExt);
        intent.putExtra("title", asopTaskExt.getTitle());
        ArrayList<String> smallUrl = (ArrayList<String>) asopTaskExt.getImgUrls();
        ArrayList<String> bigUrl = (ArrayList<String>) asopTaskExt.getTitleImgUrls();
        intent.putExtra("smallUrl", smallUrl);
        intent.putExtra("bigUrl", bigUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
