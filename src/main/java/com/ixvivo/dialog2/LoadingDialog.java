/*
 * A ProgressDialog that swaps in a custom layout showing a looping frame animation and a message.
 * The constructor only stores the message and background resource; onCreate inflates the layout,
 * then applies the drawable and text, so updateText works only after onCreate has run.
 */
package com.ixvivo.dialog2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;

public class LoadingDialog extends ProgressDialog {

	private ImageView imageView;
	private int backgroundResId;
	private String message;
	private TextView textView;
	/**
	 * Package-private so AnimationStarter can start it.
	 */
	AnimationDrawable animation;

	public LoadingDialog(Context context, String message, int backgroundResId) {
		super(context);
		this.message = message;
		this.backgroundResId = backgroundResId;
		this.setCanceledOnTouchOutside(false);

	}

	private void setupAnimation() {
		imageView.setBackgroundResource(backgroundResId);
		// The cast requires backgroundResId to name an animation-list drawable; any other drawable
		// throws ClassCastException.
		animation = (AnimationDrawable) imageView.getBackground();
		imageView.post(new AnimationStarter(this));
		textView.setText(message);
	}

	private void initViews() {
		setContentView(R.layout.view_loading);
		textView = (TextView) findViewById(R.id.text);
		imageView = (ImageView) findViewById(R.id.progress);
	}

	public void updateText(String text) {
		textView.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupAnimation();
	}

}
