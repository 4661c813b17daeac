/*
 * Shows the picture at the "crop_image_uri" path, lets each tap on it add a text tag at that
 * point, and on "完成" returns the path as "tag_image_path" with the tags copied into
 * ImageUtil.tagInfos. Each tag is a TagInfo kept in tagInfos plus a TagView added to the container
 * and to the static tagViews. Which half of the picture was tapped decides which way the tag
 * points.
 */
package com.ixvivo.activity.publish.tag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags a cropped picture: a tap on the picture asks for a tag's text and lays the tag there (its
 * text reads away from the nearer edge). "完成" hands the picture path back as "tag_image_path" and
 * the tags in ImageUtil.tagInfos.
 */
public class AddTagActivity extends Activity {

	/** The tags laid over the picture being tagged, so other screens can take them off again. */
	public static List<TagView> tagViews = new ArrayList<TagView>();

	/**
	 * Kept in step with tagViews and copied out only when done is pressed, so the back button
	 * discards them.
	 */
	private final List<TagInfo> tagInfos = new ArrayList<TagInfo>();
	private String imagePath;
	private RelativeLayout tagContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tag);
		imagePath = getIntent().getStringExtra("crop_image_uri");
		ImageView imageView = (ImageView) findViewById(R.id.add_tag_image);
		if (!TextUtils.isEmpty(imagePath)) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}
		tagContainer = (RelativeLayout) findViewById(R.id.add_tag_container);
		// The static list is emptied on each create, so it holds only this screen's tags.
		tagViews.clear();
		tagContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					askTag((int) event.getX(), (int) event.getY());
				}
				// Returning true for ACTION_DOWN is what makes the container receive the matching
				// ACTION_UP.
				return true;
			}
		});
		findViewById(R.id.add_tag_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.add_tag_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A copy, so ImageUtil does not share this activity's list.
				ImageUtil.tagInfos = new ArrayList<TagInfo>(tagInfos);
				Intent result = new Intent();
				result.putExtra("tag_image_path", imagePath);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

	private void askTag(final int x, final int y) {
		final EditText input = new EditText(this);
		new AlertDialog.Builder(this).setTitle("添加标签").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						// Blank or all-space text adds no tag.
						if (!TextUtils.isEmpty(text)) {
							addTag(text, x, y);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	final void addTag(String text, int x, int y) {
		TagInfo info = new TagInfo();
		info.bname = text;
		// Taps left of the middle point right: with width 1000, x 300 gives Right, while x 500 or
		// 700 gives Left.
		info.direct = x < tagContainer.getWidth() / 2 ? TagInfo.Direction.Right : TagInfo.Direction.Left;
		info.leftMargin = x;
		info.topMargin = y;
		TagView tagView = info.direct == TagInfo.Direction.Right ? new TagViewRight(this, null)
				: new TagViewLeft(this, null);
		tagView.setData(info);
		// The view carries its TagInfo as its tag.
		tagView.setTag(info);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		if (info.direct == TagInfo.Direction.Left) {
			// Left tags are anchored to the right edge: x 700 in width 1000 gives rightMargin 300,
			// and these margins replace the ones set above.
			info.rightMargin = tagContainer.getWidth() - x;
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, info.topMargin, info.rightMargin, info.bottomMargin);
		}
		tagContainer.addView(tagView, params);
		tagViews.add(tagView);
		tagInfos.add(info);
	}
}
