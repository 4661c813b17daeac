/*
 * Shows the signed-in user's private letters in a pull-to-refresh list backed by inboxes.
 * requestInbox builds a ConditionInbox for the receiver and sends it. processHttpResponse decrypts
 * the reply into AsopInboxDb rows and passes them to onInboxLoaded. onInboxLoaded appends them,
 * counts pages in pageNo, and either builds the adapter on the first reply or notifies it and
 * scrolls to the start of the newest page. onResume clears the list and, once an adapter exists,
 * reloads the newest page, while inbox keeps the last condition for the error 1000 path.
 */
package com.ixvivo.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.obsator.cms6.dbtask.exchange.common.ConditionInbox;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopInboxDb;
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

/**
 *
 * @description 私信
 */

public class PrivateLetterMessageActivity extends PullRefreshFragmentActivity {

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;

    /**
     * Last inbox condition sent. It is reused when the server answers with error 1000.
     */
    ConditionInbox inbox;

    private CommonAdapter<AsopInboxDb> adapter;
    /**
     * Shared with the adapter and changed in place. updateList reads its size to clamp the scroll
     * position.
     */
    List<AsopInboxDb> inboxes = new ArrayList<AsopInboxDb>();

    boolean refreshing = false;
    /**
     * Cleared only in onInboxLoaded. While it is true, a reply builds a new adapter instead of
     * notifying the existing one.
     */
    boolean firstLoad = true;
    /**
     * Count of non-empty pages received since the last reset. updateList scrolls to the first row
     * of the newest page.
     */
    int pageNo = 0;
    int pageSize = 10;
    static final int MSG_REFRESH = 5;
    static final int MSG_DONE = 6;
    private final int statusBarAlpha = 30;

    public static final int MSG_RETRY = 2;
    Handler handler = new PrivateLetterMessageHandler(this);

    String lastId = "";
    /**
     * Sets the empty view from inboxes, then attaches a new adapter and refresh listener. Only the
     * first reply with rows reaches it.
     */
    final void refreshView() {
        updateEmptyView();
        setupAdapter();

    }

    /**
     * Ends a load by updating the empty view, then the dialog, then the list, in that order.
     */
    public void onLoadFinished() {
        updateEmptyView();
        dismissDialog();
        updateList();
    }

