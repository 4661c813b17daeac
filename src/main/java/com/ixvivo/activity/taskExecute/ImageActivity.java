/*
 * Full-screen image pager. onCreate calls initBitmap before any page exists, splits the "imgUrls"
 * extra on commas into imageUrls and starts on "currentPos". UrlPagerAdapter then builds each page
 * from imageUrls through the inherited bitmapUtils.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;

/**
 * Full-screen pager over a work's images. Extras: "imgUrls", the comma-separated image URLs, and
 * "currentPos", the index shown first. A tap on an image closes the screen.
 */
public class ImageActivity extends BaseFragmentActivity {

    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initBitmap();
        String urls = getIntent().getStringExtra("imgUrls");
        // A missing or empty extra closes the screen before the pager is set up.
        if (TextUtils.isEmpty(urls)) {
            finish();
            return;
        }
        // String.split drops trailing empty entries, so "a.jpg,b.jpg," gives 2 pages, while an
        // inner empty entry such as "a.jpg,,b.jpg" stays as a page.
        imageUrls = urls.split(",");
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new UrlPagerAdapter());
        // Opens on index 0 when the extra is missing.
        pager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }

    /** One ImageView per URL, made when its page is shown. */
    class UrlPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the ImageView itself, so identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bitmapUtils.display(imageView, imageUrls[position]);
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
            // Removes the same ImageView that instantiateItem added, since it is also the key.
            container.removeView((View) object);
        }
    }
}
