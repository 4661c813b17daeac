/*
 * Binds each row of the collected-works list in MeCollectWorksFragment and drives its inline
 * video. bindExecute fills author details, images, titles, description, like, collect and comment
 * counts, and wires the expand, image, video and touch listeners. The video state lives on the
 * fragment and is shared with those listeners: selectedIndex names the row chosen to play,
 * playingIndex is -1 for a fresh start or a saved position in ms, isLoading marks a paused video
 * waiting to resume, and isLocked marks one that has been started or loaded. The fragment keeps a
 * single VideoView field, which points to the selected row's player.
 */
package com.ixvivo.activity.mine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class WorksAdapter extends CommonAdapter {
    /**
     * Owner of the shared video fields and helper methods that every listener created here reads
     * or changes.
     */
    final MeCollectWorksFragment fragment;

    WorksAdapter(MeCollectWorksFragment fragment, Context context, List<?> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // Items must be TaskExecute; any other type throws ClassCastException here.
        TaskExecute taskExecute = (TaskExecute) item;
        bindExecute(helper, taskExecute, position);
    }

    public void bindExecute(ViewHolder holder, final TaskExecute taskExecute,
                            final int position) {
        // Any exception while binding is printed and leaves the row partly bound; it does not
        // reach the list.
        try {
            fragment.setModeVisibility(holder, taskExecute);
            String avatar = taskExecute.getUserAvatar();
            if (!StringUtils2.isEmpty(avatar)) {
                holder.loadImageDefault(R.id.id_user_avatar, avatar, BaseFragement.bitmapUtils);
            }
            ImageView yellowVip = (ImageView) holder.getView(R.id.yellowvip);
            ImageView redVip = (ImageView) holder.getView(R.id.redvip);
            ImageView blueVip = (ImageView) holder.getView(R.id.bluevip);
            fragment.setUserTypeIcons(blueVip, redVip, yellowVip, taskExecute);
            String nikeName = taskExecute.getUserNickName();
            if (!StringUtils2.isEmpty(nikeName)) {
                holder.setText(R.id.id_user_avatar_text, nikeName);
            }
            String enrollTime = taskExecute.getEnrollTime();
            if (!StringUtils2.isEmpty(enrollTime)) {
                // The enroll time is parsed leniently to a Date, and its milliseconds are shown as
                // a relative age by formatTimeAgo.
                long passTime = DateUtil.parseTimestampLenient(enrollTime).getTime();
                holder.setText(R.id.id_pass_time_text, StringUtils2.formatTimeAgo(passTime));
            }
            String smallImgUrl = taskExecute.getSmallImgUrls();
            String bigImgUrls = taskExecute.getImgUrl();
            // Images are loaded only when both the small and the large URL strings are present.
            if (StringUtils2.isNotEmpty(smallImgUrl) && StringUtils2.isNotEmpty(bigImgUrls)) {
                fragment.loadImages(smallImgUrl, bigImgUrls, holder, taskExecute);
            }
            String taskTitle = taskExecute.getTaskTitle();
            // A null title shows as "#null#" through string concatenation.
            holder.setText(R.id.id_task_small_title_text, "#" + taskTitle + "#");
            holder.setText(R.id.taskExecute_title, taskTitle);
            // --设置大标题
            String bigTitle = taskExecute.getTitle();
            TextView id_task_big_title_text = (TextView) holder
                    .getView(R.id.id_task_big_title_text);
            if (!StringUtils2.isEmpty(bigTitle)) {
                id_task_big_title_text.setVisibility(View.VISIBLE);
                holder.setText(R.id.id_task_big_title_text, bigTitle);
            } else {
                id_task_big_title_text.setVisibility(View.GONE);
            }
            final TextView btnShowHide = (TextView) holder.getView(R.id.id_show_hide_btn);
            final TextView descText = (TextView) holder.getView(R.id.id_task_title_desc_text);
            // Kept on the fragment too. ExpandTextRunnable reads the length from descText.
            fragment.content = taskExecute.getContent();
            if (!StringUtils2.isEmpty(fragment.content)) {
                descText.setText(fragment.content);
            } else {
                descText.setText("");
            }
            // Posted so the fold check runs after descText has been laid out with the new text.
            descText.post(new ExpandTextRunnable(this, descText, btnShowHide));
            // --设置查看全文收起按钮点击事件
            btnShowHide.setOnClickListener(new ExpandToggleClickListener(this, btnShowHide, descText));
            // --用户性别
            String sex = taskExecute.getSex();
            if (!StringUtils2.isEmpty(sex)) {
                holder.setText(R.id.id_user_sex_text, sex);
            } else {
                holder.setText(R.id.id_user_sex_text, "");
            }
            // --设置用户学校显示
            String university = taskExecute.getUniversity();
            if (!StringUtils2.isEmpty(university)) {
                holder.setText(R.id.id_user_school_text, university);
            } else {
                holder.setText(R.id.id_user_school_text, "");
            }
            fragment.bindItemViews(holder, taskExecute, position);
            // --设置分享人次
            holder.setText(R.id.id_task_share_num_text, "分享人次 " + taskExecute.getShareNumbers());
            // --设置赞
            holder.setText(R.id.zan_number, "赞(" + taskExecute.getNiceSize() + ")");
            ImageView zan_img = (ImageView) holder.getView(R.id.zan_number_img);
            // The heart icon is set only for logged-in users; for others, the row keeps whatever
            // icon the view already had.
            if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
                if ("1".equals(taskExecute.getIsNiced())) {// 当前用户已赞
                    zan_img.setImageResource(R.drawable.ic_heart_after);
                } else {
                    zan_img.setImageResource(R.drawable.ic_heart_before);
                }
            }
            // --设置收藏
            String collectState = taskExecute.getIsCollected();
            // As with likes, the collect icon changes only for logged-in users.
            if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
                if ("1".equals(collectState)) {
                    holder.setImageResource(R.id.collect_img,
                            R.drawable.ic_mark_after);
                } else {
                    holder.setImageResource(R.id.collect_img,
                            R.drawable.ic_mark_before);
                }
            }
            // --设置评论
            if (taskExecute.getCommentSize() >= 0) {
                holder.setText(R.id.comment_num_text, "评论(" + taskExecute.getCommentSize()
                        + ")");
            } else {
                holder.setText(R.id.comment_num_text, "评论(0)");
            }
            // Every row starts with its play icon shown; only the selected row hides it below.
            holder.setVisibility(R.id.player_start_img, View.VISIBLE);
            // A new MediaController replaces the fragment's controller on every bind, so the
            // scroll and touch listeners use the one from the latest bound row.
            fragment.mediaController = new MediaController(fragment.getActivity(), false);
            if (fragment.selectedIndex == position) {// 控制了视频播放的位置
                holder.setVisibility(R.id.player_start_img, View.GONE);
                // The previous VideoView is stopped and hidden before the field is switched to
                // this row. This happens either when it was playing (isLocked) or when a fresh
                // start was requested (playingIndex -1).
                if ((fragment.isLocked || fragment.playingIndex == -1) && fragment.videoView != null) {

                    Log.d("4", fragment.videoView + "mVideoView!=null");
                    fragment.videoView.setVisibility(View.GONE);
                    fragment.videoView.stopPlayback();
                    holder.setVisibility(R.id.player_progressbar, View.GONE);
                }

                // From here on, the fragment's videoView is this row's player, which the scroll,
                // touch and completion listeners act on.
                fragment.videoView = (VideoView) holder.getView(R.id.player);
                fragment.videoView.setVisibility(View.VISIBLE);
                fragment.mediaController.setAnchorView(fragment.videoView);
                fragment.mediaController.setMediaPlayer(fragment.videoView);
                fragment.videoView.setMediaController(fragment.mediaController);
                fragment.videoView.requestFocus();
                holder.setVisibility(R.id.player_progressbar, View.VISIBLE);
                // Resume case: after the list scrolled the row away, playingIndex holds the saved
                // position, e.g. 12000 ms, and isLoading is true, so start() continues the paused
                // video instead of reloading it.
                if (fragment.playingIndex > 0 && fragment.isLoading) {//从中间点播
                    fragment.videoView.start();
                    fragment.isLoading = false;
                    fragment.isLocked = true;
                    holder.setVisibility(R.id.player_progressbar, View.GONE);

                } else {//从头开始播
                    // Fresh start: setting the path prepares the video asynchronously, and
                    // VideoPreparedListener then starts playback; the spinner shown above stays
                    // until that happens.
                    fragment.videoView.setVideoPath(((TaskExecute) mDatas.get(position)).getVideoLink());
                    fragment.isLoading = false;
                    fragment.isLocked = true;
                }
                fragment.videoView.setOnCompletionListener(new VideoCompletionListener(this, holder));
                // 注册一个监听器当视频缓冲结束的时候会调用
                fragment.videoView.setOnPreparedListener(new VideoPreparedListener(this, holder));
            } else {
                holder.setVisibility(R.id.player_start_img, View.VISIBLE);
                holder.setVisibility(R.id.player_progressbar, View.GONE);
            }
            // The fragment's start-icon field ends up holding the last bound row's icon.
            fragment.ivImageView = (ImageView) holder.getView(R.id.player_start_img);
            fragment.ivImageView.setOnClickListener(new VideoStartClickListener(this, position));
            fragment.videoView.setOnTouchListener(new WorksVideoTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
