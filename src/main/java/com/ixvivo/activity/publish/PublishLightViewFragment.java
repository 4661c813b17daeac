/*
 * Shows a posted Task with the current user's profile. onCreateView injects the views, takes
 * userInfo from App.currentUser, reads the Task argument, prepares the bitmap helpers and the
 * loading dialog, and fills everything through bindTask. The first image of the task's
 * pipe-separated image list is shown as a full-width square. The submit button is forwarded to an
 * optional TaskListener.
 */
package com.ixvivo.activity.publish;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseForImgLoaderFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishLightViewFragment extends BaseForImgLoaderFragement {
	// 昵称
	@ViewInject(R.id.fragment_publish_nickname_text)
	TextView nicknameText;
	// 标题
	@ViewInject(R.id.fragment_publish_title_text)
	TextView subtitleText;
	// 明细
	@ViewInject(R.id.fragment_publish_detail_Text)
	TextView detailText;
	// 相片
	@ViewInject(R.id.fragment_publish_photo_image)
	ImageView photoImage;
	// 头像
	@ViewInject(R.id.fragment_preview_avatar_image)
	ImageView avatarImage;
	// 发布
	@ViewInject(R.id.fragment_publish_submit_button)
	Button submitButton;
	@ViewInject(R.id.fragment_preview_vip_small)
	ImageView vipIconSmall;
	@ViewInject(R.id.fragment_preview_vip_medium)
	ImageView vipIconMedium;
	@ViewInject(R.id.fragment_preview_vip_large)
	ImageView vipIconLarge;

	/**
	 * Optional; when unset the submit button does nothing.
	 */
	TaskListener listener;

	Task task;
	LayoutInflater inflater;
	private Handler handler = new ViewHandler(this);

	public List<String> imagePaths = new ArrayList<String>();

	private View rootView;

	@OnClick(R.id.fragment_publish_submit_button)
	private void onSubmitClick(View v) {
		if (listener != null) {
			listener.onSubmit();
		}
	}

	private void initDialog() {
		// The loading dialog goes into the base dialog field. An empty user type sends the user to
		// the login page, but the VIP icons are still updated afterwards.
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.loading);
		if (StringUtils2.isEmpty(userInfo.getUserType())) {
			jump2Page(LoginActivity.class);
		}
		updateVipIcons();
	}

	private void updateVipIcons() {
		if(userInfo != null){
			String userType = userInfo.getUserType();
			// Badges appear only when vip is exactly "1"; calling equals on the literal also
			// handles a null vip by hiding them.
			if("1".equals(userInfo.getVip())){
				ImageUtil.setVisibilityByType(userType, vipIconLarge, vipIconSmall,
						vipIconMedium);
			}else{
				vipIconSmall.setVisibility(View.GONE);
				vipIconMedium.setVisibility(View.GONE);
				vipIconLarge.setVisibility(View.GONE);
			}
		}
	}

	public Task getTask() {
		return task;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs the views injected and a task whose getImgSrcs is non-null; a null userInfo falls back
	 * to App.currentUser.
	 */
	public void bindTask(Task task) {
		// Falls back to App.currentUser when no user info was set.
		userInfo = userInfo==null?App.currentUser:userInfo;
		nicknameText.setText(userInfo.getNickName());
		subtitleText.setText(getActivity().getResources().getString(
				R.string.app_label_multi));
		String paths = task.getImgSrcs();
		// The pipe is escaped because split takes a regex, e.g. "a.jpg|b.jpg" gives two entries
		// and only the first, "a.jpg", is shown.
		String[] srcs = paths.split("\\|");
		if (srcs != null && srcs.length > 0) {
			// Width times one makes the photo a square as wide as the display.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewConfig.displayWidth,
					ViewConfig.displayWidth * 1);
			photoImage.setLayoutParams(params);
			Uri uri = Uri.parse(srcs[0]);
			photoImage.setImageURI(uri);
		}
		detailText.setText(task.getDetail());

		if (StringUtils2.isEmpty(userInfo.getAvatarSrc())) {
			avatarImage.setImageResource(R.drawable.button_seekingtask_fromjs);
		} else {
			// With an avatar URL, a holder is injected over avatarImage and bitmapUtils loads into
			// it, reporting through CustomBitmapLoadCallBack; without one a bundled drawable
			// stands in.
			ImageItemHolder holder = new ImageItemHolder();
			ViewUtils.inject(holder, avatarImage);
			String url = userInfo.getAvatarSrc();
			bitmapUtils.display(
					holder.imgItem,
					url,
					new CustomBitmapLoadCallBack(holder));
		}
	}

	public void setTask(Task task) {
		this.task = task;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_light_view, container,
				false);
		// Injection and userInfo come first because initDialog and bindTask both touch the bound
		// views and read the user.
		ViewUtils.inject(this, rootView);
		userInfo = App.currentUser;
		Bundle arguments = this.getArguments();
		task = (Task) arguments.getSerializable("intentTranslateObject");
		initBitmap();
		initDialog();
		bindTask(task);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
