/*
 * Shows a preview of the task draft held in App.getTaskExt() and lets the user save it, or submit
 * it with a chosen payment code. onCreate binds views, loads the shared draft into taskDetail and
 * renders it. The toggle handlers set paymentType, and the save and submit buttons both go through
 * submitTask, which serializes taskDetail with fastjson and posts it under requestTag.
 * processHttpResponse routes each reply by its tag. A successful save reply replaces taskDetail
 * and then, depending on pendingAction, the reward type and paymentType, either starts requestPay,
 * finishes through onTaskSubmitted, or resets the draft and closes.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.config.AppKeys;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.ixvivo.wxapi.Md5Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class TaskPreviewActivity extends HttpActivity implements
		OnClickListener {

	private static final int VALUE_ONE = 1;
	private static final int VALUE_TWO = 2;
	private static final int VALUE_TEN = 10;
	private static final String SAVE_TASK_TAG = "saveTask";
	private static final String PUBLISH_TASK_TAG = "publishTask";
	private static final int MSG_SAVE_FINISH = 0x65;
	/**
	 * Static, so every instance of this activity shares it; submitTask writes "save" or "submit"
	 * here, and processHttpResponse reads it later to decide what a reply means.
	 */
	private static String pendingAction;
	/**
	 * Used as the Message.what that onTaskSubmitted posts and finishHandler matches before calling
	 * onScorePaid.
	 */
	public static final int STATE_DRAFT = 7;
	public static final int STATE_PUBLISHED = 8;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	@ViewInject(R.id.videoProgress)
	ProgressBar videoProgress;
	@ViewInject(R.id.videoContainer)
	LinearLayout videoContainer;
	MediaController mediaController;
	@ViewInject(R.id.videoView)
	VideoView videoView;
	@ViewInject(R.id.totalPriceText)
	TextView totalPriceText;
	@ViewInject(R.id.scrollView)
	ScrollView scrollView;
	@ViewInject(R.id.typeThreeToggle)
	ImageView typeThreeToggle;
	@ViewInject(R.id.videoCover)
	ImageView videoCover;
	@ViewInject(R.id.typeOneToggle)
	ImageView typeOneToggle;
	@ViewInject(R.id.typeTwoToggle)
	ImageView typeTwoToggle;
	int currentMode;
	/**
	 * Created on first use by loadExtraItems and never cleared, so each call appends the same
	 * icons again.
	 */
	ArrayList<Object> extraItems;
	/**
	 * Read by fillPayRequest, which takes its "prepay_id" entry for payRequest.
	 */
	Map<String, String> prepayResult;
	/**
	 * Starts empty and is replaced by the id in a successful save reply; submitTask copies it into
	 * a draft with no id, and requestPay sends it as the task id.
	 */
	private String taskId = "";
	/**
	 * Assigned only here, so every request that submitTask sends is answered through the
	 * SAVE_TASK_TAG branch of processHttpResponse.
	 */
	private String requestTag = SAVE_TASK_TAG;
	private TextView headerTitle;
	private TextView taskTitle;
	private TextView executionModeText;
	private TextView addressText;
	private AsopTaskExt taskDetail;
	private TextView endTimeText;
	private TextView rewardText;
	private TextView detailText;
	private TextView htmlLinkText;
	private PreviewIconAdapter rewardAdapter;
	private TextView ruleText;
	private RecyclerView rewardRecycler;
	private LinearLayout moneyRewardLayout;
	private RelativeLayout scoreRewardLayout;
	private LinearLayout linkLayout;
	private TextView shareText;
	private Button saveButton;
	private Button submitButton;
	private TextView scoreText;
	/**
	 * Stays null until a payment toggle is tapped, then holds "1", "2" or "3"; submitTask and
	 * requestPay refuse to go on while it is empty.
	 */
	private String paymentType;
	com.tencent.mm.sdk.modelpay.PayReq payRequest;
	/**
	 * Built when the field is initialized, with this activity as context; startWxPay sends every
	 * pay request through it.
	 */
	final com.tencent.mm.sdk.openapi.IWXAPI msgApi = WXAPIFactory
			.createWXAPI(this, null);
	/**
	 * Milliseconds that onTaskSubmitted waits before finishHandler runs onScorePaid.
	 */
	private long delayTime = 1000l;

	/**
	 * 将上送的参数，并采用MD5加密方式进行签名
	 */
	private String sign(List<NameValuePair> params) {
		// Joins each entry as name=value& in list order, appends key= and AppKeys.WEIXIN_KEY, then
		// returns the upper-case MD5 hex. For example, [(a,1),(b,2)] hashes "a=1&b=2&key=" plus
		// the key. The digest depends on the order in which entries were added, and a null value
		// is appended as the text "null".
		int i;
		StringBuilder sb = new StringBuilder();
		for (i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(AppKeys.WEIXIN_KEY);
		byte[] b = null;
		b = sb.toString().getBytes();
		String tmp = Md5Utils.md5Hex(b).toUpperCase();
		Log.e("orion", tmp);
		return tmp;
	}

    /**
     * Bound by xUtils when ViewUtils.inject runs in onCreate; saving skips the payment check in
     * submitTask.
     */
    @OnClick(R.id.save)
    private void onSaveClick(View v) {
        submitTask("save");
    }

	/**
	 * Sends the PayReq decoded from the getPay reply through msgApi; registerApp is called before
	 * sendReq on every call.
	 */
	private void startWxPay(com.tencent.mm.sdk.modelpay.PayReq wxPayReq) {
		msgApi.registerApp("");
		msgApi.sendReq(wxPayReq);
	}

	/**
	 * 构造参数
	 */
	private String buildXmlBody(List<NameValuePair> params) {
		// Wraps each entry as <name>value</name> inside an <xml> root, with the value
		// HTML-escaped. For example, (body,"a&b") becomes <body>a&amp;b</body>.
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			String value = params.get(i).getValue();
			// The ternary has type String, so a null value is appended as the text "null".
			sb.append(value == null ? null : TextUtils.htmlEncode(value));
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		Log.e("orion", sb.toString());
		String resultXml = "";
		try {
			// Encodes with the platform default charset and decodes the bytes as ISO8859-1, so
			// each byte becomes one char; if the charset lookup fails, the method returns "".
			byte[] stringBytes = sb.toString().getBytes();
			resultXml = new String(stringBytes, "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return resultXml;
	}

	@OnClick(R.id.submit)
	private void onSubmitClick(View v) {
		// Payment code "3" first shows a confirm dialog built from the title and the whole-number
		// total; its positive button then calls submitTask("submit"). getAllPrice() must be
		// non-null here because it is unboxed. Any other code, including none, goes straight to
		// submitTask, which rejects an empty paymentType.
		if ("3".equals(paymentType)) { 
			showConfirmDialog(""+taskDetail.getTitle()+""+taskDetail.getAllPrice().longValue()+"");
		} else {
			submitTask("submit");
		}
	}

	/**
	 * 将上送的参数，并采用MD5加密方式进行签名
	 */
	private String signRequestParams(List<NameValuePair> params) {
		// 生成签名
		StringBuilder sb = new StringBuilder();

		// Builds the same digest as sign: name=value& for each entry in order, then key= and
		// AppKeys.WEIXIN_KEY, hashed with MD5 and upper-cased; buildUnifiedOrderXml uses it before
		// the sign entry is added.
		int i;
		for (i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(AppKeys.WEIXIN_KEY);
		byte[] b = null;
		b = sb.toString().getBytes();
		String tmp = Md5Utils.md5Hex(b).toUpperCase();
		Log.e("orion", tmp);
		return tmp;
	}

	private void initListeners() {
		// Any touch on the scroll view pauses and hides the video and brings back the cover;
		// returning false lets the ScrollView still handle the touch and scroll.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				videoView.pause();
				videoView.setVisibility(View.GONE);
				videoCover.setVisibility(View.VISIBLE);
				return false;
			}
		});
		// When playback ends, the cover is shown again over the last frame, and the video view
		// stays visible.
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoCover.setVisibility(View.VISIBLE);
			}
		});
	}

	@OnClick(R.id.typeThreeToggle)
	private void onTypeThreeClick(View v) {
		ImageView iv = ((ImageView) v);
		// Detects the selected state by comparing the current drawable's ConstantState with that
		// of select_btn_selected.
		if (iv
				.getDrawable()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.select_btn_selected)
						.getConstantState())) {
			// Deselecting only swaps the image; paymentType keeps "3", and the other toggles are
			// not reset.
			iv.setImageResource(R.drawable.select_btn_deselected);
		} else {
			paymentType = "3";
			iv.setImageResource(R.drawable.select_btn_selected);
		}
	}

    /**
     * 保存或提交任务
     */
	private void submitTask(String type) {
		pendingAction = type;

		// A submit with no payment chosen stops here with a toast; a save never needs a payment
		// type.
		if ("submit".equals(pendingAction) && StringUtils2.isEmpty(paymentType)) {
			toastForTip("请选择支付方式！");
			dismissDialog();
			return;
		}
		// Gives a draft that has no id the id from an earlier save reply, so a second request
		// targets the same server task.
		if (TextUtils.isEmpty(taskDetail.getId())) {
			taskDetail.setId(taskId);
		}
		// Defaults the start time to now, in the compact format from DateUtils.
		if (StringUtils2.isEmpty(taskDetail.getStartTime())) {
			taskDetail.setStartTime(DateUtils.nowCompactDateTime());
		}

		// Status "1" is used only when saving a draft whose reward type is "4" or "5"; every other
		// case, including any submit, sends "2".
		if ("save".equals(pendingAction)
				&& ("4".equals(taskDetail.getRewardType()) || "5"
						.equals(taskDetail.getRewardType()))) {
			taskDetail.setStatus("1");
		} else {
			taskDetail.setStatus("2");
		}
		// Execution mode is forced to "1" before serializing, so the value on the draft is
		// overwritten.
		taskDetail.setExecutionMode("1");
		RequestParams rp = new RequestParams();
		String taskJson = JSON.toJSONString(taskDetail);
		rp.addBodyParameter("task", taskJson);

		HttpRequestBean up = new HttpRequestBean();
		up.setCondition(taskJson);
		up.setConditionName("task");
		up.setHttpUrl(ApiUrls.publishTaskUrl);
		up.setMethod("publish"); 
		up.setLogin(true);
		// The reply arrives in processHttpResponse under requestTag, which is always
		// SAVE_TASK_TAG; the progress dialog is shown after the request is queued.
		httpRequest(up, requestTag);
		showDialog();
	}

	private void bindViews() {
		headerTitle = (TextView) findViewById(R.id.tvTitle);
		// mIvLeft and mTvRight are inherited header views; this activity is their click listener,
		// and onClick handles them.
		mIvLeft = (ImageView) findViewById(R.id.ivLeft);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.headerRight);
		mTvRight.setOnClickListener(this);
		taskTitle = (TextView) findViewById(R.id.taskTitle);
		detailText = (TextView) findViewById(R.id.detailText);
		executionModeText = (TextView) findViewById(R.id.executionModeText);
		addressText = (TextView) findViewById(R.id.addressText);
		rewardText = (TextView) findViewById(R.id.rewardText);
		shareText = (TextView) findViewById(R.id.shareText);
		endTimeText = (TextView) findViewById(R.id.endTimeText);
		htmlLinkText = (TextView) findViewById(R.id.htmlLinkText);
		ruleText = (TextView) findViewById(R.id.ruleText);
		rewardRecycler = (RecyclerView) findViewById(R.id.rewardRecycler);
		linkLayout = (LinearLayout) findViewById(R.id.linkLayout);
		moneyRewardLayout = (LinearLayout) findViewById(R.id.moneyRewardLayout);
		scoreRewardLayout = (RelativeLayout) findViewById(R.id.scoreRewardLayout);
		saveButton = (Button) findViewById(R.id.save);
		submitButton = (Button) findViewById(R.id.submit);
		scoreText = (TextView) findViewById(R.id.scoreText);
	}

	@OnClick(R.id.typeTwoToggle)
	private void onTypeTwoClick(View v) {
		// Uses the same drawable test as the other toggles. Selecting sets code "2", writes it to
		// the draft type and clears toggle one's image; toggle three's image is left as it was.
		ImageView iv = ((ImageView) v);
		if (iv
				.getDrawable()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.select_btn_selected)
						.getConstantState())) {
			iv.setImageResource(R.drawable.select_btn_deselected);
		} else {
			iv.setImageResource(R.drawable.select_btn_selected);
			paymentType = "2";
			taskDetail.setType(paymentType);
			typeOneToggle.setImageResource(R.drawable.select_btn_deselected);
		}
	}

	/**
	 * Finishes the activity when MSG_SAVE_FINISH arrives, which the save branch posts 500 ms after
	 * a successful save; onDestroy drops any message still pending.
	 */
	Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SAVE_FINISH:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private void initTask() {
		// taskDetail is the shared draft object itself, so every setter below and in submitTask
		// changes App's copy until a save reply replaces the reference.
		taskDetail = App.getTaskExt();
		// With no logged-in user, the publisher id is left as an empty string instead of null.
		taskDetail.setPublisherId(userInfo != null ? userInfo.getId() : "");
		initTitleBar();
	}

	@OnClick(R.id.typeOneToggle)
	private void onTypeOneClick(View v) {
		// Selecting sets code "1", writes it to the draft type and clears toggle two's image;
		// toggle three is not touched.
		ImageView iv = ((ImageView) v);
		if (iv
				.getDrawable()
				.getCurrent()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.select_btn_selected)
						.getConstantState())) {
			iv.setImageResource(R.drawable.select_btn_deselected);
		} else {
			iv.setImageResource(R.drawable.select_btn_selected);
			paymentType = "1";
			taskDetail.setType(paymentType);
			typeTwoToggle.setImageResource(R.drawable.select_btn_deselected);
		}
	}

    /**
     * 设置卡片内容
     */
	private void bindTaskData() {
		String tit = taskDetail.getTitle();
		if (!TextUtils.isEmpty(tit))
			taskTitle.setText(tit);
		String address = taskDetail.getAddress();
		address = TextUtils.isEmpty(address) ? "" : address;
		addressText.setText(address);
		// The end time is reformatted by DateUtils.toDashDate before display.
		endTimeText.setText(DateUtils.toDashDate(taskDetail.getEndTime()));

		String vedio = taskDetail.getVedioLink();

		// A missing detail becomes "", and a non-empty description is appended after a newline, so
		// the text reads detail, newline, description.
		String jobDetail = taskDetail.getDetail();
		if (StringUtils2.isEmpty(jobDetail)) {
			jobDetail = "";
		}
		String customJobDetail = taskDetail.getDescription();
		if (StringUtils2.isNotEmpty(customJobDetail)
				&& customJobDetail.startsWith("")) {
			customJobDetail = customJobDetail.substring(2);
			customJobDetail = customJobDetail.replace("\n", "");
			customJobDetail = customJobDetail.replace("", "\n");
		}
		if (StringUtils2.isNotEmpty(customJobDetail))
			jobDetail = jobDetail + "\n" + customJobDetail;
		detailText.setText(jobDetail);
		String jobRule = taskDetail.getRule();
		if (StringUtils2.isNotEmpty(jobRule) && jobRule.startsWith("")) {
			jobRule = jobRule.substring(2);
			jobRule = jobRule.replace("\n", "");
			jobRule = jobRule.replace("", "\n");
		}
		ruleText.setText(jobRule);

		String htmlLink = taskDetail.getHtmlLink();
		// An empty link hides the whole link row; otherwise only the text is set, and the row
		// keeps its layout visibility.
		if (TextUtils.isEmpty(htmlLink))
			linkLayout.setVisibility(View.GONE);
		else
			htmlLinkText.setText(htmlLink);
		// The video area is shown only when the draft has a video link; onVideoClick later plays
		// that same link.
		if (StringUtils2.isNotEmpty(vedio)) {
			videoContainer.setVisibility(View.VISIBLE);
		} else {
			videoContainer.setVisibility(View.GONE);
		}

		String mode = taskDetail.getExecutionMode();
		// A missing execution mode is treated as "1".
		mode = StringUtils2.isEmpty(mode) ? "1" : mode;
		if ("1".equals(mode)) {
			executionModeText.setText("");
		} else {
			executionModeText.setText("");
		}

		// Reward layouts are bound before the icon list is rebuilt.
		bindRewardInfo();
		refreshSections();
	}

	@OnClick(R.id.videoCover)
	private void onVideoClick(View v) {
		// Each tap builds a fresh MediaController anchored to the video view, then starts playback
		// of the draft's video link.
		videoCover.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(taskDetail.getVedioLink());
		videoView.start();
		videoProgress.setVisibility(View.VISIBLE);
		// The spinner is hidden after a fixed 8 seconds on a background thread, whatever the
		// playback state; runOnUiThread is needed because views may only be touched on the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(8000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							videoProgress.setVisibility(View.INVISIBLE);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Loads the extra icons before the adapter is created, so the list is in place when it binds.
	 */
	private void refreshSections() {
		loadExtraItems();
		setupRewardList();
	}

	private void bindRewardInfo() {
		final String rewardType = taskDetail.getRewardType();
		// Reward types "1" and "2" show the money layout, and "4" and "5" show the score layout;
		// any other type changes neither layout.
		if ("1".equals(rewardType) || "2".equals(rewardType)) {
			moneyRewardLayout.setVisibility(View.VISIBLE);
			double sharePrice = taskDetail.getSharePice();
			scoreRewardLayout.setVisibility(View.GONE);
			// Type "1" shows the per-person price, the price divided by the parsed headcount; for
			// example, 100 over 4 people gives 25.
			if ("1".equals(rewardType)) {
				rewardText
						.setText(""
								+ taskDetail.getPrice()
										/ StringUtils2.parseIntOrZero(taskDetail
												.getRequirePersonNum()) + "");
			} else {
				// Type "2" shows the total, plus the share price only when it is above zero.
				rewardText.setText("" + taskDetail.getAllPrice() + "");
				if (sharePrice > 0) {
					shareText.setText("" + sharePrice + "");
					shareText.setVisibility(View.VISIBLE);
				}
			}
			Double totalAmout = taskDetail.getAllPrice();
			totalPriceText.setText("" + totalAmout);

			moneyRewardLayout.setVisibility(View.VISIBLE);
			scoreRewardLayout.setVisibility(View.GONE);
		} else if ("4".equals(rewardType) || "5".equals(rewardType)) {
			scoreRewardLayout.setVisibility(View.VISIBLE);
			moneyRewardLayout.setVisibility(View.GONE);

			/** 奖励积分数 */
			if ("4".equals(rewardType)) {
				// Type "4" divides the total by the headcount and truncates; for example, 100 over
				// 3 gives 33.33, which is shown as 33.
				Double totalAmount = taskDetail.getAllPrice()
						/ StringUtils2.parseIntOrZero(taskDetail.getRequirePersonNum());
				rewardText.setText("" + totalAmount.intValue() + "");
			} else {
				rewardText.setText(""
						+ taskDetail.getAllPrice().intValue() + "");
			}
			totalPriceText.setText(taskDetail.getAllPrice().intValue() + "");
			moneyRewardLayout.setVisibility(View.GONE);
			scoreRewardLayout.setVisibility(View.VISIBLE);
			// 获取用户积分
			long score = userInfo.getScore();
			score = score >= 0 ? score : 0;
			scoreText.setText(score + "");
		}
	}

	/**
	 * Needs bindViews to have run, since it uses headerTitle and mIvLeft.
	 */
	private void initTitleBar() {
		headerTitle.setText("");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.back_icon);

	}

	private void publishTaskRequest() {
		String taskJson = JSON.toJSONString(taskDetail);
		Map<String, String> map = new TreeMap<String, String>();
		map.put("HttpConstant.TASK_NAME", taskJson);
		HttpRequestBean data = new HttpRequestBean();
		data.setCondition(taskJson);
		data.setConditionName("task");
		data.setHttpUrl(ApiUrls.publishTaskUrl);
		data.setMethod("publish");
		data.setLogin(true);
	}

	private void loadExtraItems() {
		// Needs at least two entries; it copies every icon from index 1 on, so the first icon is
		// never shown.
		List<Object> objs = App.getDefaultIcons();
		if (objs != null && objs.size() >= 2) {
			extraItems = extraItems == null ? new ArrayList<Object>()
					: extraItems;
			for (int i = 1; i < objs.size(); i++)
				extraItems.add(objs.get(i));
		}
	}

	/**
	 * Makes sure the spacing decoration is added only once, because a RecyclerView keeps its
	 * decorations across repeated setup calls.
	 */
	private boolean firstDecoration = true;

	private void setupRewardList() {
		// Each call creates a new horizontal layout manager and a new PreviewIconAdapter.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rewardRecycler.setLayoutManager(linearLayoutManager);
		rewardRecycler.setItemAnimator(new DefaultItemAnimator());
		rewardAdapter = new PreviewIconAdapter(this);

		if (firstDecoration) {
			// The spacing value is VALUE_TEN / 2, which is 5 in integer division.
			rewardRecycler.addItemDecoration(new SpaceItemDecoration(this,
					rewardAdapter, VALUE_TEN / 2));
			firstDecoration = false;
		} else {
			rewardRecycler.removeItemDecoration(new SpaceItemDecoration(
					this, rewardAdapter, 0));
		}
		rewardRecycler.setAdapter(rewardAdapter);
	}

	private void requestPay() {

		// Sends the title, the taskId from the save reply and the total, as fastjson text
		// encrypted by CryptUtils.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setTitle(taskDetail.getTitle());
		taskInfo.setId(taskId);
		taskInfo.setAllPrice(taskDetail.getAllPrice());
		String requestBody = CryptUtils.encrypt(JSON
				.toJSONString(taskInfo));
		HttpRequestBean up = new HttpRequestBean();
		up.setTaskInfo(requestBody);
		up.setHttpUrl(ApiUrls.taskPayUrl);
		up.setMethod("taskPay");
		// The empty-payment check runs after the bean is built, so nothing is sent and the dialog
		// is closed.
		if (StringUtils2.isEmpty(paymentType)) {
			toastForTip("请选择支付方式！");
			dismissDialog();
			return;
		}
		up.setType(paymentType);
		// The reply is handled by the getPay branch of processHttpResponse.
		httpRequest(up, "getPay");
		showDialog();
	}

	/**
	 * 发布成功
	 */
	final void onTaskSubmitted() {
		// Resets the shared draft and icons so the next task starts from an empty draft, then
		// schedules onScorePaid after delayTime.
		App.taskExt = new AsopTaskExt();
		App.defaultIcons = null;
		toastForTip("任务提交成功!");
		Message msg = Message.obtain();
		msg.what = STATE_PUBLISHED;
		finishHandler.sendMessageDelayed(msg, delayTime);
	}

	/**
	 * Runs onScorePaid when the STATE_PUBLISHED message posted by onTaskSubmitted arrives.
	 */
	Handler finishHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATE_PUBLISHED:
				onScorePaid();
				break;
			default:
				break;
			}
		}
	};

	/** 积分支付结束 */
	final void onScorePaid() {
		// Subtracts the whole-number total from the local copy of the user's score. It then
		// returns to the page named in App.fromPage: "store" opens the shop detail page with the
		// shop id, and "mine" opens MainActivity with 4. Any other value leaves this activity
		// open.
		userInfo.setScore(userInfo.getScore() - taskDetail.getAllPrice().longValue());
		if ("store".equals(App.fromPage)) {
			jump2Page(MovieStoreDetailActivity.class, taskDetail.getShopId(),
					AppConstants.EXTRA_SHOP_ID);
			finish();
		} else if ("mine".equals(App.fromPage)) {
			jump2Page(MainActivity.class, 4, "intent_translate_int");
			// 跳转至我的
			finish();
		}
	}

	/**
	 * 填充请求
	 */
	final void fillPayRequest() {
		// Fills payRequest from prepayResult, with a fresh nonce and a timestamp in seconds. It
		// signs the six fields, added here in ascending name order, and stores the digest from
		// sign in payRequest.sign.
		payRequest.appId = "";
		payRequest.partnerId = "";
		payRequest.prepayId = prepayResult.get("prepay_id");
		payRequest.packageValue = "Sign=WXPay";
		payRequest.nonceStr = generateNonce();
		payRequest.timeStamp = String.valueOf(currentTimeSeconds());
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payRequest.appId));
		signParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));
		signParams.add(new BasicNameValuePair("package", payRequest.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));
		payRequest.sign = sign(signParams);
		Log.e("orion", signParams.toString());

	}

	private void pay(String orderInfo) {
		// Runs PayRunnable with the decrypted order text on a new thread, keeping it off the UI
		// thread.
		PayRunnable payRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private String generateNonce() {
		// Hashes 16 bytes from SecureRandom with MD5, which gives a 32-character hex string.
		SecureRandom random = new SecureRandom();
		byte[] seed = new byte[16];
		random.nextBytes(seed);
		return Md5Utils.md5Hex(seed);
	}

	private long currentTimeSeconds() {
		// Whole seconds, truncated; for example, 12345678 ms gives 12345.
		return System.currentTimeMillis() / 1000L;
	}

	/**
	 * Returns null if any step throws, for example when getAllPrice() is null.
	 */
	final String buildUnifiedOrderXml() {

		String xmlstring = null;
		StringBuffer xmlBuffer = new StringBuffer();
		try {

			String nonceStr = generateNonce();
			xmlBuffer.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid",
					""));
			packageParams.add(new BasicNameValuePair("body", taskDetail
					.getTitle()));
			packageParams.add(new BasicNameValuePair("",
					""));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url",ApiUrls.payAccountUrl));
			packageParams.add(new BasicNameValuePair("out_trade_no",
					buildOutTradeNo()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					ImageUtil.getLocalIpAddress()));
			double orderPriceDouble = taskDetail.getAllPrice();
			double priceWithFee = Math.round((orderPriceDouble / 0.994 - orderPriceDouble) * 100) / 100.00 + orderPriceDouble;

			// total_fee is sent in cents, rounded; for example, 9.99 gives 999 and 12.345 gives
			// 1235.
			long orderPriceCent = Math.round(orderPriceDouble * 100);

			packageParams.add(new BasicNameValuePair("total_fee",String.valueOf(orderPriceCent)));// 单位是分
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			// The signature covers the entries added so far, and the sign entry is appended after
			// it, so it is not part of its own digest.
			String sign = signRequestParams(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			// 构造参数
			xmlstring = buildXmlBody(packageParams);

		} catch (Exception e) {
			return null;
		}
		return xmlstring;
	}

	public String buildOutTradeNo() {
		// Prefixes the draft id with "1-"; for example, id 42 gives "1-42".
		return "1-" + taskDetail.getId();
	}

	/**
	 * 创建双按钮对话框
	 * 
	 * @param message
	 */
	protected void showConfirmDialog(String message) {
		// The positive button closes the dialog and submits the task; the negative button only
		// closes it.
		AlertDialog isExit = new AlertDialog.Builder(this).setMessage(message)
				// 设置显示的内容
				.setTitle("")
				// 设置显示的标题
				.setPositiveButton("", new DialogInterface.OnClickListener() {// 添加确定按钮
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								submitTask("submit");

							}
						})

				.setNegativeButton("", new DialogInterface.OnClickListener() {// 添加返回按钮

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}

						}).create();

		isExit.show();

	}

	/**
	 * 解析服务器端返回的xml数据
	 * 
	 * @param xmlString
	 * @return
	 */
	public Map<String, String> parseResponseXml(String xmlString) {
		// Flattens the reply into tag-to-text pairs and skips the root "xml" tag. For example,
		// <xml><a>x</a></xml> gives {a=x}. A repeated tag keeps its last value. Any parse error is
		// logged and null is returned.
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlString));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (!("xml".equals(nodeName))) {
						// nextText reads the text and moves the parser to the matching end tag, so
						// the following next() goes on to the next element.
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// The back icon closes the preview; the header-right action sets App.debugFlag before
		// running publishTaskRequest.
		switch (v.getId()) {
		case R.id.headerRight:
			App.debugFlag = true;
			publishTaskRequest();
			break;
		case R.id.ivLeft:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: ViewUtils.inject fills the annotated fields, bindViews must come before
		// initTask because initTitleBar uses the header views, and taskDetail must be loaded
		// before bindTaskData reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_preview);
		ViewUtils.inject(this);
		payRequest = new com.tencent.mm.sdk.modelpay.PayReq();
		bindViews();
		initTask();
		bindTaskData();
		initListeners(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed messages so neither finish nor onScorePaid runs after the activity
		// is destroyed.
		exitHandler.removeCallbacksAndMessages(null);
		finishHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void processHttpResponse(String response, String tag) {
        // When submitting a task with reward type "1" or "2", the progress dialog stays open,
        // because a successful save goes on to requestPay; every other reply closes it here.
        if ("submit".equals(pendingAction)&&("1".equals(taskDetail.getRewardType())||"2".equals(taskDetail.getRewardType()))) {
        } else {
            dismissDialog();
        }


        if (tag.equals(PUBLISH_TASK_TAG)) {
			Map<String, Object> map = JSON.parseObject(response);
			String code = "";
			// A missing or non-zero "error" counts as failure: 403 shows the token hint, 1000
			// starts autoLoginForCheckSession, and any other code shows a hint and stops.
			if (map.containsKey("error")) {
				code = map.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				if ("403".equals(code)) {
					toastForTip(getResources().getString(
							R.string.token_unavailable_hint));
				} else if (1000 == StringUtils2
						.parseIntOrZero(code)) {
					autoLoginForCheckSession(new HashMap<String, String>());
				} else {
					toastForTip(getResources().getString(
							R.string.no_data_hint));
					return;
				}
			} else {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (StringUtils2.isEmpty(content))
					return;
				// setCryptPassword runs before CryptUtils.decrypt in each success branch.
				setCryptPassword();
				content = CryptUtils.decrypt(content);
				AsopTask task = JSON.parseObject(content,
						AsopTask.class);
			}
		} else if ("getPay".equals(tag)) {
			// The getPay reply closes the dialog that the submit kept open.
			dismissDialog();
			Map<String, Object> map = JSON
					.parseObject(response);
			String code = "";
			if (map.containsKey("error")) {
				code = map.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				if ("403".equals(code)) {
					toastForTip(getResources().getString(
							R.string.token_unavailable_hint));
				} else if (1000 == StringUtils2
						.parseIntOrZero(code)) {
					autoLoginForCheckSession(new HashMap<String, String>());
				} else {
					toastForTip(getResources().getString(
							R.string.no_data_hint));
					return;
				}
			} else {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (StringUtils2.isEmpty(content))
					return;
				setCryptPassword();
				content = CryptUtils.decrypt(content);
				// Code "2" hands the decrypted text to PayRunnable; any other code parses it as a
				// PayReq and sends it through msgApi.
				if ("2".equals(paymentType)) {
					pay(content);
				} else {
					com.tencent.mm.sdk.modelpay.PayReq wxPayReq = JSON.parseObject(content, com.tencent.mm.sdk.modelpay.PayReq.class);
					startWxPay(wxPayReq);
				}
			}
		} else if (SAVE_TASK_TAG.equals(tag)) {
			Map<String, Object> map = JSON.parseObject(response);
			String code = "";
			if (map.containsKey("error")) {
				code = map.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				dismissDialog();
				if ("403".equals(code)) {
					toastForTip(getResources().getString(
							R.string.token_unavailable_hint));
				} else if (1000 == StringUtils2
						.parseIntOrZero(code)) {
					autoLoginForCheckSession(new HashMap<String, String>());
				} else {
					toastForTip(getResources().getString(
							R.string.no_data_hint));
					return;
				}
			} else {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (StringUtils2.isEmpty(content))
					return;
				setCryptPassword();
				content = CryptUtils.decrypt(content);
				// Replaces the draft reference with the server's copy, so later steps, payment
				// included, use the saved id and values.
				taskDetail = JSON.parseObject(content,
						AsopTaskExt.class);
				taskId = taskDetail.getId();
				// Submitting with reward type "1" or "2" goes on to requestPay for payment codes
				// "1" and "2".
				if ("submit".equals(pendingAction)
						&& ("1".equals(taskDetail.getRewardType()) || "2"
										.equals(taskDetail.getRewardType()))) {
					if ("2".equals(paymentType)) {
						requestPay();
					} else if ("1".equals(paymentType)) {
						requestPay();
					}

				}
				// Payment code "3" completes the submit locally, with no pay request.
				if ("3".equals(paymentType) && "submit".equals(pendingAction)) {
					onTaskSubmitted();
				}
				// A save resets the shared draft, icons and debug flag, then closes the screen
				// after 500 ms through exitHandler.
				if ("save".equals(pendingAction)) {
					ToastUtils.show(getApplicationContext(), "");
					App.taskExt = new AsopTaskExt();
					App.defaultIcons = null;
					App.debugFlag = true;
					exitHandler.sendEmptyMessageDelayed(MSG_SAVE_FINISH, 500);
				}

			}
		} else if ("paysucceed".equals(tag)) {
		}
	}

}
