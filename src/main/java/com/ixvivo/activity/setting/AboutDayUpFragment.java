/*
 * Shows the about screen and turns taps on its three rows into calls on listener interfaces that
 * the host supplies. onCreateView inflates the layout and lets xUtils bind the annotated fields
 * and @OnClick methods to it. Each click method then checks its own listener field and does
 * nothing while that field is null.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description 关于界面
 */
public class AboutDayUpFragment extends BaseFragement {

	@ViewInject(R.id.gogComment)
	LinearLayout gogCommentLayout;
	@ViewInject(R.id.attentionWb)
	LinearLayout attentionWbLayout;
	@ViewInject(R.id.attentionWeiXin)
	LinearLayout attentionWeiXinLayout;

	private View rootView;
	CommentListener commentListener;
	WeiboListener weiboListener;
	WeixinListener weixinListener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_abaoutttxs, container, false);
		// This must run after inflation and before any click can arrive: it fills the @ViewInject
		// fields from rootView and wires the private @OnClick methods.
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@OnClick({R.id.gogComment})
	private void onGogCommentClick(View v){
		if(commentListener!=null){
			commentListener.onCommentClick();
		}
	}
	
	/**
	 * Setters may be called before or after the view exists, because each click method reads its
	 * listener field only when a tap happens.
	 */
	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public interface CommentListener{
		void onCommentClick();
	}

	@OnClick({R.id.attentionWb})
	private void onAttentionWbClick(View v){
		if(weiboListener!=null){
			weiboListener.onWeiboClick();
		}
	}

	@OnClick({R.id.attentionWeiXin})
	private void onAttentionWeiXinClick(View v){
		if(weixinListener!=null){
			weixinListener.onWeixinClick();
		}
	}

	public interface WeiboListener{
		void onWeiboClick();
	}

	public interface WeixinListener{
		void onWeixinClick();
	}

	public void setWeiboListener(WeiboListener weiboListener){
		this.weiboListener = weiboListener;
	}

	public void setWeixinListener(WeixinListener weixinListener) {
		this.weixinListener = weixinListener;
	}
}
