/*
 * Shows a paged, pull-to-refresh list of tasks in an NRecyclerView. Setup first replays a cached
 * response, then requests page one. Each reply goes through handleResponse, which decrypts the
 * task page into pageTasks. updateList then either replaces tasks with that page or appends it,
 * depending on isRefresh. refresh() and load() are the NRecyclerView callbacks that set isRefresh
 * and issue the next request. Load-more requests use the last task's orderTime as the cursor.
 * Refresh-mode replies are cached for two days. TaskListAdapter and TaskRecyclerAdapter render the
 * same item layout from the shared tasks list.
 */
package com.ixvivo.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaskFragment extends BaseFragment implements View.OnClickListener, BaseLayout.RefreshAndLoadingListener {
    public static final String LOG_TAG = "taskfrgment";
    private View contentView;
    private NRecyclerView recyclerView;
    private TaskRecyclerAdapter taskAdapter;
    private int pageIndex;
    private TaskListAdapter listAdapter;
    /**
     * Every task currently shown, in display order. Both adapters read it directly, so it must be
     * non-null before an adapter is attached.
     */
    private ArrayList<AsopTaskExt> tasks;
    /**
     * The most recent page parsed by handleResponse. load() reads it to decide whether more pages
     * may exist.
     */
    private ArrayList<AsopTaskExt> pageTasks;
    /**
     * true means the next reply replaces the list and is written to the cache; false means it is
     * appended as a further page.
     */
    private boolean isRefresh = true;
    /**
     * When true, the next refresh-mode reply keeps isRefresh true afterwards, so a cached first
     * page does not make the network's first page be appended.
     */
    private boolean hasCache;
    private ListView listView2;
    private LinearLayout linearLayout;
    boolean firstLoad = true;

    @Override
    protected void initExtraViews() {
        // The back button is hidden because this fragment is shown as a top-level page.
        headLeftView.setVisibility(View.GONE);
        headTitleView.setVisibility(View.VISIBLE);
        headTitleView.setText("任务列表");
    }

    @Override
    protected View createContentView() {
        contentView = View.inflate(activity, R.layout.fragment_task, null);
        initViews(contentView);
        return contentView;
    }

    /**
     * Order matters here. The recycler must be configured before loadCache, because a cache hit
     * calls handleResponse, which sets the adapter and calls endRefresh on it.
     */
    private void initViews(View rootView) {
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);

        recyclerView = (NRecyclerView) rootView.findViewById(R.id.nrecyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setOnRefreshAndLoadingListener(this);
        recyclerView.setLoadDataScrollable(true);
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.bottom_layout,
                (ViewGroup) activity.findViewById(android.R.id.content), false);
        recyclerView.setBottomView(bottomView);

        getAppVersionName();
        loadCache();
        isRefresh = true;     // 刷新任务列表
        // Forced to true even after a cache miss. The network reply then goes through updateList
        // with isRefresh left true, and a later load() switches to paging.
        hasCache = true;
        // "" pull type and cursor 0 ask for the newest page; status "3|4" requests both status
        // values.
        requestTasks("", 0, "3|4");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDataReady() {

    }

    /**
     * A non-empty cached reply is replayed through handleResponse exactly like a network reply.
     * Because isRefresh starts true, it also rewrites the cache entry.
     */
    private void loadCache() {
        String text = dataCache.get("task_list_cache");

        if (!TextUtils.isEmpty(text)) {
            hasCache = true;
            handleResponse(text);
        } else {
            hasCache = false;
        }
    }

    /**
     * Posts the query for one page of 10 tasks. pullType "" with date 0 fetches the first page;
     * "up" with the last task's orderTime fetches the page after it. The reply is handled by
     * TaskListCallback, which holds this fragment.
     */
    private void requestTasks(String pullType, double date, String taskStatus) {
        // A TreeMap makes the JSON keys come out in sorted order: contentNum, orderTime, pullType,
        // shopType, status.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("pullType", pullType);      //   向下拉取？向上拉取？ 下拉lastDate 设置为 0
        params.put("contentNum", 10);      //  每次拉取的数量
        params.put("orderTime", date);      //  最后数据的到创建时间
        params.put("shopType", 1); // 商铺分类
        params.put("status", taskStatus);
        // The whole query is encrypted and sent as the single "condition" body field;
        // handleResponse decrypts the reply's content the same way.
        String msgBody = CryptUtils.encrypt(JSON.toJSONString(params));  // 加密
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("condition", msgBody);
        requestParams.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
        final HttpUtils httpUtils = new HttpUtils();
        // The token is added only for a logged-in user; anonymous requests are still sent without
        // it.
        if (isUserLoggedIn()) {
            requestParams.addBodyParameter("token", userInfo.getToken());
        }
        requestParams.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, requestParams, new TaskListCallback(this));

    }

    /**
     * Parses a reply shaped as JSON with "error" and encrypted "content". An error that is missing
     * or not "0" returns early, leaving the list and the refresh indicator as they were. A missing
     * or empty content, or a decrypted text that parses to null, becomes an empty page. updateList
     * still runs then, so an empty load-more page triggers pullNoMoreEvent.
     */
    void handleResponse(String respText) {
        String error = "";

        Map<String, Object> dataMap = JSON.parseObject(respText);

        if (dataMap.containsKey("error"))
            error = dataMap.get("error").toString();

        if (StringUtils.isEmpty(error) || !error.equals("0")) {
            return;
        }
        String content = "";
        if (dataMap.containsKey("content"))
            content = dataMap.get("content").toString();
        if (!StringUtils.isEmpty(content)) {

            if (isRefresh) {
                // 172800 seconds is 48 × 3600, which is two days. Only refresh replies are cached,
                // so the cache always holds a first page, never a later page.
                dataCache.put("task_list_cache", respText, 172800);  // 缓存两天
            }

            String strData = CryptUtils.decrypt(content);  // 解密
            strData = TextUtils.isEmpty(strData) ? "" : strData;

            // Decrypt output that is empty is turned into "" first, and the null check turns a
            // missing parse result into an empty page.
            pageTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(strData, AsopTaskExt.class);
            if (pageTasks == null)
                pageTasks = new ArrayList<AsopTaskExt>();
        } else {
            pageTasks = new ArrayList<AsopTaskExt>();
        }
        // Exceptions from updateList are logged and swallowed, so a rendering error leaves the
        // list as it was without crashing the reply handler.
        try {
            // 执行更新到列表中
            updateList();  // isRefresh == true: 初始化第一页面    isRefresh == false: 加载更多页面
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                openActivity(SearchActivity.class);
                break;
        }
    }  // 点击事件

    /**
     * In refresh mode it rebuilds tasks from pageTasks and installs a new adapter, dropping
     * earlier pages, then clears hasCache. If hasCache was set, isRefresh stays true; otherwise it
     * becomes false. In load mode an empty page signals the end of the data, and a non-empty page
     * is appended with a full notify. The empty placeholder is shown only when both tasks and the
     * page are empty.
     */
    private void updateList() {
        if (isRefresh) {  //下拉刷新列表
            tasks = new ArrayList<AsopTaskExt>();
            tasks.addAll(pageTasks);
            // A fresh adapter is set rather than notifying, since tasks now refers to a new list
            // object.
            taskAdapter = new TaskRecyclerAdapter(); // 更新列表显示
            recyclerView.setAdapter(taskAdapter);
            recyclerView.endRefresh();
            // 显示的是缓存数据时，网络返回的数据仍按刷新处理
            if (hasCache) {
                isRefresh = true;
                hasCache = false;
            } else {
                isRefresh = false;
                hasCache = false;
            }
        } else {   //上拉加载数据
            // Already false when reached through load(); set again so the mode stays append.
            isRefresh = false;  // 加载更多
            int count = pageTasks.size();
            // Zero items means the server has nothing past the cursor. pageTasks stays empty, so
            // load() makes no further requests until a refresh.
            if (count == 0) {
                recyclerView.pullNoMoreEvent();// 加载无更多事件
            } else {
                tasks.addAll(pageTasks);
                taskAdapter.notifyDataSetChanged();
                recyclerView.endLoadingMore();
            }
        }

        // Only true after a refresh returns nothing, because an empty load-more page leaves tasks
        // unchanged and therefore non-empty.
        if (tasks != null && tasks.size() == 0
                && pageTasks.size() == 0) {
            View view = View.inflate(activity, R.layout.no_content_imageview,
                    null);
            recyclerView.setEntryView((ViewGroup) view);
        }

    }


    //----------------------------
    class TaskListAdapter extends BaseAdapter {
        /**
         * TaskListAdapter is a ListView adapter over tasks, rendering the same item layout as
         * TaskRecyclerAdapter, with each row wired to TaskFragmentItemClickListener.
         */
        final TaskFragment fragment = TaskFragment.this;
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int i) {
            return tasks.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so item ids cannot be used to tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            TaskListViewHolder viewHolder = null;
            final AsopTaskExt m = tasks.get(i);
            // A new row inflates the layout and caches its views in a holder stored as the tag; a
            // recycled row reads the holder back instead of searching again.
            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.home_movie_mission_item, null);
                viewHolder = new TaskListViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_mission_head);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_mission_des);
                viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_mission_tag);
                viewHolder.wayView = (TextView) convertView.findViewById(R.id.tv_mission_way);
                viewHolder.lookView = (TextView) convertView.findViewById(R.id.tv_mission_look);
                viewHolder.shareView = (TextView) convertView.findViewById(R.id.tv_mission_share);
                viewHolder.takeView = (TextView) convertView.findViewById(R.id.tv_mission_take);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_mission_img);
                viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
                viewHolder.usernameView = (TextView) convertView.findViewById(R.id.tv_mission_username);
                viewHolder.shareCountView = (TextView) convertView.findViewById(R.id.tv_mission_share_count);
                viewHolder.overView = (TextView) convertView.findViewById(R.id.tv_mission_over);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TaskListViewHolder) convertView.getTag();
            }

            if (!StringUtils.isEmpty(m.getTitle())) {
                viewHolder.titleView.setText(m.getTitle());
            } // 任务标题
            if (!StringUtils.isEmpty(m.getDetail())) {
                viewHolder.descView.setText(m.getDetail()); // 任务描述
            }
            Double price = m.getAllPrice();
            Double sharePrice = m.getSharePice();
            Integer score = m.getAllScore();      // 任务总额赏分
            m.getPrice();
            String rewardType = m.getRewardType();  // 按照奖励类型设置文字描述

            if (sharePrice != null && sharePrice > 0) {             // 有设置分享赏金
                viewHolder.shareCountView.setVisibility(View.VISIBLE);
            } else
                viewHolder.shareCountView.setVisibility(View.GONE);

            // A missing or non-positive total price is shown as 0.0, for example "总额 ￥0.0元".
            if (price == null || price <= 0) {
                price = 0D;
            }

            // Score falls back to the price with its fraction dropped: price 12.8 with no score
            // shows 12 points.
            if ((score == null || score <= 0) && price > 0) {
                score = price.intValue();
            }

            // Reward types "1", "2" and "6" show a money total, while "4" and "5" show a points
            // total. For any other type the tag text is left as it was on the reused row.
            if ("1".equals(rewardType) || "2".equals(rewardType) ||
                    "6".equals(rewardType)) {
                viewHolder.tagView.setText("总额 ￥" + price + "元");  // 显示赏金数字
            } else if ("4".equals(rewardType) || "5".equals(rewardType)) {
                viewHolder.tagView.setText("总额 " + score + "积分"); // 显示积分数字
            }

            String status = m.getStatus();
            // Status "4" or "5" shows the ended marker; status "3" or any other value hides it.
            if ("4".equals(status) || "5".equals(status)) {    // 设置已结束
                viewHolder.overView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.overView.setVisibility(View.GONE);
            }


            // 设置查看
            String lookTimes = m.getReadSize();
            if (!TextUtils.isEmpty(lookTimes)) {
                viewHolder.lookView.setText(lookTimes);          // 查看人数
            } else
                viewHolder.lookView.setText("0");
            // 设置分享次数
            if (m.getShareSize() < 0) {
                m.setShareSize(0);
            }
            if (m.getSubmittedNum() < 0) {
                m.setSubmittedNum(0);
            }
            // Negative counts were clamped to 0 above and written back into the task object
            // itself, so the list data is changed by rendering.
            viewHolder.shareView.setText(m.getShareSize() + ""); // 分享次数
            viewHolder.takeView.setText(m.getSubmittedNum() + "");        // 接单数
            if (!StringUtils.isEmpty(m.getPublisher())) {
                viewHolder.usernameView.setText(m.getPublisher());    // 用户名
            }
            List<String> imageUrls = m.getImgUrls();
            String avatarUrl = m.getPublisherAvatar();
            if (StringUtils2.isNotEmpty(avatarUrl)) {
                bitmapUtils.display(viewHolder.avatarView, avatarUrl);  // 设置用户头像
            }
            if (imageUrls != null && imageUrls.size() > 0) {
                if (!StringUtils.isEmpty(imageUrls.get(0))) {
                    bitmapUtils.display(viewHolder.imageView, imageUrls.get(0));  // 设置图片
                }

            }
            // A new listener per bind captures this row's task, so a recycled row opens the task
            // it now shows.
            convertView.setOnClickListener(new TaskFragmentItemClickListener(this, m));
            return convertView;
        }

        class TaskListViewHolder {
            LinearLayout rootLayout;
            TextView titleView;
            TextView descView;
            TextView tagView;
            TextView wayView;
            ImageView imageView;
            CircleImageView avatarView;
            TextView usernameView;
            TextView lookView;
            TextView shareView;
            TextView takeView;
            TextView shareCountView;
            TextView overView;
        }
    }


    // ------------------------------------
    class TaskRecyclerAdapter extends RecyclerView.Adapter {
        /**
         * TaskRecyclerAdapter is the adapter actually attached by updateList. It binds tasks by
         * position into TaskItemViewHolder, and a tap on the task layout goes to
         * TaskFragmentTabClickListener.
         */
        final TaskFragment fragment = TaskFragment.this;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item keeps the layout
            // params from its XML.
            View view = LayoutInflater.from(activity).inflate(R.layout.home_movie_mission_item, viewGroup, false);
            return new TaskItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final AsopTaskExt m = tasks.get(position);
            bindTask(m, (TaskItemViewHolder) viewHolder);
        }

        /**
         * Unlike the list adapter, this binder blanks title, description, tag, publisher and image
         * when data is missing. This is needed because recycled holders otherwise keep the
         * previous task's values. Money and points are derived the same way: 12.8 with no score
         * gives "总额 12积分" for type "4".
         */
        private void bindTask(final AsopTaskExt task, TaskItemViewHolder viewHolder) {
            // The detail view in the shared item layout is hidden for every task in this list.
            viewHolder.detailView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(task.getTitle())) {
                viewHolder.titleView.setText(task.getTitle());
            } else {
                viewHolder.titleView.setText("");
            }
            if (!StringUtils.isEmpty(task.getDetail())) {
                viewHolder.descView.setText(task.getDetail()); // 任务描述
            } else {
                viewHolder.descView.setText("");
            }
            Double price = task.getAllPrice();
            Double sharePrice = task.getSharePice();
            Integer score = task.getAllScore();
            task.getPrice();
            String rewardType = task.getRewardType();  // 列表项显示

            if (sharePrice != null && sharePrice > 0) {             // 有设置分享赏金
                viewHolder.shareCountView.setVisibility(View.VISIBLE);
            } else
                viewHolder.shareCountView.setVisibility(View.GONE);

            if (price == null || price <= 0) {
                price = 0D;
            }

            if ((score == null || score <= 0) && price > 0) {
                score = price.intValue();
            }

            if ("1".equals(rewardType) || "2".equals(rewardType) ||
                    "6".equals(rewardType)) {
                viewHolder.tagView.setText("总额 ￥" + price + "元");  // 显示赏金数字
            } else if ("4".equals(rewardType) || "5".equals(rewardType)) {
                viewHolder.tagView.setText("总额 " + score + "积分"); // 显示积分数字
            } else {
                viewHolder.tagView.setText("");
            }

            String status = task.getStatus();
            if ("4".equals(status) || "5".equals(status)) {    // 设置已结束
                viewHolder.overView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.overView.setVisibility(View.GONE);
            }


            // 设置查看
            String lookTimes = task.getReadSize();
            if (!TextUtils.isEmpty(lookTimes)) {
                viewHolder.lookView.setText(lookTimes);          // 查看人数
            } else
                viewHolder.lookView.setText("0");
            // 设置分享次数
            if (task.getShareSize() < 0) {
                task.setShareSize(0);
            }
            if (task.getSubmittedNum() < 0) {
                task.setSubmittedNum(0);
            }
            viewHolder.shareView.setText(task.getShareSize() + ""); // 分享次数
            viewHolder.takeView.setText(task.getSubmittedNum() + "");

            if (!StringUtils.isEmpty(task.getPublisher())) {
                viewHolder.usernameView.setText(task.getPublisher());    // 用户名
            } else {
                viewHolder.usernameView.setText("");
            }
            List<String> imageUrls = task.getImgUrls();
            // Cleared before display so a recycled holder does not show the previous task's
            // picture while loading, or when this task has no image.
            viewHolder.imageView.setImageDrawable(null);
            String avatarUrl = task.getPublisherAvatar();
            if (StringUtils2.isNotEmpty(avatarUrl)) {
                bitmapUtils.display(viewHolder.avatarView, avatarUrl);  // 设置用户头像
            }
            if (imageUrls != null && imageUrls.size() > 0) {
                if (!StringUtils.isEmpty(imageUrls.get(0))) {
                    bitmapUtils.display(viewHolder.imageView, imageUrls.get(0));  // 设置图片
                }

            }
            // The listener is set on the inner task layout, not on itemView, so taps register
            // within that layout.
            viewHolder.taskLayout.setOnClickListener(new TaskFragmentTabClickListener(this, task));

        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }


        /**
         * Looks up all item views once per holder so binding only sets values.
         */
        class TaskItemViewHolder extends RecyclerView.ViewHolder {

            LinearLayout taskLayout;
            TextView titleView;
            TextView descView;
            TextView tagView;
            TextView wayView;
            ImageView imageView;
            CircleImageView avatarView;
            TextView usernameView;
            TextView lookView;
            TextView shareView;
            TextView takeView;
            TextView shareCountView;
            TextView overView;
            View detailView;

            public TaskItemViewHolder(View rootView) {
                super(rootView);
                taskLayout = (LinearLayout) rootView.findViewById(R.id.ll_task);
                titleView = (TextView) rootView.findViewById(R.id.tv_mission_head);
                descView = (TextView) rootView.findViewById(R.id.tv_mission_des);
                tagView = (TextView) rootView.findViewById(R.id.tv_mission_tag);
                wayView = (TextView) rootView.findViewById(R.id.tv_mission_way);
                lookView = (TextView) rootView.findViewById(R.id.tv_mission_look);
                shareView = (TextView) rootView.findViewById(R.id.tv_mission_share);
                takeView = (TextView) rootView.findViewById(R.id.tv_mission_take);
                imageView = (ImageView) rootView.findViewById(R.id.iv_mission_img);
                avatarView = (CircleImageView) rootView.findViewById(R.id.id_user_avatar);
                usernameView = (TextView) rootView.findViewById(R.id.tv_mission_username);
                shareCountView = (TextView) rootView.findViewById(R.id.tv_mission_share_count);
                overView = (TextView) rootView.findViewById(R.id.tv_mission_over);
                detailView = rootView.findViewById(R.id.view_detail);
            }
        }
    }


    //-----------------------------------------------------------------------------------
    @Override
    public void refresh() {
        // Refresh mode with an empty pull type and cursor 0 reloads the first page of status
        // "3|4". The reply replaces the list and refreshes the cache.
        isRefresh = true; // 下拉刷新
        requestTasks("", 0, "3|4");
    }

    @Override
    public void load() {
        isRefresh = false;  //加载更多
        if (tasks != null && pageTasks != null && tasks.size() > 0 && pageTasks.size() > 0) {
            AsopTaskExt task = tasks.get(tasks.size() - 1);
            Double date = task.getOrderTime();

            String status = task.getStatus();
            status = TextUtils.isEmpty(status) ? "" : status;

            // Once the last task has status "4", only status "4" is requested. Every other status,
            // including a missing one treated as "", asks for "3|4".
            if ("4".equals(status)) {
                requestTasks("up", date, "4");

            } else {
                requestTasks("up", date, "3|4");
            }
        }
    }


}
