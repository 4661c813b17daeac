/*
 * Binds each MyTaskExecute row of the works list to its views and drives inline video playback.
 * Every bind fills the avatar, the texts, the counters and the like and collect icons. It also
 * hands the images, item actions and player visibility to the activity and attaches per-row
 * listeners. Playback state lives on the activity. The row whose position equals pendingPosition
 * gets the shared VideoView, the MediaController and the completion and prepared listeners.
 * pendingIndex and isShowingTips then choose between resuming the player and loading the video
 * path. An exception during binding is printed, and the row is left only partly bound.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class MeWorksAdapter extends CommonAdapter {

    /**
     * Activity whose fields hold the shared player, user and list state that bindItem reads and
     * overwrites.
     */
    final MeWorksActivity activity;

    MeWorksAdapter(MeWorksActivity activity,Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Every list element is cast to MyTaskExecute. Another type throws ClassCastException
        // here, before the try block in bindItem.
        MyTaskExecute item = (MyTaskExecute) o;
        bindItem(holder, item, position);
    }

    public void bindItem(final ViewHolder holder, final MyTaskExecute item, final int position) {
        try {
            activity.bindPlayerVisibility(holder, item);


            String userAvatar = item.getUserAvatar();
            // An empty avatar or nickname clears its view. An empty enroll time skips its setter,
            // so that view keeps its previous content.
            if (!StringUtils2.isEmpty(userAvatar)) {
                holder.loadImageDefault(R.id.id_user_avatar, userAvatar, BaseFragmentActivity.bitmapUtils);
            } else {
                ((ImageView) holder.findView(R.id.id_user_avatar)).setImageDrawable(null);
            }

            ImageView yellowVip = (ImageView) holder.findView(R.id.yellowvip);
            ImageView redVip = (ImageView) holder.findView(R.id.redvip);
            ImageView blueVip = (ImageView) holder.findView(R.id.bluevip);
            activity.bindUserTypeIcons(blueVip, redVip, yellowVip, item);

            String userNickName = item.getUserNickName();
            if (!StringUtils2.isEmpty(userNickName)) {
                holder.setText(R.id.id_user_avatar_text, userNickName);
            } else {
                holder.setText(R.id.id_user_avatar_text, "");
            }
            String enrollTime = item.getEnrollTime();
            if (!StringUtils2.isEmpty(enrollTime)) {
                // The enroll time is parsed leniently into a Date, and its epoch milliseconds are
                // formatted as relative elapsed text.
                String timeString = StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(enrollTime).getTime());
                holder.setText(R.id.id_pass_time_text, timeString);
            }
            String imgUrl = item.getImgUrl();
            String videoThumbUrl = item.getImgUrl();
            //bind the images for the item
            if (StringUtils2.isNotEmpty(imgUrl) && StringUtils2.isNotEmpty(videoThumbUrl)) {
                // Images bind only when getImgUrl is non-empty, and both URL arguments come from
                // it. An empty URL leaves the image views untouched.
                activity.bindImages(imgUrl, videoThumbUrl, holder, item);
            }

            // The task title appears twice: wrapped in # marks as a tag, so Spring shows as
            // #Spring#, and plain in the execute title.
            holder.setText(R.id.id_task_small_title_text, "#" + item.getTaskTitle() + "#");
            holder.setText(R.id.taskExecute_title, item.getTaskTitle());

            String title = item.getTitle();
            TextView bigTitleTv = (TextView) holder.findView(R.id.id_task_big_title_text);
            // An empty title makes the big title view GONE, so it takes no space in the row.
            if (!StringUtils2.isEmpty(title)) {
                bigTitleTv.setVisibility(View.VISIBLE);
                holder.setText(R.id.id_task_big_title_text, title);
            } else {
                bigTitleTv.setVisibility(View.GONE);
            }

            final TextView showBtn = (TextView) holder.findView(R.id.id_show_hide_btn);
            // Kept on the activity too. ShowExpandButtonRunnable reads the length from taskTitleDesc.
            activity.pendingContent = item.getContent();
            final TextView taskTitleDesc = (TextView) holder.findView(R.id.id_task_title_desc_text);
            if (!StringUtils2.isEmpty(activity.pendingContent)) {
                taskTitleDesc.setText(activity.pendingContent);
            } else {
                taskTitleDesc.setText("");
            }
            // Posting runs the line-count check later on the UI thread, after the text set above
            // has been laid out. Read directly here, getLineCount could still reflect the old
            // layout.
            taskTitleDesc.post(new ShowExpandButtonRunnable(this, taskTitleDesc, showBtn));

            // The button is passed first and the description second, so ToggleExpandClickListener
            // stores the button as textView and the description as expandButton.
            showBtn.setOnClickListener(new ToggleExpandClickListener(this, showBtn, taskTitleDesc));

            String sexString = item.getSex();
            if (!StringUtils2.isEmpty(sexString)) {
                holder.setText(R.id.id_user_sex_text, sexString);
            } else {
                holder.setText(R.id.id_user_sex_text, "");
            }

            String university = item.getUniversity();
            if (!StringUtils2.isEmpty(university)) {
                holder.setText(R.id.id_user_school_text, university);
            } else {
                holder.setText(R.id.id_user_school_text, "");
            }
            activity.bindItemActions(holder, item, position);


            // Counters show raw values: the share count follows its label, and the like count sits
            // in parentheses, so 5 likes shows as 赞(5).
            holder.setText(R.id.id_task_share_num_text, "分享人次 " + item.getShareNumbers());
            holder.setText(R.id.zan_number, "赞(" + item.getNiceSize() + ")");
            ImageView imageViewZan = (ImageView) holder.findView(R.id.zan_number_img);
            // Like and collect icons are set only for a logged-in user. Otherwise both image views
            // keep whatever they showed before.
            if (activity. userInfo != null && activity. userInfo.isLogin()) {
                // isNiced and isCollected are string flags. Only "1" counts as set; any other
                // value, including null, shows the unset icon.
                if ("1".equals(item.getIsNiced())) {
                    imageViewZan.setImageResource(R.drawable.ic_heart_after);
                } else {
                    imageViewZan.setImageResource(R.drawable.ic_heart_before);
                }
            }


            String isCollected = item.getIsCollected();
            if (activity. userInfo != null && activity. userInfo.isLogin()) {
                if ("1".equals(isCollected)) {
                    holder.setImageResource(R.id.collect_img, R.drawable.ic_mark_after);
                } else {
                    holder.setImageResource(R.id.collect_img, R.drawable.ic_mark_before);
                }
            }

            int commentSize = item.getCommentSize();
            // A negative comment count is shown as 0, so -1 becomes 评论(0).
            if (commentSize >= 0) {
                holder.setText(R.id.comment_num_text, "评论(" + commentSize + ")");
            } else {
                holder.setText(R.id.comment_num_text, "评论(" + 0 + ")");
            }
            // Every bind resets the start button to visible and replaces the activity's
            // MediaController with a new one, even for rows that will not play.
            holder.setVisibility(R.id.player_start_img, View.VISIBLE);
            activity.mediaController = new MediaController(activity, false);
            // Only the row matching pendingPosition takes over the player. VideoPlayClickListener
            // sets pendingPosition to a row, and VideoCompletionListener resets it to -1, which
            // matches no row.
            if (activity.pendingPosition == position) {
                holder.setVisibility(R.id.player_start_img, View.GONE);
                // A fresh play request (pendingIndex -1) or an active isShowingShare stops and
                // hides the previously bound VideoView before this row's player replaces it.
                if ((activity.isShowingShare) || activity.pendingIndex == -1) {
                    if (activity. videoView != null) {
                        Log.d("4", activity.videoView + "mVideoView!=null");
                        activity.videoView.setVisibility(View.GONE);
                        activity.videoView.stopPlayback();
                        holder.setVisibility(R.id.player_progressbar, View.GONE);
                    }

                }
                // From here activity.videoView points to this row's player, so the scroll, touch,
                // completion and prepared listeners act on it.
                activity.videoView = (VideoView) holder.findView(R.id.player);
                activity.videoView.setVisibility(View.VISIBLE);
                activity.mediaController.setAnchorView(activity.videoView);
                activity.mediaController.setMediaPlayer(activity.videoView);
                activity.videoView.setMediaController(activity.mediaController);
                activity.videoView.requestFocus();
                holder.setVisibility(R.id.player_progressbar, View.VISIBLE);

                // This is the resume path. After the row scrolls away, VideoScrollListener stores
                // the paused time in pendingIndex and sets isShowingTips, so a paused time of
                // 12000 ms restarts the same player without reloading. A time of 0, or a fresh
                // request, loads the link and waits for VideoPreparedListener to start playback.
                if(activity.pendingIndex > 0 && activity.isShowingTips){
                    activity.videoView.start();
                    activity. isShowingTips = false;
                    activity. isShowingShare = true;
                    holder.setVisibility(R.id.player_progressbar, View.GONE);
                }else{
                    activity.videoView.setVideoPath(((MyTaskExecute) mDatas.get(position)).getVideoLink());
                    activity. isShowingTips = false;
                    activity. isShowingShare = true;
                }

                activity.videoView.setOnCompletionListener(new VideoCompletionListener(this,holder));
                activity.videoView.setOnPreparedListener(new VideoPreparedListener(this,holder));
            } else {
                // Rows other than the pending one show the start button and hide the progress bar.
                holder.setVisibility(R.id.player_start_img, View.VISIBLE);
                holder.setVisibility(R.id.player_progressbar, View.GONE);
            }
            // playerStartImage ends up as the start button of the last bound row. The click
            // listener captures this row's position, so a tap requests playback of this row.
            activity.playerStartImage = (ImageView) holder.findView(R.id.player_start_img);
            activity.playerStartImage.setOnClickListener(new VideoPlayClickListener(this, position));

            // The touch listener goes on activity.videoView, the pending row's player, which is
            // not necessarily this row's player.
            activity.videoView.setOnTouchListener(new VideoTouchListener(this));
        } catch (Exception e) {
            // Exceptions are only printed, so a failure mid-bind leaves the later views of the row
            // unset.
            e.printStackTrace();
        }


    }


}
