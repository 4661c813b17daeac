/*
 * Fills one row of the comment message list from an AsopNoticeDb. It sets the text fields, a
 * relative time and the author avatar, and when the notice carries a task object it also sets the
 * task's first image and title. convert casts each list item and hands it to bindNotice, which
 * reads only the notice. bindNotice then calls back into the owning CommentMessageActivity for the
 * VIP icons and the remaining row bindings, and those two callbacks run only for notices whose
 * object is not null.
 */
package com.ixvivo.activity.msg;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class CommentAdapter extends CommonAdapter {
    final CommentMessageActivity activity;

    CommentAdapter(CommentMessageActivity activity, Context context, List list, int resId) {
        super(context, list, resId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int dataIndex) {
        // Every item in the list given to the constructor must be an AsopNoticeDb, or this cast
        // throws ClassCastException.
        AsopNoticeDb notice = (AsopNoticeDb) item;
        bindNotice(helper, notice, dataIndex);
    }
    /**
     * 绑定页面控件值
     */
    public void bindNotice(ViewHolder viewHolder, AsopNoticeDb item, int dataIndex) {
        // A null item leaves the row's views exactly as they were.
        if (item != null) {
            String content = item.getContent();

            String createTime = item.getCreateTime();

            if (!StringUtils2.isEmpty(content)) {
                viewHolder.setText(R.id.commentContent, content);
            }
            if (!StringUtils2.isEmpty(createTime)) {
                // createTime is parsed leniently into a date, and its millisecond value is turned
                // into a relative time label.
                viewHolder.setText(R.id.id_item_time, StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(createTime).getTime()));
            }

            ImageView vipFirst = (ImageView) viewHolder.findView(R.id.yellowvip);
            ImageView vipSecond = (ImageView) viewHolder.findView(R.id.redvip);
            ImageView vipThird = (ImageView) viewHolder.findView(R.id.bluevip);

            // Action "9" sets the type label to 回复 and "4" sets it to 评论. Any other action leaves
            // the label untouched.
            if ("9".equals(item.getAction())) {
                viewHolder.setText(R.id.commentType, "回复");
            } else if ("4".equals(item.getAction())) {
                viewHolder.setText(R.id.commentType, "评论");
            }

            String userName = item.getUserNickName();
            if (!StringUtils2.isEmpty(userName)) {
                viewHolder.setText(R.id.nickName, userName);
            }

            String avatarUrl = item.getUserAvatar();
            if (!StringUtils2.isEmpty(avatarUrl)) {
                viewHolder.loadImageDefault(R.id.id_user_avatar, avatarUrl, BaseFragmentActivity.bitmapUtils);
            }
            // getObject must hold a fastjson JSONObject here. It is converted to an AsopTask only
            // to read the image list and the title.
            JSONObject object = (JSONObject) item.getObject();
            if (object != null) {
                AsopTask taskInfo = JSON.toJavaObject(object, AsopTask.class);
                List<String> imgUrls = taskInfo.getImgUrls();
                // Only the first image URL is shown. A null or empty list leaves the image view as
                // it was.
                if (imgUrls != null && imgUrls.size() > 0 ) {
                    viewHolder.displayImageScaled(R.id.taskImg, imgUrls.get(0), BaseFragmentActivity.bitmapUtils, false);
                }
                String title = taskInfo.getTitle();
                if (!StringUtils2.isEmpty(title)) {
                    viewHolder.setText(R.id.taskTitle, title);
                }
                activity.showUserVip(vipThird, vipSecond, vipFirst, item);
                activity.bindNoticeItem(viewHolder, taskInfo, item);
            }
        }
    }
}
