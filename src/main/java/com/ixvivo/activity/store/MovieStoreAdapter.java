package com.ixvivo.activity.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ShopDiscussVo;

/**
 * List adapter whose row type follows activity.listMode: 1 is tasks, 2 text items and 3
 * discussions. Any other mode reports a single row.
 */
class MovieStoreAdapter extends BaseAdapter {
	final MovieStoreDetailActivity activity;

	MovieStoreAdapter(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row, so every mode shows at least one row.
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
		// A recycled view is reused only when its tag holds this mode's holder type. Otherwise a
		// fresh layout is inflated, because after listMode changes the list may still hold rows
		// built for another mode.
		switch (activity.listMode) {
		case 2: // text items
			// Positions past the end of pictureUrls get a freshly inflated row. That includes the
			// single row reported for an empty list.
			if (activity.pictureUrls != null && activity.pictureUrls.size() > position) {
				if (convertView == null || convertView.getTag() == null
						|| !(convertView.getTag() instanceof TextViewHolder)) {
					convertView = View.inflate(activity, 2130903208, null);
					TextViewHolder itemBean = new TextViewHolder(this);
					itemBean.contentText = (TextView) convertView
							.findViewById(2131166215);

					itemBean.contentText.setText((CharSequence) activity.pictureUrls.get(position));
					convertView.setTag(itemBean);
				} else {
					TextViewHolder itemBean = (TextViewHolder) convertView
							.getTag();
					itemBean.contentText.setText((CharSequence) activity.pictureUrls.get(position));
				}
			} else {
				convertView = View.inflate(activity, 2130903208, null);
				TextViewHolder itemBean = new TextViewHolder(this);
				itemBean.contentText = (TextView) convertView
						.findViewById(2131166215);

				convertView.setTag(itemBean);
			}

			break;
		case 3: // discussions
			if (activity.discussList == null || activity.discussList.size() <= position) {
				convertView = new View(activity);
				break;
			}
			ShopDiscussVo bean = (ShopDiscussVo) activity.discussList.get(position);
			DiscussViewHolder discussHolder;
			if (convertView == null || convertView.getTag() == null
					|| !(convertView.getTag() instanceof DiscussViewHolder)) {
				convertView = View.inflate(activity, 2130903121, null);
				discussHolder = new DiscussViewHolder(this);
				discussHolder.avatarImage = (ImageView) convertView
						.findViewById(2131165612);
				discussHolder.likeImage = (ImageView) convertView
						.findViewById(2131165611);
				discussHolder.shareImage = (ImageView) convertView
						.findViewById(2131165610);
				discussHolder.coverImage = (ImageView) convertView
						.findViewById(2131165613);
				discussHolder.moreImage = (ImageView) convertView
						.findViewById(2131165602);
				discussHolder.replyImage = (ImageView) convertView
						.findViewById(2131165601);
				discussHolder.titleText = (TextView) convertView
						.findViewById(2131165603);
				discussHolder.contentText = (TextView) convertView
						.findViewById(2131165604);
				discussHolder.countText = (TextView) convertView
						.findViewById(2131165607);
				discussHolder.timeText = (TextView) convertView
						.findViewById(2131165605);
				discussHolder.nameText = (TextView) convertView
						.findViewById(2131165606);
				discussHolder.actionLayout = (LinearLayout) convertView
						.findViewById(2131165608);

				convertView.setTag(discussHolder);
			} else {
				discussHolder = (DiscussViewHolder) convertView.getTag();
			}
			// Binding runs on every call, for new and recycled rows alike, so a reused row never
			// keeps the previous item's content.
			activity.bindDiscussView(discussHolder, bean);
			activity.bindDiscussListeners(discussHolder, bean, position);
			break;
		case 1: // tasks
			if (activity.taskList == null || activity.taskList.size() <= position) {
				convertView = new View(activity);
				break;
			}
			AsopTaskExt info = (AsopTaskExt) activity.taskList.get(position);
			TaskViewHolder taskHolder;
			if (convertView == null || convertView.getTag() == null
					|| !(convertView.getTag() instanceof TaskViewHolder)) {
				convertView = View.inflate(activity, 2130903177, null);
				taskHolder = new TaskViewHolder(this);
				taskHolder.titleText = (TextView) convertView
						.findViewById(2131166013);
				taskHolder.subtitleText = (TextView) convertView
						.findViewById(2131166014);
				taskHolder.timeText = (TextView) convertView
						.findViewById(2131166016);
				taskHolder.statusText = (TextView) convertView
						.findViewById(2131166017);
				taskHolder.scoreText = (TextView) convertView
						.findViewById(2131166010);
				taskHolder.rewardText = (TextView) convertView
						.findViewById(2131166011);
				taskHolder.countText = (TextView) convertView
						.findViewById(2131166012);
				taskHolder.iconImage = (ImageView) convertView
						.findViewById(2131166015);
				taskHolder.photoImage = (ImageView) convertView
						.findViewById(2131165864);
				taskHolder.priceText = (TextView) convertView
						.findViewById(2131166009);

				convertView.setTag(taskHolder);
			} else {
				taskHolder = (TaskViewHolder) convertView.getTag();
			}
			// Task rows are bound on every call as well, so recycled rows show the item at this
			// position.
			activity.bindTaskView(taskHolder, info);

			break;

		default:
			break;
		}
		return convertView;
	}
}
