/*
 * Turns the JSON text captured when the dialog was built into a SaveDraft and passes it to the
 * fragment, which fills the form; the dialog closes either way.
 */
package com.ixvivo.activity.publish;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.SaveDraft;

/**
 * "加载" in the draft dialog: fills the form from the saved draft.
 */
class DraftLoadClickListener implements DialogInterface.OnClickListener {
	final PublishTaskFragment fragment;
	private final String draftJson;

	DraftLoadClickListener(PublishTaskFragment fragment, String draftJson) {
		this.fragment = fragment;
		this.draftJson = draftJson;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SaveDraft draft = JSON.parseObject(draftJson, SaveDraft.class);
		// parseObject can give null, and then the form stays as it is.
		if (draft != null) {
			fragment.setDraftToView(draft);
		}
		dialog.dismiss();
	}
}
