package com.ixvivo.activity.publish;

import android.widget.ImageView;

import com.ixvivo.R;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Holds the avatar image of the light task view while it loads.
 */
class ImageItemHolder {
	@ViewInject(R.id.fragment_preview_avatar_image)
	ImageView imgItem;
}
