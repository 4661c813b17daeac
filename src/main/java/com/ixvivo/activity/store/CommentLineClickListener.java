/*
 * Turns a tapped comment line into a reply request. It copies the comment's discussion id and
 * author details into a new ShopDiscussVo and opens SendContentActivity in "replyComment" mode
 * with request code 204.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.bean.ShopDiscussVo;

class CommentLineClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	CommentLineClickListener(MovieStoreDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold a ShopDiscussCommentVo. The row position goes into the
		// activity's shared pendingIndex before the jump.
		ShopDiscussCommentVo commentBean = (ShopDiscussCommentVo) v.getTag();
		ShopDiscussVo bean = new ShopDiscussVo();
		activity.pendingIndex = position;
		bean.setId(commentBean.getDiscussId());// 评论id
		bean.setPulishId(commentBean.getUserId());// 评论用户id
		bean.setPublishName(commentBean.getNickname());// 评论用户名称
		bean.setPublishAvatar(commentBean.getAvatar()); // 评论用户头像
		activity.jump2Page(SendContentActivity.class, bean,
				204, "replyComment");
	}

}
