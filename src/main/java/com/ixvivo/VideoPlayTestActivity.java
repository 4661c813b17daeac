/*
 * Plays a video whose path arrives in the launching intent. xUtils injects the views, the title
 * depends on the link type extra, and playback starts right away in onCreate. Starting it hides
 * the cover, attaches a MediaController, shows the progress bar and starts a
 * ProgressUpdateRunnable on a new thread.
 */
package com.ixvivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvivo.activity.base.HttpActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class VideoPlayTestActivity extends HttpActivity implements View.OnClickListener {
	@ViewInject(R.id.vv_task_detail_linkable_video)
	VideoView videoView;
	MediaController mediaController;
	@ViewInject(R.id.iv_task_detail_linkable_video_link)
	ImageView coverView;
	@ViewInject(R.id.pb_task_detail_linkable_video_link)
	ProgressBar progressBar;
	@ViewInject(R.id.ll_task_detail_linkable_video_link)
	LinearLayout loadingLayout;
	Handler handler = new VideoHandler(this);
	int retryCount;
	public static final int TIMEOUT_CODE = 7;

	String videoPath;
	private String linkType;

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvRight.setOnClickListener(this);
	}

	private void setupUi() {
		updateTitle();
	}

	private void updateTitle() {
		// Only a link type of exactly video_link shows the link title; an absent or different
		// value shows the test title.
		if (!TextUtils.isEmpty(linkType) && "video_link".equals(linkType))
			mTvMiddle.setText("视频链接");
		else
			mTvMiddle.setText("视频测试");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.figure_arrow);
		mIvRight.setVisibility(View.GONE);
	}

	private void startPlayback() {
		coverView.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		// The false flag builds a MediaController without fast-forward and rewind buttons.
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		// start() may run before the video is prepared; VideoView then begins playback once
		// preparation finishes.
		videoView.setVideoPath(videoPath);
		videoView.start();
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new ProgressUpdateRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play_test);
		// Injection must follow setContentView, since it finds the @ViewInject views in that
		// layout, and precede startPlayback, which uses them.
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// The path is read as a serializable extra under intentTranslateObject, and a value that
		// is not a String fails the cast.
		videoPath = (String) intent.getSerializableExtra("intentTranslateObject");
		linkType = intent.getStringExtra("task_detail_link");

		initViews();
		setupUi();
		// Runs last because it needs both the injected views and videoPath.
		startPlayback();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
			// Both the back arrow and the right title view close the screen; other ids are
			// ignored.
			case R.id.tv_right:
				this.finish();
				break;
		}
	}
}
