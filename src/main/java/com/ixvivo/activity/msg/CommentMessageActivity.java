/*
 * Shows a pull-to-refresh list of comment notices for the logged-in user, fetched from the message
 * service and decrypted. onCreate injects the views, sets up the list and starts a background
 * load. requestNotices builds a ConditionNotice, and sendNoticeRequest posts it and keeps it in
 * condition. processHttpResponse decrypts the reply, copies each AsopNotice into an AsopNoticeDb
 * and hands the batch to onNoticesReceived. The notices list is shared by the adapter and the
 * empty-view check, so each change to it is followed by loadFirstData or onDataLoaded, which
 * refresh visibility and the adapter.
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
import com.obsator.cms6.dbtask.exchange.common.AsopNotice;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionNotice;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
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

public class CommentMessageActivity  extends PullRefreshFragmentActivity{

    public static final int MSG_TYPE_COMMENT = 2;

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;

    private CommonAdapter<AsopNoticeDb> adapter;

    /**
     * Backing list for the adapter; it is only changed in place, never reassigned, so the adapter
     * bound in bindAdapter keeps seeing the same instance.
     */
    List<AsopNoticeDb> notices = new ArrayList<AsopNoticeDb>();

    /**
     * When true, onNoticesReceived replaces the whole list with the latest batch instead of
     * appending it.
     */
    boolean clearOnLoad = false;

    /**
     * Together with a null adapter this marks the first batch, which binds the adapter instead of
     * notifying it.
     */
    boolean firstLoad = true;

    int page = 0;

    int pageSize = 10;

    /**
     * Last condition sent, kept so the session-expiry branch of processHttpResponse can pass it to
     * autoLoginForCheckSession.
     */
    ConditionNotice condition ;

    Handler handler = new CommentHandler(this);

    String lastId = "";

    View.OnClickListener  userClickListener = new CommentAvatarClickListener(this);

    View.OnClickListener taskClickListener = new CommentTagClickListener(this);

    private static final int LOAD_MORE_LIMIT = 5;

    private static final int REFRESH_LIMIT = 6;

    /**
     * The empty view is updated before binding, so the list's visibility already matches the first
     * batch when the adapter is attached.
     */
    final void loadFirstData(){
        updateEmptyView();
        bindAdapter();
    }


    public void onDataLoaded(){
        updateEmptyView();
        dismissDialog();
        notifyListChanged();
    }

    /**
     * Before the adapter exists this does nothing, so the pull-to-refresh indicator is completed
     * only after bindAdapter has run.
     */
    private void notifyListChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * For example, an empty list hides the pull-to-refresh list and shows emptyLayout; a single
     * notice reverses that.
     */
    private void updateEmptyView() {
        if(notices!= null && notices.size() > 0){
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            mPullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_works);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
        context = getApplicationContext();
        // Injection has to come before initViews, which writes to the injected titleView; the
        // background load starts last so the views already exist.
        ViewUtils.inject(this);
        initInfo();
        initViews();
        initBitmap();
        startBackgroundLoad();
    }

    private void startBackgroundLoad() {
        new Thread(new CommentLoadRunnable(this)).start();
    }


    @OnClick(R.id.title_bar)
    private void scrollToTop(View v){
        if(adapter != null && notices != null && notices.size() > 0){
            mListView.setSelectionFromTop(0,0);
        }
    }

    /**
     * The type field joins the two code constants with "|", and the action field is the literal
     * "4|9"; pullType and createTime come from the caller and lastId from the field, which starts
     * empty.
     */
    final void requestNotices(String pullType, String createTime){
        ConditionNotice soc = new ConditionNotice();
        soc.setType(AppConstants.oneCode+"|"+AppConstants.twoCode);
        soc.setAction("4|9");
        soc.setUserId(userInfo.getId());
        soc.setCreateTime(createTime);
        soc.setPullType(pullType);
        soc.setLastId(lastId);
        sendNoticeRequest(soc);
    }

    private void sendNoticeRequest(ConditionNotice soc) {
        // Saved before sending so that a session-expired reply can retry with the same condition.
        condition = soc;
        String task = JSON.toJSONString(soc);
        HttpRequestBean hRequestBean = new HttpRequestBean();
        hRequestBean.setCondition(task);
        hRequestBean.setHttpUrl(ApiConfig.MSG_PATH);
        hRequestBean.setMethod("listNotice");
        hRequestBean.setConditionName("condition");
        // The JSON condition is posted to MSG_PATH as method listNotice under the parameter name
        // condition; the loading dialog opens after dispatch and is closed by onNoticesReceived,
        // onDataLoaded or processOnFailure.
        httpRequest(hRequestBean,null);
        showDialog();
    }

    @Override
    protected void processLoginForSession(Map<String, Object> map) {

    }


    protected void onNoticesReceived(List<AsopNoticeDb> list) {
        // The batch is appended first; on the first load this filled list is what bindAdapter
        // hands to the adapter.
        notices.addAll(list);
        dismissDialog();
        if(firstLoad && adapter == null){
            firstLoad = false;
            loadFirstData();
        }else{
            // Clearing and re-adding leaves only the new batch, so 10 old notices plus 3 new ones
            // become just those 3.
            if(clearOnLoad){
                notices.clear();
                notices.addAll(0, list);
            }
            onDataLoaded();
        }
    }


    private void cacheNotices(List<AsopNoticeDb> list) {
        new Thread(new CommentSaveRunnable(this,list)).start();
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View v){
        gotoBack();
    }

    private void initViews() {
        dialog =  new LoadingProgressDialog(this, "正在加载中",R.drawable.frame_ixvivo);
        titleView.setText(getResources().getString(R.string.msgComment));
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }


    /**
     * The refresh listener is attached only here, so pull gestures have no handler until the first
     * batch arrives.
     */
    private void bindAdapter(){
        adapter =  new CommentAdapter(this,context,notices,R.layout.me_comment_item);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new CommentRefreshListener(this));
    }


    final void showUserVip(ImageView iv, ImageView greenV, ImageView redV,AsopNoticeDb note) {
        if(note!= null){
            String userType = note.getUserType();
            ImageUtil.setVisibilityByType(userType, iv, greenV, redV);
        }

    }

    /**
     * Builds the Task shown in one row and wires the row's clickable views: the task goes as tag
     * on the task layout and the comment text, the notice on the avatar and the nickname.
     */
    protected void bindNoticeItem(ViewHolder holder,AsopTask item,AsopNoticeDb note){
        LinearLayout taskRl = (LinearLayout)holder.findView(R.id.task);
        Task task = new Task();
        try {
            // If copying throws, the trace is printed and the partly filled task is still used as
            // the tag.
            ImageUtil.copyTaskFields(item, task);
            task.setFeedBackUserId(note.getInviterId());
            task.setCommentUserNickName(note.getUserNickName());

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Each view is looked up and null-checked separately, so an item layout that lacks one of
        // them still binds the rest.
        if(taskRl != null){
            taskRl.setTag(task);
            taskRl.setOnClickListener(taskClickListener);
        }
        TextView tag  = (TextView)holder.findView(R.id.commentContent);
        if(tag != null){
            tag.setTag(task);
            tag.setOnClickListener(taskClickListener);
        }
        ImageView userAvatar =  (ImageView)holder.findView(R.id.id_user_avatar);
        if(userAvatar != null){
            userAvatar.setTag(note);
            userAvatar.setOnClickListener(userClickListener);
        }
        TextView nickName =  (TextView)holder.findView(R.id.nickName);
        if(nickName != null){
            nickName.setTag(note);
            nickName.setOnClickListener(userClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo,String code){
        List<AsopNotice> list;
        List<AsopNoticeDb> listRs = null;
        String error;
        String content;
        // The reply is a JSON object with an error code and an encrypted content string; "0" means
        // success, 1000 leads to a session renewal, and any other code ends loading.
        Map<String,Object> response = JSON.parseObject(responseInfo.result);
        error = response.containsKey("error")?response.get("error").toString():"";

        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            content = response.containsKey("content")?response.get("content").toString():"";
            if(!StringUtils2.isEmpty(content)){
                // The crypt password is set before decrypt is called.
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                try {
                    list = JSON.parseArray(content,AsopNotice.class);
                    // An empty array, empty content, or a parse or copy failure all go through
                    // onDataLoaded, so the dialog closes and the refresh indicator stops.
                    if(list != null && list.size() > 0){
                        listRs = new ArrayList<AsopNoticeDb>();
                        AsopNoticeDb n = null;
                        for(AsopNotice note : list){
                            n =  new AsopNoticeDb();
                            BeanUtils.copyProperties(note,n);
                            listRs.add(n);
                        }
                        onNoticesReceived(listRs);
                    }else {
                        onDataLoaded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDataLoaded();
                } finally {
                    response = null;
                }
            }else {
                onDataLoaded();
            }
        }else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // For example, error "1000" takes this branch, and the saved condition plus type
            // "search" are passed to autoLoginForCheckSession.
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("condition", condition);
            maps.put("type", "search");
            autoLoginForCheckSession(maps);
        } else {
            onDataLoaded();
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg,String code) {
        // Only closes the dialog after the toast; the list and the empty view stay as they were.
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
    }




}
