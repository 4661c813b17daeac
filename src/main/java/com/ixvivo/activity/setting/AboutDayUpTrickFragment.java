/*
 * Fills a fixed column of 23 image views with bundled drawables when the fragment's view is
 * created. onCreateView inflates the layout and lets ViewUtils bind the annotated ImageView
 * fields, and only then calls loadTrickImages. That method hands each view and a drawable id to
 * loadImage. loadImage decodes the raw resource stream into a 16-bit bitmap and sets it on the
 * view, so all decoding runs synchronously during view creation.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.io.InputStream;

public class AboutDayUpTrickFragment extends BaseFragement {

	private View rootView;

	/**
	 * Injected from rootView by ViewUtils.inject. Like the other trickImage fields, it stays null
	 * until onCreateView has run, so loadTrickImages must not be called earlier.
	 */
	@ViewInject(R.id.trick_image1)
	private ImageView trickImage1;

	@ViewInject(R.id.trick_image2)
	private ImageView trickImage2;

	@ViewInject(R.id.trick_image3)
	private ImageView trickImage3;

	@ViewInject(R.id.trick_image4)
	private ImageView trickImage4;

	@ViewInject(R.id.trick_image5)
	private ImageView trickImage5;

	@ViewInject(R.id.trick_image6)
	private ImageView trickImage6;

	@ViewInject(R.id.trick_image7)
	private ImageView trickImage7;

	@ViewInject(R.id.trick_image8)
	private ImageView trickImage8;

	@ViewInject(R.id.trick_image9)
	private ImageView trickImage9;

	@ViewInject(R.id.trick_image10)
	private ImageView trickImage10;

	@ViewInject(R.id.trick_image11)
	private ImageView trickImage11;

	@ViewInject(R.id.trick_image12)
	private ImageView trickImage12;

	@ViewInject(R.id.trick_image13)
	private ImageView trickImage13;

	@ViewInject(R.id.trick_image14)
	private ImageView trickImage14;

	@ViewInject(R.id.trick_image15)
	private ImageView trickImage15;

	@ViewInject(R.id.trick_image16)
	private ImageView trickImage16;

	@ViewInject(R.id.trick_image17)
	private ImageView trickImage17;

	@ViewInject(R.id.trick_image18)
	private ImageView trickImage18;

	@ViewInject(R.id.trick_image19)
	private ImageView trickImage19;

	@ViewInject(R.id.trick_image20)
	private ImageView trickImage20;

	@ViewInject(R.id.trick_image21)
	private ImageView trickImage21;

	@ViewInject(R.id.trick_image22)
	private ImageView trickImage22;

	@ViewInject(R.id.trick_image23)
	private ImageView trickImage23;

	/**
	 * Views 1 to 9 take drawables 1 to 9 one for one. After that, views 10, 13, 16 and 19 reuse
	 * drawable 5, and the remaining views step through drawables 10 to 19 in order.
	 */
	private void loadTrickImages() {

		loadImage(getActivity(), trickImage1, R.drawable.about_trick_image1);
		loadImage(getActivity(), trickImage2, R.drawable.about_trick_image2);
		loadImage(getActivity(), trickImage3, R.drawable.about_trick_image3);
		loadImage(getActivity(), trickImage4, R.drawable.about_trick_image4);
		loadImage(getActivity(), trickImage5, R.drawable.about_trick_image5);
		loadImage(getActivity(), trickImage6, R.drawable.about_trick_image6);
		loadImage(getActivity(), trickImage7, R.drawable.about_trick_image7);
		loadImage(getActivity(), trickImage8, R.drawable.about_trick_image8);
		loadImage(getActivity(), trickImage9, R.drawable.about_trick_image9);
		loadImage(getActivity(), trickImage10, R.drawable.about_trick_image5);
		loadImage(getActivity(), trickImage11, R.drawable.about_trick_image10);
		loadImage(getActivity(), trickImage12, R.drawable.about_trick_image11);
		loadImage(getActivity(), trickImage13, R.drawable.about_trick_image5);
		loadImage(getActivity(), trickImage14, R.drawable.about_trick_image12);
		loadImage(getActivity(), trickImage15, R.drawable.about_trick_image13);
		loadImage(getActivity(), trickImage16, R.drawable.about_trick_image5);
		loadImage(getActivity(), trickImage17, R.drawable.about_trick_image14);
		loadImage(getActivity(), trickImage18, R.drawable.about_trick_image15);
		loadImage(getActivity(), trickImage19, R.drawable.about_trick_image5);
		loadImage(getActivity(), trickImage20, R.drawable.about_trick_image16);
		loadImage(getActivity(), trickImage21, R.drawable.about_trick_image17);
		loadImage(getActivity(), trickImage22, R.drawable.about_trick_image18);
		loadImage(getActivity(), trickImage23, R.drawable.about_trick_image19);
	}

	/**
	 * Reads the id as a raw resource stream and decodes it directly with BitmapFactory. The id
	 * must therefore name a bitmap file such as a PNG or JPEG, not an XML drawable.
	 */
	public void loadImage(Context context, ImageView imageView, int id) {
		InputStream is = context.getResources().openRawResource(id);
		BitmapFactory.Options bo = new BitmapFactory.Options();
		// RGB_565 stores each pixel in 2 bytes instead of the 4 used by ARGB_8888. This halves
		// memory but drops alpha.
		bo.inPreferredConfig = Bitmap.Config.RGB_565;
		// On older Android releases these flags let the decoded pixels be reclaimed and decoded
		// again from the shared input. Newer releases ignore them.
		bo.inPurgeable = true;
		bo.inInputShareable = true;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, bo);
		} finally {
			try {
				// Closed in finally so the stream is released even when decodeStream throws. An
				// error on close is ignored.
				is.close();
			} catch (IOException ignored) {
			}
		}
		// decodeStream returns null for data it cannot decode, and the view is then left without
		// an image.
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.frag_setting_about_dayup_trick,
									container,
									false);
		// Injection has to happen first, because loadTrickImages dereferences every injected
		// ImageView field.
		ViewUtils.inject(this, rootView);
		loadTrickImages();
		return rootView;
	}

}
