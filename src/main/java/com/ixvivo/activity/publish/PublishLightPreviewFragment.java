/*
 * Builds a read-only preview of a post before publishing. The profile comes from App.currentUser
 * and the TaskExecute argument, the title from the "taskTitle" preferences, and the location,
 * detail and image list from the static StringUtils2 fields. onCreateView reads the argument, sets
 * userInfo, injects the views and calls fillData. onResume then rebuilds the image strip and texts
 * from the same static fields. Publish taps and image taps go to the PreviewCallback set through
 * setCallback. An optional video plays in place, and the footer "more" button opens a popup that
 * wipes local data and logs out.
 */
package com.ixvivo.activity.publish;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseForImgLoaderFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of a post before it is published. Profile fields come from App.currentUser and the
 * TaskExecute argument; location, detail and images come from the shared StringUtils2 fields.
 */
public class PublishLightPreviewFragment extends BaseForImgLoaderFragement {
	// 头像
	@ViewInject(R.id.fragment_preview_avatar_image)
	ImageView avatarImage;
	/**
	 * One of three VIP badge sizes; loadAvatar either lets ImageUtil.setVisibilityByType pick
	 * among them by user type or hides all three.
	 */
	@ViewInject(R.id.fragment_preview_vip_small)
	ImageView vipIconSmall;
	@ViewInject(R.id.fragment_preview_vip_medium)
	ImageView vipIconMedium;
	@ViewInject(R.id.fragment_preview_vip_large)
	ImageView vipIconLarge;
	// 昵称
	@ViewInject(R.id.fragment_preview_nickname_text)
	TextView nicknameText;
	// 性别
	@ViewInject(R.id.fragment_preview_sex_text)
	TextView sexText;
	// 学校
	@ViewInject(R.id.fragment_preview_university_text)
	TextView universityText;
	// 位置
	@ViewInject(R.id.fragment_preview_location_text)
	TextView locationText;
	// 标题
	@ViewInject(R.id.fragment_preview_title_text)
	TextView titleText;
	// 明细
	@ViewInject(R.id.fragment_preview_detail_text)
	TextView detailText;

	@ViewInject(R.id.fragment_preview_button)
	TextView previewButton;
	// 相片容器
	@ViewInject(R.id.fragment_preview_image_container)
	LinearLayout imageContainer;
	// 图片水平滚动条
	@ViewInject(R.id.fragment_preview_image_scroller)
	HorizontalScrollView imageScroller;
	// 视频
	@ViewInject(R.id.fragment_preview_video_text)
	VideoView videoView;
	// 视频播放Icon
	@ViewInject(R.id.fragment_preview_play_icon)
	ImageView playIcon;
	// 视频进度信息
	@ViewInject(R.id.fragment_preview_loading_text)
	ProgressBar videoProgress;
	// 视频容器
	@ViewInject(R.id.fragment_preview_video_container)
	RelativeLayout videoContainer;

	/**
	 * Must be set through setCallback before the publish button or any preview image is tapped,
	 * since both click handlers call it directly.
	 */
	PreviewCallback callback;

	MediaController mediaController;
	private LayoutInflater inflater;
	private View rootView;
	TaskExecute taskExecute;

	@ViewInject(R.id.fragment_preview_scrollerview)
	ScrollView scrollView;

	/**
	 * Built with a reference to this fragment; playVideo sends it an empty message about one
	 * second after playback starts.
	 */
	Handler handler = new PreviewHandler(this);

	/**
	 * Paths of the images now shown in imageContainer; addImage appends to it only when it adds a
	 * view, and onResume clears it together with the container.
	 */
	public List<String> imagePaths = new ArrayList<String>();

	public final static int MAX_IMAGE_COUNT = 7;

