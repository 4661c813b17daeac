/*
 * Binds GrabTask rows for MePublishFragment's list: text fields, a fixed action label and the
 * first image, then lets the fragment attach click handlers. CommonAdapter calls convert for each
 * row, which delegates to bindItem.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class GrabTaskAdapter extends CommonAdapter<GrabTask> {
	final MePublishFragment fragment;

	GrabTaskAdapter(MePublishFragment fragment, Context context, List<GrabTask> tasks, int layoutId) {
		super(context, tasks, layoutId);
		this.fragment = fragment;
	}

	public void bindItem(final ViewHolder holder, GrabTask task, int position) {
		Bitmap bitmap;
		// Empty title, detail or description are skipped rather than written, so the view keeps
		// the text it already holds.
		if(!StringUtils2.isEmpty(task.getTitle())) {
			holder.setText(R.id.tv_grab_task_title, task.getTitle());
		}
		if(!StringUtils2.isEmpty(task.getDetail())) {
			holder.setText(R.id.tv_grab_task_detail, task.getDetail());
		}
		if(!StringUtils2.isEmpty(task.getDescritpion())) {
			holder.setText(R.id.tv_grab_task_price, task.getDescritpion());
		}
		holder.setText(R.id.tv_grab_task_action, "线上");
		List<String> imgUrls = task.getImgUrls();
		ImageView imageView = ((ImageView) holder.getView(R.id.iv_grab_task_img));
		// getImgUrls must not return null; an empty list or an empty first url clears the image,
		// so a reused row does not show an earlier picture.
		if(imgUrls.size() > 0 && !StringUtils2.isEmpty(imgUrls.get(0))){
			String imgUrl = imgUrls.get(0);
			if(!StringUtils2.isEmpty(imgUrl)) {
				// local file paths are decoded here, remote urls go through bitmapUtils
				if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each dimension, so a 1200x800 file decodes to 600x400,
					// a quarter of the pixels.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(imgUrl, options);
					imageView.setImageBitmap(bitmap);
					if(bitmap != null && !bitmap.isRecycled()) {
						bitmap = null;
					}
				} else{
					// Remote urls go to the fragment's shared static bitmapUtils, which takes over
					// loading and display for this view.
					MePublishFragment.bitmapUtils.display(imageView, imgUrl);
				}
			}
		} else {
			imageView.setImageDrawable(null);
		}
		this.fragment.bindItemClicks(holder, task);
	}

	@Override
	public void convert(ViewHolder holder, GrabTask task, int position) {
		this.bindItem(holder, task, position);
	}
}
