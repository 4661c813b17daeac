package com.ixvivo.activity.publish;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "新建" in the draft dialog: drops the saved draft and starts with an empty form.
 */
class DraftNewClickListener implements DialogInterface.OnClickListener {
	final PublishTaskFragment fragment;

	DraftNewClickListener(PublishTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().getSharedPreferences("draft", Context.MODE_PRIVATE).edit()
				.remove("savedraft").commit();
		fragment.clearTextData();
		dialog.dismiss();
	}
}
