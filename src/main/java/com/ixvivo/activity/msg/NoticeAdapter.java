/*
 * Fills each row of the comment-message list from an AsopNoticeDb. convert hands the work to
 * bindItem, which sets text and images only for fields that are non-empty. When the notice carries
 * a JSON object, bindItem converts it to an AsopTask to show the task's first image and title. It
 * depends on CommentMessageActivity for the shared bitmapUtils, showUserVip and bindNoticeItem, so
 * it works only with that activity.
 */
package com.ixvivo.activity.msg;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class NoticeAdapter extends CommonAdapter<AsopNoticeDb> {

    private final CommentMessageActivity activity;

    NoticeAdapter(CommentMessageActivity commentMessageActivity, Context context,
            List<AsopNoticeDb> notices, int layoutId) {
        super(context, notices, layoutId);
        activity = commentMessageActivity;
    }

    @Override
    public void convert(ViewHolder holder, AsopNoticeDb item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(ViewHolder holder, AsopNoticeDb notice, int position) {
        if (notice != null) {
            String content = notice.getContent();
            String createTime = notice.getCreateTime();
            if (!StringUtils2.isEmpty(content)) {
                holder.setText(R.id.item_msg_notice_content, content);
            }
            if (!StringUtils2.isEmpty(createTime)) {
                // createTime is parsed by DateUtils.parseCompactDateTime into a Date, and its
                // millisecond value is turned into a relative time-ago label.
                holder.setText(R.id.item_msg_notice_ctime,
                        StringUtils2.formatTimeAgo(DateUtils.parseCompactDateTime(createTime).getTime()));
            }
            ImageView userLevelView = (ImageView) holder.getView(R.id.item_task_user_status);
            ImageView userTelView = (ImageView) holder.getView(R.id.item_task_user_tel);
            ImageView issuerLevelView = (ImageView) holder.getView(R.id.item_task_owner_level);

            // Action "9" labels the row 回复 and action "4" labels it 评论; any other action leaves
            // the name field unchanged.
            if ("9".equals(notice.getAction())) {
                holder.setText(R.id.item_msg_notice_user_name, "回复");
            } else if ("4".equals(notice.getAction())) {
                holder.setText(R.id.item_msg_notice_user_name, "评论");
            }
            String userNickName = notice.getUserNickName();
            if (!StringUtils2.isEmpty(userNickName)) {
                holder.setText(R.id.item_task_owner, userNickName);
            }

            String avatarUrl = notice.getUserAvatar();
            if (!StringUtils2.isEmpty(avatarUrl)) {
                holder.displayImage(R.id.item_task_owner_tv_avater, avatarUrl,
                        CommentMessageActivity.bitmapUtils);
            }
            // The cast requires getObject to return a fastjson JSONObject or null; the object is
            // mapped onto AsopTask so typed getters can be used.
            final JSONObject jsonObject = (JSONObject) notice.getObject();
            if (jsonObject != null) {
                AsopTask task = JSON.toJavaObject(jsonObject, AsopTask.class);
                List<String> imgs = task.getImgUrls();
                // Only the first image URL is shown, scaled; a null or empty list leaves the image
                // view as it is.
                if (imgs != null && imgs.size() > 0) {
                    holder.displayImageScaled(R.id.item_msg_notice_task_img, imgs.get(0),
                            CommentMessageActivity.bitmapUtils, false);
                }
                String title = task.getTitle();
                if (!StringUtils2.isEmpty(title)) {
                    holder.setText(R.id.item_msg_notice_task_title, title);
                }
                // The user badges and the activity's extra row binding run only when a task object
                // is present.
                activity.showUserVip(issuerLevelView, userTelView, userLevelView,
                        notice);

                activity.bindNoticeItem(holder, task, notice);
            }
        }
    }
}
