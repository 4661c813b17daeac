package com.ixvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Picture grid for list rows: measures to the full height of all its rows, so it shows every
 * cell without scrolling inside the list.
 */
public class MyGradeView extends GridView {

	public MyGradeView(Context context) {
		super(context);
	}

	public MyGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
