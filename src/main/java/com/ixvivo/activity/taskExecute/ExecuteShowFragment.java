/*
 * Shows one task's submitted executions in a pull-to-refresh list and handles like, collect, share
 * and inline video for each row. The fragment's "type" argument picks the sort parameters, and the
 * host TaskExecuteShowActivity supplies the task and the viewing user. initData may first show a
 * cached response, then requests the task detail and the first batch. Server replies return
 * through processHttpResponse by tag. For list results, handleSearchResponse decrypts them and
 * updateList either replaces or appends to executes, which backs ExecuteAdapter. A like or collect
 * click records its row in the pending fields, and the reply to that request updates the row's
 * views and starts ExecuteActionTask.
 */
package com.ixvivo.activity.taskExecute;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.async.ExecuteActionTask;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ExecuteShowFragment extends PullRefreshFragement implements EasyPermissions.PermissionCallbacks {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    protected static final String TAG = "TaskExecuteDisplayActivity";
    private static final String VALUE_ONE = "1";
    private static final String VALUE_TWO = "2";
    private static final int VALUE_THREE = 3;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private static final int REQUEST_CODE = 103;
    private static final String SEND_FEED_BACK_METHOD = "SEND_FEED_BACK";
    /**
     * Smallest enroll time seen across parsed batches, found by string comparison in
     * handleSearchResponse. A pull-down sends it as the request time, and a pull-up clears it
     * before loading.
     */
    private String earliestEnrollTime;
    /**
     * Most recently parsed batch; updateList copies it into executes, replacing the list on a
     * refresh and appending otherwise.
     */
    private List<AsopTaskExecute> fetchedExecutes;
    int pageIndex;
    private ExecuteAdapter adapter;
    private ImageAdapter imageAdapter;
    /**
     * Sent as lastId with every list request; a pull-down clears it to "".
     */
    String lastId;
    UserInfo userInfo;
    private MediaController mediaController;
    int videoPosition;
    Share share;
    private com.ixvivo.view.ShareDialog shareDialog;
    AlertDialog sharePopup;
    private LinearLayout emptyLayout;
    private com.ixvivo.util.CacheManager cacheManager;
    /**
     * Last condition passed to searchTaskExecutes.
     */
    ConditionTaskExecute condition;
    /**
     * Set once by initOrderParams from fragmentType; orderByParam is also part of the cache key,
     * so each sort keeps its own cached response.
     */
    String orderBy;
    String orderByParam;
    //params
    String pendingKey;
    /**
     * The pending fields hold the arguments of the latest requestFunction call, so the invokeKey
     * reply knows which row, view and operation it belongs to. Only one set exists, so a second
     * click before the first reply overwrites them.
     */
    String pendingOpType;
    String pendingContent;
    AsopTaskExecute pendingExecute;
    View pendingView;
    UserInfo pendingUserInfo;
    /**
     * Value of the "type" argument; initOrderParams maps 0 to 3 to sort parameters.
     */
    private int fragmentType;

    Task task;
    private TaskExecute taskExecuteInfo;
    AsopTask asopTask;
    TaskExecuteShowActivity activity;

    private View rootView;
    private final String searchTag = "searchTaskList";
    /**
     * True when the next parsed batch should replace the list (pull-down or first load); false
     * when it should be appended (pull-up).
     */
    boolean refreshing = true;
    /**
     * Backing list for ExecuteAdapter; every row view and every model update (likes, attention)
     * reads or edits entries here.
     */
    ArrayList<AsopTaskExecute> executes = new ArrayList<>();
    /**
     * Marks a load whose result is not written to the cache and during which no progress dialog is
     * shown; initData sets it depending on whether a cached response existed.
     */
    private boolean firstLoad = true;
    /**
     * Attached to all five share-target buttons in showShareDialog; each of them only closes the
     * share popup.
     */
    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
        }
    };
    /**
     * Tag that routes like and collect replies to their branch in processHttpResponse and
     * processOnFailure.
     */
    private final String invokeKey = "callInvokeFunctionByAdd";

    /**
     * Stores the type under "type" so onCreate can read it back after the fragment is recreated; 0
     * to 3 select a sort in initOrderParams.
     */
    public static final ExecuteShowFragment newInstance(int type) {
        ExecuteShowFragment answerFragment = new ExecuteShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" key reads as 0, which selects the first sort; getArguments must be
        // non-null, so the fragment needs arguments such as those set by newInstance.
        fragmentType = getArguments().getInt("type");
        initOrderParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up from rootView in initViews.
        rootView = View.inflate(getActivity(), R.layout.pull_to_refresh, null);
        initBitmap();
        initInfo();
        // initViews must run here, before onActivityCreated, because initData uses mListView and
        // mPullRefreshListView.
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // The host must be a TaskExecuteShowActivity or this cast throws; task, task execute and
        // user all come from it.
        activity = (TaskExecuteShowActivity) getActivity();
        cacheManager = com.ixvivo.util.CacheManager.getInstance(activity);
        task = activity.getTask();
        taskExecuteInfo = activity.getTaskExecute();
        userInfo = activity.getUserInfo();
        mListView.setDivider(getResources().getDrawable(R.color.detail_view));
        mListView.setDividerHeight(com.ixvivo.util.DensityUtils.dip2px(
                activity.getApplicationContext(), 0.5f));
        adapter = new ExecuteAdapter();
        mListView.setAdapter(adapter);
        // With a cached response, handleSearchResponse shows it at once, and firstLoad is set true
        // afterwards so the network reply that follows neither shows a dialog nor rewrites the
        // cache. Without one, firstLoad false makes the request show a dialog and cache its reply.
        if (!TextUtils.isEmpty(task.getId())) {
            String cache = cacheManager.get(
                    "task_execute_show" + task.getId() + orderByParam);
            if (!TextUtils.isEmpty(cache)) {
                handleSearchResponse(cache);
                firstLoad = true;
            } else {
                firstLoad = false;
            }
            // Task detail is loaded only when the task has an id, but the list request below
            // always runs.
            loadTaskDetail();
        }
        refreshing = true;
        loadExecutes("down", "");
    }

    private void initViews() {
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(
                R.id.id_home_pull_refresh_list);
        mPullRefreshListView
                .setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        // A transparent cache color hint keeps the list from drawing a solid background while it
        // scrolls.
        mListView.setCacheColorHint(0);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
        initPullFreshListView();
    }

    /**
     * Maps the fragment type to sort parameters: 0 gives orderBy "1" and orderByParam "1"; 1, 2
     * and 3 give an empty orderBy with orderByParam "2", "3" and "4". Any other type leaves both
     * null.
     */
    private void initOrderParams() {
        switch (fragmentType) {
            case 0:
                orderBy = "1";
                orderByParam = "1";
                break;
            case 1:
                orderBy = "";
                orderByParam = "2";
                break;
            case 2:
                orderBy = "";
                orderByParam = "3";
                break;
            case 3:
                orderBy = "";
                orderByParam = "4";
                break;
        }
    }

    /**
     * Merges fetchedExecutes into executes according to refreshing and firstLoad, then resets the
     * pull-to-refresh state. For example, with no cache the first reply arrives with refreshing
     * true and firstLoad false: the list is replaced and refreshing becomes false. A later pull-up
     * batch of 10 is appended and the list scrolls to the end.
     */
    private void updateList() {
        if (refreshing) {
            executes.clear();
            executes.addAll(fetchedExecutes);
            // Setting the adapter again, rather than notifying it, rebuilds the rows and returns
            // the list to the top.
            mListView.setAdapter(adapter);
            // After a cached or first response, refreshing stays true so the following network
            // reply also replaces the list instead of appending to it.
            if (firstLoad) {
                refreshing = true;
                firstLoad = false;
            } else {
                firstLoad = false;
                refreshing = false;
            }
        } else {
            // An empty page leaves the list and scroll position unchanged.
            if (fetchedExecutes.size() != 0) {
                executes.addAll(fetchedExecutes);
                adapter.notifyDataSetChanged();
                refreshing = false;
                // Posted so the scroll runs after the list has laid out the appended rows.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(adapter.getCount());
                    }
                }, 1);
            }
        }
        mPullRefreshListView.onRefreshComplete();
        // The empty layout is only attached when no rows exist after the merge.
        if (executes.size() == 0) {
            mPullRefreshListView.setEmptyView(emptyLayout);
        }
        // This listener is set on every call to updateList, replacing whatever listener was set
        // before.
        mPullRefreshListView
                .setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                activity.getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                        // A pull from the top refreshes and sends earliestEnrollTime with "down".
                        // A pull from the bottom appends: it clears the enroll time and sends
                        // "up", and loadExecutes adds the current row count as totalContentNum.
                        if (refreshView.isHeaderShown()) {
                            refreshing = true;
                            lastId = "";
                            loadExecutes("down", earliestEnrollTime);
                        } else {
                            refreshing = false;
                            fetchedExecutes = null;
                            earliestEnrollTime = "";
                            loadExecutes("up", "");
                        }
                    }
                });
    }

    /**
     * Rows are recycled by ExecuteAdapter, so every field is set in both its present and absent
     * cases to avoid showing values left from a previous row.
     */
    private void bindItemData(final AsopTaskExecute execute, final ExecuteViewHolder holder, int position) {
        if (!TextUtils.isEmpty(execute.getVideoLink())) {
            holder.playerContainer.setVisibility(View.VISIBLE);
        } else {
            holder.playerContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(execute.getImgUrl())) {
            setupImageList(holder.imageList, execute, position);
        } else {
            holder.imageList.setVisibility(View.GONE);
        }
        holder.showHideBtn.setVisibility(View.GONE);
        // The VIP icon depends on the viewing user's auth status (shown only for "3"), not on the
        // row's author.
        if (TextUtils.isEmpty(userInfo.getAuthStatus()) || !"3".equals(userInfo.getAuthStatus())) {
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }
        if ("1".equals(execute.getIsCollected())) {
            holder.collectImg.setImageResource(R.drawable.ic_mark_after);
        } else {
            holder.collectImg.setImageResource(R.drawable.ic_mark_before);
        }
        if ("1".equals(execute.getIsNiced())) {
            holder.zanImg.setImageResource(R.drawable.ic_heart_after);
        } else {
            holder.zanImg.setImageResource(R.drawable.ic_heart_before);
        }
        // The "赞(n)" format is parsed back by handleLikeOrCollect to compute the new count.
        String zan = "赞(" + execute.getNiceSize() + ")";
        holder.zanNumber.setText(zan);
        if (!TextUtils.isEmpty(execute.getUserAvatar())) {
            bitmapUtils.display(holder.userAvatar, execute.getUserAvatar());
        } else {
            holder.userAvatar.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(execute.getSex())) {
            holder.userSex.setText(execute.getSex());
        } else {
            holder.userSex.setText("");
        }
        if (!TextUtils.isEmpty(execute.getUserNickName())) {
            holder.userName.setText(execute.getUserNickName());
        } else {
            holder.userName.setText("");
        }
        if (!TextUtils.isEmpty(execute.getUniversity())) {
            holder.university.setText(execute.getUniversity());
        } else {
            holder.university.setText("");
        }
        // The time is read as a "yyyyMMdd..." string: characters 5–6 give the month and 7–8 the
        // day, shown as "MM月dd日". A string shorter than 8 characters makes substring throw.
        if (!TextUtils.isEmpty(execute.getSubmitContentTime())) {
            String time_origin = execute.getSubmitContentTime();
            String subone = time_origin.substring(4, 6);//月份
            String subtwo = time_origin.substring(6, 8);//日期
            holder.time.setText(subone + "月" + subtwo + "日");
        } else {
            holder.time.setText("");
        }
        holder.title.setText(execute.getTitle());
        // pendingContent ends up holding the content of the most recently bound row; the like and
        // collect handlers send the content of the row that was clicked.
        pendingContent = execute.getContent();
        holder.desc.setText(execute.getContent());
        String title = execute.getTaskTitle();
        title = StringUtils2.isEmpty(title) ? "" : title;
        // A null or empty task title shows as "##".
        holder.smallTitle.setText("#" + title + "#");
    }

    /**
     * Listeners are replaced on every bind so that each closure captures the execute currently
     * shown in this recycled row.
     */
    private void bindItemClicks(final AsopTaskExecute execute, final ExecuteViewHolder holder, final View view) {
        holder.playerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(holder, execute);
            }
        });
        holder.collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect always sends op type "3"; whether it adds or removes is decided from
                // isCollected when the reply arrives.
                requestFunction("3", execute, execute.getContent(), v, userInfo);
            }
        });
        holder.zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String opType = "2";
                // Only isNiced "0" sends "1" (add like); "1" or any other value, including null,
                // sends "2" (remove).
                if ("0".equals(execute.getIsNiced())) {
                    opType = "1";
                } else if ("1".equals(execute.getIsNiced())) {
                    opType = "2";
                }
                requestFunction(opType, execute, execute.getContent(), v, userInfo);
            }
        });
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(execute);
            }
        });
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds a Share for the row and shows a full-width popup pinned to the bottom of the screen.
     * The image is the first entry of the comma-separated small image URLs, and the link comes
     * from ImageUtil.buildShareLink.
     */
    void showShareDialog(final AsopTaskExecute execute) {
        share = new Share();
        share.setType("2");
        share.setShareType("1");
        share.setTitle(execute.getTitle());
        share.setContent(execute.getUserNickName() + " 参与任务“" + execute.getTaskTitle() + "”！天天向上邀你High！");
        share.setId(execute.getId() + "");
        if (!StringUtils2.isEmpty(execute.getSmallImgUrls())) {
            String[] imageURL = execute.getSmallImgUrls().split(",");
            share.setImgSrc(imageURL[0]);
        }
        // The version name is computed once and kept in the static ImageUtil.appVersion for later
        // shares.
        ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(activity) : ImageUtil.appVersion;
        String url = ImageUtil.buildShareLink(task.getId(), ImageUtil.appVersion, execute.getId());
        share.setUrl(url);
        sharePopup = new AlertDialog.Builder(activity, R.style.Dialog_Fullscreen).create();
        sharePopup.show();
        sharePopup.getWindow().setContentView(R.layout.friend_share_dialog);
        // The content view is set a second time with an inflated instance, because the button
        // listeners below must attach to the same view object the window shows.
        View dialog = LayoutInflater.from(activity).inflate(R.layout.friend_share_dialog, null);
        sharePopup.getWindow().setContentView(dialog);
        Window window = sharePopup.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();
        window.setAttributes(p);
        dialog.findViewById(R.id.weibo_btn).setOnClickListener(shareClickListener);
        dialog.findViewById(R.id.qq_btn).setOnClickListener(shareClickListener);
        dialog.findViewById(R.id.qq_space_btn).setOnClickListener(shareClickListener);
        dialog.findViewById(R.id.weixin_btn).setOnClickListener(shareClickListener);
        dialog.findViewById(R.id.weixin_friend_btn).setOnClickListener(shareClickListener);
    }

    /**
     * Swaps the play image for the VideoView, starts the row's video link, and shows the progress
     * bar until the player is prepared. Each call creates a new MediaController and keeps only the
     * latest in mediaController.
     */
    private void playVideo(final ExecuteViewHolder holder, final AsopTaskExecute execute) {
        holder.playerImg.setVisibility(View.GONE);
        holder.player.setVisibility(View.VISIBLE);
        mediaController = new MediaController(activity, false);
        mediaController.setAnchorView(holder.player);
        mediaController.setMediaPlayer(holder.player);
        holder.player.setMediaController(mediaController);
        holder.player.requestFocus();
        holder.player.setVideoPath(execute.getVideoLink());
        holder.player.start();
        holder.playerProgressBar.setVisibility(View.VISIBLE);
        // The bar is hidden once the video is prepared.
        holder.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.playerProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each bind creates a new horizontal layout manager and ImageAdapter for the row's URLs; the
     * imageAdapter field only holds the most recent one.
     */
    private void setupImageList(RecyclerView list, AsopTaskExecute execute, int position) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(manager);
        list.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter(execute);
        list.setAdapter(imageAdapter);
    }

    /**
     * Builds the list condition: 10 items per request, the sort from initOrderParams, the pull
     * direction and time, lastId, the task and user ids, and the number of rows already shown as
     * totalContentNum.
     */
    private void loadExecutes(String type, String time) {
        ConditionTaskExecute c = new ConditionTaskExecute();
        c.setContentNum(10);
        c.setOrderBy(orderBy);
        c.setOrderByParam(orderByParam);
        c.setPullType(type);
        c.setEnrollTime(time);
        c.setLastId(lastId);
        c.setTaskId(task.getId());
        c.setRequestUserId(userInfo.getId());
        c.setStatus("5");
        if (executes != null) {
            c.setTotalContentNum(executes.size());
        } else {
            c.setTotalContentNum(0);
        }
        searchTaskExecutes(c, "2");
    }

    /**
     * The condition is sent as JSON under the name "condition" with method "list" and a login
     * requirement. The reply comes back to processHttpResponse under searchTag.
     */
    private void searchTaskExecutes(ConditionTaskExecute c, String method) {
        condition = c;
        String json = JSON.toJSONString(c);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
        requestBean.setMethod("list");
        requestBean.setCondition(json);
        requestBean.setConditionName("condition");
        requestBean.setLogin(true);
        httpRequest(requestBean, searchTag);
        // Loads that begin with firstLoad true run without a progress dialog.
        if (!firstLoad) {
            showDialog();
        }
    }

    /**
     * Applies a confirmed like ("2") or collect ("3") to the row's views and model, then starts
     * ExecuteActionTask. The view must be a LinearLayout whose first child is the icon and, for
     * likes, whose second child is the count text. A null view does nothing.
     */
    public void handleLikeOrCollect(View v, String key, AsopTaskExecute e, String opType) {
        int code = 1;
        App application = (App) activity.getApplication();
        if (v != null) {
            TextView zannum;
            ImageView nice_status;
            int niceNum = 0;
            if ("2".equals(key)) {
                LinearLayout requestView = (LinearLayout) v;
                zannum = (TextView) requestView.getChildAt(1);
                nice_status = (ImageView) requestView.getChildAt(0);
                String zan = zannum.getText().toString();
                // The count is taken between "赞(" and the last character: "赞(12)" gives "12" → 12;
                // "add" makes it 13, and "remove" makes it 11 and never goes below 0.
                if (!StringUtils2.isEmpty(zan) && zan.length() > "赞(".length()) {
                    niceNum = StringUtils2.parseIntOrZero(zan.substring("赞(".length(), zan.length() - 1));
                }
                if ("add".equals(opType)) {
                    niceNum += 1;
                    nice_status.setImageResource(R.drawable.ic_heart_after);
                } else if ("remove".equals(opType)) {
                    niceNum = niceNum >= 1 ? niceNum - 1 : 0;
                    if (niceNum < 1) {
                        niceNum = 0;
                    }
                    nice_status.setImageResource(R.drawable.ic_heart_before);
                }
                zannum.setText("赞(" + niceNum + ")");
                updateNiceState(e.getId(), opType, "2");
                ExecuteActionTask executeActionTask = new ExecuteActionTask(handler,
                        context, application, userInfo, key, e.getId(), niceNum, opType);
                executeActionTask.execute();
            } else if ("3".equals(key)) {
                LinearLayout collectBtn = (LinearLayout) v;
                ImageView collect = (ImageView) collectBtn.getChildAt(0);
                // code is 1 for "add" and 0 for any other op type; it is passed to
                // ExecuteActionTask in place of the like count.
                if ("add".equals(opType)) {
                    collect.setImageResource(R.drawable.ic_mark_after);
                    e.setIsCollected("1");
                } else {
                    if ("remove".equals(opType)) {
                        collect.setImageResource(R.drawable.ic_mark_before);
                        e.setIsCollected("0");
                    }
                    code = 0;
                }
                updateNiceState(e.getId(), opType, "3");
                ExecuteActionTask executeActionTask = new ExecuteActionTask(handler,
                        context, application, userInfo, key, e.getId(), code, opType);
                executeActionTask.execute();
            }
        }
    }

    /**
     * Updates the like state of the first execute whose id matches: "remove" sets isNiced "0" and
     * decrements niceSize, and any other op type sets "1" and increments it. For collect (key
     * "3"), the change is made on the execute directly in handleLikeOrCollect.
     */
    private void updateNiceState(String taskId, String opType, String key) {
        if (StringUtils2.isEmpty(taskId) || executes == null || executes.size() <= 0) {
            return;
        }
        for (AsopTaskExecute e : executes) {
            if ("2".equals(key)) {
                if (taskId.equals(e.getId())) {
                    int niceSize = e.getNiceSize();
                    if ("remove".equals(opType)) {
                        e.setIsNiced("0");
                        niceSize--;
                    } else {
                        e.setIsNiced("1");
                        niceSize++;
                    }
                    e.setNiceSize(niceSize);
                    break;
                }
            } else if ("3".equals(key)) {
            }
        }
    }

    /**
     * Routes replies by tag. Replies for searchTag, SEND_FEED_BACK_METHOD and invokeKey are JSON
     * whose "error" value is "0" on success; 1000 leads to autoLoginForCheckSession. addShare
     * replies go to the base class.
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> resp, String tag) {
        dismissDialog();
        if (tag.equals("addShare")) {
            super.processHttpResponse(resp, tag);
        } else if (tag.equals(searchTag)) {
            mPullRefreshListView.onRefreshComplete();
            handleSearchResponse(resp.result);
        } else if (tag.equals(SEND_FEED_BACK_METHOD)) {
            Map<String, Object> map = JSON.parseObject(resp.result);
            String resultCode = "";
            if (map.containsKey("error")) {
                resultCode = map.get("error").toString();
            }
            if (!StringUtils2.isEmpty(resultCode) && "0".equals(resultCode)) {
                dismissDialog();
                toastForTip("举报成功！");
            } else if (1000 == StringUtils2
                    .parseIntOrZero(resultCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                dismissDialog();
            }
        } else if (tag.equals(invokeKey)) {
            Map<String, Object> map = JSON.parseObject(resp.result);
            String resultCode = "";
            if (map.containsKey("error")) {
                resultCode = map.get("error").toString();
            }
            if (!StringUtils2.isEmpty(resultCode) && "0".equals(resultCode)) {
                // Op type "3" is collect and toggles the current state; "1" adds a like and "2"
                // removes it.
                String likeKey = "3".equals(pendingOpType) ? "3" : "2";
                String change;
                if ("3".equals(pendingOpType)) {
                    change = "1".equals(pendingExecute.getIsCollected()) ? "remove" : "add";
                } else {
                    change = "1".equals(pendingOpType) ? "add" : "remove";
                }
                handleLikeOrCollect(pendingView, likeKey, pendingExecute, change);
            } else if ("501".equals(resultCode)) {
                toastForTip(getResources().getString(R.string.code501));
            } else if (1000 == StringUtils2
                    .parseIntOrZero(resultCode)) {
                // The pending request is handed to autoLoginForCheckSession as a map together with
                // type "add".
                Map<String, Object> infoMap = new HashMap<String, Object>();
                infoMap.put("opType", pendingOpType);
                infoMap.put("taskId", pendingExecute.getId());
                infoMap.put("content", pendingContent);
                infoMap.put("v", pendingView);
                infoMap.put("uInfo", pendingUserInfo);
                infoMap.put("type", "add");
                autoLoginForCheckSession(infoMap);
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
            dismissDialog();
        }

    }

    /**
     * Sends a "removeNice" POST for op type 2 or 3 when the user is logged in, and opens the login
     * page otherwise. The token comes from the fragment's userInfo, not the parameter. The
     * progress check reads pendingOpType, so it depends on requestFunction having run first.
     */
    protected void sendNiceRequest(String taskType, AsopTaskExecute task, View v, UserInfo userInfo) {
        try {
            if (userInfo == null || !userInfo.isLogin()) {
                jump2Page(LoginActivity.class);
            } else {
                RequestParams params = new RequestParams();
                if ("2".equals(taskType) || "3".equals(taskType)) {
                    params.addQueryStringParameter("method", "removeNice");
                    params.addBodyParameter("opType", taskType);
                    params.addBodyParameter("taskExecuteId", task.getId());
                    params.addBodyParameter("userId", userInfo.getId());
                }
                HttpUtils util = new HttpUtils();
                if (isLogin()) {
                    params.addBodyParameter("token", this.userInfo.getToken());
                }
                if (!pendingOpType.equals("3") && !pendingOpType.equals("2")) {
                    showDialog();
                }
                params.addBodyParameter("ver", "2.3.0");
                // send is asynchronous, so the finally block dismisses the dialog as soon as the
                // request is queued, before any reply.
                util.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException err,
                                                  String resultCode) {
                                dismissDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> msg) {
                            }

                        });
            }
        } catch (Exception e) {

        } finally {
            dismissDialog();
        }

    }

    /**
     * v must be a Button. "remove" shows "关注" and stores isAttention "0" on the execute with the
     * given id; "add" shows "已关注" and stores "1". Other op types change nothing.
     */
    public void updateAttentionButton(View v, String type, String opType, String executeId) {
        Button attentionBtn = (Button) v;
        if ("remove".equals(opType)) {
            attentionBtn.setText("关注");
            attentionBtn.setBackgroundResource(R.drawable.shape_code_default);
            updateAttention(executeId, "0");
        } else if ("add".equals(opType)) {
            attentionBtn.setText("已关注");
            attentionBtn.setBackgroundResource(R.drawable.shape_code_undefault);
            updateAttention(executeId, "1");
        }
    }

    /**
     * Sets isAttention on the first execute whose id equals the given id; an empty value or an
     * empty list does nothing.
     */
    private void updateAttention(String userId, String k) {
        if (!StringUtils2.isEmpty(k) && executes != null && executes.size() > 0) {
            for (AsopTaskExecute execute : executes) {
                if (userId.equals(execute.getId())) {
                    execute.setIsAttention(k);
                    break;
                }
            }
        }
    }

    private void handleSearchResponse(String result) {
        Map<String, Object> map = JSON.parseObject(result);
        String resultCode = "";
        if (map.containsKey("error")) {
            resultCode = map.get("error").toString();
        }
        // An error code or empty content returns without calling updateList.
        if (!StringUtils2.isEmpty(resultCode) && "0".equals(resultCode)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {

                // The raw reply is cached only for a refresh that was not a first load, so cached
                // replies and appended pages are never written back.
                if (refreshing && !firstLoad) {
                    cacheManager.put("task_execute_show" + task.getId() + orderByParam, result, 604800);
                }
                // setCryptPassword must run before decrypt, because the content is encrypted.
                setCryptPassword();
                fetchedExecutes = JSON.parseArray(
                        com.ixvivo.util.CryptUtils.decrypt(content),
                        AsopTaskExecute.class);
                if (fetchedExecutes != null && fetchedExecutes.size() > 0) {
                    for (AsopTaskExecute e : fetchedExecutes) {
                        // Enroll times are compared as strings, so the smallest wins: if the
                        // current value is "0305" and an item has "0301", compareTo is positive
                        // and "0301" is kept.
                        if (StringUtils2.isEmpty(earliestEnrollTime)) {
                            earliestEnrollTime = e.getEnrollTime();
                        } else if (earliestEnrollTime.compareTo(e.getEnrollTime()) > 0) {
                            earliestEnrollTime = e.getEnrollTime();
                        }
                        if (!StringUtils2.isEmpty(e.getImgUrl())) {
                            // The millisecond suffix makes the URL different on every parse.
                            // ImageAdapter later splits on commas, so for "a.jpg,b.jpg" only the
                            // last URL gets the suffix.
                            e.setImgUrl(e.getImgUrl() + "?t=" + (new Date().getTime()));
                        }

                    }
                } else {
                    // A null or empty parse becomes an empty list, so updateList still runs and
                    // ends the refresh.
                    fetchedExecutes = new ArrayList<>();
                }
                updateList();
            }
        }
    }

    @Override
    protected void processOnFailure(HttpException arg0, String arg1, String tag) {
        dismissDialog();
        if (tag.equals(searchTag)) {
            mPullRefreshListView.onRefreshComplete();
            ToastUtil.showShort(activity, "加载失败");
        } else if (tag.equals(invokeKey)) {
        }
    }

    /**
     * Records the click in the pending fields before the login check, then posts method "function"
     * with the row content and the op type, execute id and user id as body parameters. The reply
     * is handled under invokeKey. Only op type "1" shows a progress dialog.
     */
    protected void requestFunction(String opType, AsopTaskExecute task, String content, View v, UserInfo userInfo) {
        pendingOpType = opType;
        pendingExecute = task;
        pendingContent = content;
        pendingView = v;
        pendingUserInfo = userInfo;
        if (userInfo == null || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        } else {
            HttpRequestBean requestBean = new HttpRequestBean();
            requestBean.setCondition(content);
            requestBean.setConditionName("content");
            requestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
            requestBean.setMethod("function");
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("opType", opType);
            paramsMap.put("taskExecuteId", task.getId());
            paramsMap.put("userId", userInfo.getId());
            requestBean.setBodyParams(true);
            requestBean.setParamMap(paramsMap);
            httpRequest(requestBean, invokeKey);
            if (!opType.equals("3") && !opType.equals("2")) {
                showDialog();
            }
        }
    }

    /**
     * Posts method "load" for the task and, on error "0", decrypts the content into an AsopTask
     * and passes it to updateTask. 1000 leads to autoLoginForCheckSession, and any other code
     * shows the code501 message. Network failures are ignored.
     */
    private void loadTaskDetail() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", "load");
        params.addBodyParameter("taskId", task.getId());
        params.addBodyParameter("fansId", userInfo.getId());
        HttpUtils util = new HttpUtils();
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        util.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException err, String resultCode) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> msg) {
                        setCryptPassword();
                        Map<String, Object> map = JSON.parseObject(msg.result);
                        String resultCode = map.get("error").toString();
                        if (!StringUtils2.isEmpty(resultCode) && "0".equals(resultCode)) {
                            String content = com.ixvivo.util.CryptUtils.decrypt(map.get("content").toString());
                            asopTask = JSON.parseObject(content, AsopTask.class);
                            updateTask(asopTask);
                        } else if (1000 == StringUtils2
                                .parseIntOrZero(resultCode)) {
                            autoLoginForCheckSession(new HashMap<String, Object>());
                        } else {
                            toastForTip(getResources().getString(R.string.code501));
                        }
                    }
                });

    }

    /**
     * Copies the loaded task's fields into this.task, the Task obtained from the host activity;
     * copy errors are printed and otherwise ignored.
     */
    protected void updateTask(AsopTask task) {
        if (task != null) {
            try {
                ImageUtil.copyTaskFields(task, this.task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean showTip = true;
    /**
     * Passed to each ExecuteActionTask; onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Forwards results to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops pending posts so they cannot touch views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lists the entries of executes. getItem returns null and every id is 0, so rows are looked up
     * in executes by position.
     */
    class ExecuteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return executes.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses convertView and its tagged holder when given, and inflates a new row with a new
         * holder otherwise; then binds data and click listeners for the row at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            final AsopTaskExecute execute = executes.get(position);
            ExecuteViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(activity).inflate(
                        R.layout.item_task_execute, arg2, false);
                holder = new ExecuteViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ExecuteViewHolder) convertView.getTag();
                view = convertView;
            }
            //绑定数据
            bindItemData(execute, holder, position);
            //绑定事件
            bindItemClicks(execute, holder, view);
            return view;
        }

    }

    /**
     * Horizontal image strip for one execute: its imgUrl is split on commas and each part becomes
     * one cell. The constructor needs a non-null imgUrl, which bindItemData checks before calling
     * setupImageList.
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        AsopTaskExecute execute;
        String[] imageUrls;

        ImageAdapter(AsopTaskExecute e) {
            execute = e;
            imageUrls = execute.getImgUrl().split(",");
        }

        @Override
        public int getItemCount() {
            return imageUrls.length;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            View divider;

            ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_task_item);
                divider = itemView.findViewById(R.id.view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_imageview, parent, false);
            ImageViewHolder holder = new ImageViewHolder(rootView);
            return holder;
        }

        /**
         * Loads the URL into the cell and resets the divider to visible, because holders are
         * recycled. With "a,b", the divider shows after a and is hidden after b.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String url = imageUrls[position];
            if (url != null) {
                bitmapUtils.display(((ImageViewHolder) holder).imageView, url);
            }
            ((ImageViewHolder) holder).imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            ((ImageViewHolder) holder).divider.setVisibility(View.VISIBLE);
            // no divider after the last image
            if (position == imageUrls.length - 1) {
                ((ImageViewHolder) holder).divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the views of one item_task_execute row, looked up once when the row is inflated and
     * reused when the row is recycled.
     */
    class ExecuteViewHolder {
        CircleImageView userAvatar;
        ImageView vipIcon;
        TextView userName;
        TextView userSex;
        TextView university;
        TextView time;
        TextView title;
        TextView smallTitle;
        TextView desc;
        TextView showHideBtn;
        RelativeLayout playerContainer;
        RecyclerView imageList;
        VideoView player;
        ImageView playerImg;
        LinearLayout playerLayout;
        ProgressBar playerProgressBar;
        ImageView zanImg;
        TextView zanNumber;
        ImageView collectImg;
        LinearLayout zanBtn;
        LinearLayout commentBtn;
        LinearLayout collectBtn;
        LinearLayout shareBtn;

        ExecuteViewHolder(View view) {
            userAvatar = (CircleImageView) view
                    .findViewById(R.id.iv_pd_userAvatar);
            vipIcon = (ImageView) view
                    .findViewById(R.id.yellowvip);
            userName = (TextView) view
                    .findViewById(R.id.tv_pd_username);
            userSex = (TextView) view
                    .findViewById(R.id.tv_pd_usersex);
            university = (TextView) view
                    .findViewById(R.id.tv_pd_university);
            time = (TextView) view
                    .findViewById(R.id.tv_pd_time);
            title = (TextView) view
                    .findViewById(R.id.tv_pd_title);
            smallTitle = (TextView) view
                    .findViewById(R.id.id_pd_small_title);
            desc = (TextView) view
                    .findViewById(R.id.tv_pd_desc);
            showHideBtn = (TextView) view
                    .findViewById(R.id.tv_show_hide_btn);
            playerContainer = (RelativeLayout) view
                    .findViewById(R.id.rl_pb_player);
            imageList = (RecyclerView) view
                    .findViewById(R.id.rv_pb_image);
            // The fields are still null while the constructor runs, so each of these conditionals
            // always performs the lookup.
            player = player != null ? player : (VideoView) view
                    .findViewById(R.id.player);
            playerImg = playerImg != null ? playerImg : (ImageView) view
                    .findViewById(R.id.player_img);
            playerLayout = playerLayout != null ? playerLayout : (LinearLayout) view
                    .findViewById(R.id.player_layout);
            playerProgressBar = playerProgressBar != null ? playerProgressBar : (ProgressBar) view
                    .findViewById(R.id.player_progressbar);
            zanImg = (ImageView) view
                    .findViewById(R.id.zan_number_img);
            zanNumber = (TextView) view
                    .findViewById(R.id.zan_number);
            collectImg = (ImageView) view
                    .findViewById(R.id.collect_img);
            zanBtn = (LinearLayout) view
                    .findViewById(R.id.id_btn_zan);
            commentBtn = (LinearLayout) view
                    .findViewById(R.id.id_btn_comment);
            collectBtn = (LinearLayout) view
                    .findViewById(R.id.id_btn_collect);
            shareBtn = (LinearLayout) view
                    .findViewById(R.id.id_taskexecute_share);
        }
    }

}
