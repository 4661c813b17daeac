/*
 * Binds one TaskExecute per list row: author details, times, images, titles, foldable content,
 * like and collect icons, and an inline video player. Listeners created here reach back into the
 * activity for shared state. Each bind overwrites the activity's content, videoView,
 * mediaController and imageView fields, so those fields refer to the most recently bound row.
 * Video playback is coordinated through lastPosition, lastSelectedPosition, hasLoaded and
 * isRefreshAll, which the play, scroll and completion listeners also change. An exception while
 * binding is printed, and the rest of that row's binding is skipped.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class TaskExecuteNewDisplayAdapter extends CommonAdapter {

    final TaskExecuteNewDisplayActivity activity;

    TaskExecuteNewDisplayAdapter(TaskExecuteNewDisplayActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // Items must be TaskExecute, because this cast sits outside bindItem's catch.
        bindItem(helper, (TaskExecute) item, position);
    }

    public void bindItem(ViewHolder viewHolder, TaskExecute taskExecute, int position) {
        try {
            // Tapping anywhere on the row opens the detail page with the same login check as
            // tapping the content.
            viewHolder.getConvertView().setOnClickListener(new ItemOpenDetailClickListener(this, taskExecute));

            activity.bindTaskModeVisibility(viewHolder, taskExecute);

            // 设置头像
            String imgHead = taskExecute.getUserAvatar();
            // An empty avatar URL falls back to a fixed default image.
            viewHolder.loadImageDefault(R.id.id_plat_form_item_avater, TextUtils.isEmpty(imgHead)
                    ? "http://image.sample.example/files/avatar/boy.png"
                    : imgHead, BaseFragmentActivity.bitmapUtils);
            // 设置加v图片
            ImageView yellowVipImg = viewHolder.findView(R.id.yellowvip);
            ImageView redVipImg = viewHolder.findView(R.id.redvip);
            ImageView bluevip = viewHolder.findView(R.id.bluevip);
            // The three badge views are passed to the activity's setUserTypeIcons together with
            // the item.
            activity.setUserTypeIcons(bluevip, redVipImg, yellowVipImg, taskExecute);

            // 设置昵称
            String nickName = taskExecute.getUserNickName();
            viewHolder.setText(R.id.id_user_avatar_text, TextUtils.isEmpty(nickName) ? "" : nickName);
            // 设置用户提交内容的时间
            String timeStr = taskExecute.getSubmitContentTime();
            // When timeStr is empty, the time view is cleared.
            if (!StringUtils2.isEmpty(timeStr)) {
                // Characters 4–7 of the time string give the month and day, so a value whose
                // characters 4–7 are "0315" shows "03月15日". A string shorter than 8 characters
                // throws here, which ends this row's binding in the catch below.
                String dateStr = timeStr.substring(4, 6) + "月" + timeStr.substring(6, 8) + "日";
                viewHolder.setText(R.id.tv_pd_time, dateStr);
            } else {
                viewHolder.setText(R.id.tv_pd_time, "");
            }

            // 设置发布和通过时间
            String enrollTime = taskExecute.getEnrollTime();
            if (!StringUtils2.isEmpty(enrollTime)) {
                // The enroll time is parsed leniently and shown as a relative time through
                // formatTimeAgo; when enrollTime is empty, the view's text is left as it was.
                String enrollTimeStr = StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(enrollTime).getTime());
                viewHolder.setText(R.id.id_pass_time_text, enrollTimeStr);
            }

            // 载入图片
            String smallImgUrl = taskExecute.getSmallImgUrls();
            String imgListStr = taskExecute.getImgUrl();
            activity.bindImages(smallImgUrl, imgListStr, viewHolder, taskExecute);

            // 标题
            viewHolder.setText(R.id.id_task_small_title_text, "#" + taskExecute.getTaskTitle() + "#");
            String craftTitle = taskExecute.getTitle();
            TextView craftTitleTV = viewHolder.findView(R.id.id_task_big_title_text);
            // When there is no title, the large title view is hidden entirely rather than left
            // showing empty text.
            if (!StringUtils2.isEmpty(craftTitle)) {
                craftTitleTV.setVisibility(View.VISIBLE);

                viewHolder.setText(R.id.id_task_big_title_text, craftTitle);
            } else {
                craftTitleTV.setVisibility(View.GONE);
            }
            // 正文
            final TextView bottomBtn = viewHolder.findView(R.id.id_show_hide_btn);
            // This field is overwritten on every bind, so the long press puts this row's text
            // back before CopyTextLongClickListener copies it.
            activity.content = taskExecute.getContent();
            // This final local lets the anonymous listener below capture this row's text.
            final String rowContent = activity.content;
            final TextView contentView = viewHolder.findView(R.id.id_task_title_desc_text);
            if (!StringUtils2.isEmpty(activity.content)) {
                contentView.setText(activity.content);
            } else {
                contentView.setText("");
            }
            // The toggle button rides on the content view's tag, and ExpandTextRunnable reads it
            // back from there.
            contentView.setTag(bottomBtn);
            // The runnable is posted so it runs after layout, when getLineCount reflects the
            // wrapped text.
            contentView.post(new ExpandTextRunnable(this, contentView));
            // 点击正文，打开详情页面
            contentView.setOnClickListener(new ContentOpenDetailClickListener(this, taskExecute));
            // 长按复制
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    activity.content = rowContent;
                    return new CopyTextLongClickListener(TaskExecuteNewDisplayAdapter.this).onLongClick(v);
                }
            });
            // 点击下面的按钮展开正文
            bottomBtn.setOnClickListener(new NewDisplayExpandToggleClickListener(this, contentView));

            // 性别
            String sex = taskExecute.getSex();
            if (!StringUtils2.isEmpty(sex)) {
                viewHolder.setText(R.id.id_user_sex_text, sex);
            } else {
                viewHolder.setText(R.id.id_user_sex_text, "");
            }
            // 学校
            String university = taskExecute.getUniversity();
            if (!StringUtils2.isEmpty(university)) {
                viewHolder.setText(R.id.id_user_school_text, university);
            } else {
                viewHolder.setText(R.id.id_user_school_text, "");
            }

            // The activity wires the row's buttons and gets the position as well as the item.
            activity.bindItemButtons(viewHolder, taskExecute, position);

            // 设置分享
            viewHolder.setText(R.id.id_task_share_num_text, "分享");
            // 设置是否赞过
            ImageView zanImg = viewHolder.findView(R.id.zan_number_img);
            // Like and collect icons are set only for a logged-in user, and only the string "1"
            // counts as set. When the user is logged out, the icons are not touched.
            if (activity.userInfo != null && activity.userInfo.isLogin()) {
                if ("1".equals(taskExecute.getIsNiced())) {
                    zanImg.setImageResource(R.drawable.ic_heart_after);
                } else {
                    zanImg.setImageResource(R.drawable.ic_heart_before);
                }
            }
            String statusStr = taskExecute.getIsCollected();
            // 设置是否收藏
            if (activity.userInfo != null && activity.userInfo.isLogin()) {
                if ("1".equals(statusStr)) {
                    viewHolder.setImageResource(R.id.collect_img, R.drawable.ic_mark_after);
                } else {
                    viewHolder.setImageResource(R.id.collect_img, R.drawable.ic_mark_before);
                }
            }

            activity.bindSelectView(viewHolder, taskExecute);

            // 视频播放按钮
            viewHolder.setVisibility(R.id.player_start_img, View.VISIBLE);
            // 播放视频
            activity.videoView = viewHolder.findView(R.id.player);
            // Each row's bind replaces the activity's player reference and creates a new
            // MediaController, so after a rebind both belong to the last row bound.
            activity.mediaController = new MediaController(activity, false);

            // lastPosition marks the row chosen for playback, and only that row shows its player.
            if (activity.lastPosition == position) {
                viewHolder.setVisibility(R.id.player_start_img, View.GONE);
                // A fresh selection (lastSelectedPosition -1, set by VideoPlayClickListener) or a
                // rebind while playback is running stops the existing playback before it is set up
                // again.
                if (activity.isRefreshAll || activity.lastSelectedPosition == -1) {
                    if (activity.videoView != null) {
                        activity.videoView.setVisibility(View.GONE);
                        activity.videoView.stopPlayback();
                        viewHolder.setVisibility(R.id.player_progressbar, View.GONE);
                    }
                }
                activity.videoView.setVisibility(View.VISIBLE);
                activity.mediaController.setAnchorView(activity.videoView);
                activity.mediaController.setMediaPlayer(activity.videoView);
                activity.videoView.setMediaController(activity.mediaController);
                activity.videoView.requestFocus();
                viewHolder.setVisibility(R.id.player_progressbar, View.VISIBLE);

                // lastSelectedPosition holds the playback position in milliseconds that
                // VideoScrollListener saved when the row scrolled away, and hasLoaded marks that
                // save. For example, a video saved at 12000 ms resumes with start() and no reload,
                // while one saved at 0 or freshly tapped (-1) has its path loaded again.
                if (activity.lastSelectedPosition > 0 && activity.hasLoaded) {
                    activity.videoView.start();
                    activity.hasLoaded = false;
                    activity.isRefreshAll = true;
                    viewHolder.setVisibility(R.id.player_progressbar, View.GONE);
                } else {
                    // Loads from the path; NewDisplayVideoPreparedListener starts playback once the video
                    // is prepared.
                    activity.videoView.setVideoPath(((TaskExecute) mDatas.get(position)).getVideoLink());
                    // Setting isRefreshAll to true lets VideoScrollListener save the position once
                    // this row leaves the screen.
                    activity.hasLoaded = false;
                    activity.isRefreshAll = true;
                }
                // Both listeners capture this row's holder so they can hide its progress spinner.
                activity.videoView.setOnCompletionListener(new NewDisplayVideoCompletionListener(this, viewHolder));
                activity.videoView.setOnPreparedListener(new NewDisplayVideoPreparedListener(this, viewHolder));
            } else {
                // Rows other than the selected one show the start button and no spinner.
                viewHolder.setVisibility(R.id.player_start_img, View.VISIBLE);
                viewHolder.setVisibility(R.id.player_progressbar, View.GONE);
            }
            activity.imageView = viewHolder.findView(R.id.player_start_img);
            // Tapping the start button selects this position for playback.
            activity.imageView.setOnClickListener(new VideoPlayClickListener(this, position));
            activity.videoView.setOnTouchListener(new NewDisplayVideoTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
