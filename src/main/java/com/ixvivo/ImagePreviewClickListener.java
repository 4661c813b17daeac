/*
 * Opens the full-screen image viewer from a preview cell. It passes the tapped image's index and
 * all image sources, converted by the adapter's activity.
 */
package com.ixvivo;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
	private final int position;
	private final ArrayList imageSrcs;
	final ImagePreviewAdapter2 owner;

	ImagePreviewClickListener(ImagePreviewAdapter2 owner, int position, ArrayList imageSrcs) {
		this.owner = owner;
		this.position = position;
		this.imageSrcs = imageSrcs;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The viewer gets a 1-based number, so position 0 is sent as 1 and position 2 as 3.
		intent.putExtra("number", (position + 1));
		intent.putExtra("taskExecuteImgSrcs", owner.activity.toImageSrcs(imageSrcs));
		intent.setClass(owner.activity, ShowPerfectlyImgActivity.class);
		owner.activity.startActivity(intent);
	}
}
