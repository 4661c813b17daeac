/*
 * Reads the URL list and start position from the intent and closes at once if the list is missing
 * or empty. Otherwise it hands the pager an inner adapter that reads the same imageUrls field.
 * Pages are built only when the pager asks for them and are removed when it drops them.
 */
package com.ixvivo.activity.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over an interaction's pictures. Extras: "imgurls", the big picture URLs, and
 * "current_position", the picture shown first. A tap on a picture closes the screen.
 */
public class ScanPicActivity extends BaseFragmentActivity {

    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pic);
        initBitmap();
        imageUrls = getIntent().getStringArrayListExtra("imgurls");
        // The null check also keeps getCount from dereferencing null once the pager starts asking
        // for pages.
        if (imageUrls == null || imageUrls.isEmpty()) {
            finish();
            return;
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new PicPagerAdapter());
        // The position is not checked here, because ViewPager clamps an out-of-range item into
        // range; for example, 5 with three pictures shows the third.
        pager.setCurrentItem(getIntent().getIntExtra("current_position", 0));
    }

    /** One ImageView per URL, made when its page is shown. */
    class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ScanPicActivity.this);
            // FIT_CENTER shows the whole picture, scaled to fit while keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bitmapUtils.display(imageView, imageUrls.get(position));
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
