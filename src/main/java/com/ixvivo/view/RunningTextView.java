package com.ixvivo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Money counter: playNumber counts the shown figure up from a start value to the target in
 * about frames steps (RunningTextStepTask and RunningTextHandler), then shows the target.
 */
public class RunningTextView extends TextView {

	int frames = 30;
	double content;
	double nowNumber;
	DecimalFormat formater = new DecimalFormat("0.00");
	Handler handler = new RunningTextHandler(this);

	public RunningTextView(Context context) {
		super(context);
	}

	public RunningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void playNumber(double number, double from) {
		playNumber(number, from, frames);
	}

	public void playNumber(double number, double from, int frames) {
		this.frames = frames;
		this.content = number;
		this.nowNumber = from;
		handler.removeCallbacksAndMessages(null);
		handler.post(new RunningTextStepTask(this, number - from));
	}
}
