/*
 * Flips a discussion's like state on tap and then calls activity.likeDiscuss with it. Parsed
 * status 0 switches to the ico_distrib_ho icon and status "1"; status 1 switches back to
 * ico_distrib and "0"; any other value changes neither icon nor status but still sends the like.
 */
package com.ixvivo.activity.store;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.util.StringUtils2;

class LikeClickListener implements View.OnClickListener {
	
	final MovieStoreDetailActivity activity;
	
	private final ShopDiscussVo discussVo;
	
	private final MovieStoreDetailActivity.ContentAdapter.CommentHolder holder;

	LikeClickListener(MovieStoreDetailActivity activity,ShopDiscussVo discussVo,MovieStoreDetailActivity.ContentAdapter.CommentHolder holder){
		this.activity=activity;
		this.discussVo=discussVo;
		this.holder=holder;
	}
	
	@Override
	public void onClick(View view) {
		int status=StringUtils2.parseIntOrZero(discussVo.getStatus());
		switch(status){
		case 0:
			holder.likeIcon.setImageResource(R.drawable.ico_distrib_ho);
			discussVo.setStatus("1");
			break;
		case 1:
			holder.likeIcon.setImageResource(R.drawable.ico_distrib);
			discussVo.setStatus("0");
			break;
		}
		activity.likeDiscuss(discussVo);
	}
}
