/*
 * List adapter that binds each GrabTask to a row of the fragment's received-task list. convert
 * casts the item and delegates to fillItem. fillItem sets the time, avatar, title, publisher,
 * price, first image and detail, then hands the row to the fragment for icons, status and extra
 * binding. Text fields are set only when the value is non-empty, so an empty value leaves whatever
 * the row already shows.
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
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class ReceiveGrabTaskAdapter extends CommonAdapter {
	
	final MeReceiveFragment fragment;

	ReceiveGrabTaskAdapter(MeReceiveFragment fragment, Context context,
			List<GrabTask> datas, int layoutId) {
		super(context, datas, layoutId);
		this.fragment = fragment;
	}

	public void fillItem(ViewHolder helper, final GrabTask item, final int position) {
		String createTime = item.getCreateTime();
		if (!StringUtils2.isEmpty(createTime)) {
			// createTime is parsed as a compact date-time and shown as elapsed time through
			// formatTimeAgo.
			helper.setText(R.id.item_task_time, StringUtils2.formatTimeAgo(DateUtils
					.parseCompactDateTime(createTime).getTime()));
		}
		String avatar = item.getPublisherAvatar();
		if(!StringUtils2.isEmpty(avatar)) {
			// The shared static bitmapUtils placeholders are switched to the avatar image for this
			// one display call, then set back to the general picture placeholder for other images.
			MeReceiveFragment.bitmapUtils.configDefaultLoadingImage(R.drawable.avatar_default);
			MeReceiveFragment.bitmapUtils.configDefaultLoadFailedImage(R.drawable.avatar_default);
			helper.displayImage(R.id.item_personage_icon, avatar, MeReceiveFragment.bitmapUtils);
			MeReceiveFragment.bitmapUtils.configDefaultLoadingImage(R.drawable.default_load_pic);
			MeReceiveFragment.bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_load_pic);
		}
		if(!StringUtils2.isEmpty(item.getTitle())) {
			helper.setText(R.id.tv_wallet_task_type, item.getTitle());
		}
		if(!StringUtils2.isEmpty(item.getPublisher())) {
			helper.setText(R.id.tv_username, item.getPublisher());
		}
		// The price is shown with the U+00A5 currency sign in front of allPrice.
		helper.setText(R.id.item_task_price, "\u00a5" +item.getAllPrice());
		ImageView imageVip = (ImageView) helper.getView(R.id.item_person_vip_icon);
		ImageView imageSex = (ImageView) helper.getView(R.id.img_sex);
		ImageView imageNoob = (ImageView) helper.getView(R.id.img_novice);
		fragment.bindVipIcons(imageNoob,imageSex,imageVip,item);
		List<String> imgUrls = item.getImgUrls();
		ImageView attachContent = (ImageView) helper.getView(R.id.item_task_pic);
		// Only the first image URL is used, and getImgUrls must not return null because size() is
		// called on it.
		if (imgUrls.size() > 0 && !StringUtils2.isEmpty(imgUrls.get(0))) {
			String urlLocal = imgUrls.get(0);
			if(!StringUtils2.isEmpty(urlLocal)) {
				// URLs with an http or https scheme are loaded through bitmapUtils; anything else
				// is treated as a local file path and decoded directly.
				if(urlLocal.startsWith("http://")||urlLocal.startsWith("https://")) {
					MeReceiveFragment.bitmapUtils.display(attachContent,urlLocal);
				}else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 decodes at half width and height, so a 2000x1500 file loads
					// as 1000x750 with a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap b = BitmapFactory.decodeFile(urlLocal,options);
					attachContent.setImageBitmap(b);
					if(b != null && !b.isRecycled()) {
						
					}
				}
			}
		} else {
			// Clearing the image keeps a reused row from showing the previous item's picture.
			attachContent.setImageDrawable(null);
		}
		String summary = item.getDetail();
		if (!StringUtils2.isEmpty(summary)) {
			helper.setText(R.id.item_task_info, summary);
		}
		fragment.updateItemStatus(helper, item);
		fragment.bindItem(helper, item);
	}

	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		fillItem(helper, (GrabTask) item, position);
	}

}
