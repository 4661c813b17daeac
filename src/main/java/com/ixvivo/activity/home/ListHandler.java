/*
 * Main-thread handler for the results of row actions in LightListFragment. Only what == 1 with a
 * data bundle is handled. The clicked view comes from the "myBtnView" entry of the MessageMap
 * stored under "view", and the kind of view picks which fragment method updates the row.
 */
package com.ixvivo.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.bean.MessageMap;

/**
 * 晒单列表的操作结果：成功（what 1）时按点中的控件更新它：关注按钮显示已关注，图片显示已赞，其它按钮数字加一
 */
class ListHandler extends Handler {

	final LightListFragment fragment;

	ListHandler(LightListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what, or a message without data, is ignored.
		if (msg.what != 1 || msg.getData() == null) {
			return;
		}
		MessageMap mp = (MessageMap) msg.getData().getSerializable("view");
		View view = mp == null ? null : (View) mp.getMap().get("myBtnView");
		if (view == null) {
			return;
		}
		// The id test comes first, so the attention button counts as the follow state even if it
		// is also an ImageView.
		if (view.getId() == R.id.task_attention_btn) {
			fragment.showFollowedState(msg);
		} else if (view instanceof ImageView) {
			fragment.showIconState(msg);
		} else {
			fragment.updateLikeCount(msg);
		}
	}
}
