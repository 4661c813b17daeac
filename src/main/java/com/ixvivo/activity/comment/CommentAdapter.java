/*
 * Binds one comment row in the comment list: avatar, nickname, text, relative time and user-type
 * icons. Click handling is delegated to the activity. The first bound row also sets the activity's
 * page size.
 */
package com.ixvivo.activity.comment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ViewConfig;

import java.util.Date;
import java.util.List;

class CommentAdapter extends CommonAdapter<AsopComment> {
	final CommentActivity activity;

	CommentAdapter(CommentActivity activity, Context context, List<AsopComment> data, int itemLayoutId) {
		super(context, data, itemLayoutId);
		this.activity = activity;
	}

	protected void bindComment(final ViewHolder vh,
			final AsopComment mcomment, final int position) {
		// Runs only while pageCount is still 0. The padding layout is measured with no size
		// limits, and its height becomes pageCount. pageSize is the number of such rows that fit
		// on screen, minus 3. For example, screenHeight 1920 and a row height of 160 give 1920 /
		// 160 - 3 = 9.
		if (activity.pageCount == 0) {
			LinearLayout p = vh.getView(R.id.paddinglayout);
			p.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			activity.pageCount = p.getMeasuredHeight();
			activity.pageSize = ViewConfig.screenHeight /activity. pageCount - 3;
		}

			String avatarsrc = mcomment.getUserAvatar();
			
			if (StringUtils2.isEmpty(avatarsrc)) {
				// The default avatar is decoded once and cached on the activity, and every row
				// without an avatar URL reuses it.
				if (activity.placeholderBitmap == null) {
					activity.placeholderBitmap = BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.default_avatar);
				}
				ImageView iv = vh.getView(R.id.avatarimage);
				iv.setImageBitmap(activity.placeholderBitmap);
			} else {
				vh.displayImage(R.id.avatarimage,avatarsrc,CommentActivity.bitmapUtils);
			}

			String name = mcomment.getUserNickName();
			// Empty name, content or time clears the view, so a recycled row shows no stale
			// text.
			if (!StringUtils2.isEmpty(name))
				vh.setText(R.id.imessageusername, name);
			else
				vh.setText(R.id.imessageusername, "");

			if (!StringUtils2.isEmpty(mcomment.getContent())) {
				vh.setText(R.id.imessage, mcomment.getContent());
			} else {
				vh.setText(R.id.imessage, "");
			}
			
			if (!StringUtils2.isEmpty(mcomment.getCreateTime())) {
				// The creation time is parsed from its compact string form, then shown as time
				// elapsed relative to now.
				Date date = DateUtils.parseCompactDateTime(mcomment.getCreateTime());
				
				vh.setText(R.id.imessagetime,
						StringUtils2.formatTimeAgo(date.getTime()));
			} else {
				vh.setText(R.id.imessagetime, "");
			}
			
			ImageView levelIcon = vh.getView(R.id.levelIcon);
			ImageView typeIcon = vh.getView(R.id.type_left);
			ImageView vipIcon = vh.getView(R.id.type_right);
			
			// Type icons and click listeners are set by the activity, so every row shares the
			// activity's listeners and state.
			activity.bindUserType(vipIcon, typeIcon, levelIcon, mcomment);
			
			activity.bindItem(vh, mcomment);
	}

	@Override
	public void convert(ViewHolder holder, AsopComment item, int position) {
		bindComment(holder, item, position);
	}
	
}
