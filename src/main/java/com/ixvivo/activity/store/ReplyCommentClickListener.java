/*
 * Opens WriteCommentActivity to answer a comment, passing the comment's details as one JSON string
 * in the AppConstants.EXTRA_REPLY_INFO extra.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.config.AppConstants;

import java.util.Map;
import java.util.TreeMap;

class ReplyCommentClickListener implements View.OnClickListener {
	
	final MovieStoreDetailActivity activity;
	
	private final ShopDiscussCommentVo commentVo;

	ReplyCommentClickListener(MovieStoreDetailActivity activity,ShopDiscussCommentVo commentVo){
		this.activity=activity;
		this.commentVo=commentVo;
	}
	
	@Override
	public void onClick(View view) {
		// The eight fields are copied from commentVo as they stand, its own reply fields included;
		// TreeMap orders the JSON keys alphabetically from avatar to userId, and fastjson by
		// default leaves out null values.
		Map<String, Object> paramMap = new TreeMap<String, Object>();
		paramMap.put("discussId", commentVo.getDiscussId());
		paramMap.put("userId", commentVo.getUserId());
		paramMap.put("avatar", commentVo.getAvatar());
		paramMap.put("nickname", commentVo.getNickname());
		paramMap.put("replyUserId", commentVo.getReplyUserId());
		paramMap.put("replyNickname", commentVo.getReplyNickname());
		paramMap.put("replyAvatar", commentVo.getReplyAvatar());
		paramMap.put("content", commentVo.getContent());
		
		String data=JSON.toJSONString(paramMap);
		Intent intent = new Intent(activity, WriteCommentActivity.class);
		intent.putExtra(AppConstants.EXTRA_REPLY_INFO, data);
		activity.startActivity(intent);
	}
}
