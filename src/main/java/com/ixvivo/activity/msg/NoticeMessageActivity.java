/*
 * Shows the signed-in user's notices in a pull-to-refresh list backed by the shared notices list.
 * Each load goes through requestNotices, which builds a ConditionNotice and sends it with
 * sendRequest. processHttpResponse decrypts and converts the reply, then onNoticesLoaded or
 * finishLoading updates the list, the empty view and the loading dialog. The first reply with rows
 * builds the adapter and refresh listener through refreshView, and later replies only notify the
 * adapter and scroll. condition keeps the last request so an error code of 1000 can hand it to
 * autoLoginForCheckSession.
 */
package com.ixvivo.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionNotice;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description 通知消息
 */

public class NoticeMessageActivity extends PullRefreshFragmentActivity implements BaseFragmentActivity.CallInvokeFunctionListener {

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;

    /**
     * Last condition sent. It is read again when the server answers with error 1000.
     */
    ConditionNotice condition;

    private CommonAdapter<AsopNoticeDb> adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, never replaced.
     */
    List<AsopNoticeDb> notices = new ArrayList<AsopNoticeDb>();

    boolean refreshing = false;
    /**
     * Cleared only in onNoticesLoaded. While it is true, a reply goes through refreshView, which
     * builds a new adapter instead of notifying the existing one.
     */
    boolean firstLoad = true;
    int pageIndex = 0;
    int pageSize = 10;
    public static final int MSG_REFRESH = 5;
    public static final int MSG_DONE = 6;

    public static final int MSG_RETRY = 2;
    /**
     * Created together with the activity object. onDestroy removes its pending messages.
     */
    Handler handler = new NoticeMessageHandler(this);

    int offset = 0;
    /**
     * Id cursor sent with every request. requestNotices reads it but never changes it.
     */
    String lastId = "";
    /**
     * Sets the empty view from the current list first, then attaches a new adapter and refresh
     * listener to the pull list.
     */
    final void refreshView() {
        updateEmptyView();
        setupAdapter();

    }

    /**
     * Used after a later reply that carried rows, so the list also scrolls on toward the new rows.
     */
    public void refreshAfterLoad() {
        finishLoading(true);
    }

    public void finishLoading(boolean isScrollNext) {
        updateEmptyView();
        dismissDialog();
        updateList(isScrollNext);
    }