	int imageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so addImage can inflate image items after onCreateView returns.
		this.inflater = inflater;
		rootView = inflater
				.inflate(R.layout.fragment_light_preview, container, false);
		// The fragment must be created with arguments holding a TaskExecute under
		// "intentTranslateObject"; fillData and playVideo read it later.
		Bundle arguments = this.getArguments();
		taskExecute = (TaskExecute) arguments
				.getSerializable("intentTranslateObject");
		initBitmap();
		initInfo();
		// userInfo has to be set before fillData, which reads the nickname, avatar URL and user
		// type from it.
		super.userInfo = App.currentUser;
		// Views are bound here, before fillData, because every field fillData touches comes from
		// this injection.
		ViewUtils.inject(this, rootView);
		fillData();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// stopPlayback releases the player rather than pausing it, and playVideo sets the path
		// again, so the next play starts from the beginning.
		videoView.stopPlayback();
		// Show the play icon again so the video can be restarted after resuming.
		playIcon.setVisibility(View.VISIBLE);
		videoProgress.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreateView, when fillData has already added the images,
		// so the strip and imagePaths are cleared first or each image would appear twice.
		imagePaths.clear();
		imageContainer.removeAllViews();
		List<String> paths = StringUtils2.imagePaths;
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				addImage(paths.get(i), 1, i);
			}
		}

		// Location and detail are re-read as well, so changes made to the StringUtils2 fields
		// while this screen was hidden show on return.
		locationText.setText(StringUtils2.location);
		detailText.setText(StringUtils2.detail);
	}

	private void fillData() {
		// The stored title overwrites whatever title the TaskExecute arrived with; a missing key
		// yields an empty title, which leaves titleText as laid out.
		SharedPreferences sp = getActivity().getSharedPreferences("taskTitle",
				Context.MODE_APPEND);
		taskExecute.setTitle(sp.getString("title", ""));
		if (!StringUtils2.isEmpty(userInfo.getNickName())) {
			nicknameText.setText(userInfo.getNickName());
		}
		if (!StringUtils2.isEmpty(taskExecute.getTitle())) {
			// The title is framed by hash marks, e.g. Run becomes #Run#.
			titleText.setText("#" + taskExecute.getTitle() + "#");
		}
		if (!StringUtils2.isEmpty(StringUtils2.location)) {
			locationText.setText(StringUtils2.location);
			locationText.setVisibility(View.VISIBLE);
		} else {
			locationText.setVisibility(View.GONE);
		}
		// The avatar URL is loaded through the shared bitmapUtils; loadAvatar then decides which
		// VIP badge, if any, sits on it.
		ImageUtil.loadImage(userInfo.getAvatarSrc(), avatarImage, bitmapUtils,
				false);
		loadAvatar(userInfo.getUserType());

		if (!StringUtils2.isEmpty(taskExecute.getUniversity())) {
			universityText.setText(taskExecute.getUniversity());
		} else {
			universityText.setText("");
		}
		if (!StringUtils2.isEmpty(taskExecute.getSex())) {
			sexText.setText(taskExecute.getSex());
		} else {
			sexText.setText("");
		}
		if (!StringUtils2.isEmpty(StringUtils2.detail)) {
			detailText.setText(StringUtils2.detail);
		} else {
			// An empty detail hides the view entirely instead of leaving a blank line.
			detailText.setVisibility(View.GONE);
		}
		List<String> paths = StringUtils2.imagePaths;
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				addImage(paths.get(i), 1, i);
			}
		} else {
			// With no images both the container and its scroller are hidden so no empty strip
			// takes up space.
			imageContainer.setVisibility(View.GONE);
			imageScroller.setVisibility(View.GONE);
		}
		// Posted to the view queue so the scroll happens after layout, when the full content
		// height is known.
		detailText.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		previewButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onPublishClick();
			}
		});

		// The video section appears only with a non-empty link; nothing plays until the play icon
		// is tapped.
		if (!StringUtils2.isEmpty(taskExecute.getVideoLink())) {
			videoContainer.setVisibility(View.VISIBLE);
		} else {
			videoContainer.setVisibility(View.GONE);
		}
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Touching the scroll view pauses a playing video; returning false leaves the
				// event to the scroll view so scrolling still works.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (videoView.isPlaying()) {
						videoView.pause();
						videoProgress.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer verdioPlayer) {
				// When playback ends the play icon comes back so the user can start it again.
				videoView.requestFocus();
				playIcon.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Runs on tapping the play icon: hides the icon, attaches a new MediaController anchored on
	 * the video, points the view at the task's video link, starts it and shows the progress bar.
	 */
	@OnClick(R.id.fragment_preview_play_icon)
	private void playVideo(View v) {
		playIcon.setVisibility(View.GONE);
		mediaController = new MediaController(getActivity(), false);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(taskExecute.getVideoLink());
		videoView.start();
		videoProgress.setVisibility(View.VISIBLE);
		// The one-second wait runs on a worker thread so the UI thread is not blocked; the Handler
		// delivers the message on the thread it was created on.
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 发布页面的更多按钮
	 * */
	@OnClick(R.id.footer_more)
	private void onMoreClick(View view) {
		// Taps are ignored while ImageUtil.isRecentAction(2 * 1000) returns true.
		if (ImageUtil.isRecentAction(2 * 1000)) {
			return;
		}
		showPopupMenu(getActivity(), rootView.findViewById(R.id.footer_more));
	}

	/**
	 * Badges are chosen by user type only for a logged-in user; with no user or a logged-out one
	 * all three are hidden.
	 */
	private void loadAvatar(String userType) {
		if (userInfo != null && userInfo.isLogin()) {
			ImageUtil.setVisibilityByType(userType, vipIconLarge, vipIconSmall,
					vipIconMedium);
		} else {
			vipIconSmall.setVisibility(View.GONE);
			vipIconMedium.setVisibility(View.GONE);
			vipIconLarge.setVisibility(View.GONE);
		}
	}

	/**
	 * Wipes local state before logout: deletes the cache folder under
	 * DialogHelper.getStorageDir(), empties the bitmap memory cache, resets the database and
	 * deletes all Task rows. Every exception is swallowed, so the confirm handler still dismisses
	 * the popup and logs out.
	 */
	final void clearCache() {
		try {
			String dirPath = DialogHelper.getStorageDir() + "/cache";
			if (StringUtils2.isEmpty(dirPath)) {
				dirPath = DialogHelper.getStorageDir() + "/cache";
			}
			if (!StringUtils2.isEmpty(dirPath)) {
				fileUtils.deleteDir(dirPath);
				bitmapUtils.clearMemoryCache();
				DbHelper.resetDb(context);
				try {
					DbHelper.deleteAll(Task.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

	public void showPopupMenu(Context context, View view) {
		final View popupwindow_calendar = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwindow_more, null, false);
		popupwindow_calendar
				.setBackgroundResource(R.drawable.button_seekingtask_search);
		// 设置背景半透明
		setBackgroundAlpha(0.5f);
		// The popup takes 80% of the screen width, e.g. 1080 px wide gives 864 px.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Dims the activity window behind the popup, together with the 0.5 alpha set just above.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (dm.widthPixels*0.8);
		// The last argument makes the popup focusable, so it takes key and touch input; with a
		// background drawable set and outside touch enabled below, a tap outside closes it.
		final PopupWindow popupWindow = new PopupWindow(popupwindow_calendar, width,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_seekingtask2));

		Button cancel = (Button) popupwindow_calendar
				.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}

		});

		Button confirm = (Button) popupwindow_calendar
				.findViewById(R.id.btn_sure);
		confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Confirm clears local data, closes the popup and then logs out with true.
				clearCache();
				popupWindow.dismiss();
				logout(true);
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog_exit_bg));

		popupWindow.setOutsideTouchable(true);
		// Whichever way the popup closes, cancel, confirm or an outside tap, the background alpha
		// returns to full.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public void setCallback(PreviewCallback callback) {
		this.callback = callback;
	}

	/**
	 * type 2 empties the strip; any other type appends one image item. An empty path adds nothing:
	 * the inflated view is dropped and imagePaths is untouched, so the list and the container stay
	 * the same length. index is stored as the view tag.
	 */
	public void addImage(String imagePath, int type, Integer index) {
		if (type == 2) {
			imageContainer.removeAllViews();
		} else {
			View view = inflater.inflate(R.layout.task_image_item,
					imageContainer, false);
			ImageView photoImage = (ImageView) view
					.findViewById(R.id.task_image_item_image);
			if (!StringUtils2.isEmpty(imagePath)) {
				try {
					bitmapUtils.display(photoImage, imagePath);
				} catch (OutOfMemoryError e) {
					// If the cache path runs out of memory, the file is decoded directly at a
					// quarter of its width and height, e.g. 4000x3000 becomes 1000x750, about one
					// sixteenth of the pixels.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap jpeg = BitmapFactory
							.decodeFile(imagePath, options);
					photoImage.setImageBitmap(jpeg);
					Log.d("aaa", "又有内存溢出的BUG了");
				}
				photoImage.setTag(index);
				photoImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap on any image hands control back to the editor through the
						// callback, unless ImageUtil.isRecentAction(1000) reports a recent action.
						if (!ImageUtil.isRecentAction(1000)) {
							int index = (Integer) v.getTag();
							callback.onBackToEdit();
						}
					}
				});
				imageContainer.addView(view);
				imagePaths.add(imagePath);
			}
		}
	}

}
