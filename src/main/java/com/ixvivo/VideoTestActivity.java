/*
 * Loads the stored video and page links into two injected text fields. Each link can be previewed
 * in its own test screen once it passes an empty check and an http prefix check. The back arrow
 * closes the screen without writing anything.
 */
package com.ixvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Edits the video and web page links held in App.getAsopTask(); the links are written back only
 * when Save is tapped.
 */
public class VideoTestActivity extends HttpActivity implements View.OnClickListener {
	/**
	 * Both title views send clicks to onClick; setTitleTexts later writes to mTvMiddle and
	 * mTvRight, so this lookup must run first.
	 */
	private void initTitleBar() {
		mTvMiddle = (TextView) findViewById(R.id.tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvRight.setOnClickListener(this);
	}

	@ViewInject(R.id.et_video_link)
	EditText videoLinkInput;
	@ViewInject(R.id.et_html_link)
	EditText htmlLinkInput;

	/**
	 * The save-link button opens the round-corner dialog anchored to itself and does not save
	 * anything here.
	 */
	@OnClick(R.id.tv_save_link)
	private void onShowDialogClick(View v) {
		showRoundCornerDialog(this, this.findViewById(R.id.tv_save_link));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_test);
		// ViewUtils.inject binds the @ViewInject fields and the @OnClick handlers from the layout
		// set just above, so it must come before loadLinks.
		ViewUtils.inject(this);
		initTitleBar();
		loadLinks();
	}

	private void loadLinks() {
		setTitleTexts();
		AsopTaskExt ext = App.getAsopTask();
		String videoLink = ext.getVedioLink();
		String htmlLink = ext.getHtmlLink();
		// Only non-empty stored links are copied into the fields; empty ones leave the inputs as
		// the layout defines them.
		if (!StringUtils.isEmpty(videoLink))
			videoLinkInput.setText(videoLink);
		if (!StringUtils.isEmpty(htmlLink))
			htmlLinkInput.setText(htmlLink);
	}

	@OnClick(R.id.tv_preview_video_link)
	private void onVideoPlayClick(View v) {
		String videoPath = videoLinkInput.getText().toString();
		// The startsWith("http") test accepts both http and https addresses and rejects any other
		// scheme.
		if (StringUtils.isEmpty(videoPath))
			ToastUtils.show(this, "视频地址不能为空！");
		else if (!videoPath.startsWith("http"))
			ToastUtils.show(this, "视频地址非法！");
		else
			jump2Page(VideoPlayTestActivity.class, videoPath);
	}

	private void setTitleTexts() {
		mTvMiddle.setText("添加任务资料");
		mTvRight.setText("保存");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.figure_arrow);
	}

	@OnClick(R.id.tv_html_preview)
	private void onHtmlPreviewClick(View v) {
		// Uses the same checks as the video preview, but opens HtmlLinkTestActivity.
		String htmlLink = htmlLinkInput.getText().toString();
		if (StringUtils.isEmpty(htmlLink))
			ToastUtils.show(this, "网页地址不能为空！");
		else if (!htmlLink.startsWith("http"))
			ToastUtils.show(this, "网页地址非法！");
		else
			jump2Page(HtmlLinkTestActivity.class, htmlLink);
	}

	private void saveLinks() {
		AsopTaskExt ext = App.getAsopTask();
		String htmlLink = htmlLinkInput.getText().toString();
		String videoLink = videoLinkInput.getText().toString();
		// Both values are written even when empty, so saving blank fields clears the stored links.
		ext.setVedioLink(videoLink);
		ext.setHtmlLink(htmlLink);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				this.finish();
				break;
			// The right title view reads Save, as set in setTitleTexts; it stores both fields and
			// then closes the screen.
			case R.id.tv_right:
				saveLinks();
				this.finish();
				break;
		}
	}

}
