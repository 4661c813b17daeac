package com.ixvivo.activity.msg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopInboxDb;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

/**
 * Binds cached AsopInboxDb rows: unread marker, content, time, avatar, nickname and VIP icons.
 */
class InboxListAdapter extends CommonAdapter {

	final PrivateLetterMessageActivity activity;

	InboxListAdapter(PrivateLetterMessageActivity _activity, Context context,
			List list, int layoutId) {
		super(context, list, layoutId);
		this.activity = _activity;
	}

	@Override
	public void convert(ViewHolder viewHolder, Object item, int position) {
		AsopInboxDb inbox = (AsopInboxDb) item;
		bindInboxItem(viewHolder, inbox, position);
	}

	public void bindInboxItem(ViewHolder viewHolder, AsopInboxDb item,
			int position) {
		if (item != null) {
			String content = item.getContent();
			String createTime = item.getCreateTime();
			String readed = item.getReaded();
			ImageView noReadImg = (ImageView) viewHolder.findView(R.id.noReadImg);
			// Only readed "0" shows the unread marker; any other value, including null, hides it.
			if ("0".equals(readed)) { // 未读
				noReadImg.setVisibility(View.VISIBLE);
			} else {
				noReadImg.setVisibility(View.GONE);
			}
			if (!StringUtils2.isEmpty(content)) {
				viewHolder.setText(R.id.content, content);
			}
			// createTime is parsed leniently as a timestamp, then formatted from its millisecond
			// value.
			if (!StringUtils2.isEmpty(createTime)) {
				viewHolder
						.setText(R.id.id_item_time, StringUtils2
								.formatTimeAgo(DateUtil.parseTimestampLenient(
										createTime).getTime()));
			}

			ImageView yellowvip = (ImageView) viewHolder.findView(R.id.yellowvip);
			ImageView redvip = (ImageView) viewHolder.findView(R.id.redvip);
			ImageView bluevip = (ImageView) viewHolder.findView(R.id.bluevip);
			String userAvatar = item.getUserAvatar();
			if (!StringUtils2.isEmpty(userAvatar)) {
				viewHolder.loadImageDefault(R.id.id_user_avatar, userAvatar,
						BaseFragmentActivity.bitmapUtils);
			} 
			String userNickName = item.getUserNickName();
			if (!StringUtils2.isEmpty(userNickName)) {
				viewHolder.setText(R.id.nickName, userNickName);
			}

			// The inbox row itself is the VIP source, and icons are passed as blue, red, yellow.
			activity.bindVipIcons(bluevip, redvip, yellowvip,
					item);
			activity.bindItem(viewHolder, item);
		}
	}
}
