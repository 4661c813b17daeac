/*
 * Feeds the discussion list of CommentListActivity into a ListView, with one row for each entry of
 * the activity's discussList. A recycled view is reused when it carries a CommentViewHolder tag;
 * otherwise detail_comment_item is inflated and its child views are looked up once. Filling the
 * row and wiring its like button are left to the activity's bindDiscussItem and bindLikeClick,
 * which are called on every getView.
 */
package com.ixvivo.activity.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.bean.ShopDiscussVo;

class CommentListAdapter extends BaseAdapter {
	final CommentListActivity activity;

	CommentListAdapter(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.discussList.size();
	}

	/**
	 * No item objects or stable ids are exposed: getItem returns null and getItemId returns 0 for
	 * any position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopDiscussVo bean = activity.discussList.get(position);

		CommentViewHolder holder;
		// A recycled view is reused only when its tag is a CommentViewHolder. Otherwise a fresh
		// row is inflated, so the holder cast in the else branch cannot fail.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof CommentViewHolder)) {
			convertView = View.inflate(activity, R.layout.detail_comment_item, null);
			holder = new CommentViewHolder(this);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_comment);
			holder.likeImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_like);
			holder.shareImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_report);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_reward);
			holder.moreImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_redvip);
			holder.replyImage = (ImageView) convertView
					.findViewById(R.id.iv_comment_userAvatar);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_comment_username);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_comment_usersex);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_comment_context);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_comment_university);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_comment_context);

			// Storing the holder as the tag lets later calls skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so a reused row never keeps the previous
		// entry's data.
		activity.bindDiscussItem(holder, bean);
		activity.bindLikeClick(holder, bean);
		return convertView;
	}
}
