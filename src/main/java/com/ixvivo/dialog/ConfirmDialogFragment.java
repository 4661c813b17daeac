/*
 * Dialog fragment that inflates its layout, lets xUtils bind the buttons and click handlers, and
 * forwards each click to a listener supplied by the caller. Go-back and close clicks go to the
 * ConfirmListener, while the complete click goes to the separate CompleteListener. A click whose
 * listener was never set does nothing.
 */
package com.ixvivo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvivo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 确认退出对话框
 */
public class ConfirmDialogFragment extends BaseDialogFragment{
	public static final String TAG = "ConfirmDialogFragment";
	/** 返回和关闭事件监听器*/
	private ConfirmListener listener;
	
	/** 完成事件处理监听器*/
	private CompleteListener completeListener;
	@ViewInject(R.id.btn_confirm_dialog_close)
	private ImageView closeButton;
	@ViewInject(R.id.btn_confirm_dialog_goback)
	private Button goBackButton;
	@ViewInject(R.id.btn_confirm_dialog_complete)
	private Button completeButton;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cofirm_dialog_fragment, container);
		
		// Injection must come after inflation so the annotated fields and @OnClick methods find
		// their views inside rootView.
		ViewUtils.inject(this,rootView);
		
		return rootView;
	}

	/**
	 * Listeners are read only when a click happens, so they may be set before or after the view is
	 * created.
	 */
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void setCompleteListener(CompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	@OnClick(R.id.btn_confirm_dialog_goback)
	private void onGoBackClick(View v){
		if(listener != null){
			listener.onGoBack();
		}
	}
	
	/**
	 * Completion has its own listener, so a caller can handle it without implementing the go-back
	 * and close callbacks.
	 */
	@OnClick(R.id.btn_confirm_dialog_complete)
	public void onCompleteClick(View v) {
		if(completeListener != null){
			completeListener.onComplete();
		}
	}
	
	@OnClick(R.id.btn_confirm_dialog_close)
	public void onCloseClick(View v) {
		if(listener != null){
			listener.onClose();
		}
	}

	public interface ConfirmListener{
		public void onGoBack();
		public void onClose();
	}
	
	public interface CompleteListener{
		public void onComplete();
	}
}
