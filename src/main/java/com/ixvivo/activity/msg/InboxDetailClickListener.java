/*
 * Opens InboxDetailActivity for the AsopInboxDb tagged on the clicked view, and ignores a view
 * with no tag.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.bean.AsopInboxDb;

class InboxDetailClickListener implements android.view.View.OnClickListener {

	final PrivateLetterMessageActivity activity;

	InboxDetailClickListener(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		AsopInboxDb inbox = (AsopInboxDb) v.getTag();
		if (inbox != null) {
			// Any exception from the page jump is printed and swallowed, so it never leaves the
			// click handler.
			try {
				activity.jump2Page(InboxDetailActivity.class, inbox);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

};
