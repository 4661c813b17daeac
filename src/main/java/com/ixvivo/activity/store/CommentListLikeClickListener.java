/*
 * Handles a tap on a discussion's like icon in the comment list.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.bean.ShopDiscussVo;

class CommentListLikeClickListener implements View.OnClickListener {
	final CommentListActivity activity;
	private final CommentViewHolder holder;
	private final ShopDiscussVo bean;

	CommentListLikeClickListener(CommentListActivity activity, CommentViewHolder holder,
			ShopDiscussVo bean) {
		this.activity = activity;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The icon switches to the pressed drawable right away, before likeDiscuss is asked to
		// like this entry.
		holder.likeImage.setImageResource(R.drawable.like_press);
		activity.likeDiscuss(bean);
	}
}
