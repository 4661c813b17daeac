/*
 * Shows a preview of a task submission carried in the launching Intent and lets the user confirm
 * and publish it. start2 stores the launching activity and passes the submission and task as
 * extras. onCreate binds views and then fills them from those extras; tapping the cover starts
 * video playback, and the submit button opens a confirmation popup. submitTask posts the
 * serialized submission, processHttpResponse decrypts a successful reply and builds taskExecute,
 * and onTaskCompleted sends a delayed MSG_COMPLETE to the handler. jumpAfterComplete picks the
 * next screen from the task's display flag and finishes both this activity and the launching one.
 */
package com.ixvivo.activity.taskExecute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.CircleImageView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExecuteTaskPreviewActivity extends HttpActivity implements View.OnClickListener{

	protected static final int REQUEST_CODE_TASK = 101;
	private static final int MSG_COMPLETE = 102;
	/**
	 * Static so that jumpAfterComplete can finish the activity that opened this preview once the
	 * submission succeeds; it stays set until the next start2 call.
	 */
	private static Activity launchActivity;
	int currentPosition;
	@ViewInject(R.id.player) VideoView videoView;
	@ViewInject(R.id.player_img) ImageView coverImage;
	@ViewInject(R.id.player_progressbar) ProgressBar progressBar;
	@ViewInject(R.id.player_layout) LinearLayout playerLayout;
	MediaController mediaController;
	private CircleImageView avatar;
	private ImageView vipBadge;
	private TextView username;
	private TextView genderText;
	private TextView schoolText;
	private TextView timeText;
	private TextView titleText;
	private TextView smallTitleText;
	private TextView descText;
	private TextView toggleButton;
	private RelativeLayout playerContainer;
	private RecyclerView imageList;
	private TextView middleTitle;
	private ImageView leftButton;
	private TextView rightText;
	private AsopTaskExecuteLBS executeData;
	private Task task;
	private ImageAdapter imageAdapter;
	private TaskExecute taskExecute;  // 执行成功的结果对象
	
	/**
	 * Entry point for this screen: keeps a reference to the caller and passes both objects as
	 * serializable extras under the keys that loadIntentData reads back.
	 */
	public static void start2(Activity act, AsopTaskExecuteLBS executeBean, Task intentTranslateObject) {
		launchActivity = act;
		Intent intent = new Intent(act, ExecuteTaskPreviewActivity.class);
		intent.putExtra("taskexecute", executeBean);
		intent.putExtra("intentTranslateObject", intentTranslateObject);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_execute_task_preview);
		StatusBarUtil.setColor(this, this.getResources().getColor(R.color.status_bar_color), 30);
		bindViews();
		loadIntentData();
	}

	private void bindViews() {
		middleTitle = (TextView) findViewById(R.id.tv_base_middle);
		leftButton = (ImageView) findViewById(R.id.iv_base_left);
		rightText = (TextView) findViewById(R.id.tv_base_right);
		leftButton.setOnClickListener(this);
		
		avatar = (CircleImageView) findViewById(R.id.iv_pd_userAvatar);
		vipBadge = (ImageView) findViewById(R.id.yellowvip);
		username = (TextView) findViewById(R.id.tv_pd_username);
		genderText = (TextView) findViewById(R.id.tv_pd_usersex);
		schoolText = (TextView) findViewById(R.id.tv_pd_university);
		timeText = (TextView) findViewById(R.id.tv_pd_time);
		titleText = (TextView) findViewById(R.id.tv_pd_title);
		smallTitleText = (TextView) findViewById(R.id.id_pd_small_title);
		descText = (TextView) findViewById(R.id.tv_pd_desc);
		toggleButton = (TextView) findViewById(R.id.tv_show_hide_btn);
		playerContainer = (RelativeLayout) findViewById(R.id.rl_pb_player);
		imageList = (RecyclerView) findViewById(R.id.rv_pb_image);
		
		// These four fields carry ViewInject annotations, so a view that is already set is kept
		// and findViewById is only the fallback when a field is still null.
		videoView = (videoView == null) ? (VideoView) this.findViewById(R.id.player) : videoView;
		coverImage = (coverImage == null) ? (ImageView) this.findViewById(R.id.player_img) : coverImage;
		playerLayout = (playerLayout == null) ? (LinearLayout) this.findViewById(R.id.player_layout) : playerLayout;
		progressBar = (progressBar == null) ? (ProgressBar) this.findViewById(R.id.player_progressbar) : progressBar;
		coverImage.setOnClickListener(this);
		findViewById(R.id.submit_work).setOnClickListener(this);
	}
	
	/** 加载从页面传进来的参数*/
	private void loadIntentData() {
		executeData = (AsopTaskExecuteLBS) getIntent().getSerializableExtra("taskexecute");
		task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
		// finish() does not end this method, so initTitleBar and fillViews still run with null
		// data; that is why fillViews checks executeData again and returns early.
		if(executeData == null) finish();
		initTitleBar();
		fillViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.player_img://视频预览图片
				startVideoPlayback();
				break;
			case R.id.submit_work:
				showCommitDialog(this, findViewById(R.id.submit_work));
				break;
			case R.id.iv_base_left:
				this.finish();
				break;
		}
	}

	/** 初始化标题栏*/
	private void initTitleBar() {
		middleTitle.setText("作品预览");
		rightText.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
	}
	
	
	/** 设置数据*/
	private void fillViews() {
		if (executeData == null) {
			finish();
			return;
		}
		if (!TextUtils.isEmpty(executeData.getUserAvatar())) bitmapUtils.display(avatar, executeData.getUserAvatar());
		// The VIP badge depends on the logged-in user's userInfo, not on the submission being
		// previewed, and is shown only when the auth status is exactly "3".
		if (TextUtils.isEmpty(userInfo.getAuthStatus()) || !"3".equals(userInfo.getAuthStatus())) {
			vipBadge.setVisibility(View.GONE);
		} else {
			vipBadge.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(executeData.getSex())) {
			genderText.setText(executeData.getSex());
		} else {
			genderText.setText("");
		}

		if (!TextUtils.isEmpty(executeData.getUserNickName())) {
			username.setText(executeData.getUserNickName());
		}

		if (!TextUtils.isEmpty(executeData.getUniversity())) {
			schoolText.setText(executeData.getUniversity());
		} else {
			schoolText.setText("");
		}

		// The submit time is read by position: characters 4-5 are the month and 6-7 the day. For
		// example, a value whose first eight characters are "abcd0312" shows as "03月12日". A
		// non-empty value shorter than eight characters throws StringIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(executeData.getSubmitContentTime())) {
			String time = executeData.getSubmitContentTime();
			String month = time.substring(4, 6);
			String day = time.substring(6, 8);
			timeText.setText(month + "月" + day + "日");
		}

		String title = executeData.getTitle();
		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}

		String desc = executeData.getContent();
		if (TextUtils.isEmpty(desc)) {
			descText.setVisibility(View.GONE);
		} else {
			descText.setVisibility(View.VISIBLE);
			descText.setText(desc);
		}

		String taskTitle = executeData.getTaskTitle();
		taskTitle = StringUtils2.isEmpty(taskTitle) ? "" : taskTitle;
		smallTitleText.setText("#" + taskTitle + "#");

		// The "#task#" tag is hidden only when both title and content are empty; if either one is
		// present, the tag stays visible even with an empty task title, and then shows as "##".
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
			smallTitleText.setVisibility(View.GONE);
		}
		
		toggleButton.setVisibility(View.GONE);

		// Only the video container's visibility is set here; the path is not given to the
		// VideoView until the cover image is tapped.
		if (StringUtils2.isNotEmpty(executeData.getVideoLink())) {
			playerContainer.setVisibility(View.VISIBLE);
		} else {
			playerContainer.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(executeData.getImgUrl())) {
			initImageList();
		} else {
			imageList.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the cover image for the VideoView, attaches a MediaController anchored to the player,
	 * and starts the video link from executeData. The progress bar is shown and a background
	 * thread is started with a ViewClickListener bound to this activity.
	 */
	private void startVideoPlayback() {
		coverImage.setVisibility(View.GONE);//hide pic
		videoView.setVisibility(View.VISIBLE);//show videoView
		mediaController = new MediaController(this,false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(executeData.getVideoLink());

		videoView.start();
		progressBar.setVisibility(View.VISIBLE);

		final Thread thread = new Thread(new ViewClickListener(this));
		thread.start();
	}
	
	/**
	 * Builds the confirm popup at 80% of the screen width, for example 864 px on a 1080 px wide
	 * display. Wrap-content height keeps it sized to the dialog layout, and it is centered over
	 * the parent view. The window is dimmed to half alpha before showing; the make_true and
	 * comeBack buttons receive the popup so their listeners can act on it, and the dismiss
	 * listener receives this activity.
	 */
	public void showCommitDialog(Context mContext, View parent) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.task_commit_dialog,null,false);
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (outMetrics.widthPixels * 0.8);
		PopupWindow window = new PopupWindow(view,width,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		Button execute = (Button) view.findViewById(R.id.make_true);
		execute.setOnClickListener(new ReportOptionClickListener(this,window));
		Button comeBack = (Button) view.findViewById(R.id.comeBack);
		comeBack.setOnClickListener(new PreviewBackClickListener(this,window));
		window.setFocusable(true);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new ReportIllegalTouchListener(this));
		window.showAtLocation(parent, Gravity.CENTER,0, 0);
	}

	private boolean firstDecoration = true;
	private void initImageList() {
		// The item count comes from splitting imgUrl on commas, but onBindViewHolder reads URLs
		// from App.getStringList(). That list must have at least as many entries as this split.
		imageUrls = executeData.getImgUrl().split(",");
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageList.setLayoutManager(manager);
		imageList.setItemAnimator(new DefaultItemAnimator());
		imageAdapter = new ExecuteTaskPreviewActivity.ImageAdapter();
		// The flag ensures the spacing decoration is added only on the first call, so repeated
		// calls do not add extra spacing.
		if (firstDecoration) {
			imageList.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
			firstDecoration = false;
		} else {
			imageList.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
		}
		imageList.setAdapter(imageAdapter);
	}
	
	
	private String[] imageUrls;
	class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(ExecuteTaskPreviewActivity.this, R.layout.layout_imageview, null);
			return new ImageHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The URL for each row comes from App.getStringList() at the given position, not from
			// imageUrls. Null entries are not displayed, but the click listener still gets the
			// position and the whole list.
			ArrayList<String> imageList = App.getStringList();
			String url = imageList.get(position);
			if (url != null) bitmapUtils.display(((ImageHolder) holder).imageView, url);
			((ImageHolder)holder).imageView.setOnClickListener(new ReportElseClickListener(ExecuteTaskPreviewActivity.this, position, imageList));
		}

		@Override
		public int getItemCount() {
			// The row count is the number of comma-separated parts of imgUrl, so "a,b,c" gives
			// three rows.
			return imageUrls.length;
		}

		class ImageHolder extends RecyclerView.ViewHolder {
			ImageView imageView;

			ImageHolder(View itemView) {
				super(itemView);
				imageView = (ImageView) itemView.findViewById(R.id.iv_task_item);
			}
		}
	}
	
	/**
	 * Joins the list with commas, for example ["a","b"] becomes "a,b". It returns null rather than
	 * an empty string for a null or empty list. A comma is added only once the builder holds text,
	 * so ["", "b"] yields "b".
	 */
	final String joinWithComma(ArrayList<String> fileArray) {
		if (fileArray != null && fileArray.size() > 0) {
			StringBuilder mb = new StringBuilder();
			for (String elem : fileArray) {
				if (mb.length() > 0) mb.append(",");
				mb.append(elem);
			}
			return mb.toString();
		}
		return null;
	}
	
	// HTTP处理 start
	/** 作品提交*/
	final void submitTask() {
		// The whole submission bean is serialized as the "taskExecute" condition of a "publish"
		// call; the reply comes back through processHttpResponse with that method name.
		String conditionJson = JSON.toJSONString(executeData);
		HttpRequestBean requestPara = new HttpRequestBean();
		requestPara.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		requestPara.setCondition(conditionJson);
		requestPara.setConditionName("taskExecute");
		requestPara.setMethod("publish");
		// The StringUtils2 cache is emptied before the request is sent. The loading dialog shown
		// afterwards is closed in processHttpResponse or processOnFailure.
		StringUtils2.cachedItems.clear();
		httpRequest(requestPara, null);
		this.showDialog();
	}
	
	@Override
	protected void processHttpResponse(String result, String method) {
		Map<String, Object> resultJson = JSON.parseObject(result);
		// The status is read from the "error" key; a missing key gives an empty code. Such a code
		// falls to the generic error toast unless parseIntOrZero maps it to 1000.
		String resultCode = resultJson.containsKey("error") ? resultJson.get("error").toString() : "";
		if (!StringUtils2.isEmpty(resultCode) && "0".equals(resultCode)) {
			String content = "";
			if (resultJson.containsKey("content") && resultJson.get("content") != null) {
				content = resultJson.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content)) {
				// The decryption password is set before decrypt runs. If decryption, parsing or
				// copying throws, the stack trace is printed, and the finally block still closes
				// the dialog. If the throw comes after onTaskCompleted, the completion message has
				// already been posted.
				this.setCryptPassword();
				try {
					// 返回内容是加密的，先解密再解析
					String jsonStr = CryptUtils.decrypt(content);
					AsopTaskExecute te = JSON.parseObject(jsonStr, AsopTaskExecute.class);
					onTaskCompleted();
					taskExecute = new TaskExecute();
					BeanUtils.copyProperties(te, taskExecute);
					taskExecute.setId(te.getId());
					// The execute mode is taken from the Intent's task, so a null task here throws
					// and is caught by the surrounding catch.
					taskExecute.setTaskExecuteMode(task.getTaskExecuteMode());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dismissDialog();
				}
			}
		} else if ("403".equals(resultCode)) {
			toastForTip(getResources().getString(R.string.code403));
		} else if (1000 == StringUtils2.parseIntOrZero(resultCode)) {
			autoLoginForCheckSession(new HashMap<>());
		} else if ("501".equals(resultCode)) {  // 已经提交过
			toastForTip("已提交过！");
		} else {
			toastForTip(getResources().getString(R.string.code500));
		}
		// Runs on every path, including after the finally above, so the dialog is closed whatever
		// the response code was.
		dismissDialog();
	}
	
	/** 任务完成后*/
	protected void onTaskCompleted() {
		this.dismissDialog();
		ToastUtil.showShort(getApplicationContext(), "完成任务");
		// Clears App.pendingTask and adds 10 to the logged-in user's score in userInfo only.
		// MSG_COMPLETE is then posted to the handler with a 300 ms delay.
		App.pendingTask = null;
		if (userInfo != null && userInfo.isLogin()) {
			userInfo.setScore(userInfo.getScore() + 10);
		}
		Message message = Message.obtain();
		message.what = MSG_COMPLETE;
		handler.sendMessageDelayed(message, 300);
	}
	
	/** 提交任务后的跳转*/
	protected void jumpAfterComplete() {
		if (task == null) {
			jump2HomePage();
			return;
		}
		task.setFrom("completeExecute");
		String display = task.getIsDisplay();
		if (TextUtils.isEmpty(display)) display = "1";
		if ("0".equals(display)) {
			Intent intent = new Intent(this,TaskExecuteDisplayActivity.class);//任务执行结果展示页面
			intent.putExtra("taskexecute", taskExecute);
			intent.putExtra("intentTranslateObject", task);
			this.startActivity(intent);
			if (launchActivity != null) launchActivity.finish();
			this.finish();
		} else if ("1".equals(display)) {
			if (task == null) {
				jump2HomePage();
			} else {
				jump2Page(TaskExecuteShowActivity.class, task);
				if (launchActivity != null) launchActivity.finish();
				this.finish();
			}
		}
	}
	
	@Override
	protected void processOnFailure(String methodName) {
		super.processOnFailure(methodName);
		this.dismissDialog();
		toastForTip("网络错误，任务执行失败");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending delayed MSG_COMPLETE so it is not handled after this activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Created for each instance with this activity; it receives the MSG_COMPLETE message that
	 * onTaskCompleted posts.
	 */
	Handler handler = new OffsetChangedListener(this);
}
