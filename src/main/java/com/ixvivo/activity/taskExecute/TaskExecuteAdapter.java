/*
 * Binds one submitted answer to a row of the answer list. It fills in the author's avatar, level
 * icons, name, times, images, title, folding content, like and collect state, and an inline video
 * player. Content folding is split between this binder, a posted ContentExpandRunnable and an
 * ExpandToggleClickListener, with the toggle's label as their shared state. The video part writes
 * to shared activity fields (videoView, mediaController, clickedPostion, isOrderTime, isOrderNum),
 * and the completion and prepared listeners read and reset those same fields.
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

/**
 * 作业执行适配器
 * @ClassName:  TaskExecuteAdapter
 */
class TaskExecuteAdapter extends CommonAdapter {
  final TaskExecuteDisplayActivity activity;

  TaskExecuteAdapter(TaskExecuteDisplayActivity activity,
      Context context, List<?> mDatas, int itemLayoutId) {
    super(context, mDatas, itemLayoutId);
    this.activity = activity;
  }

  /**
   * Each item is cast to TaskExecute, so the data list must hold only that type.
   */
  @Override
  public void convert(ViewHolder viewHolder, Object item, int position) {
    bindItemView(viewHolder, (TaskExecute) item, position);
  }

  public void bindItemView(ViewHolder helper, TaskExecute taskExecute, final int position) {
    try {
      // A whole-row click only enforces login. The inner views get their own listeners further
      // down.
      helper.getConvertView().setOnClickListener(new AvatarLoginClickListener(TaskExecuteAdapter.this));
      activity.bindTaskMode(helper, taskExecute);

      String userAvatar = taskExecute.getUserAvatar();
      if (TextUtils.isEmpty(userAvatar)) {
        // Rows without an avatar fall back to a fixed default image URL, so the image slot is
        // never left empty.
        userAvatar = "http://image.avatars.example/files/avatar/boy.png";
      }
      helper.loadImageDefault(R.id.id_plat_form_item_avater, userAvatar,
          BaseFragmentActivity.bitmapUtils);

      final int positionInt = position;
      // The v_task_execute view shows only on the last row. For example, with 5 items only
      // position 4 shows it.
      if (positionInt == (mDatas.size() - 1)) {
        helper.setVisibility(R.id.v_task_execute, View.VISIBLE);
      } else {
        helper.setVisibility(R.id.v_task_execute, View.GONE);
      }

      // 用户等级
      ImageView yellowvip = (ImageView) helper.findView(R.id.yellowvip);
      ImageView redvip = (ImageView) helper.findView(R.id.redvip);
      ImageView bluevip = (ImageView) helper.findView(R.id.bluevip);
      activity.setUserTypeIcon(bluevip, redvip, yellowvip, taskExecute);

      // userNickName
      String userNickName = taskExecute.getUserNickName();
      if (TextUtils.isEmpty(userNickName)) {
        userNickName = "";
      }
      helper.setText(R.id.id_user_avatar_text, userNickName);

      String submit = taskExecute.getSubmitContentTime();
      if (!StringUtils2.isEmpty(submit)) {
        // Characters 4–5 and 6–7 of a yyyyMMdd-prefixed string are shown as "MM月dd日". A string
        // shorter than 8 characters throws, and the catch at the end stops binding the rest of the
        // row.
        String time = submit.substring(4, 6) + "月" + submit.substring(6, 8) + "日";
        helper.setText(R.id.tv_pd_time, time);
      }

      String enrollTime = taskExecute.getEnrollTime();
      if (!StringUtils2.isEmpty(enrollTime)) {
        // The enroll time is parsed to epoch milliseconds and shown as a relative "time ago" text.
        long enrolTm = DateUtil.parseTimestampLenient(enrollTime).getTime();
        String time = StringUtils2.formatTimeAgo(enrolTm);
        helper.setText(R.id.id_pass_time_text, time);
      }

      // 定义图片链接
      String smallUrls = taskExecute.getSmallImgUrls();
      String originalUrls = taskExecute.getImgUrl();
      // The list view shows thumbnails, while a single-answer view (singleExecute set) shows the
      // original images. The originals are passed either way for use in the full-size view.
      String imgUrls = (activity.singleExecute == null) ? smallUrls : originalUrls;

      // imgUrls
      activity.bindImages(imgUrls, originalUrls, helper, taskExecute);

      String taskTitle = taskExecute.getTaskTitle();
      // 设置# #
      taskTitle = "#" + taskTitle + "#";
      helper.setText(R.id.id_task_small_title_text, taskTitle);

      // 标题
      String title = taskExecute.getTitle();
      TextView tvTitle = (TextView) helper.findView(R.id.id_task_big_title_text);
      if (!StringUtils2.isEmpty(title)) {
        tvTitle.setVisibility(View.VISIBLE);
        helper.setText(R.id.id_task_big_title_text, title);
      } else {
        tvTitle.setVisibility(View.GONE);
      }

      TextView shearTv = (TextView) helper.findView(R.id.id_show_hide_btn);
      // 设置contentText
      activity.pendingContent = taskExecute.getContent();
      TextView contentText = (TextView) helper.findView(R.id.id_task_title_desc_text);
      if (!StringUtils2.isEmpty(activity.pendingContent))
        contentText.setText(activity.pendingContent);
      else
        contentText.setText("");

      // The tag hands the toggle to ContentExpandRunnable, and post delays that runnable until
      // after layout so that the line count is known.
      contentText.setTag(shearTv);
      contentText.post(new ContentExpandRunnable(TaskExecuteAdapter.this, contentText));

      contentText.setOnClickListener(new ContentClickListener(TaskExecuteAdapter.this));
      contentText.setOnLongClickListener(new ContentLongClickListener(TaskExecuteAdapter.this));
      shearTv.setOnClickListener(new ExpandToggleClickListener(TaskExecuteAdapter.this,
          contentText));

      // 性别关联
      String sex = taskExecute.getSex();
      if (!StringUtils2.isEmpty(sex)) {
        helper.setText(R.id.id_user_sex_text, sex);
      } else {
        helper.setText(R.id.id_user_sex_text, "");
      }

      // 学校关联
      String university = taskExecute.getUniversity();
      if (!StringUtils2.isEmpty(university)) {
        helper.setText(R.id.id_user_school_text, university);
      } else {
        helper.setText(R.id.id_user_school_text, "");
      }

      activity.bindActionButtons(helper, taskExecute, position);

      // 分享
      helper.setText(R.id.id_task_share_num_text, "分享");

      // 赞
      String isNiced = "";
      helper.setText(R.id.zan_number, "赞(" + taskExecute.getNiceSize() + ")");
      final ImageView zanImage = (ImageView) helper.findView(R.id.zan_number_img);
      // 是否赞
      if ((activity.userInfo != null) && activity.userInfo.isLogin()) {
        isNiced = taskExecute.getIsNiced();
        if ("1".equals(isNiced)) {
          zanImage.setImageResource(R.drawable.ic_heart_after);
        } else {
          zanImage.setImageResource(R.drawable.ic_heart_before);
        }
      }

      // 收藏
      String isCollected = taskExecute.getIsCollected();
      if ((activity.userInfo != null) && activity.userInfo.isLogin()) {
        if ("1".equals(isCollected)) {
          helper.setImageResource(R.id.collect_img, R.drawable.ic_mark_after);
        } else {
          helper.setImageResource(R.id.collect_img, R.drawable.ic_mark_before);
        }
      }

      // 绑定选中按钮
      activity.bindSelectView(helper, taskExecute);

      helper.setVisibility(R.id.player_start_img, View.VISIBLE);

      // These activity fields are reassigned on every bind, and a new MediaController is made each
      // time. They end up pointing at the player of the row bound last.
      activity.videoView = (VideoView) helper.findView(R.id.player);
      activity.mediaController = new MediaController(activity, false);
      // clickedPostion picks the one row whose video is active. VideoCompletionListener sets it to
      // -1, so after playback ends no row matches and every row falls through to the cover state.
      if (activity.clickedPostion == position) {
        helper.setVisibility(R.id.player_start_img, View.GONE);
        // Once a row has been set up, isOrderNum is true. A later rebind of the same row therefore
        // stops the current playback before setting the player up again.
        if ((activity.isOrderNum) || (activity.tabIndex == -1)) {
          if (activity.videoView != null) {
            activity.videoView.setVisibility(View.GONE);
            activity.videoView.stopPlayback();
            helper.setVisibility(R.id.player_progressbar, View.GONE);
          }
        }

        activity.videoView.setVisibility(View.VISIBLE);
        activity.mediaController.setAnchorView(activity.videoView);
        // give the mediaController a view to control
        activity.mediaController.setMediaPlayer(activity.videoView);
        activity.videoView.setMediaController(activity.mediaController);
        activity.videoView.requestFocus();
        helper.setVisibility(R.id.player_progressbar, View.VISIBLE);

        // With tabIndex above 0 and isOrderTime set, the player starts without a new path.
        // Otherwise the path is loaded and VideoPreparedListener starts playback once preparation
        // finishes. Both paths end with isOrderTime false and isOrderNum true.
        if (activity.tabIndex > 0 && activity.isOrderTime) {
          activity.videoView.start();
          activity.isOrderTime = false;
          activity.isOrderNum = true;
          helper.setVisibility(R.id.player_progressbar, View.GONE);
        } else {
          activity.videoView.setVideoPath(((TaskExecute) mDatas.get(position)).getVideoLink());
          activity.isOrderTime = false;
          activity.isOrderNum = true;
        }

        // 播放结束后更新adapter
        activity.videoView.setOnCompletionListener(
            new VideoCompletionListener(this, helper));
        activity.videoView.setOnPreparedListener(
            new VideoPreparedListener(this, helper));
      } else {
        helper.setVisibility(R.id.player_start_img, View.VISIBLE);
        helper.setVisibility(R.id.player_progressbar, View.GONE);
      }

      // The cover image is the play button for this row. It is shown in every row except the
      // active one.
      activity.videoCover = (ImageView) helper.findView(R.id.player_start_img);
      activity.videoCover.setOnClickListener(new SelectItemClickListener(this, position));

      activity.videoView.setOnTouchListener(new VideoTouchPauseListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
