/*
 * Lets the user pick an account type by touching one of three option rows, and shows a centered
 * confirmation popup. onCreateView inflates fragment_register, injects the @ViewInject fields from
 * rootView and attaches an AccountTypeTouchListener with a type code to each row.
 * showRoundCornerDialog connects the popup's confirm button, back button and dismissal to listener
 * classes that receive this fragment, and the two buttons also receive the popup. The host
 * registers an OnTypeSelectedListener through setListener.
 */
package com.ixvivo.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RegisterFragment extends BaseFragement {

	@ViewInject(R.id.radio_identity_auth_student)
	ImageView studentimg;
	@ViewInject(R.id.radio_identity_auth_org)
	ImageView orgimg;
	@ViewInject(R.id.radio_identity_auth_studentFriend)
	ImageView studentFriendimg;

	@ViewInject(R.id.radio_identity_auth_student_layout)
	RelativeLayout studentLayout;
	@ViewInject(R.id.radio_identity_auth_studentFriend_layout)
	RelativeLayout studentFriendLayout;
	@ViewInject(R.id.radio_identity_auth_org_layout)
	RelativeLayout orgLayout;


	/**
	 * Set by the host through setListener; it stays null until setListener is called.
	 */
	OnTypeSelectedListener listener;
	private LayoutInflater inflater;
	View rootView;


	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_register, container,
				false);
		// Injection must target rootView and run before setupTouchListeners, which uses the
		// injected layouts.
		ViewUtils.inject(this, rootView);
		setupTouchListeners();
		return rootView;
	}

	private void setupTouchListeners() {

		// Type codes given to the listeners: 1 for the student row, 3 for the org row and 2 for
		// the studentFriend row.
		studentLayout.setOnTouchListener(new AccountTypeTouchListener(this, 1));
		orgLayout.setOnTouchListener(new AccountTypeTouchListener(this, 3));
		studentFriendLayout.setOnTouchListener(new AccountTypeTouchListener(this, 2));
	}

	public void setListener(OnTypeSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * A callback with no arguments; the chosen type code is not passed through it.
	 */
	public interface OnTypeSelectedListener {
		public void onTypeSelected();
	}

	@Override
	public void showRoundCornerDialog(final Context context, final View view) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.regiser_choose_type_dialog, null, false);

		/** 设置圆角背景色 **/
		dialogView.setBackgroundResource(R.drawable.rounded_corners_view);

		// Dims the background both through setBackgroundAlpha and with the window's
		// FLAG_DIM_BEHIND flag.
		setBackgroundAlpha(0.5f);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The popup width is 80% of the screen, so 1080 px gives 864 px; the height wraps the
		// content.
		int width = (int) (dm.widthPixels * 0.8);
		final PopupWindow popupWindow = new PopupWindow(dialogView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		/** 设置圆角背景 **/
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

		Button btn = (Button) dialogView.findViewById(R.id.make_true);
		// The confirm and back buttons each get this fragment and the popup.
		btn.setOnClickListener(new ConfirmTypeClickListener(this, popupWindow));
		Button btn2 = (Button) dialogView.findViewById(R.id.comeBack);
		btn2.setOnClickListener(new CancelTypeClickListener(this, popupWindow));

		// 设置可以获取点击事件
		popupWindow.setFocusable(true);
		// 设置popupwindow背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		// 设置外边可点击
		popupWindow.setOutsideTouchable(true);
		// The touming background set just above replaces the rounded one; with focusable and
		// outside-touchable enabled, a tap outside dismisses the popup and this listener runs.
		popupWindow.setOnDismissListener(new TypeDialogDismissListener(this));
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

}
