package com.ixvivo.activity.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.bean.ShopDiscussVo;

/**
 * Adapter for the comment list. Each row shows one entry of activity.discussList.
 */
class CommentListAdapter extends BaseAdapter {
	final CommentListActivity activity;

	CommentListAdapter(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// discussList must be non-null here. Unlike MovieStoreAdapter, there is no placeholder row
		// for an empty list.
		return activity.discussList.size();
	}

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
		ShopDiscussVo bean = (ShopDiscussVo) activity.discussList.get(position);

		CommentViewHolder holder;
		// A recycled view is reused only when its tag is a CommentViewHolder. Otherwise the row is
		// inflated and its views are cached in a new holder.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof CommentViewHolder)) {
			convertView = View.inflate(activity, 2130903121, null);
			holder = new CommentViewHolder(this);
			holder.avatarImage = (ImageView) convertView
					.findViewById(2131165612);
			holder.likeImage = (ImageView) convertView
					.findViewById(2131165611);
			holder.shareImage = (ImageView) convertView
					.findViewById(2131165610);
			holder.coverImage = (ImageView) convertView
					.findViewById(2131165613);
			holder.moreImage = (ImageView) convertView
					.findViewById(2131165602);
			holder.replyImage = (ImageView) convertView
					.findViewById(2131165601);
			holder.titleText = (TextView) convertView
					.findViewById(2131165603);
			holder.contentText = (TextView) convertView
					.findViewById(2131165604);
			holder.countText = (TextView) convertView
					.findViewById(2131165607);
			holder.timeText = (TextView) convertView
					.findViewById(2131165605);
			holder.nameText = (TextView) convertView
					.findViewById(2131165606);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(2131165608);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// The item data and the like click are bound on every call, so recycled rows show the
		// current entry.
		activity.bindDiscussItem(holder, bean);
		activity.bindLikeClick(holder, bean);
		return convertView;
	}
}
