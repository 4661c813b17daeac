/*
 * Share sheet that inflates a caller-chosen layout, injects its views through xUtils annotations
 * and sends taps on five share options to one caller-supplied listener. The Share object rides
 * along as the root view's tag. Cancel dismisses the sheet, and the verify link opens an
 * identity-auth screen picked from the current user's type. showConfirmDialog opens a second,
 * centered popup and dims the activity window to half opacity; the three dialog listener classes
 * restore full opacity before dismissing it. The user is read from App.currentUser at
 * construction.
 */
package com.ixvivo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.OrgIdentityAuthActivity;
import com.ixvivo.activity.auth.SchoolFriendAuthActivity;
import com.ixvivo.activity.auth.StudentIdentityAuthActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SharePopupWindow extends ShareDialog {

	@ViewInject(R.id.rl_share_option)
	LinearLayout shareOptionLayout1;

	@ViewInject(R.id.weixin_friend_btn)
	LinearLayout shareOptionLayout2;

	@ViewInject(R.id.weixin_btn)
	LinearLayout shareOptionLayout3;

	@ViewInject(R.id.qq_btn)
	LinearLayout shareOptionLayout4;

	@ViewInject(R.id.qq_space_btn)
	LinearLayout shareOptionLayout5;

	@ViewInject(R.id.c_ll_report)
	LinearLayout shareOptionLayout6;

	@ViewInject(R.id.c_tv_cancel)
	Button cancelButton;
	
	@ViewInject(R.id.c_gv_share_content)
	GridView shareGrid;

	@ViewInject(R.id.ll_verify_tip)
	LinearLayout verifyTipLayout;

	@ViewInject(R.id.ll_verify_status)
	LinearLayout verifyStatusLayout;

	@ViewInject(R.id.tv_to_verify)
	TextView authButton;
	
	@ViewInject(R.id.hint)
	TextView rewardHintText;

	View contentView;

	UserInfo userInfo;

	Activity activity;

	/**
	 * Full constructor; sharePayoutHint is inserted into the reward text, which is only set when
	 * layoutId is the popwindow_share layout.
	 */
	public SharePopupWindow(final Activity activity,
			View.OnClickListener clickListener, final Share share,
			int layoutId, String sharePayoutHint) {
		super(activity);

		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(layoutId, null);
		// Injection must follow inflation and precede setShareClickListener and
		// refreshAuthVisibility, which dereference the injected fields.
		ViewUtils.inject(SharePopupWindow.this, contentView);

		userInfo = App.currentUser;

		// layout that shows the share reward hint
		if (layoutId == R.layout.popwindow_share) {
			TextView rewardHintTextView = (TextView) contentView
					.findViewById(R.id.hint);
			rewardHintTextView
					.setText("    分享后点击链接，每一个浏览者首次打开（微信长按二维码）都将为你增加"
							+ sharePayoutHint + "元分享报酬，不设上限，直到所有分享金被抢光！分享新玩法，简直不要太刺激！");
		}

		this.activity = activity;
		// The Share is kept only as the view tag; nothing in this class reads it back.
		contentView.setTag(share);

		setShareClickListener(clickListener);
        //设置外部点击事件
		initPopup();
		// Run here so userInfo is non-null after construction, even when App.currentUser was null.
		refreshAuthVisibility();
	}

	/**
	 * Same setup as the full constructor, but the reward hint text is left as the layout defines
	 * it.
	 */
	public SharePopupWindow(final Activity activity,
			View.OnClickListener clickListener, final Share share,
			int layoutId) {
		super(activity);

		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(layoutId, null);
		ViewUtils.inject(SharePopupWindow.this, contentView);

		userInfo = App.currentUser;

		this.activity = activity;
		contentView.setTag(share);

		setShareClickListener(clickListener);
        //设置外部点击事件
		initPopup();
		refreshAuthVisibility();
	}

	/**
	 * Tap on the verify link; userInfo is non-null here because refreshAuthVisibility ran in the
	 * constructor.
	 */
	@OnClick(R.id.tv_to_verify)
	private void onAuthClick(View v) {
		// When perfect status equals the constant, no new screen opens; a toast appears only if
		// the host is the task detail activity.
		if (AppConstants.twoCode.equals(userInfo.getPerfectStatus())) {
			if ("com.ixvivo.activity.detail.TaskDetailActivity"
					.equals(activity.getClass().getName())) {
				Toast.makeText(activity, "你已提交认证，待后台审核通过！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// An empty user type opens nothing. Type "1" goes to student auth, "2" to
			// school-friend auth, and any other non-empty value to organization auth.
			if (!StringUtils2.isEmpty(userInfo.getUserType())) {
				if (userInfo.getUserType().equals("1")) {//学生
					startTargetActivity(StudentIdentityAuthActivity.class);
				} else if (userInfo.getUserType().equals("2")) {
					startTargetActivity(SchoolFriendAuthActivity.class);
				} else {
					startTargetActivity(OrgIdentityAuthActivity.class);
				}
			}
		}
	}

	/**
	 * 设置外部点击事件
	 */
	private void initPopup() {
		// Width matches the parent and height wraps the content, so the sheet spans the screen
		// bottom; focusable lets it take key and touch input.
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		contentView.setOnTouchListener(new PopupTouchListener(SharePopupWindow.this));
	}

	/**
	 * 取消点击事件
	 */
	@OnClick(R.id.c_tv_cancel)
	private void onCancelClick(View v) {
		dismiss();
	}

	/**
	 * Public so callers can re-run it. A missing user becomes an empty UserInfo, and only type "3"
	 * hides the reward hint; INVISIBLE keeps its space in the layout.
	 */
	public void refreshAuthVisibility() {
		userInfo = userInfo == null ? new UserInfo() : userInfo;
		if (userInfo.getUserType() != null
				&& "3".equals(userInfo.getUserType())) {// 企业
			if (rewardHintText != null) {
				rewardHintText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置窗口透明度
	 */
	public void setWindowAlpha(float f) {
		// Changes the whole activity window, not the popup; callers pair 0.5 with a later 1.0.
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = f;
			activity.getWindow().setAttributes(lp); // 设置窗口透明度
		}
	}

	/**
	 * 点击分享PopupWindow 显示点分享对话框
	 */
	public void showConfirmDialog(Context context, View anchor, String title,
			String firstButton, String secondButton, String message) {
		// This local contentView shadows the sheet's field; the dialog uses its own inflated view.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.confirm_share_dialog, null, false);
		contentView.setBackgroundResource(R.drawable.rounded_corners_view);
		setWindowAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		// Unlike setWindowAlpha, this line has no null check on activity and relies on the
		// constructor having set it.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog width is 80% of the screen, e.g. 1080 px wide gives 864 px.
		int screenWidth = (int) (dm.widthPixels * 0.8);
		// The last argument makes the dialog non-focusable.
		final PopupWindow dialog = new PopupWindow(contentView, screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		dialog.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		TextView messageView = (TextView) contentView
				.findViewById(R.id.tv_message);
		messageView.setText(message);

		ImageView closeButton = (ImageView) contentView
				.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(new DialogCloseListener(SharePopupWindow.this, dialog));

		Button firstButtonView = (Button) contentView
				.findViewById(R.id.btn_ok);
		firstButtonView.setText(firstButton);

		firstButtonView.setOnClickListener(new DialogFirstButtonListener(SharePopupWindow.this, dialog));

		Button secondButtonView = (Button) contentView
				.findViewById(R.id.btn_copy_link);
		// An empty second label hides the button as GONE, so it takes no space and gets no
		// listener.
		if (StringUtils2.isEmpty(secondButton)) {
			secondButtonView.setVisibility(View.GONE);
		} else {
			secondButtonView.setVisibility(View.VISIBLE);
			secondButtonView.setText(secondButton);
			secondButtonView
					.setOnClickListener(new DialogSecondButtonListener(SharePopupWindow.this, dialog));
		}
		dialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * The same listener serves all five option layouts, so it must tell them apart by the clicked
	 * view.
	 */
	protected void setShareClickListener(View.OnClickListener clickListener) {
		shareOptionLayout4.setOnClickListener(clickListener);
		shareOptionLayout5.setOnClickListener(clickListener);
		shareOptionLayout3.setOnClickListener(clickListener);
		shareOptionLayout2.setOnClickListener(clickListener);
		shareOptionLayout1.setOnClickListener(clickListener);
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
	}

	/**
	 * The slide-in transition is applied right after the launch, which is when
	 * overridePendingTransition takes effect.
	 */
	public void startTargetActivity(Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
