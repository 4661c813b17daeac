/*
 * Shows the comments on a task, or on one execution of it when a TaskExecute is passed, and lets
 * the user post comments, reply to others and delete their own. Loading runs initListView,
 * requestComments and callInvokeFunctionBySearch. The response returns through
 * processHttpResponse, handleCommentResponse fills fetchedComments, and updateCommentList replaces
 * or extends comments according to the refreshing flag that RefreshListener sets before each pull.
 * Posting and deleting go through base-class calls whose results arrive in processCallBackResult.
 * Reply mode lives in replyHint and replyUserId: ReplyClickListener sets them, and resetReplyState
 * clears them when KeyboardListener sees the keyboard close.
 */
package com.ixvivo.activity.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopCommentExt;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;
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
 * 功能: 评论详情页
 */
public class CommentActivity extends BaseShareFragmentActivity {

    /**
     * Tags the comment-list request so that processHttpResponse routes only that response to
     * handleCommentResponse.
     */
    private static final String SEARCH_COMMENT_TAG="BY_SEARCH_COMMENT";

    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    @ViewInject(R.id.comment)
    EditText commentEditText;

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;

    /**
     * The commented task. onCreate returns to the home page when the intent carries none, so later
     * methods read it without checks.
     */
    Task task;
    LayoutInflater layoutInflater;
    //评论适配器
    private CommentAdapter adapter;
    /**
     * Rows behind CommentAdapter. The list is rebuilt from fetchedComments on refresh, extended on
     * load-more, prepended with a newly posted comment, and shrunk when a delete succeeds.
     */
    List<AsopCommentExt> comments;
    //选择位置
    int firstVisiblePos;
    //从后台获取的集合
    private ArrayList<AsopCommentExt> fetchedComments;
    /**
     * The comment whose delete dialog was opened last; processCallBackResult removes this object
     * once the remove call reports back.
     */
    AsopCommentExt selectedComment;
    //评论页面为空
    private LinearLayout emptyView;
    //被评论任务
    private TaskExecute taskExecute;
    private List<AsopCommentExt> emptyComments= new ArrayList<>();
    //回复提示内容
    String replyHint;
    //是否启用评论
    boolean commentEnabled=true;
    //最后一条评论id
    String lastId="";
    //是否刷新页面
    boolean refreshing=true;
    //被回复用户id
    String replyUserId="";

    /**
     * Sent as the request's num, so each load asks for 10 comments.
     */
    int pageSize=10;

    int pageOffset=0;

    boolean footerShown=false;

    LinearLayout footerView=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        StatusBarUtil.setColor(this , getResources().getColor(R.color
                .status_bar_color) , 30);
        // Binds the @ViewInject fields and @OnClick handlers. It must run before initListView
        // touches titleView or resetReplyState touches commentEditText.
        ViewUtils.inject(this);
        initInfo();

        Intent intent = getIntent();
        //获取传递过来的task以及taskexecute
        this.task = (Task) intent.getSerializableExtra("intentTranslateObject");
        // taskExecute may be absent; requests then use the task's own id as contentId.
        this.taskExecute = (TaskExecute) intent.getSerializableExtra("taskexecute");

        // Without a task nothing can be loaded, so the page leaves before initListView, which
        // reads task fields.
        if (null == this.task) {
            jump2HomePage();
            return;
        }
        commentEnabled=task.getIsComment();

