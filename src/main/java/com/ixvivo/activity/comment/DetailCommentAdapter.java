/*
 * Binds each comment in the detail activity's list to a row: avatar, nickname, content, relative
 * time and role badges. convert casts the generic item to AsopComment and hands it to bindComment.
 * bindComment fills the plain fields itself and leaves the badges and the rest of the row to the
 * activity's bindUserType and bindCommentItem. The first bind also measures a row and writes
 * itemHeight and pageSize back into the activity, which keeps them as shared state.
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

class DetailCommentAdapter extends CommonAdapter {

    final CommentDetailActivity activity;

    DetailCommentAdapter(CommentDetailActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    public void bindComment(ViewHolder holder, AsopComment item, int position) {
        // Measure one item once to derive how many fit on the screen
        if (activity.itemHeight == 0) {
            LinearLayout itemthis = (LinearLayout) holder.getView(R.id.commentitem);
            // UNSPECIFIED specs let the row report its natural height before it has been laid out.
            itemthis.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            activity.itemHeight = itemthis.getMeasuredHeight();
            // pageSize is the number of rows that fit on screen, minus three. A 1920 px screen
            // with 120 px rows gives 16 - 3 = 13.
            activity.pageSize = ViewConfig.screenHeight / activity.itemHeight - 3;
        }
        String userAvatarSrc = item.getUserAvatar();
        if (!StringUtils2.isEmpty(userAvatarSrc)) {
            holder.displayImage(R.id.useravatarview, userAvatarSrc, activity.bitmapUtils);
        } else {
            // The fallback bitmap is decoded once and kept on the activity for every later row
            // that has no avatar.
            if (activity.defaultAvatar == null) {
                activity.defaultAvatar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_avata_rect_image);
            }
            ((ImageView) holder.getView(R.id.useravatarview)).setImageBitmap(activity.defaultAvatar);
        }
        String userNickName = item.getUserNickName();
        // An empty nickname, content or time clears the text the view already holds.
        if (!StringUtils2.isEmpty(userNickName)) {
            holder.setText(R.id.usernicktextview, userNickName);
        } else {
            holder.setText(R.id.usernicktextview, "");
        }
        String content = item.getContent();
        if (!StringUtils2.isEmpty(content)) {
            holder.setText(R.id.contenttextview, content);
        } else {
            holder.setText(R.id.contenttextview, "");
        }
        String createTime = item.getCreateTime();
        if (!StringUtils2.isEmpty(createTime)) {
            // The compact create time is parsed to a Date, and its millisecond value is shown as
            // time elapsed.
            Date createDateAtc = DateUtils.parseCompactDateTime(createTime);
            String pubDate = StringUtils2.formatTimeAgo(createDateAtc.getTime());
            holder.setText(R.id.datetextview, pubDate);
        } else {
            holder.setText(R.id.datetextview, "");
        }
        ImageView shopkeepview = (ImageView) holder.getView(R.id.shopkeepview);
        ImageView staffkeepview = (ImageView) holder.getView(R.id.staffkeepview);
        ImageView mangorkeepview = (ImageView) holder.getView(R.id.mangorkeepview);
        // Badge views are passed in manager, staff, shop order.
        activity.bindUserType(mangorkeepview, staffkeepview, shopkeepview, item);
        activity.bindCommentItem(holder, item);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {

        bindComment(helper, (AsopComment) item, position);
    }

}
