/*
 * Opens WriteCommentActivity to answer a discussion, passing its details as one JSON string in the
 * AppConstants.EXTRA_DISCUSS_INFO extra.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.config.AppConstants;

import java.util.Map;
import java.util.TreeMap;

class ReplyDiscussClickListener implements View.OnClickListener {
	
	final MovieStoreDetailActivity activity;
	
	private final ShopDiscussVo discussVo;

	ReplyDiscussClickListener(MovieStoreDetailActivity activity,ShopDiscussVo discussVo){
		this.activity=activity;
		this.discussVo=discussVo;
	}
	
	@Override
	public void onClick(View view) {
		// Six fields are copied from discussVo as they stand; the TreeMap sorts the keys, so the
		// JSON runs content, movieId, publishAvatar, publishName, pulishId, topic, with null
		// fields left out by fastjson's default.
		Map<String, Object> paramMap = new TreeMap<String, Object>();
		paramMap.put("movieId", discussVo.getMovieId());
		paramMap.put("pulishId", discussVo.getPulishId());
		paramMap.put("publishName", discussVo.getPublishName());
		paramMap.put("publishAvatar", discussVo.getPublishAvatar());
		paramMap.put("topic", discussVo.getTopic());
		paramMap.put("content", discussVo.getContent());
		
		String data=JSON.toJSONString(paramMap);
		Intent intent = new Intent(activity, WriteCommentActivity.class);
		intent.putExtra(AppConstants.EXTRA_DISCUSS_INFO, data);
		activity.startActivity(intent);
	}
}
