/*
 * Binds each TaskExecute in the collected-works list to its row. This covers avatar, user badges,
 * nickname, relative enroll time, images, expandable content, counters, and like and collect
 * icons. It also wires the inline video. Only the row whose position equals fragment.selectedIndex
 * gets a live VideoView. Playback state is shared through fragment fields (videoView,
 * mediaController, imageView, isBusy, isFocused, selectedPosition), so each bind can stop or reuse
 * what an earlier row set up. Any exception during a bind is caught and printed, which leaves that
 * row only partly filled.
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
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class CollectItemAdapter extends CommonAdapter
{

    /**
     * Supplies the helper methods and holds the shared playback state that every bind reads and
     * overwrites.
     */
    final MeCollectWorksFragment fragment;

    CollectItemAdapter(MeCollectWorksFragment fragment, Context context, List arrayList, int resource)
    {
        super(context, arrayList, resource);
        this.fragment = fragment;
    }

    public void bindView(ViewHolder holder, TaskExecute item, int position)
    {
        try
        {
            // Item-type visibility is set first, before any of the field-specific views are
            // filled.
            this.fragment.setExecuteModeVisibility(holder, item);
            String userAvatar = item.getUserAvatar();
            if (!StringUtils2.isEmpty(userAvatar))
            {
                holder.displayImage(R.id.item_img_wholemonth, userAvatar, MeCollectWorksFragment.bitmapUtils);
            }
            ImageView userVFlagV = (ImageView) holder.getView(R.id.task_image_member_icon);
            ImageView userHceo = (ImageView) holder.getView(R.id.task_image_hceo);
            ImageView userVcheck = (ImageView) holder.getView(R.id.task_image_vcheck);
            this.fragment.setUserTypeIcons(userVcheck, userHceo, userVFlagV, item);
            String userNickname = item.getUserNickName();
            if (!StringUtils2.isEmpty(userNickname))
            {
                holder.setText(R.id.task_user_nickname, userNickname);
            }
            String publishTime = item.getEnrollTime();
            if (!StringUtils2.isEmpty(publishTime))
            {
                // enrollTime arrives in a compact date-time form and is parsed to epoch millis,
                // which are then turned into a relative time label.
                holder.setText(R.id.task_publish_time, StringUtils2.formatTimeAgo(DateUtils.parseCompactDateTime(publishTime).getTime()));
            }
            String smallImgUrls = item.getSmallImgUrls();
            String imgUrls = item.getImgUrl();
            // Images are bound only when both the thumbnail list and the full-size URL list are
            // non-empty.
            if (StringUtils2.isNotEmpty(smallImgUrls)
                    && StringUtils2.isNotEmpty(imgUrls))
            {
                this.fragment.bindImages(smallImgUrls, imgUrls, holder, item);
            }
            String taskTitle = item.getTaskTitle();
            // The task title is shown twice: wrapped as #title# in task_title and unchanged in
            // project.
            holder.setText(R.id.task_title, "#" + taskTitle + "#");
            holder.setText(R.id.project, taskTitle);
            String title = item.getTitle();
            TextView item_title_layout = (TextView) holder.getView(R.id.item_title);
            if (!StringUtils2.isEmpty(title))
            {
                item_title_layout.setVisibility(View.VISIBLE);
                holder.setText(R.id.item_title, title);
            }
            else
            {
                item_title_layout.setVisibility(View.GONE);
            }
            TextView seeall = (TextView) holder.getView(R.id.seeall);
            // The content is also stored on the fragment, so after a pass that field holds the
            // content of the last row that was bound.
            fragment.contentJson = item.getContent();
            TextView content = (TextView) holder.getView(R.id.content);
            if (!StringUtils2.isEmpty(fragment.contentJson))
            {
                content.setText(fragment.contentJson);
            }
            else
            {
                content.setText("");
            }
            //Did it overflow?
            content.post(new ContentExpandRunnable(this, content, seeall));
            // The toggle decides its action from its own text, which ContentExpandRunnable sets
            // after layout.
            seeall.setOnClickListener(new ExpandToggleListener(this, seeall, content));
            //用户性别
            String userSex = item.getSex();
            if (!StringUtils2.isEmpty(userSex))
            {
                holder.setText(R.id.sex, userSex);
            }
            else
            {
                holder.setText(R.id.sex, "");
            }
            //用户学校
            String university = item.getUniversity();
            if (!StringUtils2.isEmpty(university))
            {
                holder.setText(R.id.university, university);
            }
            else
            {
                holder.setText(R.id.university, "");
            }
            this.fragment.bindItemClicks(holder, item, position);
            // These labels read "share count N" and "likes(N)".
            holder.setText(R.id.share, "分享人次 " + item.getShareNumbers());
            holder.setText(R.id.nice, "赞(" + item.getNiceSize() + ")");
            ImageView item_ic_nice_layout = (ImageView) holder.getView(R.id.item_ic_nice_layout);
            // The like and collect icons are changed only for a logged-in user. Otherwise the
            // views keep whatever drawable they already had.
            if (this.fragment.userInfo != null && this.fragment.userInfo.isLogin())
            {
                if ("1".equals(item.getIsNiced()))
                {
                    item_ic_nice_layout.setImageResource(R.drawable.ic_nice_selected);
                }
                else
                {
                    item_ic_nice_layout.setImageResource(R.drawable.ic_nice_normal);
                }
            }
            String isCollected = item.getIsCollected();
            if (this.fragment.userInfo != null && this.fragment.userInfo.isLogin())
            {
                if ("1".equals(isCollected))
                {
                    holder.setImageResource(R.id.item_ic_collect_layout, R.drawable.ic_task_bookmark_select);
                }
                else
                {
                    holder.setImageResource(R.id.item_ic_collect_layout, R.drawable.ic_task_bookmark_unselect);
                }
            }
            // A negative comment count is shown as zero; for example, -1 renders as 评论(0).
            if (item.getCommentSize() >= 0)
            {
                holder.setText(R.id.item_reply_layout, "评论(" + item.getCommentSize() + ")");
            }
            else
            {
                holder.setText(R.id.item_reply_layout, "评论(0)");
            }
            // The thumbnail overlay is visible by default and is hidden below only for the
            // selected row.
            holder.setVisibility(R.id.iv_videoView, View.VISIBLE);
            //实例化MediaController
            this.fragment.mediaController = new MediaController(this.fragment.getActivity(), false);
            //判断position是否等于 选中的position,是则自动播放
            if (this.fragment.selectedIndex == position)
            {
                // For the selected row the thumbnail gives way to the live VideoView.
                holder.setVisibility(R.id.iv_videoView, View.GONE);
                //如果此刻该视频正在播放 或者第一次创建 则从头开始播放
                if (this.fragment.isFocused || this.fragment.selectedPosition == -1)
                {
                    // The fragment's videoView may still belong to a previously bound row. It is
                    // hidden and stopped before being reassigned to this row's vv_play.
                    if (this.fragment.videoView != null)
                    {
                        Log.d("4", this.fragment.videoView + "mVideoView!=null");
                        this.fragment.videoView.setVisibility(View.GONE);
                        this.fragment.videoView.stopPlayback();
                        holder.setVisibility(R.id.video_pb, View.GONE);
                    }
                }
                this.fragment.videoView = (VideoView) holder.getView(R.id.vv_play);
                this.fragment.videoView.setVisibility(View.VISIBLE);
                //设置视频控制器
                this.fragment.mediaController.setAnchorView(this.fragment.videoView);
                this.fragment.mediaController.setMediaPlayer(this.fragment.videoView);
                this.fragment.videoView.setMediaController(this.fragment.mediaController);
                //让VideoView获取焦点
                this.fragment.videoView.requestFocus();
                // The progress bar is shown while the video loads. The resume branch below hides
                // it again at once.
                holder.setVisibility(R.id.video_pb, View.VISIBLE);
                //播放
                if (this.fragment.selectedPosition > 0 && this.fragment.isBusy)
                {
                    // When selectedPosition > 0 and isBusy is set, playback resumes without a new
                    // path. Otherwise this row's video link is loaded from the start. Both paths
                    // clear isBusy and set isFocused.
                    this.fragment.videoView.start();
                    this.fragment.isBusy = false;
                    this.fragment.isFocused = true;
                    holder.setVisibility(R.id.video_pb, View.GONE);//隐藏ProgressBar
                }
                else
                {
                    // The link is read from mDatas at this position, which is the same element
                    // passed in as item.
                    this.fragment.videoView.setVideoPath(((TaskExecute) mDatas.get(position)).getVideoLink());
                    this.fragment.isBusy = false;
                    this.fragment.isFocused = true;
                }
                //监听视频播放完的代码
                this.fragment.videoView.setOnCompletionListener(new CollectVideoCompletionListener(this, holder));
                this.fragment.videoView.setOnPreparedListener(new CollectVideoPreparedListener(this, holder));

            }
            else
            {   //如果不是该item 将停止播放的该VideoView还原
                // Any row that is not selected gets its thumbnail back and its progress bar
                // hidden.
                holder.setVisibility(R.id.iv_videoView, View.VISIBLE);
                holder.setVisibility(R.id.video_pb, View.GONE);
            }

            // imageView is reassigned on every bind, so the fragment field ends up pointing at the
            // last bound row's thumbnail. Each row's own listener still carries its own position.
            this.fragment.imageView = (ImageView) holder.getView(R.id.iv_videoView);
            this.fragment.imageView.setOnClickListener(new VideoStartClickListener(this, position));
            // The touch listener goes on whichever VideoView the fragment last stored, not
            // necessarily this row's.
            this.fragment.videoView.setOnTouchListener(new ItemVideoTouchListener(this)); //设置触摸监听事件
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position)
    {
        // Every element of the list must be a TaskExecute, or this cast throws.
        bindView(helper, (TaskExecute) item, position);
    }
}
