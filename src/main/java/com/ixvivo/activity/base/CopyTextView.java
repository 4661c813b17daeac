/*
 * Text field whose getDefaultEditable returns false, so this EditText starts out not editable.
 */
package com.ixvivo.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CopyTextView extends EditText {

	public CopyTextView(Context context) {
		super(context);
	}

	public CopyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CopyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean getDefaultEditable() {
		return false;
	}

}
