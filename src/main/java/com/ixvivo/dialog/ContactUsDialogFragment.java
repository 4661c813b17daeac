/*
 * Dialog fragment that inflates the contact layout, binds its buttons with xUtils, and forwards
 * call, send-message and close clicks to one ContactUsListener. Each click checks for a listener
 * first, so clicks before setListener is called are ignored.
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
 * 联系我们对话框
 */
public class ContactUsDialogFragment extends BaseDialogFragment{
	public static final String TAG = "ContactUsDialogFragment";
	/** 按钮事件监听器*/
	private ContactUsListener listener;
	
	@ViewInject(R.id.btn_confirm_dialog_close)
	private ImageView closeButton;
	@ViewInject(R.id.btn_call_service_phone)
	private Button callButton;
	@ViewInject(R.id.btn_send_message)
	private Button sendMessageButton;
	
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.contactus_dialog_fragment, container);
		
		// Must run after inflation so the @ViewInject fields and @OnClick methods resolve against
		// rootView.
		ViewUtils.inject(this,rootView);
		
		return rootView;
	}

	/**
	 * Can be called at any time, because the listener is read only when a click arrives.
	 */
	public void setListener(ContactUsListener listener) {
		this.listener = listener;
	}

	@OnClick(R.id.btn_call_service_phone)
	private void onCallClick(View v){
		if(listener != null){
			listener.onCall();
		}
	}
	
	@OnClick(R.id.btn_send_message)
	public void onSendMessageClick(View v) {
		if(listener != null){
			listener.onSendMessage();
		}
	}
	
	@OnClick(R.id.btn_confirm_dialog_close)
	private void onCloseClick(View v) {
		if(listener != null){
			listener.onClose();
		}
	}

	public interface ContactUsListener{
		public void onSendMessage();
		public void onCall();
		public void onClose();
	}
	
	
}