        this.layoutInflater = getLayoutInflater();
        // Must follow the intent read above, because it immediately requests comments using task
        // and taskExecute.
        initListView();
        initBitmap();
        // Comment avatars show the user-avatar drawable while loading or when loading fails;
        // onDestroy sets both back to big_default_img.
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_user_avatar);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_user_avatar);
        registerKeyboardListener();
    }

    private void registerKeyboardListener() {
        View mainContainer = findViewById(R.id.main_home);
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(this , mainContainer));
    }

    /**
     * Leaves reply mode. The next sendComment sends plain text and, with replyUserId empty,
     * addresses it to the task's feedback user again.
     */
    protected void resetReplyState() {
        replyHint="";
        commentEditText.setHint("添加评论");
        replyUserId="";
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClicked(View snapView){
        this.finish();
        overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);
    }

    /**
     * param: []
     * action: 初始化评论列表
     */
    private void initListView() {
        this.dialog = null == this.dialog? (new LoadingProgressDialog(context, "正在加载中",
                R.drawable.frame_ixvivo)) : this.dialog;
        this.titleView.setText(getResources().getString(R.string.commentDetailTitle));
        this.mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.id_home_pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up load-more, which RefreshListener handles once
        // updateCommentList attaches it.
        this.mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.emptyView = (LinearLayout) this.findViewById(R.id.emptyLayout);
        this.mListView = mPullRefreshListView.getRefreshableView();
        this.mListView.setDivider(new ColorDrawable(0xffd0d0d0));
        this.mListView.setDividerHeight(DensityUtils.dip2px(getApplicationContext(), 0.5f));
        initPullFreshListView();
        showDialog();
        // First load: lastId is still empty and lastTime is null, so no cursor is sent.
        requestComments("down", null);

        this.replyUserId=task.getFeedBackUserId();
        // The default reply target is the task's feedback user, normalised to an empty string when
        // missing.
        this.replyUserId=StringUtils2.isEmpty(replyUserId) ? "" : replyUserId;
    }

    /**
     * Merges fetchedComments into the list. With refreshing set, comments becomes a fresh copy
     * behind a new adapter. Otherwise a non-empty page is appended and SelectNextRunnable scrolls
     * past the old position. Example: 10 rows are shown and load-more returns 10, so comments
     * grows to 20; an empty load-more page changes nothing.
     */
    private void updateCommentList() {
        if (this.refreshing) {
                this.comments = new ArrayList<>();
                this.comments.addAll(this.fetchedComments);
            this.adapter = new CommentAdapter();
            mPullRefreshListView.setAdapter(adapter);
            this.refreshing = false;

        } else {
            if (this.fetchedComments.size() != 0) {
                this.comments.addAll(this.fetchedComments);
                adapter.notifyDataSetChanged();
                this.refreshing = false;
                mListView.postDelayed(new SelectNextRunnable(this), 1L);
            }
        }
        // Ends the pull spinner in both branches, including when nothing was appended.
        mPullRefreshListView.onRefreshComplete();
        if (this.comments.size() == 0) {
            // The empty layout is set only when no rows remain, for example after a refresh that
            // returned nothing.
            this.mPullRefreshListView.setEmptyView(this.emptyView);
        }

        // RefreshListener is attached here, after each response, rather than in initListView.
        mPullRefreshListView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * param: [context, asopCommentExt]
     * action: 删除评论
     */
    public  boolean showDeleteDialog(Context context, AsopCommentExt asopCommentExt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle("是否删除评论");
        selectedComment=asopCommentExt;
        builder.setPositiveButton("删除", new DeleteClickListener(this , asopCommentExt));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
        return false;
    }

    /**
     * param: [pullType, lastTime]
     * action: 请求评论列表数据
     */
    void requestComments(String pullType,String lastTime) {
        AsopComment asopComment = new AsopComment();
        ConditionNice<AsopComment> asopCommentConditionNice = new ConditionNice<>(asopComment);
        asopComment.setType(task.getDomainType());
        asopComment.setContentId(taskExecute!=null?(taskExecute.getId()+""):(task.getId()+""));
        asopCommentConditionNice.setNum(this.pageSize);
        asopCommentConditionNice.setPullType(pullType);
        asopCommentConditionNice.setLastTime(lastTime);
        asopCommentConditionNice.setLastId(this.lastId);
        asopCommentConditionNice.setNice(asopComment);
        // Sent as opType "4", the same code sendComment uses when adding a comment.
        callInvokeFunctionBySearch("4", asopCommentConditionNice, this.userInfo);
    }

    @Override
    protected void callInvokeFunctionBySearch(String searchType, ConditionNice<AsopComment> commentConditionNice,
                                              UserInfo userInfo) {
        // The whole condition, nested AsopComment included, is serialised with fastjson and sent
        // as the "condition" parameter of the listNice method on the task path; the request is
        // marked as needing login.
        String json= JSON.toJSONString(commentConditionNice);
        HttpRequestBean httpRequestBean=new HttpRequestBean();
        httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
        httpRequestBean.setMethod("listNice");
        httpRequestBean.setCondition(json);
        httpRequestBean.setConditionName("condition");
        Map<String ,String> param=new HashMap<>();
        param.put("opType", searchType);
        httpRequestBean.setParamMap(param);
        httpRequestBean.setLogin(true);
        super.httpRequest(httpRequestBean, SEARCH_COMMENT_TAG);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo,String requestTag) {
        // The base class sees the response first. The loading dialog is dismissed for every tag,
        // but only the comment search is parsed here.
        super.processHttpResponse(responseInfo , requestTag);
        dismissDialog();
        if (requestTag.equals(SEARCH_COMMENT_TAG)) {
            handleCommentResponse(responseInfo);
        }
    }

    @Override
    protected void processOnFailure(HttpException e, String s, String requestTag) {
        // On failure only the loading dialog is closed; comments keeps its current contents.
        super.processOnFailure(e, s, requestTag);
        dismissDialog();
    }

    /**
     * param: [responseInfo]
     * action: 评论列表请求返回处理
     */
    private void handleCommentResponse(ResponseInfo<String> responseInfo) {
        Map map= JSON.parseObject(responseInfo.result);
        String content,errorResult=(map.containsKey("error")? map.get("error").toString():"");
        if (!StringUtils2.isEmpty(errorResult)&&"0".equals(errorResult)) {
            content=map.containsKey("content")?map.get("content").toString():"";
            String totalContentNumStr=map.containsKey("totalContentNum")?map.get("totalContentNum").toString():"";
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                this.fetchedComments = (ArrayList<AsopCommentExt>) JSON.parseArray(content, AsopCommentExt.class);
            } else {
                this.fetchedComments=new ArrayList<>();
            }
        } else {
            this.fetchedComments=new ArrayList<>();
        }
        updateCommentList();
    }

    /**
     * Receives the results of base-class add and remove calls. Code "4" with op "add" matches
     * sendComment and inserts the returned comment. "comment" with op "remove" matches
     * DeleteClickListener and drops selectedComment. The success toast shows for every callback,
     * whatever the codes are.
     */
    @Override
    public void processCallBackResult(View snapView,String clientCdoe,String userID,String id,String bname,String opType) {
        toastForTip("操作成功！");
        if ("add".equals(opType)) {
            if ("4".equals(clientCdoe)) {
                insertNewComment(id, bname);
            }
        } else if ("remove".equals(opType)) {
            if ("comment".equals(clientCdoe) && null != selectedComment) {
                comments.remove(selectedComment);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.button_sendcomment)
    private void onSendClicked(View snapView){
        // Clicks that ImageUtil reports as repeats within 5000 ms do not send again.
        if (!ImageUtil.isRecentAction(5000L)) {
            sendComment();
        }
    }

    /**
     * param: []
     * action: 进行评论
     */
    private void sendComment() {
        // Posts the input text; an empty field only shows a toast. In reply mode the hint is
        // prefixed and then cleared. For example, hint "回复A：" and text "hi" send "回复A：hi". The
        // receiver falls back to the task's feedback user, and the type to "task" when the task
        // has none.
        String commentContent = commentEditText.getText().toString();
        if (StringUtils2.isEmpty(commentContent)) {
            toast("怎么着也得说点什么吧！");
        } else {
            ImageUtil.hideKeyboard(commentEditText);
            String contentId=taskExecute!=null?(taskExecute.getId()+""):(task.getId()+"");
            if (!StringUtils2.isEmpty(replyHint)) {
                commentContent = replyHint + commentContent;
                replyHint="";
            }
            String type=task.getDomainType();
            if (TextUtils.isEmpty(replyUserId)) {
                replyUserId=task.getFeedBackUserId();
            }
            type=StringUtils2.isEmpty(type)? "task" : type;
            // contentId uses the same taskExecute-or-task choice as requestComments, so the new
            // comment belongs to the list being shown.
            super.callInvokeFunctionByAdd("4", contentId, commentContent, null, userInfo, type, replyUserId);

        }
    }

    /**
     * bname carries the new comment as JSON. It is put at index 0 so it appears at the top, then
     * the input is cleared and the reply target reset. Blank bname, or JSON that parses to null,
     * leaves the list unchanged.
     */
    private void insertNewComment(String userID, String bname) {
        if (!StringUtils2.isEmpty(bname)) {
            AsopCommentExt comment = JSON.parseObject(bname, AsopCommentExt.class);
            if (comment!=null) {
                comments.add(0, comment);
                commentEditText.setText("");
                commentEditText.setHint(R.string.addComment);
                replyUserId="";
                ImageUtil.hideKeyboard(commentEditText);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Feeds comments to the list. getView reads comments by position directly, so the adapter
     * needs no item lookup.
     */
    class CommentAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return comments.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder commentViewHolder;
            // Recycles rows. A new row is inflated once and its CommentViewHolder kept in the tag;
            // reused rows take the holder back from there.
            if (convertView == null) {
                convertView = View.inflate(CommentActivity.this, R.layout.item_me_message , null);
                commentViewHolder=new CommentViewHolder(convertView);
                convertView.setTag(commentViewHolder);
            }else{
                commentViewHolder=(CommentViewHolder) convertView.getTag();
            }
            final AsopCommentExt comment = comments.get(position);
            bindCommentItem(commentViewHolder , comment);
            // Listeners are rebound on every call, because a recycled row would otherwise still
            // act on the comment it showed before.
            bindItemListeners(convertView , commentViewHolder , comment);
            return convertView;
        }

    }

    /**
     * param: [convertView, commentViewHolder, comment]
     * action: 设置头像点击、长按删除和点击回复的监听
     */
    private void bindItemListeners(View convertView , CommentViewHolder commentViewHolder , final AsopCommentExt comment){
        commentViewHolder.avatarImage.setOnClickListener(new ProfileClickListener(this , comment));
        convertView.setOnLongClickListener(new CommentLongClickListener(this , comment));
        convertView.setOnClickListener(new ReplyClickListener(this , comment));
    }

    /**
     * param: [commentViewHolder, comment]
     * action: 评论内容头像等信息绘制
     */
    private void bindCommentItem(CommentViewHolder commentViewHolder , AsopCommentExt comment) {
        //头像
        String userAvatarUrl = comment.getUserAvatar();
        userAvatarUrl = TextUtils.isEmpty(userAvatarUrl)?"http://image.app.example/files/avatar/boy.png":userAvatarUrl;
        bitmapUtils.display(commentViewHolder.avatarImage , userAvatarUrl);
        //性别
        String sex = comment.getSex();
        sex = TextUtils.isEmpty(sex)?"":sex;
        String university=comment.getUniversity();
        university=TextUtils.isEmpty(university)?"":university;
        // Sex and university share one text view, separated by two spaces; each missing part
        // becomes empty.
        commentViewHolder.sexText.setText(sex + "  " + university);
        //用户名
        String nickName = comment.getUserNickName();
        nickName=TextUtils.isEmpty(nickName)?"":nickName;
        commentViewHolder.nameText.setText(nickName);
        //评论内容
        String contentText = comment.getContent();
        contentText=TextUtils.isEmpty(contentText)?"":contentText;
        commentViewHolder.contentText.setText(contentText);
        //时间
        String createTime = comment.getCreateTime();
        // createTime is read as yyyyMMdd…: characters 4–5 are the month and 6–7 the day, so it
        // needs at least 8 characters. yyyyMMdd shows as MM月dd日.
        if (!TextUtils.isEmpty(createTime)) {
            String time_month = createTime.substring(4, 6);
            String time_day = createTime.substring(6, 8);
            commentViewHolder.timeText.setText(time_month + "月" + time_day + "日");
        } else {
            commentViewHolder.timeText.setText("");
        }
        String userType=comment.getUserType();
        String vipType=comment.getUserVip();
        // The badge shows only for VIP value "1". User type "1" gets the yellow badge, "3" the
        // blue one, and any other type hides it.
        if (vipType!=null&&vipType.equals("1")) {
            commentViewHolder.vipImage.setVisibility(View.VISIBLE);
            switch (userType) {
                case "1":
                    commentViewHolder.vipImage.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    commentViewHolder.vipImage.setImageResource(R.drawable.ic_blue_vip);
                    break;
                default:
                    commentViewHolder.vipImage.setVisibility(View.GONE);
            }
        } else {
            commentViewHolder.vipImage.setVisibility(View.GONE);
        }


    }

    class CommentViewHolder {
        ImageView vipImage;
        ImageView avatarImage;
        TextView nameText;
        TextView sexText;
        TextView contentText;
        TextView timeText;

        CommentViewHolder(View view) {
            this.vipImage = (ImageView) view.findViewById(R.id.iv_comment_redvip);
            this.avatarImage = (ImageView) view.findViewById(R.id.iv_comment_userAvatar);
            this.nameText = (TextView) view.findViewById(R.id.tv_comment_username);
            this.sexText = (TextView) view.findViewById(R.id.tv_comment_usersex);
            this.contentText = (TextView) view.findViewById(R.id.tv_comment_context);
            this.timeText = (TextView) view.findViewById(R.id.tv_comment_time);
        }
    }

    /**
     * While the list is empty, adds a footer as tall as the screen minus 106 px; for example, a
     * 1920 px screen gives 1814 px. Once rows exist, it removes the footer if one was added.
     */
    private void updateEmptyFooter(){
        if (this.comments==null || this.comments.size()<=0) {
            int width = DisplayMetricsHolder.screenWidth;
            int height = DisplayMetricsHolder.screenHeight;
            this.footerView = (LinearLayout) View.inflate(this.context , R.layout.me_footer_for_listview , null);
            LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(width, height - 106);
            footerView.findViewById(R.id.id_me_footer).setLayoutParams(footerLp);
            footerShown=true;
            mListView.addFooterView(this.footerView);
        } else {
            if (footerShown){
                footerShown=false;
                if (footerView!=null) {
                    mListView.removeFooterView(this.footerView);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the big_default_img placeholders that onCreate replaced with the avatar
        // drawable, before the base class tears down.
        if (bitmapUtils!=null) {
            bitmapUtils.configDefaultLoadingImage(R.drawable.big_default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.big_default_img);
        }
        super.onDestroy();
    }
}
