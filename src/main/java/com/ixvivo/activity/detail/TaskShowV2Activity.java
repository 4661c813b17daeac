/*
 * Loads the URL list and start position, and closes at once when there are no images. Otherwise it
 * sets up a pager whose inner adapter and the save handler both index the same images list by
 * position. The save button shows only when the caller passes true. onClick is reached here only
 * from that button and works on the page showing at the time of the tap.
 */
package com.ixvivo.activity.detail;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over a task's images. Extras: "images", the image URLs, "position", the image
 * shown first, and "showDownLoadButn", whether the save button shows. Save puts the current
 * image's cached file into the gallery; a tap on an image closes the screen.
 */
public class TaskShowV2Activity extends BaseFragmentActivity implements View.OnClickListener {

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_show_v2);
        initBitmap();
        // The list is read as a Serializable, so the caller must put an ArrayList; any other list
        // type fails this cast.
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new ShowPagerAdapter());
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        View download = findViewById(R.id.tv_download);
        download.setVisibility(getIntent().getBooleanExtra("showDownLoadButn", false) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only an image already in bitmapUtils' disk cache can be saved; while the lookup still
        // returns null, the user is told to wait.
        File cached = bitmapUtils.getBitmapFileFromDiskCache(images.get(pager.getCurrentItem()));
        if (cached == null) {
            toast("图片还未加载完成");
            return;
        }
        try {
            // insertImage adds the cached file to the media store under the file's own name; any
            // exception it throws ends in the failure toast rather than a crash.
            MediaStore.Images.Media.insertImage(getContentResolver(), cached.getPath(), cached.getName(), null);
            toast("图片已保存相册！");
        } catch (Exception e) {
            toast("保存失败");
        }
    }

    /** One ImageView per URL, made when its page is shown. */
    class ShowPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(TaskShowV2Activity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bitmapUtils.display(imageView, images.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
