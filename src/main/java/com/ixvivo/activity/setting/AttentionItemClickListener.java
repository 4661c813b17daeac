package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.ixvivo.bean.Attention;

/**
 * A tap on a followed person shows a debug toast with the user id; positions past the end of the
 * list are ignored.
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionPersonFragment fragment;

	AttentionItemClickListener(AttentionPersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position <= fragment.attentions.size() - 1) {
			Attention attention = fragment.attentions.get(position);
			fragment.toastForDebug("======进入他人用户主界面=======userId=" + attention.getUserId());
		}
	}
}
