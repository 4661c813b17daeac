package com.ixvivo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.BitmapUtils;

/**
 * @Description listview通用viewholder,内部用的SparseArray，它是一个key-value对，
 *              它解决了继承AdapterView的部件在绘制绘制列表子项时候的性能问题。
 *              同HashMap的区别在于只支持整型数据作为Key值，不允许key重复。
 */
public class ViewHolder {

	/**
	 * Caches child views by id, so findViewById runs once per id for each row view.
	 */
	private final SparseArray<View> views; // 这里用的是android.util下面一个类

	private View convertView; // 直接获取到绘制好的View实例

	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.views = new SparseArray<View>();

		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);

		// obtain casts this tag back to ViewHolder, so nothing else may replace the tag of
		// convertView.
		convertView.setTag(this); // 把该ViewHolder类设置成convertView View的一个tag,方便下次复用被回收的View的时候
									// 先通过tag获取ViewHolder对应的东西
	}

	/**
	 * With a recycled convertView, layoutId and position are ignored and the stored holder is
	 * returned, so one adapter must use one item layout.
	 */
	public static ViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = null;
		if (convertView == null) { // 此时，位于屏幕内的ListView里的每个子项都用新建的ViewHolder
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// A reused holder keeps the position it was created with. It is not updated to the row
			// now being bound.
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	// 获取convertView
	public View getConvertView() {
		return this.convertView;
	}

	/**
	 * 通过 viewID 获取 View 只有当 View 对于 ViewHolder 是第一次调用时候才进行加载，否则就直接获取
	 * 
	 * @param viewId
	 *            view的id
	 * @return View
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// An id missing from the layout yields null, which is not treated as cached, so it is
			// searched again on every call.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: the caller's target type must match the real view, or a
		// ClassCastException surfaces at the call site.
		return (T) view;
	}

	/**
	 * getView under the name the list screens call it by.
	 */
	public <T extends View> T findView(int viewId) {
		return getView(viewId);
	}

	/**
	 * 设置ImageView view 的image id
	 * 
	 * @param viewId
	 * @param imgId
	 * @return ViewHolder
	 */
	public ViewHolder setImageResource(int viewId, int imgId) {
		// Setters return this for chaining. Each needs viewId present in the row layout with the
		// expected type.
		ImageView imageView = getView(viewId);
		imageView.setImageResource(imgId);
		return this;
	}

	/**
	 * 给ImageView设置Bitmap数据
	 * 
	 * @param viewId
	 * @param bitemap
	 * @return
	 */
	public ViewHolder setImageBitmap(int viewId, Bitmap bitemap) {
		ImageView imageView = getView(viewId);
		imageView.setImageBitmap(bitemap);
		return this;
	}

	/**
	 * 借助TextView显示Extendable Span的文字
	 * 
	 * @param viewId
	 *            View 的序号
	 * @param ss
	 *            extendable Span
	 * @return Viewholder
	 */
	public ViewHolder setSpannableText(int viewId, SpannableString ss) {
		TextView view = getView(viewId);
		view.setText(ss);
		return this;
	}

	/**
	 * 借助TextView显示Extendable Span的文字
	 * 
	 * @param viewId
	 *            View 的序号
	 * @param ss
	 *            extendable Span
	 * @return Viewholder
	 */
	public ViewHolder setSpannableBuilderText(int viewId,
			SpannableStringBuilder ss) {
		TextView view = getView(viewId);
		view.setText(ss);
		return this;
	}

	/**
	 * 给TextView设置文字
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 给TextView设置文字和颜色
	 * 
	 * @param viewId
	 * @param text
	 * @param color
	 * @return
	 */
	public ViewHolder setTextAndColor(int viewId, String text, int color) {
		TextView view = getView(viewId);
		view.setText(text);
		view.setTextColor(color);
		return this;
	}

	public void displayImage(int viewId, String url, BitmapUtils mImageManager) {
		displayImageScaled(viewId, url, mImageManager, false);
	}

	public void displayImageScaled(int viewId, String url,
			BitmapUtils mImageManager, boolean resize) {
		displayImageWithLayout(viewId, url, mImageManager, resize, false);
	}

	/**
	 * 加载图片，网络图片交给BitmapUtils，本地图片缩小2倍解析
	 * 
	 * @param resize
	 * @param isLinear
	 */
	public void displayImageWithLayout(int viewId, String url,
			BitmapUtils mImageManager, boolean resize, boolean isLinear) {
		// A null view or a null BitmapUtils makes the whole call do nothing, resizing included.
		ImageView view = getView(viewId);
		if (view != null && mImageManager != null) {

			// Only http and https URLs go to BitmapUtils, and anything else is treated as a local
			// file path. url must be non-null.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				mImageManager.display(view, url);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Local files decode at half width and half height. For example, 2000x1000 becomes
				// 1000x500, a quarter of the pixels. A null result clears the image.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(url, options);
				view.setImageBitmap(bitmap);
				if (bitmap != null && !bitmap.isRecycled()) {
				}
			}
			// resize replaces the layout params with ViewConfig.imageWidth by imageHeight.
			// isLinear must match the type of the view's parent layout.
			if (resize) {
				ViewGroup.LayoutParams params;
				if (isLinear) {
					params = new LinearLayout.LayoutParams(ViewConfig.imageWidth,
							ViewConfig.imageHeight);
					view.setLayoutParams(params);
				} else {
					params = new RelativeLayout.LayoutParams(ViewConfig.imageWidth,
							ViewConfig.imageHeight);
					view.setLayoutParams(params);
				}
			}
		}
	}

	/**
	 * displayImage under the name the list screens call it by.
	 */
	public void loadImageDefault(int viewId, String url, BitmapUtils mImageManager) {
		displayImage(viewId, url, mImageManager);
	}

	/**
	 * displayImageWithLayout under the name the list screens call it by.
	 */
	public void loadImageWithLayout(int viewId, String url,
			BitmapUtils mImageManager, boolean resize, boolean isLinear) {
		displayImageWithLayout(viewId, url, mImageManager, resize, isLinear);
	}

	/**
	 * The position recorded when the holder was created, not the row currently shown.
	 */
	public int getPosition() {
		return position;
	}

	public ViewHolder loadImage(int viewId, String imageUrl) {
		// Requests an ImageLoader with 3 threads and LIFO queueing for each call.
		ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader$Type.LIFO);
		ImageView imageView = getView(viewId);
		imageLoader.loadImage(imageUrl, imageView);
		return this;
	}

	/**
	 * 设置 Visibility
	 * 
	 * @param viewId
	 *            viewID
	 * @param visibility
	 *            int
	 * @return ViewHolder
	 */
	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setButtonText(int viewId, String text) {
		Button view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setButtonTextColor(int viewId, int color) {
		Button view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/**
	 * view的背景
	 * 
	 * @param viewId
	 * @param color
	 * @return
	 */
	public ViewHolder setBackgroundResource(int viewId, int color) {
		View view = getView(viewId);
		view.setBackgroundResource(color);
		return this;
	}

	public ViewHolder setButtonBackgroundResource(int viewId, int color) {
		Button view = getView(viewId);
		view.setBackgroundResource(color);
		return this;
	}

}
