/*
 * Handles taps on the add-image cell by either warning about the limit or opening the image
 * chooser.
 */
package com.ixvivo;

import android.view.View;

import com.ixvivo.util.ToastUtils;

class AddImageClickListener implements View.OnClickListener {
	final PublishImageAdapter adapter;

	AddImageClickListener(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The count includes entry 0, the add-button resource that PublishImageAdapter binds at
		// position 0.
		if (adapter.activity.images.size() >= 9)
			ToastUtils.show(adapter.activity, "上传图片的数量不能大于9张");
		else
			adapter.activity.showImageChooser();
	}
}
