package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.bean.ShopDiscussVo;

class LikeClickListener2 implements View.OnClickListener {
	final CommentListActivity activity;
	private final CommentViewHolder holder;
	private final ShopDiscussVo bean;

	LikeClickListener2(CommentListActivity activity, CommentViewHolder holder,
			ShopDiscussVo bean) {
		this.activity = activity;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The like icon changes at once, before likeDiscuss runs, so the tap shows feedback
		// immediately.
		holder.likeImage.setImageResource(2130837886);
		activity.likeDiscuss(bean);
	}
}
