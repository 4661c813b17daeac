/*
 * Holds one row's avatar ImageView, which xUtils ViewUtils.inject fills from the attentionIcon
 * view.
 */
package com.ixvivo.activity.setting;

import android.widget.ImageView;

import com.ixvivo.R;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AvatarHolder {
	@ViewInject(R.id.attentionIcon)
	public ImageView avatar;
	final AttentionOrgFragment fragment;

	public AvatarHolder(AttentionOrgFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
