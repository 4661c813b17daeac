/*
 * Shows one task's details. onStart calls loadData, which sends a login-required request tagged
 * LOAD_TASK_ACTION and shows a dialog. processHttpResponse dismisses the dialog and routes the
 * reply to handleTaskResponse. That method caches the raw reply, decrypts its "content", parses it
 * into taskExt, and then fills the views through bindTask and bindTaskInfo; on failure the cached
 * reply goes through the same path. taskExt is the state shared by the click handlers (favorite,
 * comment, share, shop, execute, links), so they expect a load to have finished before they run.
 */
package com.ixvivo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情页
 */
public class TaskDetailActivity extends HttpActivity implements View.OnClickListener {

	private static final String TAG = "TaskDetailActivity";

	private TextView statusView;

	private TextView deadlineView;

	private TextView linkView;

	private LinearLayout htmlLinkLayout;

	private LinearLayout videoLinkLayout;

	private TextView readCountView;

	private TextView shareCountView;

	private TextView executeCountView;

	// 任务发布者
	private TextView publisherNameView;

	// 任务发布者头像
	private ImageView publisherAvatarView;

	private TextView actionButton;

	private TextView titleView;

	private TextView spareTextView;

	private TextView extraTextView;

	private TextView rewardTotalView;

	private TextView shareRewardView;

	private TextView shareLeaveView;

	// 执行范围
	private TextView executionRangeView;

	// 任务描述
	TextView descriptionView;

	private TextView ruleView;

	private ImageView unusedImageView;

	private RelativeLayout headerLayout;

	private RelativeLayout linksContainer;

	private LinearLayout rewardContainer;

	public final static int DEFAULT_LIMIT = 7;

	/**
	 * Tag passed to httpRequest for the detail load; processHttpResponse and processOnFailure
	 * compare against it to pick the handler.
	 */
	private final static String LOAD_TASK_ACTION = "loadTaskFromNetwork";

	/**
	 * Tag compared in processHttpResponse and processOnFailure to route web-link click replies.
	 */
	private final static String WEB_LINK_CLICK_ACTION = "weblinkclick";

	private RecyclerView recyclerView;

	private TaskImageAdapter imageAdapter;

	/**
	 * Assigned only in handleTaskResponse from the decrypted JSON; it stays null until a load or
	 * cache replay has parsed one.
	 */
	AsopTaskExt taskExt;

	int position;

	private double price;

	/**
	 * Written by updateExecuteButton from the task's paid flag; onClick opens the publicity page
	 * from execute_button only when it is "1".
	 */
	private String paidState;

	private String pendingText;

	/**
	 * Read from the "taskid" intent extra in requestTaskDetail and sent as the "taskId" request
	 * parameter.
	 */
	private String taskId;

	@ViewInject(R.id.videoView)
	VideoView videoView;

	@ViewInject(R.id.surfaceViewImage)
	ImageView coverImage;

	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;

	@ViewInject(R.id.bottomLayout)
	LinearLayout bottomLayout;

	/**
	 * Shown as a horizontal strip only when this list and titleImageUrls are non-empty and the
	 * same size.
	 */
	List<String> imageUrls;

	List<String> titleImageUrls;

	@ViewInject(R.id.scrollView)
	ScrollView scrollView;

	/**
	 * Picks the item spacing in setupImageList: 18 on the first call after onCreate, 0 on later
	 * calls.
	 */
	private boolean firstLoad = true;

	@ViewInject(R.id.execute_button)
	TextView executeButton;

	@ViewInject(R.id.bottomTextView)
	TextView bottomTextView;

	@ViewInject(R.id.collectimageview)
	ImageView collectImageView;

	MediaController mediaController;

	Share share;

