/*
 * Supplies the rows of the store detail list, whose content depends on the activity's listMode: 2
 * shows strings from pictureUrls, 3 shows discussions from discussList and 1 shows tasks from
 * taskList. getCount and getView read the same mode and list, so the mode and its list must be set
 * before the list is refreshed. Each mode keeps its own holder type in the row tag, so a recycled
 * row is reused only by a row of the same kind. The activity binds discussions and tasks and wires
 * their listeners.
 */
package com.ixvivo.activity.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ShopDiscussVo;

class MovieStoreAdapter extends BaseAdapter {
	final MovieStoreDetailActivity activity;

	MovieStoreAdapter(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// An empty or null list still yields one row, used as a placeholder. For example, mode 3
		// with no discussions gives a count of 1, and any other mode value also gives 1.
		switch (activity.listMode) {
		case 2: // text items
			if (activity.pictureUrls == null || activity.pictureUrls.size() <= 0) {
				return 1;
			}
			return activity.pictureUrls.size();

		case 3: // discussions
			if (activity.discussList == null || activity.discussList.size() <= 0) {
				return 1;
			}
			return activity.discussList.size();
		case 1: // tasks
			if (activity.taskList == null || activity.taskList.size() <= 0) {
				return 1;
			}
			return activity.taskList.size();
		default:
			return 1;
		}
	}

	/**
	 * No item objects or stable ids are exposed; positions index the activity's lists directly.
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
		switch (activity.listMode) {
		case 2: // text items
			// position can be past the list end when the count is the one-row placeholder, so this
			// bounds check picks between a real text row and a blank one.
			if (activity.pictureUrls != null && activity.pictureUrls.size() > position) {
				// A view that is untagged or tagged with another holder type is replaced by a
				// fresh layout_textview row.
				if (convertView == null || convertView.getTag() == null
						|| !(convertView.getTag() instanceof TextViewHolder)) {
					convertView = View.inflate(activity, R.layout.layout_textview, null);
					TextViewHolder itemBean = new TextViewHolder(this);
					itemBean.contentText = (TextView) convertView
							.findViewById(R.id.tv);

					// Each element of pictureUrls is cast to CharSequence, so the list must hold
					// text values.
					itemBean.contentText.setText((CharSequence) activity.pictureUrls.get(position));
					convertView.setTag(itemBean);
				} else {
					TextViewHolder itemBean = (TextViewHolder) convertView
							.getTag();
					itemBean.contentText.setText((CharSequence) activity.pictureUrls.get(position));
				}
			} else {
				// The placeholder row is always inflated fresh, and this code sets no text on its
				// TextView.
				convertView = View.inflate(activity, R.layout.layout_textview, null);
				TextViewHolder itemBean = new TextViewHolder(this);
				itemBean.contentText = (TextView) convertView
						.findViewById(R.id.tv);

				convertView.setTag(itemBean);
			}

			break;
		case 3: // discussions
			// With no discussion at this position, a bare View serves as the placeholder row. It
			// has no tag, so it is never reused as a discussion row.
			if (activity.discussList == null || activity.discussList.size() <= position) {
				convertView = new View(activity);
				break;
			}
			ShopDiscussVo bean = (ShopDiscussVo) activity.discussList.get(position);
			DiscussViewHolder discussHolder;
			// Reuse requires a DiscussViewHolder tag; otherwise the row is inflated and its views
			// are looked up once.
			if (convertView == null || convertView.getTag() == null
					|| !(convertView.getTag() instanceof DiscussViewHolder)) {
				convertView = View.inflate(activity, R.layout.detail_comment_item, null);
				discussHolder = new DiscussViewHolder(this);
				discussHolder.avatarImage = (ImageView) convertView
						.findViewById(R.id.iv_comment);
				discussHolder.likeImage = (ImageView) convertView
						.findViewById(R.id.iv_comment_like);
				discussHolder.shareImage = (ImageView) convertView
						.findViewById(R.id.iv_comment_report);
				discussHolder.coverImage = (ImageView) convertView
						.findViewById(R.id.iv_comment_reward);
				discussHolder.moreImage = (ImageView) convertView
						.findViewById(R.id.iv_comment_redvip);
				discussHolder.replyImage = (ImageView) convertView
						.findViewById(R.id.iv_comment_userAvatar);
				discussHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_comment_username);
				discussHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_comment_usersex);
				discussHolder.countText = (TextView) convertView
						.findViewById(R.id.tv_comment_context);
				discussHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_comment_university);
				discussHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_comment_time);
				discussHolder.actionLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_comment_context);

				convertView.setTag(discussHolder);
			} else {
				discussHolder = (DiscussViewHolder) convertView.getTag();
			}
			// Both calls run for new and recycled rows. The row position is handed to
			// bindDiscussListeners together with the bean.
			activity.bindDiscussView(discussHolder, bean);
			activity.bindDiscussListeners(discussHolder, bean, position);
			break;
		case 1: // tasks
			// Tasks follow the same placeholder rule as discussions: a missing task gives an
			// untagged empty View.
			if (activity.taskList == null || activity.taskList.size() <= position) {
				convertView = new View(activity);
				break;
			}
			AsopTaskExt info = (AsopTaskExt) activity.taskList.get(position);
			TaskViewHolder taskHolder;
			if (convertView == null || convertView.getTag() == null
					|| !(convertView.getTag() instanceof TaskViewHolder)) {
				convertView = View.inflate(activity, R.layout.home_movie_mission_item, null);
				taskHolder = new TaskViewHolder(this);
				taskHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_mission_head);
				taskHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.tv_mission_des);
				taskHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_mission_tag);
				taskHolder.statusText = (TextView) convertView
						.findViewById(R.id.tv_mission_way);
				taskHolder.scoreText = (TextView) convertView
						.findViewById(R.id.tv_mission_look);
				taskHolder.rewardText = (TextView) convertView
						.findViewById(R.id.tv_mission_share);
				taskHolder.countText = (TextView) convertView
						.findViewById(R.id.tv_mission_take);
				taskHolder.iconImage = (ImageView) convertView
						.findViewById(R.id.iv_mission_img);
				taskHolder.photoImage = (ImageView) convertView
						.findViewById(R.id.iv_home_user_header);
				taskHolder.priceText = (TextView) convertView
						.findViewById(R.id.tv_mission_username);

				convertView.setTag(taskHolder);
			} else {
				taskHolder = (TaskViewHolder) convertView.getTag();
			}
			// The task row is filled on every call, whether it was inflated or recycled.
			activity.bindTaskView(taskHolder, info);

			break;

		// For any other mode, convertView is returned as it was passed in.
		default:
			break;
		}
		return convertView;
	}
}
