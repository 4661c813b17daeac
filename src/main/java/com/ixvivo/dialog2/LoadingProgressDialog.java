/*
 * Progress dialog with a custom layout that shows a message beside a frame animation. The
 * constructor only stores the message and drawable id. onCreate sets the content view, looks up
 * the text and image, applies the drawable as the image background, and posts a
 * StartAnimationRunnable to start it.
 */
package com.ixvivo.dialog2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

public class LoadingProgressDialog extends ProgressDialog {

	private String message;

	/**加载进度文本框*/
	private TextView loadingText;

	/**加载（像）图*/
	private ImageView loadingImage;

	/**
	 * Package-private so StartAnimationRunnable can start it.
	 */
	AnimationDrawable animation;

	private int backgroundResId;

	public LoadingProgressDialog(Context context,String message, int backgroundResId) {
		super(context, R.style.ProgressDialogTheme);
		this.message = message;
		this.backgroundResId = backgroundResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		startAnimation();
	}

	private void initViews(){
		setContentView(R.layout.progress_dialog);
		loadingText = (TextView)this.findViewById(R.id.loadingTv);
		loadingImage = (ImageView) this.findViewById(R.id.loadingIv);
	}

	/**
	 * 开始帧动画
	 */
	private void startAnimation(){
		loadingImage.setBackgroundResource(backgroundResId);
		// The cast requires backgroundResId to name an animation-list drawable; any other drawable
		// throws ClassCastException here.
		animation = (AnimationDrawable) loadingImage.getBackground();

		// The start is posted rather than called directly, so it runs from the image's message
		// queue after onCreate returns.
		loadingImage.post(new StartAnimationRunnable(LoadingProgressDialog.this));
		loadingText.setText(message);
	}

	/**
	 * 设置文本内容
	 */
	public void setLoadingText(String text) {
		// loadingText is assigned in onCreate, so this must not be called before the dialog has
		// been created.
		loadingText.setText(text);
	}
}
