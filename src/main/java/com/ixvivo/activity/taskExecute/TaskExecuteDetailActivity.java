/*
 * Shows one task-execution post with its comment list and lets the user like, collect, comment on,
 * share and report it. onCreate needs both serialized extras and then requests the post; when the
 * LOAD_TASK_TAG response succeeds, the decrypted JSON becomes taskExecuteDetail, the header is
 * filled, and the first page of comments is requested. Search results go into the comments list,
 * and the first result of any size attaches the header and adapter. Like and collect adds go
 * through the callInvokeFunctionByAdd override, and removals go out directly through
 * giftReqCallBackRemove; all of them end in processCallBackResult, keyed by type "2" (heart icon),
 * "3" (mark icon) or "4"/"comment". The last add's arguments are kept in fields so that an
 * error-1000 session retry can be handed to autoLoginForCheckSession.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.TaskExecuteReportActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.base.BaseShareFragmentActivity;
import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务执行详情界面：展示内容、评论列表，并提供点赞、收藏、分享和举报
 */
public class TaskExecuteDetailActivity extends BaseShareFragmentActivity implements View.OnClickListener {
    /**
     * Tag for requests sent by the callInvokeFunctionByAdd override; processHttpResponse uses it
     * to route the reply to the add branch.
     */
    private static final String CALL_ADD_TAG = "callinvokefunctionbyadd";
    /**
     * Tag for the single load request sent from onCreate; its reply fills taskExecuteDetail.
     */
    private static final String LOAD_TASK_TAG = "loadtaskfromnetwork";
    public static final String ADD_TYPE = "byAdd";
    private static final String SEARCH_TYPE = "bySearch";
    /**
     * Tag for report submissions from sendFeedback; a reply with error "0" shows the success
     * toast.
     */
    private static final String SEND_FEEDBACK_TAG = "sendFeedBack";
    /**
     * Matches the errorCode "remove" that giftReqCallBackRemove.onSuccess passes to
     * processCallBackResult; "add" marks the opposite branch.
     */
    protected static final String REMOVE_OP = "remove";
    /**
     * One report object reused by every report path. The showReportPopups and showReportDialog
     * paths set type "2" and objId, and each option then sets infoType. Fields set by an earlier
     * report stay until they are overwritten.
     */
    AsopFeedback feedback = new AsopFeedback();
    /**
     * Backing list for commentAdapter. Search pages are appended at the end, a newly added comment
     * is inserted at index 0, and removeDeletedComment removes the pending comment. Its size is
     * what the comment counter shows after loading.
     */
    List<AsopComment> comments = new ArrayList<AsopComment>();
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleBarText;
    @ViewInject(R.id.order_img)
    ImageView orderImg;
    @ViewInject(R.id.comment)
    EditText commentInput;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.zan_number_img)
    ImageView likeImg;
    @ViewInject(R.id.collect_img)
    ImageView collectImg;
    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(R.id.op_layout)
    RelativeLayout opLayout;
    @ViewInject(R.id.task_detail_bottom)
    RelativeLayout bottomLayout;
    /**
     * Read only by initCommentList; when true, the comment input takes focus as the list is first
     * built.
     */
    boolean focusOnInput = false;
    /**
     * Stays true until the first search reply arrives, even an empty one. That reply goes to
     * onFirstPageLoaded, and every later reply goes to finishPageLoad.
     */
    boolean firstLoad = true;
    /**
     * Sent as the condition's num, so each search asks for up to ten comments.
     */
    int pageSize = 10;
    /**
     * Counts later pages that brought at least one comment; an empty page or the first page does
     * not change it.
     */
    int pageNum = 0;
    /**
     * Created in a field initializer, so it is bound to the main thread and can touch views. Only
     * PROGRESS_END is acted on, by hiding the player spinner; PROGRESS_BEGIN arrives but is
     * ignored. onDestroy drops any pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_END) {
                playerProgressBar.setVisibility(View.GONE);
            }
        }
    };
    private CommonAdapter<AsopComment> commentAdapter;
    TaskExecute taskExecuteDetail;
    LayoutInflater layoutInflater;
    PopupWindow reportPopup;
    int index = 0;
    /**
     * Id of the last comment received, sent as the condition's lastId so the next page starts
     * after it. It is "" for the first request.
     */
    String lastId = "";
    Bitmap placeholderBitmap = null;
    /**
     * Comment chosen for deletion. It is set before the prompt opens, read when the user confirms,
     * and cleared by removeDeletedComment once the server reports success.
     */
    AsopComment pendingDeleteComment;
    /**
     * Prefix shown as the input hint and prepended once to the next comment sent. For example, the
     * hint "回复" plus the nickname and "：", followed by typed text "hi", sends the hint text
     * directly followed by "hi". sendComment then clears it.
     */
    String hintText;
    /**
     * Opens the delete prompt only for comments whose userId equals the current user's id. Taps on
     * other users' comments do nothing. The comment is recovered from the view tag set in
     * bindCommentClickListeners.
     */
    View.OnClickListener contentClickListener = new View.OnClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            final Object object = v.getTag();
            if (object != null && object instanceof AsopComment) {
                final AsopComment comment = (AsopComment) object;
                if (comment != null) {
                    String id = userInfo.getId();
                    if (id != null && id.equals(comment.getUserId())) {
                        if (comment != null) {
                            pendingDeleteComment = comment;
                            confirmDeleteComment(context);
                        }
                    }
                }
            }

        }
    };
    /**
     * Opens the personal center of the comment's author, built from the comment's userId and
     * userType rather than from the post's author.
     */
    View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Object object = v.getTag();
            if (object instanceof AsopComment) {
                AsopComment comment = (AsopComment) object;
                UserInfo up = new UserInfo();
                up.setId(comment.getUserId());
                up.setUserType(comment.getUserType());
                jump2Page(PersonalCenterActivity.class, up);
            }
        }
    };
    /**
     * Same ownership rule as contentClickListener, on long press. The long press is consumed once
     * the prompt opens, so the click does not fire as well.
     */
    View.OnLongClickListener commentLongClickListener = new View.OnLongClickListener() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean onLongClick(View v) {
            final Object object = v.getTag();
            if (object != null && object instanceof AsopComment) {
                final AsopComment comment = (AsopComment) object;
                if (comment != null) {
                    String id = userInfo.getId();
                    if (id != null && id.equals(comment.getUserId())) {
                        if (comment != null) {
                            pendingDeleteComment = comment;
                            confirmDeleteComment(context);
                            return true;
                        }
                    }

                }
            }
            // The long press is not consumed for other users' comments, so the release can still
            // reach contentClickListener, which also ignores them.
            return false;
        }
    };
    /**
     * Only closes the share dialog, if one exists; the share actions themselves are handled by
     * ShareDialog.
     */
    protected View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (select != null) {
                select.dismiss();
            }
        }
    };
    private TaskExecute intentTaskExecute;
    /**
     * Set with opType, content, callerView and callerUser on every call to the add override, so
     * that a session-expired reply can rebuild the same request for autoLoginForCheckSession.
     */
    private String taskExecuteId;
    private String content;
    @ViewInject(R.id.player_img)
    ImageView playerCoverImg;

    /**
     * Filled by splitting imgUrl on commas; for example "a,b,c" gives three thumbnails.
     * ImageListAdapter reads it on every bind.
     */
    String[] imageUrls;

    /**
     * SpacingItemDecoration reads its item count to decide which thumbnail is last.
     */
    ImageListAdapter imageAdapter;

    int index1;
    /**
     * Target user of a reply; "" means a plain comment. initViews seeds it from the task's
     * feedBackUserId, and it is cleared after a comment is added.
     */
    String replyUserId;

    @ViewInject(R.id.player)
    VideoView videoView;

    @ViewInject(R.id.player_progressbar)
    ProgressBar playerProgressBar;

    @ViewInject(R.id.player_layout)
    LinearLayout playerLayout;

    private View headerView;
    private ImageView vipIcon;
    private CircleImageView avatarImg;
    private TextView usernameText;
    private TextView sexText;
    private RecyclerView imageList;
    private RelativeLayout videoLayout;
    private TextView universityText;
    private TextView timeText;
    private TextView titleText;
    private TextView smallTitleText;
    private TextView descText;
    private TextView showHideText;
    private TextView commentCountText;
    private TextView shareCountText;
    private TextView supportCountText;
    /**
     * Rebuilt on each share click from the current detail; it is never reused between shares.
     */
    Share shareData;
    /**
     * Type of the last add request ("2", "3" or another type). It is read back when the
     * CALL_ADD_TAG reply arrives, because that reply carries no type of its own.
     */
    protected String opType;
    private LinearLayout unusedLayout1;
    private LinearLayout unusedLayout2;
    private LinearLayout unusedLayout3;
    private LinearLayout unusedLayout4;
    String unusedString1;
    String unusedString2;
    View callerView;
    UserInfo callerUser;
    String unusedString3;

    /**
     * Shows the current hintText as the hint, falling back to the default prompt when it is empty,
     * and clears the reply target so the next send is a plain comment.
     */
    protected void resetCommentHint() {
        if (StringUtils2.isEmpty(hintText)) {
            hintText = "添加评论";
        }
        commentInput.setHint(hintText);
        replyUserId = "";
    }

    /**
     * Sets the 204 result before leaving, so the calling screen always gets the same result
     * whether the user taps back here or presses the back key.
     */
    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        setBackResult();
        gotoBack();
    }


    /**
     * Gap in dp placed to the right of each thumbnail except the last; it is converted to pixels
     * once, when the decoration is built.
     */
    public static final int IMAGE_SPACING_DP = 7;
    Task task;


    /**
     * ViewUtils.inject must run before initViews and observeLayout, because both read injected
     * fields such as bottomLayout and opLayout. If either extra is missing, the screen finishes
     * before any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_execute_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),
                30);
        ViewUtils.inject(this);
        initInfo();
        Intent intent = getIntent();
        task = (Task) intent.getSerializableExtra("intentTranslateObject");

        intentTaskExecute = (TaskExecute) intent.getSerializableExtra("taskexecute");
        // Both extras are required, otherwise the screen closes at once.
        // initViews, openComment, loadComments and the share link all read task, so task must be
        // non-null once the screen is built.
        if (task == null || intentTaskExecute == null) {
            finish();
            return;
        }
        loadTaskExecute(intentTaskExecute);
        layoutInflater = getLayoutInflater();
        initViews();
        initBitmap();
        // bitmapUtils is shared through BaseFragmentActivity, so while this screen is open its
        // defaults become the avatar image for every load; onDestroy puts back big_default_img.
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_user_avatar);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_user_avatar);
        observeLayout();
    }

    /**
     * Fills the header from taskExecuteDetail and closes the screen if the loaded detail is null.
     * It runs only after a successful load reply.
     */
    private void showDetail() {
        if (taskExecuteDetail == null) {
            finish();
            return;
        }

        updateOpIcons();

        if (!TextUtils.isEmpty(taskExecuteDetail.getUserAvatar())) {
            bitmapUtils.display(avatarImg, taskExecuteDetail.getUserAvatar());
        }

        if ("1".equals(taskExecuteDetail.getUserVip())) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskExecuteDetail.getSex())) {
            sexText.setText(taskExecuteDetail.getSex());
        } else {
            sexText.setText("");
        }
        if (!TextUtils.isEmpty(taskExecuteDetail.getUserNickName())) {
            usernameText.setText(taskExecuteDetail.getUserNickName());
        }
        if (!TextUtils.isEmpty(taskExecuteDetail.getUniversity())) {
            universityText.setText(taskExecuteDetail.getUniversity());
        } else {
            universityText.setText("");
        }

        // Expects a timestamp shaped like yyyyMMdd... and shows "MM月dd日"; a non-empty value
        // shorter than eight characters throws in substring.
        if (!TextUtils.isEmpty(taskExecuteDetail.getSubmitContentTime())) {
            String date = taskExecuteDetail.getSubmitContentTime();
            String subMonth = date.substring(4, 6);
            String subDay = date.substring(6, 8);
            timeText.setText(subMonth + "月" + subDay + "日");
        }
        titleText.setText(taskExecuteDetail.getTitle());
        descText.setText(taskExecuteDetail.getContent());

        showHideText.setVisibility(View.GONE);

        // The video block is shown only when a video link exists; playback itself starts from the
        // cover image click in onClick.
        if (StringUtils2.isNotEmpty(taskExecuteDetail.getVideoLink())) {
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        // Negative counts from the server are shown as 0; the same rule is applied to shares and
        // likes below.
        if (taskExecuteDetail.getCommentSize() >= 0) {
            commentCountText.setText(taskExecuteDetail.getCommentSize() + "");
        } else {
            commentCountText.setText("0");
        }

        if (taskExecuteDetail.getShareNumbers() >= 0) {
            shareCountText.setText(taskExecuteDetail.getShareNumbers() + "");
        } else {
            shareCountText.setText("0");
        }

        if (taskExecuteDetail.getNiceSize() >= 0) {
            supportCountText.setText(taskExecuteDetail.getNiceSize() + "");
        } else {
            supportCountText.setText("0");
        }


        // When imgUrl is empty, the thumbnail row is hidden and imageUrls stays null, so no
        // adapter is attached.
        if (!TextUtils.isEmpty(taskExecuteDetail.getImgUrl())) {
            initImageList();
        } else {
            imageList.setVisibility(View.GONE);
        }

        String title = taskExecuteDetail.getTaskTitle();
        if (StringUtils2.isEmpty(title)) {
            title = "";
        }
        // Wraps the task title in hash marks, for example "Run" becomes "#Run#"; a missing title
        // gives "##".
        smallTitleText.setText("#" + title + "#");
    }

    /**
     * Only the value "1" shows the filled icon; "0", null or any other value shows the empty one.
     */
    private void updateOpIcons() {
        if ("1".equals(taskExecuteDetail.getIsCollected())) {
            collectImg.setImageResource(R.drawable.ic_mark_after);
        } else {
            collectImg.setImageResource(R.drawable.ic_mark_before);
        }

        if ("1".equals(taskExecuteDetail.getIsNiced())) {
            likeImg.setImageResource(R.drawable.ic_heart_after);
        } else {
            likeImg.setImageResource(R.drawable.ic_heart_before);
        }
    }


    /**
     * Created again on each playVideo call and anchored to the VideoView so its controls float
     * over the video.
     */
    MediaController mediaController;

    /**
     * Hides the cover, shows the VideoView and starts streaming the video link. The spinner is
     * hidden on a fixed schedule, not by player events: the helper thread sleeps 500 ms per step,
     * sends PROGRESS_BEGIN after step 10 (about 5 s) and PROGRESS_END after step 99 (about 49.5
     * s).
     */
    private void playVideo() {
        playerCoverImg.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);

        mediaController = new MediaController(this, false);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();

        videoView.setVideoPath(taskExecuteDetail.getVideoLink());
        videoView.start();
        playerProgressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                try {
                    int index = 1;
                    while (index < 100) {
                        Thread.sleep(500);
                        if (index == 10) {
                            handler.sendEmptyMessage(PROGRESS_BEGIN);
                        }
                        if (index == 99) {
                            handler.sendEmptyMessage(PROGRESS_END);
                        }
                        index += 1;
                    }

                } catch (Exception e) {
                }
            }
        }).start();

    }


    /**
     * Builds a horizontal list with one item per comma-separated URL. Splitting on commas drops
     * trailing empty entries, so "a,b," gives two items.
     */
    private void initImageList() {
        imageUrls = taskExecuteDetail.getImgUrl().split(",");
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(manager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.addItemDecoration(new SpacingItemDecoration(IMAGE_SPACING_DP));

        imageAdapter = new ImageListAdapter();
        imageList.setAdapter(imageAdapter);
    }

    /**
     * Detects the soft keyboard from layout changes and swaps the bottom bars: the input bar is
     * shown while the keyboard is open and the like/collect/share bar otherwise.
     */
    private void observeLayout() {
        final View decorView = findViewById(R.id.main_home);
        //获取View树的观察者
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        //监听View树的变化
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // 可见区域在软键盘弹出时变小
                decorView.getWindowVisibleDisplayFrame(r);
                int rootHeight = decorView.getRootView().getHeight();
                // The keyboard counts as open when more than a quarter of the root height lies
                // below the visible frame. For example, with a root of 1920 px and a visible
                // bottom at 1100, 820 > 480 and the input bar shows; with a bottom at 1800, 120 <
                // 480 and the action bar shows.
                if (rootHeight - r.bottom > rootHeight / 4) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    opLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    opLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Message codes sent by the playVideo helper thread to the handler.
     */
    final static int PROGRESS_BEGIN = 100;
    final static int PROGRESS_END = 101;
    boolean unusedFlag = false;

    /**
     * Thumbnail strip for the post images; each item loads one entry of imageUrls through the
     * shared bitmapUtils.
     */
    class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = View.inflate(TaskExecuteDetailActivity.this, R.layout.layout_imageview, null);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position indexes imageUrls directly, which holds because getItemCount returns its
            // length.
            final String imageUrl = imageUrls[position];
            if (imageUrl != null) {
                BaseFragmentActivity.bitmapUtils.display(((ImageViewHolder) holder).itemImage, imageUrl);
            }

            //点击跳转到查看图片的页面

            ((ImageViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TaskExecuteDetailActivity.this, ImageActivity.class);
                    intent.putExtra("currentPos", position);
                    // Joins imageUrls back into one comma-separated string, starting with the
                    // first URL and adding ", url" for each later one, so ImageActivity gets every
                    // image plus the tapped index as currentPos.
                    StringBuffer sb = new StringBuffer(imageUrls[0]);
                    for (int i = 0; i < imageUrls.length; i++) {
                        if (i != 0) {
                            sb.append(",");
                            sb.append(imageUrls[i]);
                        }
                    }
                    intent.putExtra("imgUrls", sb.toString());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageUrls.length;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView itemImage;

            ImageViewHolder(View itemView) {
                super(itemView);
                this.itemImage = (ImageView) itemView.findViewById(R.id.iv_task_item);
            }
        }
    }

    /**
     * Picks the report UI from the task title carried in the intent, not from the loaded detail:
     * with a title, the two stacked popups; without one, the full-width bottom dialog.
     */
    @OnClick(R.id.right_text)
    private void onReportClick(View view) {
        if (!TextUtils.isEmpty(intentTaskExecute.getTaskTitle())) {
            showReportPopups();
        } else {
            showReportDialog();
        }
    }

    /**
     * Shows the report popup above the cancel popup. showCancelPopup must follow showReportPopup
     * here, because the report options dismiss calsspopupwimdow. taskExecuteDetail must already be
     * loaded for objId to be read. The user id is copied only when logged in.
     */
    private void showReportPopups() {
        showReportPopup(context, findViewById(R.id.id_taskexecute_share));
        showCancelPopup(context, findViewById(R.id.id_taskexecute_share));
        setBackgroundAlpha(0.3f);
        if (userInfo != null && !StringUtils2.isEmpty(userInfo.getId())) {
            feedback.setUserId(userInfo.getId());
        }
        feedback.setType("2");
        feedback.setObjId(taskExecuteDetail.getId());
    }

    /**
     * Builds the title bar and the pull-to-refresh list, and inflates the header whose views
     * showDetail fills. The header is only added to the list later, in initCommentList.
     * PULL_FROM_END means pulling up past the end loads the next page of comments.
     */
    private void initViews() {
        dialog = (dialog == null) ? new LoadingProgressDialog(context, "正在加载中", R.drawable.frame_ixvivo) : dialog;
        titleBarText.setText(getResources().getString(R.string.product_detail));
        orderImg.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("举报");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);

        mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
        showDialog();
        // Seeds the reply target from the task passed in; a null id becomes "" so later
        // StringUtils2.isEmpty checks treat it as a plain comment.
        replyUserId = task.getFeedBackUserId();
        replyUserId = StringUtils2.isEmpty(replyUserId) ? "" : replyUserId;
        headerView = View.inflate(this, R.layout.header_production_detail, null);

        avatarImg = (CircleImageView) headerView.findViewById(R.id.iv_pd_userAvatar);
        headerView.findViewById(R.id.rl_header).setOnClickListener(this);
        vipIcon = (ImageView) headerView.findViewById(R.id.yellowvip);
        usernameText = (TextView) headerView.findViewById(R.id.tv_pd_username);
        sexText = (TextView) headerView.findViewById(R.id.tv_pd_usersex);
        universityText = (TextView) headerView.findViewById(R.id.tv_pd_university);
        timeText = (TextView) headerView.findViewById(R.id.tv_pd_time);
        titleText = (TextView) headerView.findViewById(R.id.tv_pd_title);
        smallTitleText = (TextView) headerView.findViewById(R.id.id_pd_small_title);
        descText = (TextView) headerView.findViewById(R.id.tv_pd_desc);
        showHideText = (TextView) headerView.findViewById(R.id.tv_show_hide_btn);
        videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_pb_player);
        imageList = (RecyclerView) headerView.findViewById(R.id.rv_pb_image);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_pb_com);
        shareCountText = (TextView) headerView.findViewById(R.id.tv_pb_share);
        supportCountText = (TextView) headerView.findViewById(R.id.tv_pb_support);
        bottomLayout.setVisibility(View.GONE);
        opLayout.setVisibility(View.VISIBLE);

        // Player views come from the activity layout when injection found them, otherwise from the
        // header; either way, the cover image click is then routed to onClick.
        videoView = (videoView == null) ? (VideoView) headerView.findViewById(R.id.player) : videoView;
        playerCoverImg = (playerCoverImg == null) ? (ImageView) headerView.findViewById(R.id.player_img) : playerCoverImg;
        playerLayout = (playerLayout == null) ? (LinearLayout) headerView.findViewById(R.id.player_layout) : playerLayout;
        playerProgressBar = (playerProgressBar == null) ? (ProgressBar) headerView.findViewById(R.id.player_progressbar) : playerProgressBar;
        playerCoverImg.setOnClickListener(this);
    }

    /**
     * Lets ImageUtil show or hide the avatar, VIP and gender icons according to the comment
     * author's userType; it does nothing for a null comment.
     */
    final void showUserTypeIcons(ImageView avatarImg, ImageView vipView, ImageView genderImg, AsopComment comment) {
        if (comment != null) {
            ImageUtil.setVisibilityByType(comment.getUserType(), avatarImg, vipView, genderImg);
        }
    }

    /**
     * Runs once, from onFirstPageLoaded. The header is added before the adapter is set, which
     * older ListView versions require. Pulling up afterwards calls loadComments("up", ""), and
     * lastId carries the paging position.
     */
    private void initCommentList() {
        if (focusOnInput) {
            commentInput.requestFocus();
        }
        if (!StringUtils2.isEmpty(replyUserId)) {
            // When a reply target exists, the hint names the post author's nickname, taken from
            // taskExecuteDetail, and hintText keeps that text so sendComment can prepend it.
            hintText = "回复" + taskExecuteDetail.getUserNickName() + "：";
            commentInput.setHint(hintText);
        }
        mListView.addHeaderView(headerView);
        // Binds each row's text, click listeners and user-type icons. Rows are recycled, so
        // listeners and tags are set again on every bind.
        commentAdapter = new CommonAdapter<AsopComment>(this, comments, R.layout.me_message_item) {

            public void convert(com.ixvivo.adapter.ViewHolder helper, AsopComment item, int position) {
                helper.setText(R.id.id_item_comment, item.getContent());
                bindCommentClickListeners(helper, item);
                ImageView imgView = (ImageView) helper.getView(R.id.id_plat_form_item_avater);
                ImageView vipView = (ImageView) helper.getView(R.id.iv_message_ori_text_icon);
                ImageView genderImg = (ImageView) helper.getView(R.id.id_me_message_item_v);
                showUserTypeIcons(imgView, vipView, genderImg, item);
            }

        };
        mPullRefreshListView.setAdapter(commentAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments("up", "");
            }
        });
    }

    /**
     * Requests the post by id with login required; the reply is handled in processHttpResponse
     * under LOAD_TASK_TAG.
     */
    private void loadTaskExecute(TaskExecute taskExecute) {
        HttpRequestBean bean = new HttpRequestBean();
        bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
        bean.setMethod("load");
        Map<String, String> map = new HashMap<String, String>();
        map.put("taskExecuteId", taskExecute.getId());
        bean.setParamMap(map);
        bean.setLogin(true);
        httpRequest(bean, LOAD_TASK_TAG);
        showDialog();
    }

    /**
     * Requires login, otherwise it goes to the login screen. When the task has no feedBackUserId,
     * it fills it with the post author's id before passing both the task and the detail to
     * CommentActivity. This changes the same task object this screen keeps.
     */
    final void openComment() {
        if (isLogin()) {
            Intent intent = new Intent(this, CommentActivity.class);
            if (TextUtils.isEmpty(task.getFeedBackUserId())) {
                task.setFeedBackUserId(taskExecuteDetail.getUserId());
            }
            intent.putExtra("intentTranslateObject", task);
            intent.putExtra("taskexecute", taskExecuteDetail);
            startActivity(intent);
        } else {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Tags the avatar, text block and time view with the comment, because the shared listeners
     * recover the comment from the tag. Text and time react to both tap and long press.
     */
    protected void bindCommentClickListeners(com.ixvivo.adapter.ViewHolder helper, AsopComment cmt) {
        if (cmt != null) {
            ImageView v = (ImageView) helper.getView(R.id.id_plat_form_item_avater);
            if (v != null) {
                v.setTag(cmt);
                v.setOnClickListener(avatarClickListener);
            }
            LinearLayout textView = (LinearLayout) helper.getView(R.id.longClickLayout);
            if (textView != null) {
                textView.setTag(cmt);
                textView.setOnLongClickListener(commentLongClickListener);
                textView.setOnClickListener(contentClickListener);
            }
            TextView timeView = (TextView) helper.getView(R.id.id_item_time);
            if (timeView != null) {
                timeView.setTag(cmt);
                timeView.setOnLongClickListener(commentLongClickListener);
                timeView.setOnClickListener(contentClickListener);
            }
        }
    }

    /**
     * The prompt cannot be dismissed by tapping outside it. Confirming sends a remove of type "4"
     * with the pending comment's id, and the list changes only after the server replies "0". It
     * always returns false.
     */
    public boolean confirmDeleteComment(Context context) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("是否删除评论");
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (pendingDeleteComment != null) {
                    callInvokeFunctionByRemove("4", pendingDeleteComment.getId(), null, userInfo);
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
        return false;
    }

    /**
     * Removes the pending comment only when the list is non-empty and a comment is pending, then
     * clears it so a second reply cannot remove another entry.
     */
    public void removeDeletedComment() {
        if (comments != null && comments.size() > 0) {
            if (pendingDeleteComment != null) {
                comments.remove(pendingDeleteComment);
                pendingDeleteComment = null;
                notifyCommentsChanged();
            }
        }
    }

    /**
     * After a change, scrolls back to the top (new comments are inserted at index 0) and ends any
     * pull-to-refresh in progress. When the list is empty, it swaps in a NoDataAdapter; once
     * comments are back, the comment adapter is attached again.
     */
    private void notifyCommentsChanged() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
            if (comments != null && comments.size() > 0) {
                mListView.setSelectionFromTop(0, 0);
            }
            mPullRefreshListView.onRefreshComplete();
        }
        if (comments.size() <= 0) {
            NoDataAdapter noDataAdapter = new NoDataAdapter(this);
            mPullRefreshListView.setAdapter(noDataAdapter);
        } else if (commentAdapter != null) {
            mPullRefreshListView.setAdapter(commentAdapter);
        }
    }

    /** A later page keeps the list where the user scrolled it. */
    private void finishPageLoad() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * Builds the comment search: type from the task's domain type, contentId from the loaded post,
     * num from pageSize, pull direction and lastId for paging. The first call passes "down" with a
     * null date; pulling up passes "up" with "".
     */
    void loadComments(String method, String date) {
        AsopComment clazz = new AsopComment();
        ConditionNice<AsopComment> condition = new ConditionNice<AsopComment>(clazz);
        clazz.setType(task.getDomainType());
        clazz.setContentId(taskExecuteDetail.getId());
        condition.setNum(pageSize);
        condition.setPullType(method);
        condition.setLastTime(date);
        condition.setLastId(lastId);
        condition.setNice(clazz);
        String type = "4";
        callInvokeFunctionBySearch(type, condition, userInfo);
    }

    /**
     * Dispatches a finished operation on taskType, with errorCode giving the direction ("add" or
     * "remove"). Likes update the shown count and the heart icon, collects update only the mark
     * icon and the flag, and comments update the list and the counter.
     */
    @Override
    public void processCallBackResult(View v, String taskType, String taskId, String success, String content, String errorCode) {
        int reportCount = 0;
        if ("3".equals(taskType)) {
            int markCount = taskExecuteDetail.getMarkSize();
            if ("add".equals(errorCode)) {
                toastForTip("收藏成功！");
                markCount += 1;
                collectImg.setImageResource(R.drawable.ic_mark_after);
                taskExecuteDetail.setIsCollected("1");
            } else if (REMOVE_OP.equals(errorCode)) {
                toastForTip("取消收藏！");
                markCount -= 1;
                if (markCount < 1) {

                }
                collectImg.setImageResource(R.drawable.ic_mark_before);
                taskExecuteDetail.setIsCollected("0");
            }
        } else if ("2".equals(taskType)) {
            // The like count is read back from the shown text, not from the detail. For example,
            // "7" becomes 8 on add and 6 on remove.
            int praiseCount = StringUtils2.parseIntOrZero(supportCountText.getText().toString());
            if ("add".equals(errorCode)) {
                toastForTip("赞成功！");
                praiseCount += 1;
                likeImg.setImageResource(R.drawable.ic_heart_after);
                taskExecuteDetail.setIsNiced("1");
            } else if (REMOVE_OP.equals(errorCode)) {
                toastForTip("取消赞！");
                // The shown like count never goes below zero. A shown count of 0 followed by a remove
                // gives -1, which is shown as 0.
                praiseCount -= 1;
                if (praiseCount < 1) {
                    praiseCount = 0;
                }
                likeImg.setImageResource(R.drawable.ic_heart_before);
                taskExecuteDetail.setIsNiced("0");
            }
            reportCount = praiseCount;
            supportCountText.setText(reportCount + "");
        } else if ("4".equals(taskType) || "comment".equals(taskType)) {
            toastForTip("操作成功！");
            if ("add".equals(errorCode)) {
                bottomLayout.setVisibility(View.GONE);
                opLayout.setVisibility(View.VISIBLE);
                insertNewComment(success, content);
            } else if (REMOVE_OP.equals(errorCode)) {
                removeDeletedComment();
            }
            commentCountText.setText(comments.size() + "");
        }
    }

    /**
     * Sends only when ImageUtil.isRecentAction(5000L) returns false, so repeated taps are dropped.
     */
    @OnClick(R.id.send)
    private void onSendCommentClick(View view) {
        if (!ImageUtil.isRecentAction(5000L)) {
            sendComment();
        }
    }


    /**
     * Rejects empty input with a toast. Otherwise it hides the keyboard, prepends the reply hint
     * once, and sends through the base class's seven-argument add with "taskExecute" and the reply
     * target. That overload is not the override below, so comment sends skip the CALL_ADD_TAG
     * bookkeeping.
     */
    private void sendComment() {
        String data = commentInput.getText().toString();
        if (StringUtils2.isEmpty(data)) {
            toast("怎么着也得说点什么吧！");
        } else {
            ImageUtil.hideKeyboard(commentInput);
            String refId = taskExecuteDetail.getId() + "";
            if (!StringUtils2.isEmpty(hintText)) {
                data = hintText + data;
                hintText = "";
            }
            super.callInvokeFunctionByAdd("4", refId, data, null, userInfo, "taskExecute", replyUserId);
        }
    }

    /**
     * content is the decrypted JSON of the new comment. It is placed at index 0 so it appears at
     * the top, and the input, hint and reply target are reset. Empty or unparsable content leaves
     * everything unchanged.
     */
    private void insertNewComment(String success, String content) {
        if (!StringUtils2.isEmpty(content)) {
            AsopComment pe = JSON.parseObject(content, AsopComment.class);
            if (pe != null) {
                comments.add(0, pe);
                commentInput.setText("");
                commentInput.setHint(R.string.addComment);
                replyUserId = "";
                refreshCommentList();
                ImageUtil.hideKeyboard(commentInput);
            }
        }
    }

    /**
     * Appends a page and records its last id for the next request. The first reply, even an empty
     * one, builds the list once. Later replies keep the scroll position and advance pageNum only
     * when they bring data.
     */
    @Override
    public void processSearchCallBackResult(String type, List<AsopComment> data, String content) {
        super.processSearchCallBackResult(type, data, content);
        dismissDialog();
        if (data != null && data.size() > 0) {
            comments.addAll(data);
            lastId = data.get(data.size() - 1).getId();
            if (firstLoad) {
                onFirstPageLoaded();
            } else {
                pageNum = pageNum + 1;
                finishPageLoad();
            }
            if (comments.size() >= 0) {
                commentCountText.setText(comments.size() + "");
            } else {
                commentCountText.setText("0");
            }
        } else {
            if (firstLoad) {
                onFirstPageLoaded();
            } else {
                finishPageLoad();
            }
        }
    }


    /**
     * The firstLoad guard makes sure initCommentList, which adds the header, runs only once;
     * adding the header twice would show it twice.
     */
    private void onFirstPageLoaded() {
        if (firstLoad) {
            if (comments.size() <= 0) {
                NoDataAdapter noDataAdapter = new NoDataAdapter(this);
                mPullRefreshListView.setAdapter(noDataAdapter);
            }
            firstLoad = false;
            initCommentList();
        }
    }


    public void refreshCommentList() {
        notifyCommentsChanged();
    }

    /**
     * Returns result code 204 with "1" under intentTranslateObject, which the calling screen can
     * read when this one closes.
     */
    private void setBackResult() {
        Intent data = new Intent();
        data.putExtra("intentTranslateObject", "1");
        setResult(204, data);
    }

    /**
     * The back key also goes through setBackResult and gotoBack before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setBackResult();
                gotoBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a full-width sheet anchored at the bottom. Its content view is replaced by a freshly
     * inflated copy, and only that copy gets the listeners. Each option sets infoType, dismisses
     * the sheet and opens TaskExecuteReportActivity with the feedback under "report_type".
     * userInfo must be non-null here.
     */
    private void showReportDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_task_report);

        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.dialog_task_report, null);
        dialog.getWindow().setContentView(view);

        // 设置大小位置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p); // 设置生效

        // One intent is shared by the three options; each click overwrites "report_type" with the
        // feedback after setting its own infoType.
        final Intent intent = new Intent(this, TaskExecuteReportActivity.class);

        feedback.setObjId(taskExecuteDetail.getId());
        feedback.setUserId(userInfo.getId());
        feedback.setType("2");

        View copyRight = view.findViewById(R.id.tv_report_copy);// 版权
        copyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                feedback.setInfoType("1");
                intent.putExtra("report_type", feedback);
                startActivity(intent);
            }
        });

        View violationLaw = view.findViewById(R.id.tv_report_law);// 违法
        violationLaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                feedback.setInfoType("2");
                intent.putExtra("report_type", feedback);
                startActivity(intent);
            }
        });

        View others = view.findViewById(R.id.tv_report_others);// 其他
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                feedback.setInfoType("0");
                intent.putExtra("report_type", feedback);
                startActivity(intent);
            }
        });

        View cancel = view.findViewById(R.id.tv_dialog_cancel);// 取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View dialogLayout = view.findViewById(R.id.rl_dialog);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Restores the shared bitmapUtils defaults that onCreate changed, and drops pending handler
     * messages so a late PROGRESS_END cannot reach this screen's views.
     */
    @Override
    protected void onDestroy() {
        if (bitmapUtils != null) {
            bitmapUtils.configDefaultLoadingImage(R.drawable.big_default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.big_default_img);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Toggles the like from the loaded flag: "1" sends a remove, "0" sends an add, and any other
     * value does nothing. A login is required, and a repeat within ImageUtil.isRecentAction(2000L)
     * is ignored.
     */
    @OnClick(R.id.pe_like)
    private void onPraiseClick(View view) {
        if (!ImageUtil.isRecentAction(2000L)) {
            if (userInfo != null && userInfo.isLogin()) {
                if ("1".equals(taskExecuteDetail.getIsNiced())) {
                    String praiseNumStr = taskExecuteDetail.getId();
                    callInvokeFunctionByRemove("2", praiseNumStr, view, userInfo);
                } else if ("0".equals(taskExecuteDetail.getIsNiced())) {
                    String id = taskExecuteDetail.getId();
                    callInvokeFunctionByAdd("2", id, "", view, userInfo);
                }
            } else {
                jump2Page(LoginActivity.class);
            }
        }
    }

    @OnClick(R.id.pe_message)
    private void onCommentButtonClick(View view) {
        openComment();
    }

    /**
     * Same toggle rule as the like button, for collect type "3", with the same login and 2000 ms
     * repeat checks.
     */
    @OnClick(R.id.pe_mark)
    private void onCollectClick(View view) {
        if (!ImageUtil.isRecentAction(2000L)) {
            if (userInfo != null && userInfo.isLogin()) {
                if ("1".equals(taskExecuteDetail.getIsCollected())) {
                    String taskId = taskExecuteDetail.getId();
                    callInvokeFunctionByRemove("3", taskId, view, userInfo);
                } else if ("0".equals(taskExecuteDetail.getIsCollected())) {
                    String id = taskExecuteDetail.getId() + "";
                    callInvokeFunctionByAdd("3", id, "", view, userInfo);
                }
            } else {
                jump2Page(LoginActivity.class);
            }
        }
    }

    /**
     * Builds share data from the detail. Only the first of the comma-separated small image URLs is
     * used. The version name is looked up once and cached in ImageUtil.appVersion for the share
     * link.
     */
    @OnClick(R.id.pe_share)
    private void onShareButtonClick(View view) {
        shareData = new Share();
        shareData.setType("2");
        shareData.setShareType("1");
        shareData.setTitle(taskExecuteDetail.getTitle());
        shareData.setContent(taskExecuteDetail.getUserNickName() + " 参与任务“" + taskExecuteDetail.getTaskTitle() + "”！天天向上邀你High！");
        shareData.setId(taskExecuteDetail.getId() + "");
        String imgSrcs = "";
        if (!StringUtils2.isEmpty(taskExecuteDetail.getSmallImgUrls())) {
            String[] imgArr = taskExecuteDetail.getSmallImgUrls().split(",");
            imgSrcs = imgArr[0];
            shareData.setImgSrc(imgSrcs);
        }
        ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(context) : ImageUtil.appVersion;
        shareData.setUrl(ImageUtil.buildShareLink(task.getId(), ImageUtil.appVersion, taskExecuteDetail.getId()));
        backgroundAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dialog is shown at the bottom of op_layout with the dimmed window behind it, and its
        // dismiss listener handles the dimmed background.
        select = new ShareDialog(this, shareClickListener, shareData, R.layout.friend_share_dialog);
        select.setLongClickListener(longListener);
        select.setOnDismissListener(new poponDismissListener());
        select.showAtLocation((View) findViewById(R.id.op_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Adds one to the shown share count when the share reply carries data. The count is read back
     * from the text, so "3" becomes 4.
     */
    @Override
    protected void processAddShareReusltCallBack(AsopShare newData) {
        if (newData != null) {
            int shareNumCount = StringUtils2.parseIntOrZero(shareCountText.getText()
                    .toString());
            shareNumCount += 1;
            shareCountText.setText(shareNumCount + "");
        }
    }

    /**
     * Records every argument before the login check, so a later error-1000 reply can rebuild the
     * call. Without login it only opens the login screen. Otherwise it sends the "function" method
     * with content under "content" and opType, taskExecuteId and userId, tagged CALL_ADD_TAG.
     */
    @Override
    protected void callInvokeFunctionByAdd(String taskType, String refId, String content, View v, UserInfo uinfo) {
        opType = taskType;
        taskExecuteId = refId;
        this.content = content;
        callerView = v;
        callerUser = uinfo;
        if (uinfo == null || !uinfo.isLogin()) {
            jump2Page(LoginActivity.class);
        } else {
            HttpRequestBean bean = new HttpRequestBean();
            bean.setCondition(content);
            bean.setConditionName("content");
            bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
            bean.setMethod("function");
            Map<String, String> map = new HashMap<String, String>();
            map.put("opType", taskType);
            map.put("taskExecuteId", refId);
            map.put("userId", uinfo.getId());
            bean.setBodyParams(true);
            bean.setParamMap(map);
            httpRequest(bean, CALL_ADD_TAG);
            showDialog();
        }
    }


    /**
     * Focusable popup at 90% of the screen width. The first three options set infoType "1", "2"
     * and "3" and send the report directly; the fourth opens TaskExecuteReportActivity with the
     * feedback. Every option closes both this popup and the cancel popup.
     */
    public void showReportPopup(Context mContext, View parent) {

        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.report_dialog, null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (dm.widthPixels * 0.9);
        reportPopup = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        final RelativeLayout reportDetailAdapte = (RelativeLayout) view.findViewById(R.id.report_detail);
        final RelativeLayout pictureIllegitmate = (RelativeLayout) view.findViewById(R.id.picture_illegitmacy);
        final RelativeLayout deatailIllegitmate = (RelativeLayout) view.findViewById(R.id.detail_illegitmacy);

        // 其他
        final RelativeLayout reportElse = (RelativeLayout) view.findViewById(R.id.report_else);

        reportDetailAdapte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportPopup.dismiss();
                calsspopupwimdow.dismiss();
                feedback.setInfoType("1");
                sendFeedback();
            }
        });
        pictureIllegitmate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportPopup.dismiss();
                calsspopupwimdow.dismiss();
                feedback.setInfoType("2");
                sendFeedback();
            }
        });

        deatailIllegitmate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportPopup.dismiss();
                calsspopupwimdow.dismiss();
                feedback.setInfoType("3");
                sendFeedback();
            }
        });
        reportElse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportPopup.dismiss();
                calsspopupwimdow.dismiss();
                final Intent intent = new Intent(context, TaskExecuteReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("report_type", feedback);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        reportPopup.setFocusable(true);
        // This second background drawable replaces the rounded one set just after construction, so
        // touming is the popup background in effect.
        reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        reportPopup.setOutsideTouchable(true);

        // Dismissing restores full window opacity, undoing the setBackgroundAlpha calls made when
        // the popups opened.
        reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Raised by y60 above the bottom so it sits over the cancel popup, which is offset only by
        // y5.
        reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y60));
    }

    /**
     * Cancel popup paired with reportPopup; it must exist before any report option is tapped,
     * because those handlers dismiss it.
     */
    PopupWindow calsspopupwimdow;


    /**
     * Non-focusable popup holding a single cancel row that closes both popups. reportPopup must
     * already exist, which showReportPopups ensures by calling showReportPopup first.
     */
    public void showCancelPopup(Context mContext, View parent) {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_pe_or_pic_cancel, null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 0.9);
        calsspopupwimdow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        calsspopupwimdow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        final RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel_id);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calsspopupwimdow.dismiss();
                reportPopup.dismiss();
            }

        });

        calsspopupwimdow.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y5));
    }

    /**
     * Sends the current feedback as JSON under "feedBackInfo". Repeats within
     * ImageUtil.isRecentAction(2000L) are dropped.
     */
    final void sendFeedback() {
        if (!ImageUtil.isRecentAction(2000L)) {
            if (feedback != null) {
                String info = JSON.toJSONString(feedback);
                HttpRequestBean bean = new HttpRequestBean();
                bean.setMethod("feedBack");
                bean.setHttpUrl(ApiConfig.MSG_PATH);
                bean.setCondition(info);
                bean.setConditionName("feedBackInfo");
                httpRequest(bean, SEND_FEEDBACK_TAG);
                showDialog();
            }
        }
    }

    /**
     * Routes each reply by its tag. Every branch reads "error": "0" means success and 1000 starts
     * autoLoginForCheckSession; add replies also map 501 to code501 and any other error to
     * code500.
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo,
                                       String type) {
        super.processHttpResponse(responseInfo, type);
        if (type.equals(SEND_FEEDBACK_TAG)) {
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                dismissDialog();
                toastForTip("举报成功！");
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                Map<String, Object> param = new HashMap<String, Object>();
                autoLoginForCheckSession(param);
            } else {
                dismissDialog();
            }
        } else if (type.equals(CALL_ADD_TAG)) {
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                String success = "";
                if (map.containsKey("content")) {
                    success = map.get("content").toString();
                }

                // A non-empty add reply is encrypted, so setCryptPassword runs before
                // CryptUtils.decrypt. An empty reply skips decryption and still reaches
                // processCallBackResult, where insertNewComment ignores it.
                if (success != null) {
                    if (!success.equals("")) {
                        setCryptPassword();
                        success = CryptUtils.decrypt(success);
                    }
                }
                // Passes "add" as both the success flag and errorCode; processCallBackResult
                // branches only on errorCode.
                processCallBackResult(callerView, opType, taskExecuteId,
                        "add", success, "add");
            } else if ("501".equals(error)) {
                String info = getResources().getString(R.string.code501);
                toastForTip(info);
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                // Packs the recorded arguments of the last add with type "add", so the request can
                // be sent again once the session is renewed.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("opType", opType);
                param.put("taskId", taskExecuteId);
                param.put("content", content);
                param.put("v", callerView);
                param.put("uInfo", callerUser);
                param.put("type", "add");
                autoLoginForCheckSession(param);
            } else {
                String info = getResources().getString(R.string.code500);
                toastForTip(info);
            }
            dismissDialog();
        } else if (LOAD_TASK_TAG.equals(type)) {
            Map<String, Object> map = JSON.parseObject(responseInfo.result);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            // On success, the decrypted content is parsed into taskExecuteDetail, the header is
            // filled, and only then is the first comment page requested, because loadComments
            // reads the detail's id.
            if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                dismissDialog();
                String content2 = "";
                if (map.containsKey("content")) {
                    content2 = map.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content2)) {
                    content2 = CryptUtils.decrypt(content2);
                    taskExecuteDetail = JSON.parseObject(content2,
                            TaskExecute.class);
                    showDetail();
                    loadComments("down", null);
                }
            } else {
                dismissDialog();
                if (1000 == StringUtils2.parseIntOrZero(error)) {
                    autoLoginForCheckSession(new HashMap<String, Object>());
                }
            }
        }
    }

    /**
     * The cover image starts playback. The header row opens the personal center of the task
     * publisher, taken from the task, not of the post author.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_img:
                playVideo();
                break;
            case R.id.rl_header:
                UserInfo up = new UserInfo();
                up.setId(task.getPublisherId());
                up.setUserType(task.getPublisherType());
                jump2Page(PersonalCenterActivity.class, up);
                break;
        }
    }

    /**
     * Sends a removeNice POST straight through HttpUtils for type "2" or "3", a remove POST (content
     * the type, id the comment's id) for any other type, such as "4" or "comment". A token is added
     * when logged in, and every request carries "ver" as given.
     */
    @Override
    public void callInvokeFunctionByRemove(String type, String refId,
                                              View v, UserInfo uinfo) {
        try {
            if (uinfo == null || !uinfo.isLogin()) {
                jump2Page(LoginActivity.class);
            } else {
                RequestParams params = new RequestParams();
                // Like and collect removals use removeNice with opType and taskExecuteId; any
                // other type uses remove with the type sent as "content" and the id as "id".
                if ("2".equals(type)
                        || "3".equals(type)) {
                    params.addQueryStringParameter("method", "removeNice");
                    params.addBodyParameter("opType", type);
                    params.addBodyParameter("taskExecuteId", refId);
                    params.addBodyParameter("userId", uinfo.getId());
                } else {
                    params.addQueryStringParameter("method", "remove");
                    params.addBodyParameter("content", type);
                    params.addBodyParameter("id", refId);
                    params.addBodyParameter("userId", uinfo.getId());
                }
                HttpUtils httpUtils = new HttpUtils();
                // The token comes from the activity's userInfo whenever the screen reports a
                // login, separately from the uinfo argument.
                if (this.isLogin()) {
                    params.addBodyParameter("token", userInfo.getToken());
                }
                showDialog();
                params.addBodyParameter("ver", "2.3.0");
                httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH,
                        params, new giftReqCallBackRemove(v, type, refId, uinfo));
            }
        } catch (Exception e) {
            dismissDialog();
            toastForTip(getResources().getString(R.string.code500));
        }
    }

    /**
     * Adds a right gap after every thumbnail except the last. With three images, positions 0 and 1
     * get the gap and position 2 gets none.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int imageSpacing;

        public SpacingItemDecoration(int imageSpacingDp) {
            this.imageSpacing = DensityUtils.dip2px(TaskExecuteDetailActivity.this, imageSpacingDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The item count comes from the adapter, so "last" means the last image in imageUrls,
            // not the last view currently on screen.
            final int childCount = TaskExecuteDetailActivity.this.imageAdapter.getItemCount();
            final int position = parent.getChildPosition(view);

            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            // 判断是否是最后一个
            if (position == childCount - 1) {
                outRect.right = 0;
            } else {
                outRect.right = imageSpacing;
            }
        }
    }

    /**
     * Keeps the arguments of one remove call so its reply can update the screen or rebuild the
     * call for a session retry.
     */
    class giftReqCallBackRemove extends RequestCallBack<String> {
        View v;
        String type = "";
        String refId = "";
        UserInfo uinfo;

        giftReqCallBackRemove(View v, String type, String refId, UserInfo uinfo) {
            this.v = v;
            this.type = type;
            this.refId = refId;
            this.uinfo = uinfo;
        }

        /**
         * A transport failure closes the loading dialog and shows the generic code500 message.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            dismissDialog();
            toastForTip(getResources().getString(R.string.code500));
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String response = responseInfo.result;
            Map<String, Object> map = JSON.parseObject(response);
            String ret = "";
            if (map.containsKey("error")) {
                ret = map.get("error").toString();
            }
            // Success passes the activity's content field, which holds the last add's content, and
            // "remove" as errorCode.
            if ("0".equals(ret)) {
                processCallBackResult(v, type, refId, "",
                        TaskExecuteDetailActivity.this.content, "remove");
            } else if (1000 == StringUtils2.parseIntOrZero(ret)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("opType", type);
                params.put("taskId", refId);
                params.put("v", v);
                params.put("uInfo", uinfo);
                params.put("type", "remove");
                autoLoginForCheckSession(params);
            }
            dismissDialog();
        }
    }

}