	/**
	 * Hides the cover image, shows the VideoView with a MediaController anchored to it, starts
	 * playing the task's video link, shows the progress bar and starts a VideoLoadRunnable thread
	 * built with this activity.
	 */
	@OnClick(R.id.surfaceViewImage)
	private void playVideo(View view) {
		coverImage.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(videoView);
		// MediaController进行设置
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		// 读取路径地址
		videoView.setVideoPath(taskExt.getVedioLink());
		videoView.start();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new VideoLoadRunnable(this)).start();
	}

	/**
	 * Handed to every SharePopupWindow that showShareDialog creates.
	 */
	protected View.OnClickListener shareListener = new ShareListener(this);

	/**
	 * 图片的适配器
	 *
	 * @param task
	 */
	private void setupImageList(AsopTask task) {
		LogUtils.log(TAG, "mListimage:" + imageUrls);
		// Horizontal LinearLayoutManager, so the task images scroll sideways in one row.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		imageAdapter = new TaskImageAdapter(this);
		// Because onStart reloads the task every time the screen is shown, this method can run
		// several times; only the first run after onCreate uses 3 * 6 = 18 as the spacing, and
		// later runs pass 0.
		if (firstLoad) {
			recyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 3 * 6));
			firstLoad = false;
		} else {
			recyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
		}
		recyclerView.setAdapter(imageAdapter);
	}

	/**
	 * 绑定任务
	 */
	private void bindTask(AsopTaskExt task) {
		// A null task means the decrypted content did not parse into an AsopTaskExt, and the
		// screen closes instead of showing empty views.
		if (task == null) {
			finish();
			return;
		}
		updateExecuteButton(task);
		titleImageUrls = task.getTitleImgUrls();
		imageUrls = task.getImgUrls();

		// Example: 3 image URLs and 3 title image URLs show the strip; 3 and 2, or two empty
		// lists, hide it.
		if (imageUrls != null && titleImageUrls != null && imageUrls.size() == titleImageUrls.size() && imageUrls.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			setupImageList(task);
		} else {
			recyclerView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(task.getPublisher())) {
			publisherNameView.setText(task.getPublisher());
		}
		if (!TextUtils.isEmpty(task.getPublisherAvatar())) {
			bitmapUtils.display(publisherAvatarView, task.getPublisherAvatar());
		}
		// Reads the taskExt field rather than the parameter; handleTaskResponse passes that same
		// object, so both refer to one task.
		String readSize = taskExt.getReadSize();
		if (!TextUtils.isEmpty(readSize)) {
			readCountView.setText("阅读 " + readSize);
		} else {
			readCountView.setText("阅读 " + "0");
		}
		// Negative counts are clamped to 0 and written back into taskExt, so a share size of -1
		// displays as "分享 0"; processAddShareReusltCallBack later parses this label to increment
		// it.
		if (taskExt.getShareSize() < 0) {
			taskExt.setShareSize(0);
		}
		if (taskExt.getSubmittedNum() < 0) {
			taskExt.setSubmittedNum(0);
		}
		shareCountView.setText("分享 " + taskExt.getShareSize());
		executeCountView.setText("执行 " + taskExt.getSubmittedNum());
		// Only "1" gets the selected icon; any other value, including null, gets the plain one.
		if ("1".equals(taskExt.getIsCollected())) {
			collectImageView.setImageResource(R.drawable.rlinear_collect_s_selector);
		} else {
			collectImageView.setImageResource(R.drawable.rlinear_collect_selector);
		}
	}

	private void handleWebLinkResult(String webResult) {
		// Parses the web-link click reply as JSON and reads its "error" field when present.
		Map task = JSON.parseObject(webResult);
		String error = "";
		if (task.containsKey("error")) {
			error = task.get("error").toString();
		}
		if (!StringUtils2.isEmpty(error)) {
			if ("0".equals(error)) {
			}
		}
	}

	/**
	 * Adds one TextView per reward entry to rewardContainer. When the first entry is not type "1",
	 * a fixed zero share-reward line is added before it, so that entry produces two lines.
	 */
	private void addRewardViews(ArrayList<TaskRewardVo> vos, AsopTaskExt taskExt) {
		for (int i = 0; i < vos.size(); i++) {
			TaskRewardVo vo = vos.get(i);
			TextView v = new TextView(getApplicationContext());
			int padding = DensityUtils.dip2px(getApplicationContext(), 2);
			v.setPadding(0, padding, 0, padding);
			v.setTextColor(getResources().getColor(R.color.font_gray_2));
			v.setTextSize(15);
			String rewardType = vo.getRewardType();
			String defaultText = "";
			// At i == 0 with a type other than "1", defaultText becomes the zero share-reward
			// label; for every later entry it stays "".
			if ((i == 0) && (!"1".equals(rewardType))) {
				defaultText = "分享报酬奖励：0元";
				v.setText(defaultText);
				rewardContainer.addView(v);
				v = new TextView(getApplicationContext());
				v.setPadding(0, padding, 0, padding);
				v.setTextColor(getResources().getColor(R.color.font_gray_2));
				v.setTextSize(15);
			}

			String text = defaultText;
			// First entry of type "1": the text comes from the task's share price. Example:
			// sharePice 10.0, shareBaseNumber null, perMoney 0.2 gives "单次阅读奖励0.2元 共10.0元". When
			// sharePice is missing or not above zero, the text stays defaultText, which is ""
			// here.
			if ((i == 0) && ("1".equals(rewardType))) {
				Double sharePice = taskExt.getSharePice();
				Double shareBase = taskExt.getShareBaseNumber();
				if (sharePice != null && sharePice > 0) {
					if (shareBase == null || shareBase <= 0) {
						Double money = vo.getPerMoney();
						// When the task has no positive share base, the per-read amount falls back
						// to the entry's perMoney, and zero maps to 0.0.
						if (money == 0) {
							shareBase = 0d;
						} else {
							shareBase = money;
						}
					}
					text = "分享报酬奖励  " + "单次阅读奖励" + shareBase + "元" + "   " + "共" + sharePice + "元";
				}
			} else {
				// Every other case starts from the entry's own description, with null or empty
				// turned into "".
				text = vo.getRewardDesc();
				if (TextUtils.isEmpty(text)) {
					text = "";
				}

				// Score reward: persons, per-person score and total are each floored at 0.
				// Example: 3 persons, 10 each, total 30 appends "  3名  每人10积分   合计30积分".
				if ("2".equals(rewardType)) {
					Integer persons = vo.getScorePersons();
					if (persons < 0) {
						persons = 0;
					}
					Integer totalscore = vo.getSumRewardScore();
					if (totalscore < 0) {
						totalscore = 0;
					}
					Integer perscore = vo.getPerScore();
					if (perscore < 0) {
						perscore = 0;
					}
					text = text + "  " + persons + "名  每人" + perscore + "积分   合计" + totalscore + "积分";
				} else if ("3".equals(rewardType)) {
					Integer persons = vo.getMoneyPersons();
					if (persons < 0) {
						persons = 0;
					}
					double total = vo.getSumRewardMoney();
					if (total < 0) {
						total = 0;
					}
					double per = vo.getPerMoney();
					if (per < 0) {
						per = 0;
					}
					text = text + "  " + persons + "名  每人" + per + "元   合计" + total + "元奖励";
				} else if (!"5".equals(rewardType) && i != 0) {
					text = defaultText;
				}
			}

			v.setText(text);
			rewardContainer.addView(v);
		}
	}

	private void setListeners() {
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}

	@OnClick(R.id.commentimageview)
	private void onCommentClick(View view) {
		// Without a logged-in user, the login page opens instead of the comment page.
		if (userInfo == null || !userInfo.isLogin()) {
			jump2Page(LoginActivity.class);
			return;
		}
		Task task = new Task();
		try {
			// If copying throws, the stack trace is printed and the comment page still opens with
			// whatever fields were copied.
			BeanUtils.copyProperties(taskExt, task);
			task.setId(taskExt.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		jump2Page(CommentActivity.class, task, 204);
	}

	/**
	 * 绑定任务信息
	 */
	private void bindTaskInfo(AsopTaskExt t) {
		// Fills the title, totals, status, share pool, range, deadline, links, and either the
		// reward lines or the description and rule.
		String title = t.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		titleView.setText(title);
		Double totalMoney = t.getAllPrice();
		Double money = t.getSharePice();
		Double sharePriceLeft = t.getShareLeavePrice();
		Integer totalscore = t.getAllScore();
		t.getPrice();
		String rewardType = t.getRewardType();
		String isdisplay = t.getIsDisplay();
		// A missing display flag is treated as "1", which enables the action button.
		if (TextUtils.isEmpty(isdisplay)) {
			isdisplay = "1";
		}
		// The task's publisher always gets the active action button. For other users, "0" gives a
		// disabled look with DisabledClickListener, "1" wires this activity's onClick, and any
		// other value leaves the button's earlier style.
		if (isLogin() && userInfo.getId().equals(t.getPublisherId())) {
			actionButton.setBackgroundResource(R.drawable.custom_button_selector);
			actionButton.setOnClickListener(this);
		} else {
			if ("0".equals(isdisplay)) {
				actionButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
				actionButton.setTextColor(getResources().getColor(R.color.font_gray_2));
				actionButton.setOnClickListener(new DisabledClickListener(this));
			} else if ("1".equals(isdisplay)) {
				actionButton.setBackgroundResource(R.drawable.custom_button_selector);
				actionButton.setOnClickListener(this);
			}
		}
		actionButton.setVisibility(View.VISIBLE);
		// A null or non-positive total money is shown as 0.0.
		if (totalMoney == null || totalMoney <= 0) {
			totalMoney = 0d;
		}

		// The score total prefers a positive allScore and otherwise takes the integer part of the
		// money total. Example: allScore null and allPrice 12.8 give 12.
		Integer tscore = Integer.valueOf(0);
		if (totalscore != null && totalscore > 0) {
			tscore = totalscore;
		} else if (totalMoney > 0) {
			tscore = Integer.valueOf((int) totalMoney.doubleValue());
		} else {
			tscore = Integer.valueOf(0);
		}

		// Types 1, 2 and 6 show the money total, and 4 and 5 show the score total; any other type
		// leaves the label's previous text.
		if (("1".equals(rewardType)) || ("2".equals(rewardType)) || ("6".equals(rewardType))) {
			rewardTotalView.setText("总额 ￥" + totalMoney + "元");
		} else if ("4".equals(rewardType)) {
			rewardTotalView.setText("总额 " + tscore + "积分");
		} else if ("5".equals(rewardType)) {
			rewardTotalView.setText("总额 " + tscore + "积分");
		}
		String status = taskExt.getStatus();
		// The status label is visible only for status "4" or "5".
		if ("4".equals(status) || "5".equals(status)) {
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
		// The share-reward and remaining-pool labels appear only when the share price is above
		// zero; a missing remaining amount displays as 0.0.
		if (money != null && money > 0) {
			shareRewardView.setVisibility(View.VISIBLE);
			shareLeaveView.setVisibility(View.VISIBLE);
			if (sharePriceLeft == null) {
				sharePriceLeft = 0d;
			}
			shareLeaveView.setText("分享奖池剩余： ¥" + sharePriceLeft);
		} else {
			shareRewardView.setVisibility(View.GONE);
			shareLeaveView.setVisibility(View.GONE);
		}
		String address = t.getAddress();
		if (TextUtils.isEmpty(address)) {
			// An empty address falls back to a default range label.
			address = "全国";
		}
		executionRangeView.setText("执行范围：" + address);
		deadlineView.setText("截止时间：" + DateUtils.toDisplayDateTime(t.getEndTime()));
		showLinks(t);
		ArrayList<TaskRewardVo> vos = t.getTaskRewardVos();
		// Cleared first because each onStart reload binds again, and without this the reward or
		// rule lines would stack.
		rewardContainer.removeAllViews();
		// With reward entries, only those lines are shown; without them, showDescription fills the
		// description and appends the rule as a line here.
		if (vos != null && vos.size() > 0) {
			addRewardViews(vos, t);
		} else {
			showDescription(t);
		}
	}

	/**
	 * Acts only when "error" is present and equals "0". The raw reply is cached under
	 * "task_detail_cache" before decryption, and processOnFailure replays that key when a later
	 * load fails.
	 */
	private void handleTaskResponse(String response) {
		Map task = JSON.parseObject(response);
		String error = "";
		if (task.containsKey("error")) {
			error = task.get("error").toString();
		}
		if (!StringUtils2.isEmpty(error)) {
			if ("0".equals(error)) {
				mACache.put("task_detail_cache", response);
				String content = "";
				if (task.containsKey("content")) {
					content = task.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					// setCryptPassword runs before CryptUtils.decrypt is called on the content
					// string.
					setCryptPassword();
					content = CryptUtils.decrypt(content);
					this.taskExt = JSON.parseObject(content, AsopTaskExt.class);
					// bindTask finishes the activity on a null parse, which is why bindTaskInfo
					// runs only for a non-null task.
					bindTask(this.taskExt);
					if (this.taskExt != null) {
						bindTaskInfo(this.taskExt);
					}
				}
			}
		}
	}

	private void initViews() {
		// The header fields are inherited from HttpActivity. The back button, html link row and
		// video link row all route to this class's onClick; actionButton and executeButton get
		// their listeners later, in the bind methods.
		mTvMiddle = (TextView) findViewById(R.id.topTextView);
		mIvLeft = (ImageView) findViewById(R.id.backButton);
		mTvRight = (TextView) findViewById(R.id.operationButton);
		mIvLeft.setOnClickListener(this);
		mTvMiddle.setText("任务详情");
		titleView = (TextView) findViewById(R.id.titleTextView);
		rewardTotalView = (TextView) findViewById(R.id.rewardTotalView);
		shareRewardView = (TextView) findViewById(R.id.shareRewardView);
		statusView = (TextView) findViewById(R.id.statusTextView);
		deadlineView = (TextView) findViewById(R.id.deadlineTextView);
		executionRangeView = (TextView) findViewById(R.id.executionRangeTextView);
		shareLeaveView = (TextView) findViewById(R.id.leaveShareRewardView);
		descriptionView = (TextView) findViewById(R.id.descriptionTextView);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		linksContainer = (RelativeLayout) findViewById(R.id.linksLayout);
		// 网址的点击
		htmlLinkLayout = (LinearLayout) findViewById(R.id.htmlLinkLayout);
		// 视频的点击
		videoLinkLayout = (LinearLayout) findViewById(R.id.videoLinkLayout);
		htmlLinkLayout.setOnClickListener(this);
		videoLinkLayout.setOnClickListener(this);

		linkView = (TextView) findViewById(R.id.linkTextView);
		rewardContainer = (LinearLayout) findViewById(R.id.rewardContainer);
		publisherNameView = (TextView) findViewById(R.id.publisherNameTextView);
		publisherAvatarView = (ImageView) findViewById(R.id.publisherAvatarImageView);
		actionButton = (TextView) findViewById(R.id.actionButton);

		readCountView = (TextView) findViewById(R.id.readCountTextView);
		shareCountView = (TextView) findViewById(R.id.shareCountTextView);
		executeCountView = (TextView) findViewById(R.id.executeCountTextView);

	}

	@OnClick(R.id.collectimageview)
	private void onFavoriteClick(View view) {
		// Returns early when ImageUtil.isRecentSwipe(2000) reports true, before the login check.
		if (ImageUtil.isRecentSwipe(2000)) {
			return;
		}
		if (userInfo == null || !userInfo.isLogin()) {
			jump2Page(LoginActivity.class);
			return;
		}
		// Collected ("1") removes and not collected ("0") adds, both with favorite type "3"; any
		// other value does nothing. The result arrives in processCallBackResult.
		if ("1".equals(this.taskExt.getIsCollected())) {
			String type = "3";
			String id = this.taskExt.getId();
			callInvokeFunctionByRemove(type, id, view, userInfo);
		} else if ("0".equals(this.taskExt.getIsCollected())) {
			String type = "3";
			String id = this.taskExt.getId() + "";
			callInvokeFunctionByAdd(type, id, "", view, userInfo);
		}
	}

	/**
	 * 显示网址与视频链接
	 *
	 * @param t
	 */
	private void showLinks(AsopTaskExt t) {
		// When both links are empty it returns without touching visibility, so the container keeps
		// its layout default. Each row is toggled on its own, and only the web link's text is
		// written to linkView.
		String link = t.getHtmlLink();
		String videoLink = t.getVedioLink();
		if (TextUtils.isEmpty(link) && TextUtils.isEmpty(videoLink)) {
			return;
		}
		linksContainer.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(link)) {
			htmlLinkLayout.setVisibility(View.VISIBLE);
			linkView.setText(link);
		} else {
			htmlLinkLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(videoLink)) {
			videoLinkLayout.setVisibility(View.VISIBLE);
		} else {
			videoLinkLayout.setVisibility(View.GONE);
		}
	}

	private void loadData() {
		// Called from onStart, so the detail is fetched again each time the screen becomes
		// visible.
		requestTaskDetail();
	}

	/**
	 * 回到顶部并显示分享弹窗
	 *
	 * @param view
	 */
	@OnClick(R.id.shareimageview_fucus)
	private void onScrollTopClick(View view) {
		// The page scrolls to the top even when the ImageUtil.isRecentRequest(2000) check
		// suppresses the share dialog.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		if (ImageUtil.isRecentRequest(2000)) {
			return;
		}
		showShareDialog();
	}

	/**
	 * 显示任务描述
	 *
	 * @param t
	 */
	private void showDescription(AsopTaskExt t) {
		// The detail text comes first, then the description on a new line when the description is
		// non-empty.
		String desc1 = t.getDetail();
		if (StringUtils2.isEmpty(desc1)) {
			desc1 = "";
		}
		String desc2 = t.getDescription();
		// Bulleted text starting with "◆." is rewritten: the first marker is dropped, existing
		// newlines are removed, and every later marker becomes a newline. Example: "◆.a\n◆.b"
		// becomes "a\n◆.b", then "a◆.b", then "a\nb". Text without the leading marker is kept as
		// is.
		if (StringUtils2.isNotEmpty(desc2) && desc2.startsWith("◆.")) {
			desc2 = desc2.substring(2);
			desc2 = desc2.replace("\n", "");
			desc2 = desc2.replace("◆.", "\n");
		}
		if (StringUtils2.isNotEmpty(desc2)) {
			desc1 = desc1 + "\n" + desc2;
		}
		descriptionView.setText(desc1);
		descriptionView.setOnLongClickListener(new DescriptionLongClickListener(this));
		String rule = t.getRule();
		// The rule text goes through the same bullet rewrite as the description.
		if (StringUtils2.isNotEmpty(rule) && rule.startsWith("◆.")) {
			rule = rule.substring(2);
			rule = rule.replace("\n", "");
			rule = rule.replace("◆.", "\n");
		}
		// The rule is added to rewardContainer as its own styled line, below any content already
		// there.
		TextView view = new TextView(getApplicationContext());
		int padding = DensityUtils.dip2px(getApplicationContext(), 2);
		view.setPadding(0, padding, 0, padding);
		view.setTextColor(getResources().getColor(R.color.font_gray_2));
		view.setTextSize(15);
		view.setLineSpacing(2, 1.2f);
		view.setText(rule);
		rewardContainer.addView(view);
	}

	private void requestTaskDetail() {
		// Without a "taskid" extra the screen closes before any request is sent.
		taskId = getIntent().getStringExtra("taskid");
		if (taskId == null) {
			finish();
			return;
		}
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.taskDetailUrl);
		requestBean.setMethod("load");

		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("taskId", taskId);
		requestBean.setParamMap(paramMap);
		requestBean.setLogin(true);
		httpRequest(requestBean, TaskDetailActivity.LOAD_TASK_ACTION);
		// The progress dialog is shown after dispatch and dismissed in both processHttpResponse
		// and processOnFailure.
		showDialog();
	}

	@OnClick(R.id.executorimageview)
	private void onShopClick(View view) {
		Intent intent = new Intent(this, MovieStoreDetailActivity.class);
		// The store page opens only when the task carries a non-empty shop id.
		if (!TextUtils.isEmpty(taskExt.getShopId())) {
			intent.putExtra(AppConstants.EXTRA_SHOP_ID, taskExt.getShopId());
			startActivity(intent);
		}
	}

	private void updateExecuteButton(AsopTaskExt task) {
		// With no user, the button is hidden. An empty paid flag leaves it unchanged. Within a
		// user type, later checks overwrite earlier ones in text, style and listener.
		if (userInfo == null) {
			executeButton.setVisibility(View.GONE);
		} else {
			paidState = task.getPaid();
			String status = task.getStatus();
			if (!TextUtils.isEmpty(paidState)) {
				if ("1".equals(userInfo.getUserType())) {
					// Example: user type "1", not submitted, paid "1", status "3". The first
					// branch sets the publicity button, then the status check overwrites it with
					// "执行任务" and ExecuteClickListener.
					if ("1".equals(task.getIsSubmit())) {
						// 已执行
						if ("1".equals(paidState)) {
							executeButton.setText("结果公示");
							executeButton.setBackgroundResource(R.drawable.custom_border_button_selector);
							executeButton.setVisibility(View.VISIBLE);
							executeButton.setOnClickListener(this);
						} else {
							executeButton.setText("执行任务");
							executeButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
							executeButton.setVisibility(View.VISIBLE);
						}
					} else {
						if ("1".equals(paidState)) {
							executeButton.setText("结果公示");
							executeButton.setBackgroundResource(R.drawable.custom_border_button_selector);
							executeButton.setVisibility(View.VISIBLE);
							executeButton.setOnClickListener(this);
						}
						if ("3".equals(status)) {
							executeButton.setText("执行任务");
							executeButton.setVisibility(View.VISIBLE);
							executeButton.setOnClickListener(new ExecuteClickListener(this));
							executeButton.setBackgroundResource(R.drawable.custom_border_button_selector);
						}
					}
					if ("4".equals(status) && "3".equals(paidState)) {
						executeButton.setText("支付中");
						executeButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
						executeButton.setVisibility(View.VISIBLE);
					}

				} else if ("3".equals(userInfo.getUserType())) {
					if ("3".equals(status)) {
						executeButton.setText("进行中");
						executeButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
						executeButton.setVisibility(View.VISIBLE);
					}

					if ("1".equals(paidState)) {
						executeButton.setText("结果公示");
						executeButton.setOnClickListener(this);
						executeButton.setBackgroundResource(R.drawable.custom_border_button_selector);
						executeButton.setVisibility(View.VISIBLE);
					}
					if (userInfo.getId().equals(task.getPublisherId())) {
						if ("4".equals(status) && "3".equals(paidState)) {
							executeButton.setText("作品支付");
							executeButton.setBackgroundResource(R.drawable.custom_border_button_selector);
							executeButton.setVisibility(View.VISIBLE);
							executeButton.setOnClickListener(new PublishClickListener(this, task));
						}
					} else {
						if ("4".equals(status) && "3".equals(paidState)) {
							executeButton.setText("支付中");
							executeButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
							executeButton.setVisibility(View.VISIBLE);
						}
					}
				}
				// Paid "2" is checked last for any user type, so the ended label wins over
				// everything set above.
				if ("2".equals(paidState)) {
					executeButton.setText("已结束");
					executeButton.setBackgroundResource(R.drawable.custom_disabled_button_selector);
					executeButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject runs before initViews so the @ViewInject fields and @OnClick methods
		// are bound. The data load happens in onStart, not here.
		setContentView(R.layout.activity_task_info_guoqi);
		ViewUtils.inject(this);
		initViews();
		firstLoad = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending callback and message of the TaskHandler, which was constructed with
		// this activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadData();
	}

	private void openHtmlLink() {
		String html_link = this.linkView.getText().toString();
		if (html_link.startsWith("")) {
			Uri uri = Uri.parse(html_link);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			startActivity(intent);
		}
	}

	private void requestWebLinkClick() {
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiUrls.webLinkClickUrl);

		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("taskId", taskId);
		requestBean.setParamMap(paramMap);
		requestBean.setLogin(true);
		httpRequest(requestBean, TaskDetailActivity.WEB_LINK_CLICK_ACTION);
	}

	final void openExecuteTask() {
		// Requires login. Copies taskExt into a Task, then sets id, display flag and execute mode
		// explicitly before opening ExecuteTaskActivity.
		if (userInfo == null || !userInfo.isLogin()) {
			jump2Page(LoginActivity.class);
			return;
		}
		Task task = new Task();
		Intent intent = new Intent(TaskDetailActivity.this, ExecuteTaskActivity.class);
		BeanUtils.copyProperties(taskExt, task);
		task.setId(taskExt.getId());
		task.setIsDisplay(taskExt.getIsDisplay());
		task.setTaskExecuteMode(taskExt.getTaskExecuteMode());
		intent.putExtra("intentTranslateObject", task);
		startActivity(intent);
	}

	@Override
	protected void processAddShareReusltCallBack(AsopShare resultShare) {
		// The share count lives only in the label. Example: "分享 7" is stripped to "7" and shown as
		// "分享 8", and an unparsable value counts as 0 and becomes 1. taskExt's share size is not
		// changed.
		if (resultShare != null) {
			String count = shareCountView.getText().toString().replace("分享 ", "");
			int iCount = StringUtils2.parseIntOrZero(count);
			iCount++;
			shareCountView.setText("分享 " + iCount);
		}
	}

	@Override
	public void processCallBackResult(View view, String resultCode, String markType, String favorType, String favorId, String fromType) {
		App app = (App) getApplication();

		// Result code "3" updates the icon, the collected flag and the mark count. Removing floors
		// the count at 0, so 1 becomes 0 and 0 stays 0.
		if ("3".equals(resultCode)) {
			int markSize = this.taskExt.getMarkSize();
			if ("add".equals(fromType)) {
				toastForTip("收藏成功！");
				markSize = markSize + 1;
				this.collectImageView.setImageResource(R.drawable.rlinear_collect_s_selector);
				this.taskExt.setIsCollected("1");
			} else if ("remove".equals(fromType)) {
				toastForTip("取消收藏！");
				markSize = markSize - 1;
				if (markSize < 1) {
					markSize = 0;
				}
				this.collectImageView.setImageResource(R.drawable.rlinear_collect_selector);
				this.taskExt.setIsCollected("0");
			}
			this.taskExt.setMarkSize(markSize);
		} else if ("5".equals(fromType)) {
		}
	}

	@Override
	public void onClick(View view) {
		// A fresh Task is built on each click and filled only by the branches that start another
		// screen.
		Task _task = new Task();
		Intent intent;
		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.execute_button: {
			// Opens the publicity page only when the paid state is "1", matching the buttons that
			// updateExecuteButton styles as clickable.
			if (!TextUtils.isEmpty(paidState) && "1".equals(paidState)) {
				BeanUtils.copyProperties(taskExt, _task);
				intent = new Intent(this, TaskPublicityActivity.class);
				intent.putExtra("intentTranslateObject", _task);
				startActivity(intent);
			}
		}
			break;
		case R.id.actionButton: {
			if (userInfo != null && userInfo.isLogin()) {
				BeanUtils.copyProperties(taskExt, _task);
				intent = new Intent(this, TaskExecuteDisplayActivity.class);
				intent.putExtra("intentTranslateObject", _task);
				startActivity(intent);
			} else {
				jump2Page(LoginActivity.class);
			}
		}
			break;
		case R.id.htmlLinkLayout:
			// Both link rows open in-app screens, passing the link under "intentTranslateObject"
			// and marking its kind under "task_detail_link".
			String htmlLink = taskExt.getHtmlLink();
			if (!TextUtils.isEmpty(htmlLink)) {
				intent = new Intent(this, HtmlLinkTestActivity.class);
				intent.putExtra("intentTranslateObject", htmlLink);
				intent.putExtra("task_detail_link", "html_link");
				startActivity(intent);
			}
			break;
		case R.id.videoLinkLayout:
			String videoLink = taskExt.getVedioLink();
			if (!TextUtils.isEmpty(videoLink)) {
				intent = new Intent(this, VideoPlayTestActivity.class);
				intent.putExtra("intentTranslateObject", videoLink);
				intent.putExtra("task_detail_link", "video_link");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	// 构造分享对象并显示分享弹窗
	private void showShareDialog() {
		// The share object carries type "1", the task title, the built text, the first image URL
		// if there is one, and the share URL.
		this.share = new Share();
		this.share.setType("1");
		this.share.setShareType("1");
		String content = buildShareContent();
		this.share.setTitle(this.taskExt.getTitle());
		this.share.setContent(content);
		this.share.setId(this.taskExt.getId() + "");
		List<String> urls = this.taskExt.getImgUrls();
		if (urls != null && urls.size() > 0) {
			this.share.setImgSrc(urls.get(0));
		}
		String shareUrl = buildShareUrl();
		this.share.setUrl(shareUrl);
		Double sharePiceLeft = this.taskExt.getShareLeavePrice();
		// The full share layout is used only for user type "1" with a remaining share pool above
		// 0.5. Example: exactly 0.5, or a null amount, gets the reduced layout.
		if (userInfo != null && "1".equals(userInfo.getUserType()) && sharePiceLeft != null && sharePiceLeft > 0.5d) {
			this.select = new SharePopupWindow(this, this.shareListener, this.share, R.layout.popwindow_share);
		} else {
			this.select = new SharePopupWindow(this, this.shareListener, this.share, R.layout.popwindow_share_except);
		}
		// The window behind the popup is dimmed to half alpha; HttpActivity's dismiss listener is
		// attached to the popup when it closes.
		this.backgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.select.setOnDismissListener(new HttpActivity.poponDismissListener(this));
		this.select.showAtLocation(this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 获取分享链接
	 *
	 * @return
	 */
	private String buildShareUrl() {
		// Empty task or user ids are passed as "" to ImageUtil.buildArticleShareUrl, so a
		// logged-out share still gets a URL.
		String taskId = this.taskExt.getId();
		if (StringUtils2.isEmpty(taskId)) {
			taskId = "";
		}
		String userID = userInfo == null ? "" : userInfo.getId();
		if (StringUtils2.isEmpty(userID)) {
			userID = "";
		}
		String url = ImageUtil.buildArticleShareUrl(taskId, userID);
		return url;
	}

	/**
	 * 构造分享文案
	 *
	 * @return
	 */
	private String buildShareContent() {
		// A missing reward type is treated as "2". Types 1 and 2 show money as the Double prints,
		// so 100 shows as "100.0元". Other types show the integer part as points, with a null total
		// giving 0, so 88.6 shows as "88积分".
		String rewardType = this.taskExt.getRewardType();
		if (StringUtils2.isEmpty(rewardType)) {
			rewardType = "2";
		}
		String reward = "";
		if ("1".equals(rewardType) || "2".equals(rewardType)) {
			reward = this.taskExt.getAllPrice() + "元";
		} else {
			reward = (this.taskExt.getAllPrice() == null ? 0 : this.taskExt.getAllPrice().intValue()) + "积分";
		}
		String tips = "《" + this.taskExt.getPublisher() + "》" + "金铺发布" + reward + "精彩任务，天天向上邀你High！";
		return tips;
	}

	@Override
	protected void processHttpResponse(String response, String tag) {
		// The base class handles the reply first, then the dialog is closed and the reply is
		// routed by tag.
		super.processHttpResponse(response, tag);
		dismissDialog();
		if (tag.equals(TaskDetailActivity.LOAD_TASK_ACTION)) {
			handleTaskResponse(response);
		} else if (tag.equals(WEB_LINK_CLICK_ACTION)) {
			handleWebLinkResult(response);
		}
	}

	@Override
	protected void processOnFailure(String tag) {
		super.processOnFailure(tag);
		dismissDialog();
		// A failed detail load replays the last reply cached under "task_detail_cache" through
		// handleTaskResponse; when nothing is cached, the views stay as they are.
		if (tag.equals(TaskDetailActivity.LOAD_TASK_ACTION)) {
			// 请求失败时使用上次缓存的详情
			String cacheContent = mACache.getAsString("task_detail_cache");
			if (cacheContent != null) {
				handleTaskResponse(cacheContent);
			}
		} else if (tag.equals(WEB_LINK_CLICK_ACTION)) {
		}
	}

	/**
	 * Created with this activity; onDestroy clears its queue.
	 */
	Handler handler = new TaskHandler(this);

}
