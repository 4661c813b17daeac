/*
 * Fills each comment row from an AsopComment and, on the first row bound, records the row's
 * measured height and a page size on the detail activity. Rows with an avatar load it through the
 * shared bitmap utilities. Rows without one reuse a placeholder bitmap that is decoded once and
 * kept on the activity. Each row ends by letting the activity set the user-type badges and the
 * click listeners.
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
 * Binds one AsopComment per row; an empty avatar shows the placeholder and empty nickname, content or time fields are cleared.
 */
class CommentAdapter extends CommonAdapter
{

    /**
     * Owning detail activity; the adapter reads and writes its index, pageSize and
     * placeholderBitmap fields.
     */
    final TaskExecuteDetailActivity activity;

    CommentAdapter(TaskExecuteDetailActivity activity, Context context, List list, int i)
    {
        super(context, list, i);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewholder, Object obj, int position)
    {
        // Rows are expected to hold AsopComment items; the cast fails for any other type.
        bindComment(viewholder, (AsopComment) obj, position);
    }

    public void bindComment(ViewHolder viewholder, AsopComment comment, int position)
    {
        // index doubles as a flag: zero means no row height has been recorded yet, so the
        // measurement repeats until a non-zero height is stored.
        if (activity.index == 0)
        {
            // measure one item once to work out how many comments fit on a screen
            LinearLayout linearlayout = (LinearLayout) viewholder.findView(R.id.item_manager_layout);
            // UNSPECIFIED mode lets the row report its natural height.
            linearlayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            activity.index = linearlayout.getMeasuredHeight();
            // The page size is the screen height divided by the row height, minus three. For a
            // 1920 px screen and 120 px rows this gives 16 - 3 = 13, and integer division drops
            // any remainder.
            activity.pageSize = DisplayMetricsHolder.screenHeight / activity.index - 3;
        }
        String userAvatar = comment.getUserAvatar();
        if (!StringUtils2.isEmpty(userAvatar))
            viewholder.loadImageDefault(R.id.id_plat_form_item_avater, userAvatar, BaseFragmentActivity.bitmapUtils);
        else
        {
            // The placeholder is decoded lazily and cached on the activity, so later rows without
            // an avatar share one bitmap.
            if (activity.placeholderBitmap == null)
                activity.placeholderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_img);
            ((ImageView) viewholder.findView(R.id.id_plat_form_item_avater)).setImageBitmap(activity.placeholderBitmap);
        }
        String userNickName = comment.getUserNickName();
        if (!StringUtils2.isEmpty(userNickName))
            viewholder.setText(R.id.id_plat_form_item_nickName, userNickName);
        else
            viewholder.setText(R.id.id_plat_form_item_nickName, "");
        String content = comment.getContent();
        if (!StringUtils2.isEmpty(content))
            viewholder.setText(R.id.id_msg_item_desc, content);
        else
            viewholder.setText(R.id.id_msg_item_desc, "");
        String createTime = comment.getCreateTime();
        // The stored time string is parsed to a date, and its millisecond value is formatted by
        // StringUtils2.formatTimeAgo.
        if (!StringUtils2.isEmpty(createTime))
            viewholder.setText(R.id.id_item_time, StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(createTime).getTime()));
        else
            viewholder.setText(R.id.id_item_time, "");
        ImageView yellowVip = (ImageView) viewholder.findView(R.id.yellowvip);
        ImageView redVip = (ImageView) viewholder.findView(R.id.redvip);
        ImageView blueVip = (ImageView) viewholder.findView(R.id.bluevip);
        activity.showUserTypeIcons(blueVip, redVip, yellowVip, comment);
        activity.bindCommentClickListeners(viewholder, comment);
    }
}
