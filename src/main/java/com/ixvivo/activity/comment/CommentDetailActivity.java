/*
 * Shows one task submission in a list header, with author details, counts, text and images, above
 * a pull-to-refresh comment list and an input for posting or replying. onCreate reads the Task and
 * TaskExecute extras, builds and fills the header views, and starts the first comment search. The
 * first search response adds the header and adapter through loadFirstPage. Replies are tracked in
 * replyUserId and replyPrefix, which listeners set and sendComment consumes. Add and remove
 * results arrive in processCallBackResult, which edits the shared comments list and refreshes the
 * list and its empty-state footer.
 */
package com.ixvivo.activity.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.ViewConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseShareFragmentActivity {
	private View headerView;
	private TaskExecute taskExecute;

	private CircleImageView avatarView;
	//会员类型
	private ImageView levelIcon;
	private TextView nickNameText;
	private TextView sexText;
	private TextView universityText;
	private TextView dateText;
	private TextView titleText;
	private TextView detailText;
	TextView contentText;
	TextView expandText;
	private LinearLayout bottomLayout;

	private TextView commentCountText;
	private TextView shareCountText;
	private TextView niceCountText;
	private LinearLayout commentLayout;
	private LinearLayout shareLayout;
	private LinearLayout niceLayout;

	private RelativeLayout videoContainer;
	private RecyclerView imageList;

	private CommonAdapter<AsopComment> commentAdapter;
	
	CommentImageAdapter imageAdapter;

	String[] imageUrls;

	// message
	private final static String COMMENT = "4";

	@ViewInject(R.id.commentEmptyText)
	TextView emptyText;
	@ViewInject(R.id.commentInput)
	EditText commentInput;
	@ViewInject(R.id.ruleLayout)
	LinearLayout inputLayout;
	@ViewInject(R.id.back_button)
	ImageButton backButton;

	/**
	 * The result is set before gotoBack so the caller receives code 204.
	 */
	@OnClick(R.id.back_button)
	private void onBackClick(View sender) {
		this.finishWithResult();
		gotoBack();
		
	}

	Task task;
	
	/**
	 * A null comment leaves the icons as they are.
	 */
	final void bindUserType(ImageView mv, ImageView typev, ImageView levelv,
			AsopComment mtask) {
		if(mtask==null)return ;
		ImageUtil.setVisibilityByType(mtask.getUserType(), mv, typev,
				levelv);
	}

	/** 评论列表 */
	List<AsopComment> comments = new ArrayList<AsopComment>();
	
	LayoutInflater inflater;
	boolean commentEnabled = true;
	boolean firstLoad = true;
	/**
	 * Empty means a plain comment. It is otherwise set from the task's feedback user or from a
	 * tapped comment, and sent as the reply target.
	 */
	String replyUserId = "";
	/**
	 * Number of comments asked for in each search.
	 */
	int pageSize = 10;
	int pageIndex = 0;
	int itemHeight = 0;
	/**
	 * Sent as the last id with every search. It starts empty, so the first request carries no
	 * boundary.
	 */
	String lastId = "";
	Bitmap defaultAvatar = null;
	AsopComment selectedComment;
	/**
	 * Text shown as the input hint while replying. sendComment prepends it to the next message
	 * once and then clears it.
	 */
	String replyPrefix;
	
	/**
	 * Filters on the task's domain type and id, and adds page size, pull direction, last time and
	 * lastId. The result comes back through processSearchCallBackResult. The first call passes
	 * "down" with a null time.
	 */
	void requestComments(String type, String tm) {
		AsopComment nice = new AsopComment();
		ConditionNice<AsopComment> coc = new ConditionNice<AsopComment>(nice);
		nice.setType(task.getDomainType());
		nice.setContentId(task.getId());
		
		coc.setNum(pageSize);
		coc.setPullType(type);
		coc.setLastTime(tm);
		coc.setLastId(lastId);
		coc.setNice(nice);
		callInvokeFunctionBySearch(COMMENT, coc, userInfo);
	}

	/** 评论 */
	@OnClick(R.id.sendButton1)
	private void onSendComment(View sender) {
		// Nothing is sent while ImageUtil.isRecentLoad(5000L) returns true.
		if (ImageUtil.isRecentLoad(5000L))
			return;
		sendComment();
	}

	/**
	 * The added comment is parsed from JSON and inserted at index 0, so it appears first. The
	 * input, hint and reply target are then reset. Empty JSON, or JSON that parses to null,
	 * changes nothing.
	 */
	private void onCommentAdded(String resultMsg, String resultJson) {
		String str = resultJson;
		if (!StringUtils2.isEmpty(str)) {
			AsopComment cm = JSON.parseObject(str, AsopComment.class);
			if (cm != null) {
				comments.add(0, cm);
				
				commentInput.setText("");
				commentInput.setHint(R.string.comment_hint);
				replyUserId = "";
				updateList();
				ImageUtil.hideKeyboard(commentInput);
			}
		}
	}
	
	/**
	 * 绑定发表者信息
	 */
	private void bindTaskInfo() {
		if (taskExecute == null)finish();
		if (!TextUtils.isEmpty(taskExecute.getUserAvatar())) {
			bitmapUtils.display(avatarView, taskExecute.getUserAvatar());
		}
		
		if (!TextUtils.isEmpty(taskExecute.getSex())) {
			sexText.setText(taskExecute.getSex());
		}else{
			sexText.setText("");
		}

		if (!TextUtils.isEmpty(taskExecute.getUserNickName())) {
			nickNameText.setText(taskExecute.getUserNickName());
		}
		if (!TextUtils.isEmpty(taskExecute.getUniversity())) {
			universityText.setText(taskExecute.getUniversity());
		}else{
			universityText.setText("");
		}
		if (!TextUtils.isEmpty(taskExecute.getSubmitContentTime())) {
			
			String date = taskExecute.getSubmitContentTime();
			// Characters 4–5 are read as the month and 6–7 as the day, so the time string must be
			// at least 8 characters long.
			String month = date.substring(4, 6);
			String day = date.substring(6, 8);
			dateText.setText(month+"月"+day+"日");
		}
		titleText.setText(taskExecute.getTaskTitle());

		contentText.setText(taskExecute.getContent());

		contentText.setTag(expandText);
		// contentText carries expandText in its tag for the posted runnable. Posting defers the
		// check to a later pass of the UI thread instead of running it now.
		contentText.post(new ExpandTextRunnable(this));
		expandText.setOnClickListener(new ExpandTextClickListener(this));
		
		if (!taskExecute.isVideoFlag()) {
			videoContainer.setVisibility(View.GONE);
		}
		// Negative counts are shown as 0; the same holds for shares and likes below.
		if (taskExecute.getCommentSize() >= 0) {
			commentCountText.setText("评论 " + taskExecute.getCommentSize());
		} else {
			commentCountText.setText("评论 0");
		}
		
		if (taskExecute.getShareNumbers() >= 0) {
			shareCountText.setText("分享 " + taskExecute.getShareNumbers());
		} else {
			shareCountText.setText("分享 0");
		}

		if (taskExecute.getNiceSize() >= 0) {
			niceCountText.setText("赞 " + taskExecute.getNiceSize());
		} else {
			niceCountText.setText("赞 0");
		}

		if (!TextUtils.isEmpty(taskExecute.getImgUrl())) {
			setupImageList();

		} else {
			imageList.setVisibility(View.GONE);
		}
	}

	private void setupImageList() {
		// The image URLs arrive as one comma-separated string. They are split into imageUrls
		// before the adapter is created.
		imageUrls = taskExecute.getImgUrl()
				.split(",");

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageList.setLayoutManager(layoutManager);
		imageList.setItemAnimator(new DefaultItemAnimator());
		
		imageList.addItemDecoration(new CommentSpaceDecoration(this, 7));

		imageAdapter = new CommentImageAdapter(this);
		imageList.setAdapter(imageAdapter);
	}

	/*** * Watches the root layout to detect the soft keyboard * */
	private void setupKeyboardListener() {
		 // The global layout listener on the root layout compares heights to detect the soft
		 // keyboard.
		 final View activityRootView = findViewById(R.id.root_layout);
	        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
	                new DetailKeyboardLayoutListener(this, activityRootView)
	        );
	}

	private void initViews() {
		// An existing loading dialog is reused rather than replaced.
		dialog = dialog == null ? new LoadingDialog(context, "正在加载中",
				R.anim.animation_loading) : dialog;
		emptyText.setText(	getResources().getString(R.string.no_comment));
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.commentList);
		// Only pulling up from the end of the list triggers a refresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView = mPullRefreshListView.getRefreshableView();
		
		initPullFreshListView();

		showDialog();
		
		// 加载评论列表
		requestComments("down", null);
		// A reply target is preset from the task's feedback user; a null or empty value becomes
		// "".
		replyUserId = task.getFeedBackUserId();
		replyUserId = StringUtils2.isEmpty(replyUserId)?"":replyUserId;
		
		// The header is inflated unattached and added to the list later, in setupListView.
		headerView = View.inflate(this, R.layout.activity_comment_detail, null);
		
		avatarView = (CircleImageView) headerView
				.findViewById(R.id.avatarImage);
		levelIcon = (ImageView) headerView.findViewById(R.id.levelIcon);
		nickNameText = (TextView) headerView.findViewById(R.id.taskUserNickName);
		sexText = (TextView) headerView.findViewById(R.id.tv_sex);
		universityText = (TextView) headerView.findViewById(R.id.tv_university);
		dateText = (TextView) headerView.findViewById(R.id.tv_time);
		titleText = (TextView) headerView.findViewById(R.id.textTitle);
		detailText = (TextView) headerView.findViewById(R.id.textMessage);
		contentText = (TextView) headerView.findViewById(R.id.textContent);
		expandText = (TextView) headerView.findViewById(R.id.expandText);
		videoContainer = (RelativeLayout) headerView
				.findViewById(R.id.videoContainer);

		imageList = (RecyclerView) headerView.findViewById(R.id.imageList);
		commentCountText = (TextView) headerView.findViewById(R.id.commentCount);
		shareCountText = (TextView) headerView.findViewById(R.id.shareCount);
		niceCountText = (TextView) headerView.findViewById(R.id.favCount);

	}
	

	/*
	 * * Adds the header view and binds the comment adapter
	 */
	private void setupListView() {
		// The input only takes focus when the task allows comments.
		if (commentEnabled) {
			commentInput.requestFocus();
		}
		
		// With a preset reply target, the hint uses the task's comment user nickname. The same
		// prefix is prepended to the message on send.
		if(!StringUtils2.isEmpty(replyUserId)){
			replyPrefix = "回复"+task.getCommentUserNickName()+"：";
			commentInput.setHint(replyPrefix);
		}

		// The header is added before the adapter is set, an order older ListView versions require.
		mListView.addHeaderView(headerView);
		commentAdapter = new DetailCommentAdapter(this,this, comments,
				R.layout.comments_list_item);
		mPullRefreshListView.setAdapter(commentAdapter);
		mPullRefreshListView
				.setOnRefreshListener(new CommentPullRefreshListener(this));

	}
	
	/**
	 * Does nothing until the adapter exists, which is not the case before the first search
	 * response. Otherwise it notifies the adapter, scrolls to the top when there are comments and
	 * ends the refresh indicator.
	 */
	private void refreshList(){
		if(commentAdapter!=null){
			commentAdapter.notifyDataSetChanged();
			if (comments != null && comments.size() > 0) {
				mListView.setSelectionFromTop(0, 0);
			}
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void sendComment() {
		String msg = commentInput.getText().toString();
		// Empty input shows a toast and sends nothing.
		if (StringUtils2.isEmpty(msg)) {
			toast("怎么着也得说点什么吧！");
			return;
		}
		ImageUtil.hideKeyboard(commentInput);
		String objectIds = task.getId() + "";
		// The reply prefix is used once and then cleared. replyUserId is still sent as the target
		// and is cleared only after the add succeeds.
		if(!StringUtils2.isEmpty(replyPrefix)){
			msg = replyPrefix+msg;
			replyPrefix = "";
		}
		String commentType = task.getDomainType();
		// A missing domain type falls back to "task". The result arrives in processCallBackResult
		// with group "add".
		commentType = StringUtils2.isEmpty(commentType)?"task":commentType;
		callInvokeFunctionByAdd(COMMENT, objectIds, msg, null,
				userInfo, commentType, replyUserId);

	}

	
	/**
	 * Runs once. The footer is chosen from the first results before the header and adapter are
	 * attached.
	 */
	private void loadFirstPage() {
		if (firstLoad) {
			updateFooter();
			firstLoad = false;
			setupListView();
		}
	}
	
	/*
	 * * Shows an empty footer while there are no comments
	 */
	private void updateFooter() {
		// With comments present, the padding footer is removed. With none, a footer almost a
		// screen tall is added to hold the empty state. hasFooter keeps the footer from being
		// added twice.
		if (comments != null && comments.size() > 0) {
			if (hasFooter) {
				hasFooter = false;
				if (footerView != null)
					mListView.removeFooterView(footerView);
			}
		} else if (!hasFooter) {
			int mw = ViewConfig.screenWidth;
			int mh = ViewConfig.screenHeight;
			footerView = (LinearLayout) View.inflate(context,
					R.layout.padding_layout_center, null);
			footerView.findViewById(R.id.paddingView).setLayoutParams(
					new LinearLayout.LayoutParams(mw, mh - 106));
			hasFooter = true;
			mListView.addFooterView(footerView);
		}
	}
	
	boolean hasFooter = false;
	LinearLayout footerView = null;
	
	/**
	 * Returns code 204 with "1" under "intentTranslateObject", the same key onCreate uses to read
	 * the Task.
	 */
	private void finishWithResult(){
		Intent data = new Intent();
		data.putExtra("intentTranslateObject", "1");
		this.setResult(204, data);
	}

	/*
	 * * Clears the reply target and restores the input hint
	 */
	protected void resetReply() {
		// The hint set here differs from the R.string.comment_hint used after a successful add.
		replyPrefix = "";
		commentInput.setHint("添加评论");
		replyUserId = "";
	}

	/*
	 * * Attaches the click listeners to a comment row
	 */
	protected void bindCommentItem(final ViewHolder vh,
			AsopComment mcomment) {
		// Each view is tagged with its comment so the shared listeners can read it back. A tap on
		// the avatar opens a profile. A tap on the row or time starts a reply, and a long press on
		// either starts deletion.
		if (mcomment == null)return ;
		ImageView iconView = vh.getView(R.id.avatarimage);
		if(iconView!=null){
			iconView.setTag(mcomment);
			iconView.setOnClickListener(avatarClickListener);
		}
		
		LinearLayout p = vh.getView(R.id.bg_layout);
		if(p!=null){
			p.setTag(mcomment);
			p.setOnLongClickListener(longClickListener);
			p.setOnClickListener(replyClickListener);
		}
		TextView t = vh.getView(R.id.imessagetime);
		if(t!=null){
			t.setTag(mcomment);
			t.setOnLongClickListener(longClickListener);
			t.setOnClickListener(replyClickListener);
		}
	}
	
	//事件监听
	View.OnClickListener replyClickListener = new DetailReplyClickListener(this);
	View.OnClickListener avatarClickListener = new DetailAvatarClickListener(this);
	View.OnLongClickListener longClickListener = new DeleteCommentLongClickListener(this);
	

	/**
	 * Always returns false. The dialog can only close through its buttons: Delete goes to
	 * DetailDeleteConfirmListener, and Cancel clears selectedComment.
	 */
	public boolean confirmDelete(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("是否删除评论");
		dialog.setCancelable(false);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除",
				new DetailDeleteConfirmListener(this));

		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
				new DetailDeleteCancelListener(this));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();

		return false;
	}

	/**
	 * The comment is removed by list equality and the selection is cleared. Nothing happens with
	 * an empty list or no selection.
	 */
	public void removeComment() {
		if (comments != null && comments.size() > 0 && selectedComment != null) {
			comments.remove(selectedComment);
			selectedComment = null;
			refreshList();
		}
	}
	
	/*
	 * * Update listview
	 */
	public void updateList() {
		/** 如果列表没有评论文档提示 */
		updateFooter();
		
		refreshList();
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_detailed);
		// Injection must follow setContentView, because the annotated views are looked up in that
		// layout.
		ViewUtils.inject(this);
		
			initInfo();
		
		Intent intent = getIntent();
		task = (Task)intent.getSerializableExtra("intentTranslateObject");
		taskExecute = (TaskExecute)intent.getSerializableExtra("taskexecute");
		// Both extras are required; if either is missing, the activity finishes before any view
		// setup.
		if (task == null || taskExecute == null) {
			finish();
			return;
		}
		commentEnabled = task.getIsComment();
		inflater = getLayoutInflater();

		// initViews must run first, because it creates the header views that bindTaskInfo fills.
		initViews();

		bindTaskInfo();

		initBitmap();
		// These defaults apply while this screen is open; onDestroy switches them to future_img.
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_image);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image); 

		setupKeyboardListener();
	}

	
	
	
	@Override
	protected void onDestroy() {
		if(bitmapUtils!=null){
			bitmapUtils.configDefaultLoadingImage(R.drawable.future_img);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.future_img); 
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the result and calls gotoBack, and the key is still passed to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
				this.finishWithResult();
				gotoBack();
			break;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void processCallBackResult(View view, String type,String msg,
			String resultMsg, String resultJson ,final String lastGroup) {
		// The success toast is shown for every callback, before the group and type are checked.
		toastForTip("操作成功！");
		if ("add".equals(lastGroup)) {
			if (COMMENT.equals(type)) {
				onCommentAdded(resultMsg,resultJson);
			}
		} else  if ("remove".equals(lastGroup)) {
			if ("comment".equals(type)) {
				removeComment();
			}
		}
	}
	
	@Override
	public void processSearchCallBackResult(String resultMsg, List<AsopComment> msg,
			String lastGroup) {
		// Non-empty results are appended to the end of comments whatever the pull direction. The
		// first response sets up the list. Later non-empty responses increment pageIndex. An empty
		// later response still calls updateList, so the refresh indicator ends.
		super.processSearchCallBackResult(resultMsg, msg, lastGroup);
		dismissDialog();
		if (msg != null && msg.size() > 0) {
			comments.addAll(msg);
				if(firstLoad){
					loadFirstPage();
				}else{
					pageIndex++;
					updateList();
				}
		} else if(firstLoad){
			loadFirstPage();
		} else {
			updateList();
		}
	}


}