    /**
     * 移动滚动条
     */
    private void updateList(boolean isScrollNext) {
        // Without an adapter, that is before refreshView has run, none of these steps happen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (isScrollNext) {
                // Posted with a 1 ms delay, so the scroll runs in a later turn of the main thread
                // rather than inside this call.
                mListView.postDelayed(new ScrollToNextRunnable(this), 1);
            }
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 更新空视图
     */
    private void updateEmptyView() {
        if (notices != null && notices.size() >0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ViewUtils.inject, which fills the @ViewInject fields
        // from this layout. initInfo must run before requestNotices, which reads userInfo.
        setContentView(R.layout.activity_me_works);
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.status_bar_color),30);
        context = getApplicationContext();
        ViewUtils.inject(this);
        initInfo();
        // initViews creates the loading dialog and the pull list that sendRequest and the reply
        // handling use, so it must run before the first request.
        initViews();
        initBitmap();
        // The first load asks for the newest page with no time cursor.
        requestNotices("down", "");
    }

    @OnClick(R.id.empty_top)
    private void onScrollTopClick(View view) {
        if (adapter != null && notices != null && notices.size() > 0) {
            // Jumps to the first row without animation, and only when rows exist.
            mListView.setSelectionFromTop(0,0);
        }
    }

    private void loadFromDb() {
        Thread thread = new Thread(new LoadNoticesRunnable(this));
        thread.start();
    }

    void requestNotices(String loadMode, String lastTime) {

        // A new condition is built for each request. sendRequest stores it in the field of the
        // same name.
        ConditionNotice condition = new ConditionNotice();
        condition.setType("0");
        condition.setUserId(userInfo.getId());
        condition.setCreateTime(lastTime);
        condition.setPullType(loadMode);
        // contentNum is the page size, 10 rows.
        condition.setContentNum(pageSize);
        condition.setLastId(lastId);
        sendRequest(condition);
    }

    private void sendRequest(ConditionNotice condition) {
        this.condition = condition;
        String param = JSON.toJSONString(condition);
        // TreeMap keeps the extra parameters sorted by key. Here it holds only userId, while the
        // condition travels as a JSON string named condition.
        Map<String, String> sortMap = new TreeMap<String, String>();
        sortMap.put("userId", userInfo.getId());
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setParamMap(sortMap);
        requestBean.setCondition(param);
        requestBean.setHttpUrl(ApiConfig.MSG_PATH);
        requestBean.setMethod("listNotice");
        requestBean.setConditionName("condition");
        httpRequest(requestBean, null);
        // The dialog is shown after the request is queued. It is dismissed by onNoticesLoaded,
        // finishLoading or processOnFailure.
        showDialog();
    }

    @Override
    protected void processLoginForSession(Map<String, Object> session) {

    }

    protected void onNoticesLoaded(List<AsopNoticeDb> recivers) {
        // The batch is appended first. For example, 10 rows shown plus 10 received give 20 rows,
        // and if refreshing is set on a later reply the list is then cleared and holds only the 10
        // new ones.
        notices.addAll(recivers);
        dismissDialog();
        if (firstLoad) {
            firstLoad = false;
            // The first reply with rows builds the adapter instead of notifying it, and it does
            // not scroll.
            refreshView();
        } else {
            if (refreshing) {
                notices.clear();
                notices.addAll(0, recivers);
            }
            // Later replies notify the adapter, update the empty view and scroll toward the new
            // rows.
            refreshAfterLoad();
        }
    }

    private void saveNotices(List<AsopNoticeDb> notices) {
        Thread thread = new Thread(new SaveNoticesRunnable(this, notices));
        thread.start();
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }


    private void initViews() {
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        titleText.setText(getResources().getString(R.string.msgNotice));
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }

    private void setupAdapter() {
        adapter = new NoticeListAdapter(this, this.context, this.notices, R.layout.me_notice_item);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new NoticeRefreshListener(this));
    }

    /**
     * An empty or null vip is read as "2", so only vip "1" passes the user type to ImageUtil. Any
     * other value hides all three icons, and a null user leaves them unchanged.
     */
    final void bindVipIcons(ImageView vipFirst, ImageView vipSecond, ImageView vipThird, AsopUser user) {
        if (user != null) {
            String userType = user.getUserType();
            String vip = user.getVip();
            vip = TextUtils.isEmpty(vip) ? "2" : vip;
            if ("1".equals(vip)) {
                ImageUtil.setVisibilityByType(userType, vipFirst, vipSecond, vipThird);
            } else {
                vipSecond.setVisibility(View.GONE);
                vipThird.setVisibility(View.GONE);
                vipFirst.setVisibility(View.GONE);
            }
        }
    }

    protected void bindAvatar(ViewHolder viewHolder, AsopUserExt item, AsopNoticeDb notice) {

        ImageView userAvatar = (ImageView) viewHolder.findView(R.id.userAvatar);
        if (userAvatar != null) {
            // The avatar is tagged with the AsopUserExt, which avatarClickListener receives
            // through the view on click.
            userAvatar.setTag(item);
            userAvatar.setOnClickListener(avatarClickListener);
        }
    }

    protected void bindTask(ViewHolder viewHolder, AsopTaskExt item) {

        LinearLayout contentLayout = (LinearLayout)viewHolder.findView(R.id.taskNoticeLayout);
        if (contentLayout != null) {
            // The task layout carries its AsopTaskExt, so taskClickListener can read it from the
            // clicked view.
            contentLayout.setTag(item);
            contentLayout.setOnClickListener(taskClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void searchRefresh() {

    }

    @Override
    public void processCallBackResultByAttention(View callView, String index, String iskind, String userId) {
        // A follow callback only shows the 已关注 toast. The list is not changed.
        toast("已关注！");
    }

    @Override
    public void processReusltByCallBack(AsopUser bean) {

    }

    /**
     * These listeners are created with the activity object, before onCreate, and each one holds
     * this activity.
     */
    View.OnClickListener itemClickListener = new NoticeAttentionClickListener(this);
    View.OnClickListener avatarClickListener = new NoticeUserClickListener(this);
    View.OnClickListener taskClickListener = new NoticeTaskPublisherClickListener(this);

    @Override
    public void processCallBackResultByAttentionList(List<UserInfo> attentionList) {

    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String requestTag) {
        // The reply is parsed as a JSON object. A missing error or content key counts as an empty
        // string.
        Map<String, Object> returnMap = JSON.parseObject(responseInfo.result);
        String error = "";
        if (returnMap.containsKey("error")) {
            error = returnMap.get("error").toString();
        }
        // Only error "0" with non-empty content can produce rows. Error "0" with empty content
        // ends the load without scrolling.
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (returnMap.containsKey("content")) {
                content = returnMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // 解密内容
                setCryptPassword();
                // Decryption follows setCryptPassword on every reply, and its output is parsed as
                // a JSON array of AsopNotice.
                String uncompressStr = CryptUtils.decrypt(content);
                try {
                    List<AsopNotice> result = JSONObject.parseArray(uncompressStr, AsopNotice.class);
                    if (result != null && result.size() > 0) {
                        List<AsopNoticeDb> notices = new ArrayList<AsopNoticeDb>();
                        for (AsopNotice bean : result) {
                            AsopNoticeDb notice = new AsopNoticeDb();
                            // BeanUtils copies the matching properties, and object is then set
                            // from bean.getObject() on its own.
                            BeanUtils.copyProperties(bean, notice);
                            notice.setObject(bean.getObject());
                            notices.add(notice);
                        }
                        onNoticesLoaded(notices);
                    } else {
                        // An empty array on the first load still runs refreshView, so the empty
                        // layout appears and an adapter exists. firstLoad stays true in that case.
                        if (firstLoad) {
                            refreshView();
                        }
                        finishLoading(false);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or converting ends the load without scrolling. The
                    // list keeps the rows it already had.
                    finishLoading(false);
                }
            } else {
                finishLoading(false);
            }
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // Error 1000 hands the saved condition and the type search to autoLoginForCheckSession
            // and leaves the list untouched.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("condition", condition);
            params.put("type", "search");
            autoLoginForCheckSession(params);
        } else {
            // Any other error value ends the load without scrolling.
            finishLoading(false);
        }
    }

    @Override
    protected void processOnFailure(HttpException exception, String s, String requestTag) {
        // Only the toast, the dialog and the refresh indicator change here. The list and paging
        // cursor stay as they were.
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and runnable of handler, so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
