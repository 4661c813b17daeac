/*
 * Binds notification rows for NoticeMessageActivity's list. The type string of each AsopNoticeDb
 * picks one of three sub-layouts in the shared row, and that layout is filled. Task notices ("1",
 * "2") and attention notices ("3") carry a JSON payload, which is converted to AsopTaskExt or
 * AsopUserExt and passed back to the activity's bindTask, bindVipIcons and bindAvatar. System
 * notices ("4") show only text and time.
 */
package com.ixvivo.activity.msg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class NoticeListAdapter extends CommonAdapter {

	final NoticeMessageActivity activity;

	NoticeListAdapter(NoticeMessageActivity _activity, Context context,
			List list, int layoutId) {
		super(context, list, layoutId);
		this.activity = _activity;
	}

	@Override
	public void convert(ViewHolder viewHolder, Object item, int position) {
		AsopNoticeDb notice = (AsopNoticeDb) item;
		bindNoticeItem(viewHolder, notice, position);
	}

	public void bindNoticeItem(ViewHolder viewHolder, AsopNoticeDb item,
			int position) {
		// A null item, or a type outside "1" to "4", sets no visibility and no text on the row.
		if (item != null) {
			String type = item.getType();
			String content = item.getContent();
			String createTime = item.getCreateTime();
			LinearLayout taskNoticeLayout = (LinearLayout) viewHolder
					.findView(R.id.taskNoticeLayout);
			LinearLayout systemNoticeLayout = (LinearLayout) viewHolder
					.findView(R.id.systemNoticeLayout);
			LinearLayout attentionNoticeLayout = (LinearLayout) viewHolder
					.findView(R.id.attentionNoticeLayout);
			if ("1".equals(type) || "2".equals(type)) {
				taskNoticeLayout.setVisibility(View.VISIBLE);
				systemNoticeLayout.setVisibility(View.GONE);
				attentionNoticeLayout.setVisibility(View.GONE);
				// An empty content or createTime skips setText, so the view keeps whatever text it
				// already held.
				if (!StringUtils2.isEmpty(content)) {
					viewHolder.setText(R.id.taskNotice, content);
				}
				// createTime is parsed leniently and its getTime() value is shown as a relative
				// time by formatTimeAgo.
				if (!StringUtils2.isEmpty(createTime)) {
					viewHolder.setText(R.id.taskNoticeTime,
							StringUtils2.formatTimeAgo(DateUtil
									.parseTimestampLenient(createTime)
									.getTime()));
				}
				Object object = item.getObject();
				// The payload must already be a fastjson JSONObject. A null payload skips the
				// image, the title and bindTask.
				JSONObject jo = (JSONObject) object;
				if (jo != null) {
					AsopTaskExt task = JSON.toJavaObject(jo,
							AsopTaskExt.class);
					List<String> imgUrls = task.getImgUrls();
					// Only the first image URL is shown, and only when the list is non-empty.
					if (imgUrls != null && imgUrls.size() > 0) {
						viewHolder.displayImageScaled(R.id.taskImg, imgUrls.get(0),
								BaseFragmentActivity.bitmapUtils, false);
					}
					String title = task.getTitle();
					if (!StringUtils2.isEmpty(title)) {
						viewHolder.setText(R.id.taskTitle, title);
					}
					activity.bindTask(viewHolder, task);
				}
			} else if ("3".equals(type)) {
				taskNoticeLayout.setVisibility(View.GONE);
				systemNoticeLayout.setVisibility(View.GONE);
				attentionNoticeLayout.setVisibility(View.VISIBLE);
				Object object = item.getObject();
				JSONObject jo = (JSONObject) object;
				// For attention notices the avatar, content and time are set only when the payload
				// is present, unlike task and system notices, whose text is set without it.
				if (jo != null) {
					AsopUserExt user = JSON.toJavaObject(jo,
							AsopUserExt.class);
					String avatar = user.getAvatarSrc();
					if (!StringUtils2.isEmpty(avatar)) {
						viewHolder.loadImageDefault(R.id.userAvatar, avatar,
								BaseFragmentActivity.bitmapUtils);
					}
					if (!StringUtils2.isEmpty(content)) {
						viewHolder.setText(R.id.content, content);
					}
					if (!StringUtils2.isEmpty(createTime)) {
						viewHolder.setText(R.id.id_item_time, StringUtils2
								.formatTimeAgo(DateUtil.parseTimestampLenient(
										createTime).getTime()));
					}

					ImageView yellowvip = (ImageView) viewHolder
							.findView(R.id.yellowvip);
					ImageView redvip = (ImageView) viewHolder
							.findView(R.id.redvip);
					ImageView bluevip = (ImageView) viewHolder
							.findView(R.id.bluevip);
					// The three vip icon views go to the activity together with the converted
					// user. bindAvatar also receives the notice itself.
					activity.bindVipIcons(bluevip, redvip, yellowvip, user);
					activity.bindAvatar(viewHolder, user, item);
				}
			} else if ("4".equals(type)) {
				taskNoticeLayout.setVisibility(View.GONE);
				systemNoticeLayout.setVisibility(View.VISIBLE);
				attentionNoticeLayout.setVisibility(View.GONE);
				if (!StringUtils2.isEmpty(content)) {
					viewHolder.setText(R.id.systemNotice, content);
				}
				if (!StringUtils2.isEmpty(createTime)) {
					viewHolder.setText(R.id.systemNoticeTime,
							StringUtils2.formatTimeAgo(DateUtil
									.parseTimestampLenient(createTime)
									.getTime()));
				}
			}
		}
	}

}
