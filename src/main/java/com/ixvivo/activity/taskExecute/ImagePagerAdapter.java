/*
 * Feeds the activity's imageUrls array into a RecyclerView, one image per item, loading each
 * through the activity's shared bitmapUtils and giving every bound image its own click listener
 * that carries its position.
 */
package com.ixvivo.activity.taskExecute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvivo.R;

// 图片列表适配器
class ImagePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	@Override
	public int getItemCount() {
		// 返回图片的张数
		return activity.imageUrls.length;
	}

	/**
	 * Each item view is inflated with no parent, so the layout parameters declared on the root of
	 * viewpager_image_item are not applied.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 返回ViewHolder
		View view = View.inflate(activity, R.layout.viewpager_image_item,
				null);
		return new PagerImageViewHolder(this, view);
	}

	/**
	 * The listener is replaced on every bind, so a recycled holder always reports the position it
	 * currently shows.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// 给ViewHolder设置数据
		String imgSrc = activity.imageUrls[position];
		// A null URL clears the recycled image, but the view still gets a click listener.
		if (imgSrc != null) {
			TaskExecuteDetailActivity.bitmapUtils.display(
					((PagerImageViewHolder)holder).imageView, imgSrc);
		} else {
			((PagerImageViewHolder)holder).imageView.setImageDrawable(null);
		}
		
		((PagerImageViewHolder)holder).imageView.setOnClickListener(new PagerImageClickListener(this, position));
	}

	final TaskExecuteDetailActivity activity;
	
	ImagePagerAdapter(TaskExecuteDetailActivity activity) {
		this.activity = activity;
	}
}
