/*
 * Binds each AsopComment row of the work detail's comment list and writes shared state back to
 * TaskExecuteNewDetailActivity. The first bind measures a row to set the activity's lastPosition,
 * used here as a row height, and pageSize; later rows reuse them. Each row fills avatar, nickname,
 * content and time, and the activity then adds the user-type badges and the item listeners.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;

import java.util.List;

/**
 * 评论列表适配器
 */
class NewDetailCommentAdapter extends CommonAdapter {

	/**
	 * The activity also owns the lastPosition, pageSize and placeholderBitmap fields that this
	 * adapter writes.
	 */
	final TaskExecuteNewDetailActivity activity;

	NewDetailCommentAdapter(TaskExecuteNewDetailActivity activity, Context context, List list, int i) {
		// The item list and i are handed to CommonAdapter unchanged.
		super(context, list, i);
		this.activity = activity;
	}

	/**
	 * Each item must be an AsopComment, or the cast throws.
	 */
	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		AsopComment info = (AsopComment) item;
		this.convertComment(helper, info, position);
	}

	// 评论列表
	public void convertComment(ViewHolder helper, AsopComment info, int position) {
		// 自动计算列表项高度
		if(activity.lastPosition == 0) {
			// Measurement repeats on each bind while lastPosition is still 0. The unspecified
			// specs let the row take its natural height.
			LinearLayout itemView = (LinearLayout)helper.findView(R.id.item_manager_layout);
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			
			itemView.measure(w, h);
			activity.lastPosition = itemView.getMeasuredHeight();
			// Integer division: a 170-pixel row on a 1920-pixel screen gives 1920/170 = 11, so
			// pageSize becomes 8.
			activity.pageSize = (DisplayMetricsHolder.screenHeight/activity.lastPosition)-3;
		}
        // 用户头像
        String userAvatar = info.getUserAvatar();
        if (!StringUtils2.isEmpty(userAvatar)) {
            // Avatars load through the static bitmapUtils shared by BaseFragmentActivity screens.
            helper.loadImageDefault(R.id.id_plat_form_item_avater, userAvatar, BaseFragmentActivity.bitmapUtils);
        } else {
            // The placeholder is decoded once and reused by every row without an avatar.
            if (activity.placeholderBitmap == null) {
                activity.placeholderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_img);
            }
            ((ImageView) helper.findView(R.id.id_plat_form_item_avater)).setImageBitmap(activity.placeholderBitmap);
        }
        // 用户昵称
        String userNickName = info.getUserNickName();
        // Nickname, content and time are cleared when they are empty.
        if (!StringUtils2.isEmpty(userNickName)) {
            helper.setText(R.id.id_plat_form_item_nickName, userNickName);
        } else {
            helper.setText(R.id.id_plat_form_item_nickName, "");
        }
        // 内容
        String commentContent = info.getContent();
        if (!StringUtils2.isEmpty(commentContent)) {
            helper.setText(R.id.id_msg_item_desc, commentContent);
        } else {
            helper.setText(R.id.id_msg_item_desc, "");
        }
        // 时间
        String createTime = info.getCreateTime();
        if (!StringUtils2.isEmpty(createTime)) {
            // createTime is parsed leniently and shown through formatMillis.
            String formatMillis = StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(createTime).getTime());
            helper.setText(R.id.id_item_time, formatMillis);
        } else {
            helper.setText(R.id.id_item_time, "");
        }
        // 用户等级标志
        ImageView vipYellow = (ImageView) helper.findView(R.id.yellowvip);
        ImageView vipRed = (ImageView) helper.findView(R.id.redvip);
        // The views are looked up yellow, red, blue, but bindUserTypeIcon takes them blue, red,
        // yellow, so the argument order must stay.
        ImageView vipBlue = (ImageView) helper.findView(R.id.bluevip);
        //对等级标志进行显示
        activity.bindUserTypeIcon(vipBlue, vipRed, vipYellow, info);

        // 单击事件
        activity.bindCommentItemListeners(helper, info);
	}
}
