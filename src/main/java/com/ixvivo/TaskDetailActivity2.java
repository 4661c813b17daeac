/*
 * Shows one task fetched from the server and lets the user act on it: comment, collect, share,
 * publish, open the execution screen, follow its web link, visit the shop or play its video.
 * onStart sends the load request each time the screen starts. handleTaskResponse caches the raw
 * reply, decrypts its content into the task field and hands it to bindTask, which fills every
 * view. When the request fails, the last cached reply is replayed through the same path. Most
 * click handlers and callbacks read the task field, so they depend on a load having already
 * succeeded.
 */
package com.ixvivo;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.publish.PublishLightActivity;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.IntentKeys;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity2 extends HttpActivity implements View.OnClickListener
{
	private static final String LOAD_TASK_TAG = "loadTaskFromNetwork";
	private static final String WEB_LINK_CLICK_TAG = "weblinkclick";
	private static final String LOG_TAG = "TaskDetailActivity";
	/**
	 * Its pending callbacks and messages are all dropped in onDestroy.
	 */
	Handler handler = new TaskDetailHandler(this);
	/**
	 * Set only by handleTaskResponse after a successful decrypt; shared by the click handlers, the
	 * collect callback and the share builders.
	 */
	AsopTaskExt task = null;
	private String taskId;
	Share shareData;
	int count;
	private boolean isFirstLoad = true;
	private TextView ruleText;
	@ViewInject(R.id.task_detail_video)
	VideoView videoView;
	@ViewInject(R.id.task_detial_video_play)
	ImageView playButton;
	@ViewInject(R.id.task_detial_video_progress)
	ProgressBar progressBar;
	@ViewInject(R.id.task_video)
	LinearLayout videoLayout;
	MediaController mediaController;
	public static final int ITEM_SPACING = 7;

	@OnClick(R.id.task_detial_video_play)
	private void playVideo(View view)
	{
		playButton.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(task.getVedioLink());
		videoView.start();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new VideoLoadRunnable2(this)).start();
	}

	@ViewInject(R.id.task_detail_scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.task_detial_publish)
	ImageView publishButton;
	@ViewInject(R.id.task_detial_reward_label)
	TextView rewardLabel;
	@ViewInject(R.id.task_detial_collect)
	ImageView collectButton;
	private ImageView shareIcon;
	TextView detailText;
	private RelativeLayout headerLayout;
	private ImageView closeButton;
	private TextView titleText;
	private TextView statusText;
	private TextView publisherText;
	private TextView addressText;
	private TextView priceText;
	private TextView endTimeText;
	private TextView linkText;
	private TextView headlineText;
	private ImageView publisherAvatar;
	private RecyclerView imageList;
	private LinearLayout linkLayout;
	private TaskImageAdapter2 imageAdapter;
	private TextView readSizeText;
	private TextView shareSizeText;
	private TextView submittedNumText;
	private TextView shareRemainText;
	/**
	 * Copied from the task in bindTask and read again in showShareDialog to choose the share menu
	 * layout.
	 */
	private double shareLeavePrice;
	private String pendingText;

	@OnClick(R.id.task_detial_comment)
	private void onCommentClick(View view)
	{
		if (userInfo == null || !userInfo.isLogin())
		{
			jump2Page(LoginActivity.class);
		}
		else
		{
			Task task = new Task();
			try
			{
				BeanUtils.copyProperties(this.task, task);
				// The id is set explicitly after the bulk property copy. If the copy throws, the
				// trace is printed and the comment screen still opens with whatever was copied.
				task.setId(this.task.getId());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			jump2Page(CommentActivity.class, task, 204);
		}
	}

	@OnClick(R.id.task_detial_collect)
	private void onCollectClick(View view)
	{
		// Returns without doing anything when ImageUtil.isRecentSwipe(2000) reports true.
		if (ImageUtil.isRecentSwipe(2000))
		{
			return;
		}
		if (userInfo == null || !userInfo.isLogin())
		{
			jump2Page(LoginActivity.class);
		}
		else
		{
			// "1" removes and "0" adds; any other value of the flag does nothing.
			if ("1".equals(task.getIsCollected()))
			{
				callInvokeFunctionByRemove("3", task.getId(), view, userInfo);
			}
			else if ("0".equals(task.getIsCollected()))
			{
				callInvokeFunctionByAdd("3", task.getId() + "", "", view, userInfo);
			}
		}
	}

	@OnClick(R.id.shop_layout)
	private void onShopClick(View view)
	{
		Intent intent = new Intent(this, MovieStoreDetailActivity.class);
		if (!TextUtils.isEmpty(task.getShopId()))
		{
			intent.putExtra(IntentKeys.SHOP_ID, task.getShopId());
			startActivity(intent);
		}
	}

	private void initViews()
	{
		headlineText = (TextView) findViewById(R.id.task_detial_title);
		detailText = (TextView) findViewById(R.id.task_detail_detail);
		statusText = (TextView) findViewById(R.id.task_detail_status);
		publisherText = (TextView) findViewById(R.id.task_detial_publisher);
		addressText = (TextView) findViewById(R.id.task_detail_address);
		priceText = (TextView) findViewById(R.id.task_detail_price);
		endTimeText = (TextView) findViewById(R.id.task_detail_end_time);
		readSizeText = (TextView) findViewById(R.id.task_detail_read_size);
		shareSizeText = (TextView) findViewById(R.id.task_detail_share_size);
		submittedNumText = (TextView) findViewById(R.id.task_detail_submitted_num);
		linkText = (TextView) findViewById(R.id.task_detial_link);
		shareRemainText = (TextView) findViewById(R.id.task_detail_share_remain);
		linkText.setOnClickListener(this);
		ruleText = (TextView) findViewById(R.id.task_detail_rule);
		publisherAvatar = (ImageView) findViewById(R.id.task_detial_publisher_avatar);
		imageList = (RecyclerView) findViewById(R.id.task_detail_imagelist);
		linkLayout = (LinearLayout) findViewById(R.id.task_detail_weblink);
		findViewById(R.id.task_detial_open).setOnClickListener(this);
		findViewById(R.id.task_detial_publish).setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.page_title_close);
		closeButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.page_title_title);
		titleText.setText("任务详情");
	}

	List<String> imgUrls;
	List<String> titleImgUrls;

	/**
	 * Each call adds another item decoration to the same RecyclerView. Only the first one after
	 * onCreate is given 18, later ones 0, while a new adapter replaces the old one on every call.
	 */
	private void setupImageList(AsopTask task)
	{
		com.ixvivo.util.LogUtils.debug(LOG_TAG, "mListimage:" + imgUrls);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageList.setLayoutManager(mLayoutManager);
		imageList.setItemAnimator(new DefaultItemAnimator());
		imageAdapter = new TaskImageAdapter2(this);
		if (isFirstLoad)
		{
			imageList.addItemDecoration(new com.ixvivo.util.SpaceItemDecoration(this, imageAdapter, 18));
			isFirstLoad = false;
		}
		else
		{
			imageList.addItemDecoration(new com.ixvivo.util.SpaceItemDecoration(this, imageAdapter, 0));
		}
		imageList.setAdapter(imageAdapter);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.task_detial_link:
			// The click is reported to the server before the link is opened, whether or not the
			// link text turns out to be a web address.
			reportWebLinkClick();
			openWebLink();
			break;
		case R.id.task_detial_open:
			if (userInfo == null || !userInfo.isLogin())
			{
				jump2Page(LoginActivity.class);
			}
			else
			{
				Task task = new Task();
				try
				{
					// Any failure while copying or starting the activity is caught and printed, so
					// nothing opens.
					ImageUtil.copyTaskFields(this.task, task);
					Intent intent = new Intent(this, TaskExecuteDisplayActivity.class);
					intent.putExtra("intentTranslateObject", task);
					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		case R.id.task_detial_publish:
			publishTask();
			break;
		case R.id.page_title_close:
			finish();
			break;
		}
	}

	private void publishTask()
	{
		if (userInfo == null || !userInfo.isLogin())
		{
			jump2Page(LoginActivity.class);
		}
		else
		{
			Intent intent = new Intent();
			GrabTask task = new GrabTask();
			try
			{
				BeanUtils.copyProperties(this.task, task);
				task.setId(this.task.getId());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Set separately after the property copy, so it is carried over even when the copy
			// throws.
			task.setTaskExecuteMode(this.task.getTaskExecuteMode());
			SharedPreferences sp = getSharedPreferences("taskTitle", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("title", this.task.getTitle());
			// commit writes synchronously, so the title is already stored when the next screen
			// starts.
			editor.commit();
			intent.putExtra("intentTranslateObject", task);
			intent.setClass(this, PublishLightActivity.class);
			intent.putExtra("taskTitle", this.task.getTitle());
			startActivity(intent);
		}
	}

	private void loadTask()
	{
		requestTask();
	}

	@Override
	public void processCallBackResult(View view, String destTargetType, String destCategory, String destTargetId, String destTargetName, String actionKey)
	{
		App application = (App) getApplication();
		if ("3".equals(destTargetType))
		{
			int collectSize = task.getMarkSize();
			if ("add".equals(actionKey))
			{
				toastForTip("收藏成功！");
				collectSize++;
				collectButton.setImageResource(R.drawable.task_mark_active);
				task.setIsCollected("1");
			}
			else if ("remove".equals(actionKey))
			{
				toastForTip("取消收藏！");
				// Example: removing with a mark count of 0 gives -1, which is clamped back to 0.
				collectSize--;
				if (collectSize < 1)
				{
					collectSize = 0;
				}
				collectButton.setImageResource(R.drawable.task_mark);
				task.setIsCollected("0");
			}
			task.setMarkSize(collectSize);
		}
		else if ("5".equals(actionKey))
		{
		}
	}

	@Override
	protected void processAddShareReusltCallBack(AsopShare destShare)
	{
		if (destShare != null)
		{
			int leaveShareCount = StringUtils2.parseIntOrZero(shareSizeText.getText().toString()) + 1;
			shareSizeText.setText(leaveShareCount + "");
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Passing null removes every pending callback and message, so none can reach the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	};

	@Override
	protected void processHttpResponse(String response, String requestTag)
	{
		super.processHttpResponse(response, requestTag);
		if (requestTag.equals(LOAD_TASK_TAG))
		{
			handleTaskResponse(response);
		}
		else if (requestTag.equals(WEB_LINK_CLICK_TAG))
		{
			handleWeblinkResult(response);
		}
	}

	@Override
	protected void processOnFailure(String requestTag)
	{
		super.processOnFailure(requestTag);
		if (requestTag.equals(LOAD_TASK_TAG))
		{
			// If the load request fails, the cached load response, when present, is run through
			// the same response handler.
			String string = mACache.getAsString("task_detail_cache");
			if (string != null)
			{
				handleTaskResponse(string);
			}
		}
		else if (requestTag.equals(WEB_LINK_CLICK_TAG))
		{
		}

	}

	protected View.OnClickListener shareCallback = new ShareCallbackListener(this);

	/**
	 * Only inflates and wires the views; the task itself is loaded in onStart.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskdetail);
		ViewUtils.inject(this);
		initViews();
		isFirstLoad = true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		loadTask();
		bindListeners();
	}

	private void updatePublishVisibility(AsopTaskExt task)
	{
		if (userInfo == null)
		{
			publishButton.setVisibility(View.GONE);
		}
		else
		{
			String type = userInfo.getUserType();
			if ("1".equals(type))
			{
				publishButton.setVisibility(View.VISIBLE);
			}
			else
			{
				publishButton.setVisibility(View.GONE);
			}
		}
		String isSubmit = task.getIsSubmit();
		if ("1".equals(isSubmit))
		{
			publishButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the id from the "taskid" extra; without it the screen closes and no request is sent.
	 */
	private void requestTask()
	{
		taskId = getIntent().getStringExtra("taskid");
		if (taskId == null)
		{
			finish();
			return;
		}
		HttpRequestBean httpRequest = new HttpRequestBean();
		httpRequest.setHttpUrl(ApiUrls.TASK_LOAD);
		httpRequest.setMethod("load");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("taskId", taskId);
		httpRequest.setParamMap(paramMap);
		httpRequest.setLogin(true);
		httpRequest(httpRequest, LOAD_TASK_TAG);

	}

	/**
	 * Accepts only a reply whose "error" is "0". An empty or missing "content" leaves the screen
	 * unchanged.
	 */
	private void handleTaskResponse(String string)
	{
		Map<String, Object> result = JSON.parseObject(string);
		String errorCode = "";
		if (result.containsKey("error"))
		{
			errorCode = result.get("error").toString();
		}
		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode))
		{
			// The raw reply is cached before decrypting, so processOnFailure can replay it later;
			// replaying the cache stores the same string again.
			mACache.put("task_detail_cache", string);
			String content = "";
			if (result.containsKey("content"))
			{
				content = result.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content))
			{
				// The crypt password is set before decrypt is called.
				setCryptPassword();
				task = JSON.parseObject(CryptUtils.decrypt(content), AsopTaskExt.class);
				bindTask(task);
			}
		}
	}

	private void bindListeners()
	{
		scrollView.setOnTouchListener(new ScrollTouchListener2(this));
		videoView.setOnCompletionListener(new VideoCompletionListener2(this));
	}

	@OnClick(R.id.task_detial_scrollup)
	private void onScrollTopClick(View view)
	{
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		if (!ImageUtil.isRecentRequest(2000))
		{
			showShareDialog();
		}
	}

	private void openWebLink()
	{
		String weblink = linkText.getText().toString();
		if (weblink.startsWith("http://") || weblink.startsWith("https://"))
		{
			Uri uri = Uri.parse(weblink);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	private void reportWebLinkClick()
	{
		HttpRequestBean httpRequest = new HttpRequestBean();
		httpRequest.setHttpUrl(ApiUrls.TASK_WEBLINK_CLICK);
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("taskId", taskId);
		httpRequest.setParamMap(paramMap);
		httpRequest.setLogin(true);
		httpRequest(httpRequest, WEB_LINK_CLICK_TAG);
	}

	private void handleWeblinkResult(String string)
	{
		Map<String, Object> result = JSON.parseObject(string);
		String errorCode = "";
		if (result.containsKey("error"))
		{
			errorCode = result.get("error").toString();
		}
		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode))
		{
		}
	}

	private void bindTask(AsopTaskExt task)
	{
		priceText.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		if (task == null)
		{
			finish();
			return;
		}
		updatePublishVisibility(task);
		titleImgUrls = task.getTitleImgUrls();
		imgUrls = task.getImgUrls();
		// The image strip is shown only when both URL lists exist, have the same size and are
		// non-empty.
		if (imgUrls == null || titleImgUrls == null || imgUrls.size() != titleImgUrls.size() || imgUrls.size() <= 0)
		{
			imageList.setVisibility(View.GONE);
		}
		else
		{
			imageList.setVisibility(View.VISIBLE);
			setupImageList(task);
		}
		if (!TextUtils.isEmpty(task.getPublisher()))
		{
			publisherText.setText(task.getPublisher());
		}
		if (!TextUtils.isEmpty(task.getPublisherAvatar()))
		{
			bitmapUtils.display(publisherAvatar, task.getPublisherAvatar());
		}
		bindDetail(task);
		String endTime = task.getEndTime();
		if (!TextUtils.isEmpty(endTime))
		{
			endTimeText.setText(DateUtils.toDashDate(endTime));
		}
		if (!TextUtils.isEmpty(task.getAddress()))
		{
			addressText.setText(task.getAddress());
		}
		if (!TextUtils.isEmpty(task.getHtmlLink()))
		{
			linkText.setText(task.getHtmlLink());
		}
		else
		{
			linkLayout.setVisibility(View.GONE);
		}
		if (StringUtils2.isNotEmpty(task.getVedioLink()))
		{
			videoLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			videoLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(task.getTitle()))
		{
			headlineText.setText(task.getTitle());
		}

		// An empty reward type counts as "2", and a missing or non-positive price falls back to
		// the total price. Outside reward types 1, 2, 4 and 5, or with no positive total, the
		// price text keeps its current value.
		Double allPrice = task.getAllPrice();
		int personNum = StringUtils2.parseIntOrZero(task.getRequirePersonNum());
		String rewardType = task.getRewardType();
		if (StringUtils2.isEmpty(rewardType))
		{
			rewardType = "2";
		}
		shareLeavePrice = task.getShareLeavePrice();
		Double sharePice = task.getSharePice();
		Double price = task.getPrice();
		if (price == null || price <= 0)
		{
			price = allPrice;
		}
		if (allPrice != null && allPrice > 0)
		{
			if ("1".equals(rewardType) || "4".equals(rewardType))
			{
				if ("1".equals(rewardType))
				{
					String showPrice = "";
					// Example for type "1": total 100, no price and 4 people gives price 100 and a
					// per-person amount of 25.0.
					if (personNum > 0)
					{
						showPrice = price / personNum + "";
					}
					else
					{
						showPrice = price + "";
					}
					priceText.setText("每人 ￥" + showPrice + "元");
					if (sharePice != null && sharePice > 0)
					{
						shareRemainText.setText("分享剩余" + shareLeavePrice + "元");
						shareRemainText.setVisibility(View.VISIBLE);
					}
				}
				else if ("4".equals(rewardType))
				{
					String showPrice = "";
					// Type "4" truncates to whole points: total 100 for 3 people shows 33.
					if (personNum > 0)
					{
						showPrice = (int) (allPrice / personNum) + "";
					}
					else
					{
						showPrice = allPrice + "";
					}
					priceText.setText("每人 " + showPrice + "积分");
				}
			}
			else if ("2".equals(rewardType))
			{
				priceText.setText("总额 ￥" + task.getAllPrice() + "元");
				// The remaining share amount appears for types "1" and "2", and only when the
				// task's share price is positive.
				if (sharePice != null && sharePice > 0)
				{
					shareRemainText.setText("分享剩余" + shareLeavePrice + "元");
					shareRemainText.setVisibility(View.VISIBLE);
				}

			}
			else if ("5".equals(rewardType))
			{
				priceText.setText("总额 " + ((int) task.getAllPrice().doubleValue()) + "积分");
			}
		}
		// An empty execution mode is treated the same as "1".
		if (StringUtils2.isEmpty(task.getExecutionMode()) || "1".equals(task.getExecutionMode()))
		{
			statusText.setText("线上");
		}
		else
		{
			statusText.setText("线下");
		}
		String readSize = task.getReadSize();
		if (!TextUtils.isEmpty(readSize))
		{
			readSizeText.setText(readSize);
		}
		else
		{
			readSizeText.setText("0");
		}
		// Negative counts are clamped to 0 on the task object itself before being shown.
		if (task.getShareSize() < 0)
		{
			task.setShareSize(0);
		}
		if (task.getSubmittedNum() < 0)
		{
			task.setSubmittedNum(0);
		}
		shareSizeText.setText(task.getShareSize() + "");
		submittedNumText.setText(task.getSubmittedNum() + "");
		if ("1".equals(task.getIsCollected()))
		{
			collectButton.setImageResource(R.drawable.task_mark_active);
		}
		else
		{
			collectButton.setImageResource(R.drawable.task_mark);
		}
	}

	private void bindDetail(AsopTaskExt task)
	{
		String detailString = task.getDetail();
		if (StringUtils2.isEmpty(detailString))
		{
			detailString = "";
		}

		String description = task.getDescription();
		// Text that starts with "◆." is turned into lines: "◆.a\n◆.b" drops its first two
		// characters, loses its newlines to become "a◆.b", then each marker becomes a newline,
		// giving "a\nb".
		if (StringUtils2.isNotEmpty(description) && description.startsWith("◆."))
		{
			description = description.substring(2).replace("\n", "").replace("◆.", "\n");
		}
		if (StringUtils2.isNotEmpty(description))
		{
			detailString += "\n" + description;
		}
		detailText.setText(detailString);
		detailText.setOnLongClickListener(new DetailLongClickListener(this));
		String ruleString = task.getRule();
		if (StringUtils2.isNotEmpty(ruleString) && ruleString.startsWith("◆."))
		{
			ruleString = ruleString.substring(2).replace("\n", "").replace("◆.", "\n");
		}
		ruleText.setText(ruleString);
	}

	private String buildShareUrl()
	{
		String taskId = task.getId();
		if (StringUtils2.isEmpty(taskId))
		{
			taskId = "";
		}
		String userId = userInfo == null ? null : userInfo.getId();
		if (StringUtils2.isEmpty(userId))
		{
			userId = "";
		}
		return ImageUtil.buildArticleShareUrl(taskId, userId);
	}

	private String buildShareContent()
	{
		String rewardPrice = "";
		String rewardType = task.getRewardType();
		if (StringUtils2.isEmpty(rewardType))
		{
			rewardType = "2";
		}
		if ("2".equals(rewardType) || "1".equals(rewardType))
		{
			rewardPrice = task.getAllPrice() + "元";
		}
		else
		{
			rewardPrice = (task.getAllPrice() == null ? 0 : task.getAllPrice().intValue()) + "积分";
		}
		String note = "《" + task.getPublisher() + "》金铺发布" + rewardPrice + "精彩任务，天天向上邀你High！";
		return note;
	}

	private void showShareDialog()
	{
		shareData = new Share();
		shareData.setType("1");
		shareData.setShareType("1");
		String note = buildShareContent();
		shareData.setTitle(task.getTitle());
		shareData.setContent(note);
		shareData.setId(task.getId() + "");
		List<String> imageUrls = task.getImgUrls();
		if (imageUrls != null && imageUrls.size() > 0)
		{
			shareData.setImgSrc(imageUrls.get(0));
		}
		String url = buildShareUrl();
		shareData.setUrl(url);
		// The publisher menu is used only for a type "1" user while more than 0.5 of the share
		// amount remains.
		if (userInfo != null && "1".equals(userInfo.getUserType()) && shareLeavePrice > 0.5)
		{
			select = new SharePopupWindow(TaskDetailActivity2.this, shareCallback, shareData, R.layout.share_popup_menu_publliser);
		}
		else
		{
			select = new SharePopupWindow(TaskDetailActivity2.this, shareCallback, shareData, R.layout.share_popup_menu);
		}
		// The window behind the popup is dimmed before it is shown.
		backgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select.setOnDismissListener(new poponDismissListener());
		// 显示窗口
		select.showAtLocation(findViewById(R.id.activity_taskdetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