    /**
     * 更新空视图
     */
    private void updateEmptyView() {
        if (inboxes != null && inboxes.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移动滚动条
     */
    private void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // position = (pageNo - 1) * pageSize + 1, clamped to the range 1 to inboxes.size(), with
            // the upper bound applied last. With pageSize 10: pageNo 1 gives 1. pageNo 3 gives 21.
            // An empty list gives 0.
            int position = (pageNo - 1) * pageSize + 1;
            position = position < 1 ? 1 : position;
            position = position > inboxes.size() ? inboxes.size() : position;
            // setSelection moves the list without animation.
            mPullRefreshListView.getRefreshableView().setSelection(position);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView precedes ViewUtils.inject, and initInfo precedes requestInbox, which
        // reads userInfo. initViews creates the dialog and list that the first request uses.
        setContentView(R.layout.activity_me_works);
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.status_bar_color),statusBarAlpha);
        context = getApplicationContext();
        ViewUtils.inject(this);
        initInfo();
        initViews();
        initBitmap();
        requestInbox("down", "");
    }

    private void loadFromDb() {
        Thread thread = new Thread(new LoadInboxRunnable(this));
        thread.start();
    }

    @OnClick(R.id.empty_top)
    private void onScrollTopClick(View view) {
        if (adapter != null && inboxes != null && inboxes.size() > 0) {
            mListView.setSelectionFromTop(0,0);
        }
    }

    void requestInbox(String loadMode, String lastTime) {

        // Unlike the notice request, there is no type field and no sorted parameter map. The user
        // id is sent as receiverId.
        ConditionInbox condition = new ConditionInbox();
        condition.setReceiverId(userInfo.getId());
        condition.setCreateTime(lastTime);
        condition.setPullType(loadMode);
        // Asks for pageSize rows, 10, with lastId as the id cursor.
        condition.setContentNum(pageSize);
        condition.setLastId(lastId);
        sendRequest(condition);
    }

    private void sendRequest(ConditionInbox condition) {
        this.inbox = condition;
        String param = JSON.toJSONString(condition);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(param);
        requestBean.setHttpUrl(ApiConfig.MSG_PATH);
        requestBean.setMethod("listInbox");
        requestBean.setConditionName("condition");
        httpRequest(requestBean, null);
        // The dialog is dismissed by onInboxLoaded, onLoadFinished or processOnFailure.
        showDialog();
    }

    @Override
    protected void processLoginForSession(Map<String, Object> session) {

    }

    /**
     * pageNo moves only on a non-empty page, and a refresh sets it back to the one page shown.
     * recivers must not be null, because addAll needs a list.
     */
    protected void onInboxLoaded(List<AsopInboxDb> recivers) {
        if (recivers != null && recivers.size() > 0) {
            // For example, a first reply with 10 rows makes pageNo 1 and inboxes 10. A pull-up
            // reply with 10 more makes pageNo 2 and inboxes 20, so updateList selects row 11.
            pageNo++;
        }
        inboxes.addAll(recivers);
        dismissDialog();
        if (firstLoad) {
            firstLoad = false;
            refreshView();
        } else {
            if (refreshing) {
                inboxes.clear();
                inboxes.addAll(0, recivers);
                // On refresh, 7 rows give pageNo 1 and a list of 7. An empty batch gives pageNo 0
                // and an empty list.
                pageNo = recivers.size() > 0 ? 1 : 0;
            }
            onLoadFinished();
        }
    }

    private void saveInbox(List<AsopInboxDb> recivers) {
        Thread thread = new Thread(new SaveInboxRunnable(this, recivers));
        thread.start();
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }


    private void initViews() {
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        titleText.setText(getResources().getString(R.string.privateLetterDesc));
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }

    private void setupAdapter() {
        adapter = new InboxListAdapter(this, this.context, this.inboxes, R.layout.me_inbox_item);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new InboxRefreshListener(this));
    }

    /**
     * vip gets no default here: null, empty and every value other than "1" hide all three icons. A
     * null row leaves the icons unchanged.
     */
    final void bindVipIcons(ImageView vipFirst, ImageView vipSecond, ImageView vipThird, AsopInboxDb user) {
        if (user != null) {
            String userType = user.getUserType();
            String vip = user.getUserVip();
            if ("1".equals(vip)) {
                ImageUtil.setVisibilityByType(userType, vipFirst, vipSecond, vipThird);
            } else {
                vipSecond.setVisibility(View.GONE);
                vipThird.setVisibility(View.GONE);
                vipFirst.setVisibility(View.GONE);
            }
        }
    }

    protected void bindItem(ViewHolder viewHolder, AsopInboxDb item) {

        // Each view is tagged with the same inbox row. The content uses contentClickListener,
        // while avatar and nick name share avatarClickListener, and views missing from the layout
        // are skipped.
        LinearLayout contentLayout = (LinearLayout)viewHolder.findView(R.id.contentLayout);
        if (contentLayout != null) {
            contentLayout.setTag(item);
            contentLayout.setOnClickListener(contentClickListener);
        }
        ImageView userAvatar = (ImageView) viewHolder.findView(R.id.id_user_avatar);
        if (userAvatar != null) {
            userAvatar.setTag(item);
            userAvatar.setOnClickListener(avatarClickListener);
        }
        TextView nickName = (TextView) viewHolder.findView(R.id.nickName);
        if (nickName != null) {
            nickName.setTag(item);
            nickName.setOnClickListener(avatarClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the list is empty when the first response arrives.
        // Once the adapter exists, it is notified and the newest page is requested again.
        inboxes.clear();
        if (adapter != null) {
            // pageNo is reset before the reload, so the returned page counts as page 1 for the
            // scroll position.
            pageNo = 0;
            adapter.notifyDataSetChanged();
            requestInbox("down", "");
        }
    }

    /**
     * Built with the activity object, before onCreate, and each one holds this activity.
     */
    View.OnClickListener clickListener = new InboxAttentionClickListener(this);
    View.OnClickListener avatarClickListener = new InboxUserClickListener(this);
    View.OnClickListener contentClickListener = new InboxDetailClickListener(this);

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String requestTag) {
        // A missing error or content key counts as an empty string.
        Map<String, Object> returnMap = JSON.parseObject(responseInfo.result);
        String error = "";
        if (returnMap.containsKey("error")) {
            error = returnMap.get("error").toString();
        }
        // Only error "0" with non-empty content reaches the decrypt step. Error "0" with empty
        // content takes no further step here.
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (returnMap.containsKey("content")) {
                content = returnMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // 解密内容
                setCryptPassword();
                // Decryption follows setCryptPassword on every reply, and its output is parsed as
                // a JSON array of AsopInbox.
                String uncompressStr = CryptUtils.decrypt(content);
                try {
                    List<AsopInbox> result = JSON.parseArray(uncompressStr, AsopInbox.class);
                    if (result != null && result.size() > 0) {
                        // Unlike notices, no object is copied separately. Only BeanUtils fills
                        // each row.
                        List<AsopInboxDb> notices = new ArrayList<AsopInboxDb>();
                        for (AsopInbox bean : result) {
                            AsopInboxDb notice = new AsopInboxDb();
                            BeanUtils.copyProperties(bean, notice);
                            notices.add(notice);
                        }
                        onInboxLoaded(notices);
                    } else {
                        // An empty array still ends the load, which shows the empty layout when no
                        // rows are held.
                        onLoadFinished();
                    }
                } catch (Exception e) {
                }
            }
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // Error 1000 passes the saved inbox condition with type search to
            // autoLoginForCheckSession.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("condition", inbox);
            params.put("type", "search");
            autoLoginForCheckSession(params);
        } else {
            // Other error values end the load without adding rows.
            onLoadFinished();
        }
    }

    @Override
    protected void processOnFailure(HttpException exception, String s, String requestTag) {
        // A network failure leaves inboxes and pageNo unchanged. Only the toast, the dialog and
        // the pull indicator change.
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and runnable of handler once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
