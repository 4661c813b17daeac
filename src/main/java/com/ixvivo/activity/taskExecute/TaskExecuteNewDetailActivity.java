/*
 * Shows one task submission: a header with the author, text, images and video, a paged comment
 * list under it, and like, collect, comment, share and report actions. onCreate reads a Task and a
 * TaskExecute from the intent and stops if either is missing, then builds the views, asks for the
 * first comment page and sends a detail request. Requests carry string tags and come back through
 * processHttpResponse, which routes each one by its tag. Add and remove actions end in
 * processCallBackResult, which updates the icons, counters and the comments list that the list
 * adapter reads. The comment list is attached once, when the first search result arrives.
 */
package com.ixvivo.activity.taskExecute;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixvivo.activity.base.BaseShareFragmentActivity;
import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.adapter.NoDataAdapter;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members that are used but not declared here, such as httpRequest, bitmapUtils, userInfo,
 * context, mPullRefreshListView and showDialog, are inherited from BaseShareFragmentActivity.
 */
public class TaskExecuteNewDetailActivity extends BaseShareFragmentActivity implements OnClickListener {
	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;
	@ViewInject(R.id.right_text)
	TextView rightText;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleBarText;
	@ViewInject(R.id.op_layout)
	RelativeLayout opLayout;
	@ViewInject(R.id.zan_number_img)
	ImageView likeImg;
	@ViewInject(R.id.collect_img)
	ImageView collectImg;
	@ViewInject(R.id.order_img)
	ImageView orderImg;
	@ViewInject(R.id.comment)
	EditText commentInput;
	/**
	 * task and taskExecute arrive as serializable intent extras, and most methods read them
	 * without a null check because onCreate refuses to continue without both.
	 */
	Task task;
	TaskExecute taskExecute;
	Share share;
	private CircleImageView avatar;
	private TextView username, sexText, universityText, titleText, timeText, smallTitleText, descText, commentCountText, shareCountText, supportCountText;
	private TextView showHideBtn;
	private RecyclerView imageList;
	private RelativeLayout videoLayout;
	private LinearLayout extraLayout1, extraLayout2, extraLayout3, extraLayout4;
	ImageAdapter imageAdapter;
	int imageIndex;
	/**
	 * Holds the comma-split imgUrl of the submission, so "a,b,c" gives three entries; ImageAdapter
	 * reads it by position and its length is the item count.
	 */
	String[] imageUrls;
	private ImageView vipIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before ViewUtils.inject, because injection looks the ids up in
		// the content view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_execute_detail);
		// Tints the status bar with status_bar_color at an alpha of 30.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
		ViewUtils.inject(this);
		initInfo();
		Intent intent = getIntent();
		task = (Task) intent.getSerializableExtra("intentTranslateObject");
		taskExecute = (TaskExecute) intent.getSerializableExtra("taskexecute");
		// initViews reads task.getFeedBackUserId() and requestTaskDetail reads
		// taskExecute.getId(), so both extras have to be checked before those calls.
		if (task == null || taskExecute == null) {
			finish();
			return;
		}
		layoutInflater = getLayoutInflater();
		initViews();
		requestTaskDetail();
		initBitmap();
		// These placeholders apply to the avatar and images loaded on this page; onDestroy
		// switches the defaults back to big_default_img.
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_user_avatar);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_user_avatar);
		setupKeyboardListener();
	}

	/**
	 * Runs after the detail request succeeds. It fills the header from the TaskExecute that came
	 * with the intent, and the response only decides, through its error code, whether this runs.
	 */
	private void showTaskDetail() {
		if (taskExecute == null) {
			finish();
		}
		updateActionIcons();
		if (!TextUtils.isEmpty(taskExecute.getUserAvatar())) {
			bitmapUtils.display(avatar, taskExecute.getUserAvatar());
		}
	    // The icon follows the author's verified status in taskExecute; only userVip "1" shows it.
	    if("1".equals(taskExecute.getUserVip())){
	    	vipIcon.setVisibility(View.VISIBLE);
	    }else{
	    	vipIcon.setVisibility(View.GONE);
	    }
		if (!TextUtils.isEmpty(taskExecute.getSex())) {
			sexText.setText(taskExecute.getSex());
		} else {
			sexText.setText("");
		}
		if (!TextUtils.isEmpty(taskExecute.getUserNickName())) {
			username.setText(taskExecute.getUserNickName());
		}
		if (!TextUtils.isEmpty(taskExecute.getUniversity())) {
			universityText.setText(taskExecute.getUniversity());
		} else {
			universityText.setText("");
		}
		// submitContentTime is read as digits with the month at characters 4–5 and the day at 6–7,
		// so characters 4–7 of "0315" show "03月15日". A non-empty value shorter than eight
		// characters makes substring throw.
		if (!TextUtils.isEmpty(taskExecute.getSubmitContentTime())) {
			String timeStr = taskExecute.getSubmitContentTime();
			String month = timeStr.substring(4, 6);
			String day = timeStr.substring(6, 8);
			timeText.setText(month + "月" + day + "日");
		}
		titleText.setText(taskExecute.getTitle());
		descText.setText(taskExecute.getContent());
		// The show/hide toggle in the header is always hidden here.
		showHideBtn.setVisibility(View.GONE);
		if (StringUtils2.isNotEmpty(taskExecute.getVideoLink())) {
			videoLayout.setVisibility(View.VISIBLE);
		} else {
			videoLayout.setVisibility(View.GONE);
		}
		// A negative count shows "0" rather than a minus number; the share and like counters below
		// follow the same rule.
		if (taskExecute.getCommentSize() >= 0) {
			commentCountText.setText("" + (taskExecute.getCommentSize()));
		} else {
			commentCountText.setText("0");
		}
		if (taskExecute.getShareNumbers() >= 0) {
			shareCountText.setText("" + (taskExecute.getShareNumbers()));
		} else {
			shareCountText.setText("0");
		}
		if (taskExecute.getNiceSize() >= 0) {
			supportCountText.setText("" + (taskExecute.getNiceSize()));
		} else {
			supportCountText.setText("0");
		}
		// The image strip is built only when imgUrl is non-empty, so imageUrls and imageAdapter
		// stay null for submissions without images.
		if (!TextUtils.isEmpty(taskExecute.getImgUrl())) {
			setupImageList();
		} else {
			imageList.setVisibility(View.GONE);
		}
		String titleString = taskExecute.getTaskTitle();
		if (StringUtils2.isEmpty(titleString)) {
			titleString = "";
		}
		// The task title is wrapped as a hashtag, so "abc" shows "#abc#" and a missing title shows
		// "##".
		smallTitleText.setText("#" + titleString + "#");
	}

	/**
	 * Only the string "1" counts as collected or liked. Any other value, null included, shows the
	 * outline icon.
	 */
	private void updateActionIcons() {
		if ("1".equals(taskExecute.getIsCollected())) {
			collectImg.setImageResource(R.drawable.ic_mark_after);
		} else {
			collectImg.setImageResource(R.drawable.ic_mark_before);
		}
		if ("1".equals(taskExecute.getIsNiced())) {
			likeImg.setImageResource(R.drawable.ic_heart_after);
		} else {
			likeImg.setImageResource(R.drawable.ic_heart_before);
		}
	}

	/**
	 * Runs when the play icon is clicked. It hides the icon, builds a MediaController without
	 * fast-forward or rewind buttons, and streams videoLink into the VideoView. It then shows the
	 * progress bar and starts a background thread running ProgressUpdateRunnable with this
	 * activity.
	 */
	private void startVideoPlayback() {
		playIcon.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(taskExecute.getVideoLink());
		videoView.start();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new ProgressUpdateRunnable(this)).start();
	}

	/**
	 * Lays the comma-separated image URLs out in a horizontal RecyclerView, with a fixed gap after
	 * every image except the last.
	 */
	private void setupImageList() {
		String imageBunch = taskExecute.getImgUrl();
		imageUrls = imageBunch.split(",");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageList.setLayoutManager(linearLayoutManager);
		imageList.setItemAnimator(new DefaultItemAnimator());
		imageList.addItemDecoration(new ImageSpacingDecoration(imageSpacing));
		imageAdapter = new ImageAdapter();
		imageList.setAdapter(imageAdapter);
	}

	/**
	 * Sends a logged-in "load" request for this submission id with the LOAD_TASK_TAG tag. The
	 * loading dialog shown here is dismissed in processHttpResponse when the reply has error "0".
	 */
	private void requestTaskDetail() {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		httpRequestBean.setMethod("load");
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskExecuteId", taskExecute.getId());
		httpRequestBean.setParamMap(params);
		httpRequestBean.setLogin(true);
		httpRequest(httpRequestBean, TaskExecuteNewDetailActivity.LOAD_TASK_TAG);
		showDialog();
	}

	/**
	 * Registers a layout listener on the root view main_home, so NewDetailKeyboardLayoutListener
	 * is called on every layout pass of the page.
	 */
	private void setupKeyboardListener() {
		View target = findViewById(R.id.main_home);
		target.getViewTreeObserver()
				.addOnGlobalLayoutListener(new NewDetailKeyboardLayoutListener(this, target));
	}

	/**
	 * Restores the input hint to the reply prompt, or to "添加评论" when there is none, and clears
	 * feedBackUserId so the next comment is not sent as a reply.
	 */
	protected void resetCommentInput() {
		commentInput.setHint(StringUtils2.isEmpty(replyHint) ? "添加评论" : replyHint);
		feedBackUserId = "";
	}

	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View v) {
		setBackResult();
		gotoBack();
	}

	@OnClick(R.id.right_text)
	private void onReportClick(View v) {
		showReportDialog();
	}

	/**
	 * One feedback object is shared by prepareFeedback and showReportDialog, which fill in the
	 * user, type "2" and the submission id, and by submitFeedBack, which serializes it.
	 */
	AsopFeedback feedback = new AsopFeedback();
	private static final String FEEDBACK_TAG = "sendFeedBack";
	PopupWindow reportPopup;

	/**
	 * Opens the report popup and the cancel popup together, both anchored to the share view, dims
	 * the page to 0.3 alpha and fills in the feedback target. The user id is set only when a
	 * logged-in user with an id exists.
	 */
	private void prepareFeedback() {
		showReportPopup(context, findViewById(R.id.id_taskexecute_share));
		showChoosePopup(context,findViewById(R.id.id_taskexecute_share));
		setBackgroundAlpha(0.3f);
		if (userInfo != null && !StringUtils2.isEmpty(userInfo.getId())) {
			feedback.setUserId(userInfo.getId());
		}
		feedback.setType("2");
		feedback.setObjId(taskExecute.getId());
	}

	LayoutInflater layoutInflater;
	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	AsopComment selectedComment;
	String replyHint;
	private View headerView;
	/**
	 * The list that backs the comment adapter. Search pages are appended to its end and a newly
	 * posted comment is inserted at index 0.
	 */
	List<AsopComment> comments = new ArrayList<AsopComment>();
	boolean shouldFocusComment = false;

	/**
	 * The loading dialog is created only once and reused on later calls.
	 */
	private void initViews() {
		dialog = (dialog == null) ? new LoadingProgressDialog(context, "正在加载中",
				R.drawable.frame_ixvivo) : dialog;
		titleBarText.setText(getResources().getString(
				R.string.product_detail));
		orderImg.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("举报");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
		// PULL_FROM_END means only pulling up at the bottom of the list fires the refresh
		// listener, which is how further comment pages are asked for.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		showDialog();
		// The first comment page is requested with pull type "down" and no time marker; its result
		// reaches processSearchCallBackResult.
		loadComments("down", null);
		feedBackUserId = task.getFeedBackUserId();
		// An empty string stands for "not a reply", and resetCommentInput and addCommentFromResult
		// return to that value.
		feedBackUserId = StringUtils2.isEmpty(feedBackUserId) ? "" : feedBackUserId;
		// The header is inflated here but is only added to the list in setupCommentList, after the
		// first comment result arrives.
		headerView = View.inflate(this, R.layout.header_production_detail, null);
		avatar = (CircleImageView) headerView.findViewById(R.id.iv_pd_userAvatar);
		vipIcon=(ImageView) headerView.findViewById(R.id.yellowvip);
		username = (TextView) headerView.findViewById(R.id.tv_pd_username);
		sexText = (TextView) headerView.findViewById(R.id.tv_pd_usersex);
		universityText = (TextView) headerView.findViewById(R.id.tv_pd_university);
		timeText = (TextView) headerView.findViewById(R.id.tv_pd_time);
		titleText = (TextView) headerView.findViewById(R.id.tv_pd_title);
		smallTitleText = (TextView) headerView.findViewById(R.id.id_pd_small_title);
		descText = (TextView) headerView.findViewById(R.id.tv_pd_desc);
		showHideBtn = (TextView) headerView.findViewById(R.id.tv_show_hide_btn);
		videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_pb_player);
		imageList = (RecyclerView) headerView.findViewById(R.id.rv_pb_image);
		commentCountText = (TextView) headerView.findViewById(R.id.tv_pb_com);
		shareCountText = (TextView) headerView.findViewById(R.id.tv_pb_share);
		supportCountText = (TextView) headerView.findViewById(R.id.tv_pb_support);
		// The bottom input bar starts hidden and the action bar shown; adding a comment switches
		// back to this same state.
		taskDetailBottom.setVisibility(View.GONE);
		opLayout.setVisibility(View.VISIBLE);
		// Each player view keeps what injection found in the activity layout, or, when that is
		// null, is looked up inside the header view.
		videoView = (videoView == null) ? (VideoView) headerView.findViewById(R.id.player) : videoView;
		playIcon = (playIcon == null) ? (ImageView) headerView.findViewById(R.id.player_img) : playIcon;
		playerLayout = (playerLayout == null) ? (LinearLayout) headerView.findViewById(R.id.player_layout) : playerLayout;
		progressBar = (progressBar == null) ? (ProgressBar) headerView.findViewById(R.id.player_progressbar) : progressBar;
		playIcon.setOnClickListener(this);
	}

	/**
	 * Lets ImageUtil show or hide the three badge icons from the comment's user type. A null
	 * comment leaves the icons as they are.
	 */
	final void bindUserTypeIcon(ImageView taggerIcon, ImageView authIcon,
                                 ImageView shoolIcon, AsopComment comment) {
		if (comment != null) {
			ImageUtil.setVisibilityByType(comment.getUserType(), taggerIcon, authIcon, shoolIcon);
		}
	}

	/**
	 * Called once, through initCommentListOnce. The header has to be added before the adapter is
	 * set, because older ListView versions refuse addHeaderView after setAdapter.
	 */
	private void setupCommentList() {
		if (shouldFocusComment) {
			commentInput.requestFocus();
		}
		if (!StringUtils2.isEmpty(feedBackUserId)) {
			// For a reply, the hint becomes "回复<nickname>：". sendComment later puts this same text
			// in front of the typed content.
			replyHint = "回复" + taskExecute.getUserNickName() + "：";
			commentInput.setHint(replyHint);
		}
		mListView.addHeaderView(headerView);
		commentAdapter = new NewDetailCommentAdapter(this, this, comments,
				R.layout.me_message_item);
		mPullRefreshListView.setAdapter(commentAdapter);
		mPullRefreshListView
				.setOnRefreshListener(new NewDetailCommentRefreshListener(this));
	}
	/**
	 * Opens the full comment page with the same two extras. If the task has no reply target yet,
	 * the submission's author becomes the target. Users who are not logged in go to the login page
	 * instead.
	 */
	final void openCommentPage() {
		if (isLogin()) {
			Intent i = new Intent(this, CommentActivity.class);
			if (!TextUtils.isEmpty(task.getFeedBackUserId())) {
			} else {
				task.setFeedBackUserId(taskExecute.getUserId());
			}
			i.putExtra("intentTranslateObject", task);
			i.putExtra("taskexecute", taskExecute);
			startActivity(i);
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Each clickable part of a comment row carries its comment as a view tag. This is how the
	 * shared listeners below know which comment was tapped or long-pressed.
	 */
	protected void bindCommentItemListeners(ViewHolder holder, AsopComment comment) {
		if (comment != null) {
			ImageView avater = (ImageView) holder
					.findView(R.id.id_plat_form_item_avater);
			if (avater != null) {
				avater.setTag(comment);
				avater.setOnClickListener(avatarClickListener);
			}
			LinearLayout commentContent = (LinearLayout) holder
					.findView(R.id.longClickLayout);
			if (commentContent != null) {
				commentContent.setTag(comment);
				commentContent.setOnLongClickListener(commentLongClickListener);
				commentContent.setOnClickListener(commentClickListener);
			}
			TextView contentTxt = (TextView) holder.findView(R.id.id_item_time);
			if (contentTxt != null) {
				contentTxt.setTag(comment);
				contentTxt.setOnLongClickListener(commentLongClickListener);
				contentTxt.setOnClickListener(commentClickListener);
			}
		}
	}

	private CommonAdapter<AsopComment> commentAdapter;
	/**
	 * Each of these listener instances is shared by every row; the comment is read from the tag
	 * set in bindCommentItemListeners.
	 */
	OnClickListener commentClickListener = new CommentReplyClickListener(this);
	OnLongClickListener commentLongClickListener = new NewDetailCommentLongClickListener(this);
	OnClickListener avatarClickListener = new NewDetailCommentUserClickListener(this);

	/**
	 * Shows a delete prompt that cannot be dismissed by tapping outside or by the back key, so one
	 * of its two buttons must be pressed. It always returns false.
	 */
	public boolean showDeleteCommentDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder((context));
		AlertDialog dialog = builder.create();
		dialog.setTitle("是否删除评论");
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除",
				new DeleteCommentConfirmListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogCancelClickListener(this));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
		return false;
	}

	/**
	 * Removes the comment last stored in selectedComment and clears that field. It does nothing
	 * when the list is empty or no comment is selected.
	 */
	public void removeSelectedComment() {
		if (comments != null && comments.size() > 0 && selectedComment != null) {
			comments.remove(selectedComment);
			selectedComment = null;
			updateCommentAdapter();
		}
	}

	/**
	 * Refreshes the rows, scrolls to the top when there are comments and ends the pull-to-refresh
	 * animation. It then shows NoDataAdapter for an empty list, or puts commentAdapter back once
	 * comments exist.
	 */
	private void updateCommentAdapter() {
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
			if (comments != null && comments.size() > 0) {
				mListView.setSelectionFromTop(0, 0);
			}
			mPullRefreshListView.onRefreshComplete();
		}
		if (comments.size() <= 0) {
			mPullRefreshListView.setAdapter(new NoDataAdapter(this));
		} else if (commentAdapter != null) {
			mPullRefreshListView.setAdapter(commentAdapter);
		}
	}

	/**
	 * Ends a later page load: the new rows appear and the pull-to-refresh footer is reset, with no
	 * scroll to the top.
	 */
	private void finishPageLoad() {
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Builds a comment search for this submission: the comment type comes from the task's domain
	 * type, 10 rows per page, messageId as the time marker and lastId as the id marker. It is sent
	 * as operation "4" through the base class.
	 */
	void loadComments(String pullType, String messageId) {
		AsopComment asopComment = new AsopComment();
		ConditionNice<AsopComment> conditionNice = new ConditionNice<AsopComment>(
				asopComment);
		asopComment.setType(task.getDomainType());
		asopComment.setContentId(taskExecute.getId());
		conditionNice.setNum(pageSize);
		conditionNice.setPullType(pullType);
		conditionNice.setLastTime(messageId);
		conditionNice.setLastId(lastId);
		conditionNice.setNice(asopComment);
		callInvokeFunctionBySearch("4", conditionNice, userInfo);
	}

	protected final static String OP_REMOVE = "remove";
	boolean unusedFlag = false;

	/**
	 * Handles a finished add or remove. opTypeGroup "3" is collect, "2" is like, and "4" or
	 * "comment" is comment; localType "add" or "remove" picks the direction and updates the icons
	 * and the cached flags on taskExecute.
	 */
	@Override
	public void processCallBackResult(View v, String opTypeGroup,
									  String contentId, String opResult, String key,String localType) {
		if ("3".equals(opTypeGroup)) {
			// The collect branch changes only the icon and the isCollected flag; no collect count
			// is shown on this page.
			int markNumbers = taskExecute.getMarkSize();
			if ("add".equals(localType)) {
				toastForTip("收藏成功！");
				collectImg.setImageResource(R.drawable.ic_mark_after);
				taskExecute.setIsCollected("1");
			} else if (OP_REMOVE.equals(localType)) {
				toastForTip("取消收藏！");
				markNumbers--;
				if (markNumbers < 1) {
				}
				collectImg.setImageResource(R.drawable.ic_mark_before);
				taskExecute.setIsCollected("0");
			}
		} else if ("2".equals(opTypeGroup)) {
			// Starts from the like count currently shown, then adjusts by one.
			int supportCount = StringUtils2.parseIntOrZero(supportCountText
					.getText().toString());
			// The like counter moves by one from what is on screen. "5" becomes "6" on add, and a
			// remove from "0" gives -1, which is clamped back to "0".
			if ("add".equals(localType)) {
				toastForTip("赞成功！");
				supportCount++;
				likeImg.setImageResource(R.drawable.ic_heart_after);
				taskExecute.setIsNiced("1");
			} else if (OP_REMOVE.equals(localType)) {
				toastForTip("取消赞！");
				supportCount--;
				if (supportCount < 1) {
					supportCount = 0;
				}
				likeImg.setImageResource(R.drawable.ic_heart_before);
				taskExecute.setIsNiced("0");
			}
			supportCountText.setText(supportCount + "");
		} else if ("4".equals(opTypeGroup) || "comment".equals(opTypeGroup)) {
			toastForTip("操作成功！");
			if ("add".equals(localType)) {
				taskDetailBottom.setVisibility(View.GONE);
				opLayout.setVisibility(View.VISIBLE);
				// Here opResult holds the decrypted server content, which is parsed as the new
				// comment's JSON.
				addCommentFromResult(opResult, key);
			} else if (OP_REMOVE.equals(localType)) {
				removeSelectedComment();
			}
			// The comment count is reset to the number of comments loaded into the list, not to a
			// server total.
			commentCountText.setText(comments.size() + "");
		}
	}

	@OnClick(R.id.textview_send)
	private void onSendCommentClick(View v) {
		sendComment();
	}

	/**
	 * Rejects empty input with a toast. Otherwise it hides the keyboard and, for a reply, puts the
	 * reply prompt in front of the text and clears it. It then calls the base class's
	 * seven-argument add with the "taskExecute" source and the reply target id.
	 */
	private void sendComment() {
		String content = commentInput.getText().toString();
		if (StringUtils2.isEmpty(content)) {
			toast("怎么着也得说点什么吧！");
		} else {
			ImageUtil.hideKeyboard(commentInput);
			String contentId = taskExecute.getId() + "";
			if (!StringUtils2.isEmpty(replyHint)) {
				content = replyHint + content;
				replyHint = "";
			}
			super.callInvokeFunctionByAdd("4", contentId, content, null,
					userInfo, "taskExecute", feedBackUserId);

		}
	}

	/**
	 * Parses the server's comment JSON, puts it at the top of the list, and clears the input, the
	 * hint and the reply target. An empty message or a failed parse leaves everything as it was.
	 */
	private void addCommentFromResult(String key, String message) {
		if (!StringUtils2.isEmpty(message)) {
			AsopComment newAsopComment = JSON.parseObject(message,
					AsopComment.class);
			if (newAsopComment != null) {
				comments.add(0, newAsopComment);
				commentInput.setText("");
				commentInput.setHint(R.string.addComment);
				feedBackUserId = "";
				refreshCommentList();
				ImageUtil.hideKeyboard(commentInput);
			}
		}
	}

	/**
	 * Receives each comment page. Data is appended, the first result (even an empty one) sets up
	 * the list once, and later results bump pageNumber and only refresh the rows.
	 */
	@Override
	public void processSearchCallBackResult(String aID, List<AsopComment> data,
			String userId) {
		super.processSearchCallBackResult(aID, data, userId);
		dismissDialog();
		if (data != null && data.size() > 0) {
			comments.addAll(data);
			if (firstPage) {
				initCommentListOnce();
			} else {
				pageNumber++;
				finishPageLoad();
			}
			// The count shown is the number of comments loaded so far, so after two full pages it
			// reads 20.
			if(comments.size()>=0){
				 commentCountText
				.setText("" + (comments.size()));	
			}else{
				commentCountText.setText("0");
			}

		} else {
			if (firstPage) {
				initCommentListOnce();
			} else {
				finishPageLoad();
			}
		}
	}

	/**
	 * firstPage turns false in initCommentListOnce; pageSize is the row count per request;
	 * pageNumber counts the later pages that returned data.
	 */
	boolean firstPage = true;
	int pageSize = 10;
	int pageNumber = 0;

	/**
	 * firstPage is cleared before setupCommentList runs, so a second result can never add the
	 * header or create the adapter again.
	 */
	private void initCommentListOnce() {
		if (firstPage) {
			if (comments.size() <= 0) {
				mPullRefreshListView.setAdapter(new NoDataAdapter(this));
			}
			firstPage = false;
			setupCommentList();
		}
	}

	public void refreshCommentList() {
		updateCommentAdapter();
	}

	/**
	 * Returns result code 204 with "1" under "intentTranslateObject" to the calling activity. Both
	 * the title-bar back button and the hardware back key set it.
	 */
	private void setBackResult() {
		Intent i = new Intent();
		i.putExtra("intentTranslateObject", "1");
		setResult(204, i);
	}

	/**
	 * After setting the result and calling gotoBack, the back key event is still passed on to the
	 * superclass.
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

	@ViewInject(R.id.task_detail_bottom)
	RelativeLayout taskDetailBottom;

	/**
	 * The dialog is shown before its content view is set, because AlertDialog installs its own
	 * layout when shown and would replace a view set earlier. It then sits at the bottom, as wide
	 * as the display, with the AnimBottom animation.
	 */
	private void showReportDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_task_report);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_task_report, null);
		dialog.getWindow().setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom); // 设置窗口弹出动画
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = d.getWidth();
		window.setAttributes(params);
		final Intent intent = new Intent(this, TaskExecuteReportActivity.class);
		feedback.setObjId(taskExecute.getId());
		// userInfo must be non-null here, because its id is read without a check.
		feedback.setUserId(userInfo.getId());
		feedback.setType("2");
		// Each report reason gets its own listener, and all of them share one intent for
		// TaskExecuteReportActivity and this dialog.
		view.findViewById(R.id.tv_report_copy).setOnClickListener(
				new ReportTypeClickListener(this, intent, dialog));
		view.findViewById(R.id.tv_report_law).setOnClickListener(
				new ReportTypeSecondClickListener(this, intent, dialog));
		view.findViewById(R.id.tv_report_others).setOnClickListener(
				new ReportTypeThirdClickListener(this, intent, dialog));
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
				new CancelDialogClickListener(this, dialog));
		view.findViewById(R.id.rl_dialog).setOnClickListener(
				new CloseDialogClickListener(this, dialog));
	}

	/**
	 * A null token clears every pending callback and message on the video handler, so none of them
	 * runs against the destroyed activity.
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

	private static final String LOAD_TASK_TAG = "loadtaskfromnetwork";
	/**
	 * A liked submission is unliked and an unliked one is liked. An isNiced value other than "1"
	 * or "0" does nothing, and a logged-out user is sent to login.
	 */
	@OnClick(R.id.zan_layout)
	private void onLikeClick(View v) {
		if (userInfo != null && userInfo.isLogin()) {
			if ("1".equals(taskExecute.getIsNiced())) {
				callInvokeFunctionByRemove("2", taskExecute.getId(), v,
						userInfo);
			} else if ("0".equals(taskExecute.getIsNiced())) {
				callInvokeFunctionByAdd("2", taskExecute.getId(), "", v,
						userInfo);
			}
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	@OnClick(R.id.comment_layout)
	private void onCommentClick(View v) {
		openCommentPage();
	}

	/**
	 * Follows the same rule as the like button, with operation "3" for collect and driven by
	 * isCollected.
	 */
	@OnClick(R.id.rl_collect)
	private void onCollectClick(View v) {
		if (userInfo != null && userInfo.isLogin()) {
			if ("1".equals(taskExecute.getIsCollected())) {
				callInvokeFunctionByRemove("3", taskExecute.getId(), v,
						userInfo);
			} else if ("0".equals(taskExecute.getIsCollected())) {
				callInvokeFunctionByAdd("3", taskExecute.getId() + "", "", v,
						userInfo);
			}
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * After a successful share, the share counter moves up by one from the number currently shown.
	 */
	@Override
	protected void processAddShareReusltCallBack(AsopShare asopShare) {
		if (asopShare != null) {
			int asInt = StringUtils2.parseIntOrZero(shareCountText
					.getText().toString());
			asInt++;
			shareCountText.setText("" + asInt);
		}
	}
	public final static String BY_ADD = "byAdd";

	/**
	 * Builds the share payload: the title, a text made from the author's nickname and the task
	 * title, the first entry of smallImgUrls as the picture, and a link from the task id, the app
	 * version and the submission id. It then dims the window and opens the share dialog at the
	 * bottom of the action bar.
	 */
	@OnClick(R.id.shre_layout)
	private void onShareClick(View v) {
		share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setTitle(taskExecute.getTitle());
		share.setContent(taskExecute.getUserNickName() + " 参与任务“"
				+ taskExecute.getTaskTitle() + "”！天天向上邀你High！");
		share.setId(""+taskExecute.getId());
		if (!StringUtils2.isEmpty(taskExecute.getSmallImgUrls())) {
			String[] imgs = taskExecute.getSmallImgUrls().split(",");
			share.setImgSrc(imgs[0]);
		}
		// The version name is looked up once and kept in the static ImageUtil field for later
		// share URLs.
		ImageUtil.appVersion=StringUtils2.isEmpty( ImageUtil.appVersion) ? App.getVersionName(context) : ImageUtil.appVersion;
		share.setUrl(ImageUtil.buildShareLink(task.getId(),
				ImageUtil.appVersion, taskExecute.getId()));
		backgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(TaskExecuteNewDetailActivity.this,
				shareClickListener, share, R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation((View) findViewById(R.id.op_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected OnClickListener shareClickListener = new NewDetailShareClickListener(
			this);
	/**
	 * Stores every argument in fields before sending, so that the response handler can tell
	 * processCallBackResult which action finished and can replay it after a session re-login. key
	 * is sent as the "content" condition together with opType, the submission id and the user id.
	 */
	@Override
	protected void callInvokeFunctionByAdd(String optype, String contentId,
			String key, View view, UserInfo userInfo) {
		this.actionType = optype;
		this.taskExecuteId = contentId;
		this.actionContent = key;
		this.actionView = view;
		this.actionUser = userInfo;
		if (userInfo != null && userInfo.isLogin()) {
			HttpRequestBean bean = new HttpRequestBean();
			bean.setCondition(key);
			bean.setConditionName("content");
			bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
			bean.setMethod("function");
			Map<String, String> params = new HashMap<String, String>();
			params.put("opType", optype);
			params.put("taskExecuteId", contentId);
			params.put("userId", userInfo.getId());
			bean.setBodyParams(true);
			bean.setParamMap(params);
			httpRequest(bean, ADD_INVOKE_TAG);
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	private static final String ADD_INVOKE_TAG = "callinvokefunctionbyadd";
	private static final String SEARCH_TAG = "bySearch";
	private String actionContent;
	protected String actionType;
	String pendingText;
	String pendingNote;
	View actionView;
	private String taskExecuteId;
	UserInfo actionUser;
	String pendingReason;
	String feedBackUserId;
	/**
	 * Shows the report-reason popup at 90% of the screen width, so a 1080 px wide screen gives 972
	 * px. The popup is focusable and closes on an outside touch; the second setBackgroundDrawable
	 * call replaces the rounded background with the transparent one.
	 */
	public void showReportPopup(Context context,View parent) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.report_dialog, null, false);
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int popupWidth = (int) (dm.widthPixels * 0.9);
		reportPopup = new PopupWindow(view, popupWidth, LayoutParams.WRAP_CONTENT,
				true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		RelativeLayout feedback1 = (RelativeLayout) view
				.findViewById(R.id.report_detail);
		feedback1.setOnClickListener(new ReportDialogFirstClickListener(this));
		RelativeLayout feedback2 = (RelativeLayout) view
				.findViewById(R.id.picture_illegitmacy);
		feedback2.setOnClickListener(new ReportDialogSecondClickListener(this));
		RelativeLayout feedback3 = (RelativeLayout) view
				.findViewById(R.id.detail_illegitmacy);
		feedback3.setOnClickListener(new ReportDialogThirdClickListener(this));
		RelativeLayout feedback4 = (RelativeLayout) view
				.findViewById(R.id.report_else);
		feedback4.setOnClickListener(new ReportDialogOtherClickListener(this));

		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));
		reportPopup.setOutsideTouchable(true);
		reportPopup.setOnDismissListener(new NewDetailPopupDismissListener(this));
		int margin = (int) getResources().getDimension(R.dimen.y60);
		// Raised from the bottom by the y60 dimension, while the cancel popup uses y5, so the two
		// popups sit at different heights.
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0, margin);
	}
	PopupWindow cancelPopup;

	/**
	 * Shows the cancel row as a second popup of the same width. It is created non-focusable, and
	 * its only row gets ReportDialogCloseClickListener.
	 */
	public void showChoosePopup(Context context,View parent) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.choose_pe_or_pic_cancel,
				null, false);
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int popupWidth = (int) (dm.widthPixels * 0.9);
		cancelPopup = new PopupWindow(view, popupWidth, LayoutParams.WRAP_CONTENT,
				false);
		cancelPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		RelativeLayout cancel = (RelativeLayout) view
				.findViewById(R.id.cancel_id);
		cancel.setOnClickListener(new ReportDialogCloseClickListener(this));
		int margin = (int) getResources().getDimension(R.dimen.y5);
		cancelPopup.showAtLocation(parent, Gravity.BOTTOM, 0, margin);
	}

	/**
	 * Serializes the shared feedback object to JSON and posts it as "feedBackInfo" with method
	 * "feedBack" under the FEEDBACK_TAG tag.
	 */
	final void submitFeedBack() {
		if (feedback != null) {
			String feedbackStr = JSON.toJSONString(feedback);
			HttpRequestBean htb = new HttpRequestBean();
			htb.setMethod("feedBack");
			htb.setHttpUrl(ApiConfig.MSG_PATH);
			htb.setCondition(feedbackStr);
			htb.setConditionName("feedBackInfo");
			httpRequest(htb, FEEDBACK_TAG);
			showDialog();
		}
	}

	/**
	 * Routes replies by the tag given to httpRequest; tag must be non-null. Each branch reads the
	 * "error" field as a string, and "0" means success.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String tag) {
		super.processHttpResponse(responseInfo, tag);
		if (tag.equals(FEEDBACK_TAG)) {
			Map<String, Object> resultMap = JSON
					.parseObject(responseInfo.result);
			String errorId = "";
			if (resultMap.containsKey("error")) {
				errorId = resultMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorId)
					&& "0".equals(errorId)) {
				dismissDialog();
				toastForTip("举报成功！");
			} else {
				// Error 1000 triggers a session re-login through the base class. For feedback the
				// map is empty, so nothing is replayed afterwards.
				if (1000 == (StringUtils2.parseIntOrZero(errorId))) {
					autoLoginForCheckSession(new HashMap<String, Object>());
				} else {
					dismissDialog();
				}
			}
		} else if (tag.equals(ADD_INVOKE_TAG)) {
			Map<String, Object> resultMap = JSON
					.parseObject(responseInfo.result);
			String errorId = "";
			if (resultMap.containsKey("error")) {
				errorId = resultMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorId)
					&& "0".equals(errorId)) {
				String id = "";
				if (resultMap.containsKey("content")) {
					id = resultMap
							.get("content").toString();
				}
				if (id != null && !id.equals("")) {
					// The crypt password has to be set before decrypt, which turns the returned
					// "content" into the comment JSON used by addCommentFromResult.
					setCryptPassword();
					id = CryptUtils.decrypt(id);
				}
				// Passes "add" as both opResult and localType and the decrypted text as key.
				// processCallBackResult then hands those on as addCommentFromResult(opResult,
				// key), so the key reaches that method as its message.
				processCallBackResult(actionView, actionType, taskExecuteId,
						"add", id, "add");
			} else {
				if ("501".equals(errorId)) {
					toastForTip(getResources().getString(R.string.code501));
				} else if (1000 == (StringUtils2.parseIntOrZero(errorId))) {
					// Keep the pending operation so it can be replayed after re-login
					Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("opType", actionType);
					maps.put("taskId", taskExecuteId);
					maps.put("content", actionContent);
					maps.put("v", actionView);
					maps.put("uInfo", actionUser);
					maps.put("type", "add");
					autoLoginForCheckSession(maps);
				} else {
					toastForTip(getResources().getString(R.string.code500));
				}
			}
			dismissDialog();
		} else if (LOAD_TASK_TAG.equals(tag)) {
			Map<String, Object> resultMap = JSON
					.parseObject(responseInfo.result);
			String errorId = "";
			if (resultMap.containsKey("error")) {
				errorId = resultMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorId)
					&& "0".equals(errorId)) {
				dismissDialog();
				showTaskDetail();
			}
		}
	}

	@ViewInject(R.id.player)
	VideoView videoView;

	@ViewInject(R.id.player_img)
	ImageView playIcon;

	@ViewInject(R.id.player_progressbar)
	ProgressBar progressBar;

	@ViewInject(R.id.player_layout)
	LinearLayout playerLayout;

	/**
	 * Only the play icon is registered with this listener, in initViews; all other ids fall
	 * through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.player_img:
				startVideoPlayback();
				break;
			default:
				break;
		}
	}

	int lastPosition = 0;
	/**
	 * Sent as the id marker of every comment search, together with the time marker passed to
	 * loadComments.
	 */
	String lastId = "";
	MediaController mediaController;
	/**
	 * VideoHandler holds this activity; its queue is cleared in onDestroy.
	 */
	Handler handler = new VideoHandler(this);
	Bitmap placeholderBitmap = null;

	/**
	 * Posts a remove request directly with HttpUtils. The user id comes from the uInfo argument,
	 * while the token comes from the userInfo field when isLogin() is true. The reply goes to
	 * ReportRequestCallback with the view, operation and id.
	 */
	@Override
	public void callInvokeFunctionByRemove(String renversement,
			String taskId, View v, UserInfo uInfo) {
		try {
			if (uInfo == null || !uInfo.isLogin()) {
				jump2Page(LoginActivity.class);
			} else {
				RequestParams params = new RequestParams();
				// opType "2" and "3" call removeNice; any other value, such as "comment", calls remove
				// with the opType as content and the comment's id.
				if ("2".equals(renversement) || "3".equals(renversement)) {
					params.addQueryStringParameter("method", "removeNice");
					params.addBodyParameter("opType", renversement);
					params.addBodyParameter("taskExecuteId", taskId);
					params.addBodyParameter("userId", uInfo.getId());
				} else {
					params.addQueryStringParameter("method", "remove");
					params.addBodyParameter("content", renversement);
					params.addBodyParameter("id", taskId);
					params.addBodyParameter("userId", uInfo.getId());
				}
				HttpUtils httpUtils = new HttpUtils();
				if(isLogin()){
					params.addBodyParameter("token",userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH,
						params, new ReportRequestCallback(this,v, renversement,
								taskId, uInfo));
			}
		} catch (final Exception e) {
		} finally {
			dismissDialog();
		}
	}

	/**
	 * Creates one image view per URL and binds it by position. Each tap gets an
	 * ImageItemClickListener that carries the tapped index.
	 */
	class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(TaskExecuteNewDetailActivity.this, R.layout.layout_imageview, null);
			return new ImageViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			String picUrl = imageUrls[position];
			if (picUrl != null) {
				bitmapUtils.display(((ImageViewHolder) holder).itemImage, picUrl);
			}
			((ImageViewHolder) holder).itemImage.setOnClickListener(new ImageItemClickListener(TaskExecuteNewDetailActivity.this, position));
		}

		@Override
		public int getItemCount() {
			// imageUrls is set in setupImageList before this adapter is attached, so the length is
			// known by the time the RecyclerView asks for it.
			return imageUrls.length;
		}

		class ImageViewHolder extends RecyclerView.ViewHolder {
			ImageView itemImage;

			ImageViewHolder(View view) {
				super(view);
				itemImage = (ImageView) view.findViewById(R.id.iv_task_item);
			}
		}
	}

	/**
	 * Gap between images in dp, turned into pixels by ImageSpacingDecoration.
	 */
	public static final int imageSpacing = 7;

	/**
	 * The dp value is converted to pixels once, in the constructor. Only a right gap is added, and
	 * the last item gets none: with three images, positions 0 and 1 get the gap and position 2
	 * gets 0.
	 */
	public class ImageSpacingDecoration extends RecyclerView.ItemDecoration {

		int spacing;

		public ImageSpacingDecoration(int spacing) {
			this.spacing = DensityUtils.dp2px(TaskExecuteNewDetailActivity.this, spacing);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildPosition(view);
			int lastIndex = imageAdapter.getItemCount() - 1;
			outRect.left = 0;
			outRect.top = 0;
			outRect.bottom = 0;
			if (position != lastIndex) {
				outRect.right = spacing;
			} else {
				outRect.right = 0;
			}
		}
	}

}
