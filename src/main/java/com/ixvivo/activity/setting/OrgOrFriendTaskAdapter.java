/*
 * List adapter that renders the tasks on an organisation or friend home page, covering avatar,
 * title, publisher, price, detail, share messages, first image and status icons. It shares the
 * activity's static bitmapUtils loader. Each row is wired to the activity's task click listener,
 * and each enroll icon gets a new TaskItemClickListener that calls back into the activity through
 * this adapter's activity field.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class OrgOrFriendTaskAdapter extends CommonAdapter {

	OrgOrFriendTaskAdapter(OrgOrFriendHomePageActivity activity,Context context, List<?> list, int id) {
		super(context, list, id);
		this.activity = activity;;
	}

	final OrgOrFriendHomePageActivity activity;;

	/**
	 * Fills one task row. Publisher and avatar are set only when non-empty, and are left untouched
	 * otherwise. An empty title, detail or image list clears that view.
	 */
	public void bindItem(ViewHolder holder, Task task, int position) {
		String userPhotoUrl = task.getPublisherAvatar();
		if (!StringUtils2.isEmpty(userPhotoUrl)) {
			// The shared loader's default placeholders are switched to gary_bg1 only for the
			// avatar load and then set back to default_img_bg, so the task image below keeps the
			// usual placeholder.
			OrgOrFriendHomePageActivity.bitmapUtils.configDefaultLoadingImage(R.drawable.gary_bg1);
			OrgOrFriendHomePageActivity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.gary_bg1);
			holder.displayImage(R.id.user_photo, userPhotoUrl, OrgOrFriendHomePageActivity.bitmapUtils);
			OrgOrFriendHomePageActivity.bitmapUtils.configDefaultLoadingImage(R.drawable.default_img_bg);
			OrgOrFriendHomePageActivity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img_bg);
		}
		if (!StringUtils2.isEmpty(task.getTitle())) {
			holder.setText(R.id.publish_title, task.getTitle()); // 标题
		} else {
			holder.setText(R.id.publish_title, "");
		}
		if (!StringUtils2.isEmpty(task.getPublisher())) {
			holder.setText(R.id.user_name, task.getPublisher()); // 用户昵称
		}
		holder.setText(R.id.price, "¥" + task.getAllPrice());
		String detail = task.getDetail();
		if (!StringUtils2.isEmpty(detail)) {
			holder.setText(R.id.publish_detail_content, detail);
		} else {
			holder.setText(R.id.publish_detail_content, "");
		}
		holder.setText(R.id.first_share_message, "学生首次分享任务可获 ¥ " + task.getShareBaseNumber());
		// Remaining shares are the leftover share budget divided by the per-share amount and
		// truncated, so 25 over 10 gives 2.
		int number = (int) (task.getShareLeavePrice() / task.getShareBaseNumber());
		holder.setText(R.id.share_message, "(还剩余" + number + "次)");

		String imgSrcs = task.getImgSrcs();
		ImageView imageView = (ImageView) holder.getView(R.id.image_view);
		// The image is cleared first, so a row whose task has no usable image shows nothing.
		imageView.setImageDrawable(null);
		if (!StringUtils2.isEmpty(imgSrcs)) {
			// imgSrcs is a pipe-separated list and only its first entry is shown: web URLs go
			// through the shared loader, and anything else is decoded as a local file path.
			String[] imgs = imgSrcs.split("\\|");
			if (imgs.length > 0) {
				String img = imgs[0];
				if (!StringUtils2.isEmpty(img)) {
					if (img.startsWith("http://") || img.startsWith("https://")) {
						OrgOrFriendHomePageActivity.bitmapUtils.display(imageView, img);
					} else {
						BitmapFactory.Options op = new BitmapFactory.Options();
						// Decoding at half width and half height cuts the bitmap's memory to about
						// a quarter.
						op.inSampleSize = 2;
						Bitmap bitmap = BitmapFactory.decodeFile(img, op);
						imageView.setImageBitmap(bitmap);
						if (bitmap != null && !bitmap.isRecycled()) {
						}
					}
				}
			}
		}

		ImageView isHaveRedBalance = (ImageView) holder.getView(R.id.isHaveRedBalance);
		ImageView isHaveRedResidualCycle = (ImageView) holder.getView(R.id.isHaveRedResidualCycle);
		ImageView isHaveForbidden = (ImageView) holder.getView(R.id.isHaveForbidden);
		// The activity decides which of the forbidden, cycle and balance icons appear for this
		// task.
		activity.showTaskStatusIcons(isHaveForbidden, isHaveRedResidualCycle, isHaveRedBalance, task);

		LinearLayout prView = (LinearLayout) holder.getView(R.id.publish_message_list_item);
		if (prView != null) {
			prView.setTag(task);
			prView.setOnClickListener(activity.taskClickListener);
		}

		ImageView enrollImg = (ImageView) holder.getView(R.id.enroll_view);
		if (enrollImg != null) {
			// TaskItemClickListener reads this tag back as the Task to enroll.
			enrollImg.setTag(task);
			enrollImg.setOnClickListener(new TaskItemClickListener( this));
		}
	}
	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		bindItem(helper, (Task) item, position);
	}
}
