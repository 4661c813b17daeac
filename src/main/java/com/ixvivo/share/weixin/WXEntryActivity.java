/*
 * Reads the serialized extra, builds ShareSDK share parameters from it, hands them to the Wechat
 * platform and then closes at once without showing a layout. A Share gives the text, the title,
 * and optionally a webpage link and an image; a Task gives only its detail.
 */
package com.ixvivo.share.weixin;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.util.StringUtils2;

import java.io.Serializable;

/**
 * 微信分享页：把传入的分享内容（Share 或 Task，extra "intentTranslateObject"）发到微信好友，然后关闭。
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable extra = getIntent().getSerializableExtra("intentTranslateObject");
		Platform.ShareParams sp = new Platform.ShareParams();
		if (extra instanceof Share) {
			Share share = (Share) extra;
			sp.setText(share.getContent());
			sp.setTitle(share.getContent());
			// The share type becomes webpage only when a url is present; otherwise the platform's
			// default type stays.
			if (!StringUtils2.isEmpty(share.getUrl())) {
				sp.setUrl(share.getUrl());
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}
			if (!StringUtils2.isEmpty(share.getImgSrc())) {
				sp.setImageUrl(share.getImgSrc());
			}
		} else if (extra instanceof Task) {
			sp.setText(((Task) extra).getDetail());
			sp.setTitle(((Task) extra).getDetail());
		}
		// Any other non-null Serializable still reaches share with empty parameters, while a
		// missing extra shares nothing.
		if (extra != null) {
			ShareSDK.getPlatform(Wechat.NAME).share(sp);
		}
		// Runs in every case, so the activity never stays on screen.
		finish();
	}
}
