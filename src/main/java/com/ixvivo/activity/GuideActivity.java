/*
 * Full-screen onboarding screen that pages through guide images with a row of indicator dots.
 * onCreate binds the pager and the dot container, then starts a StartupGuide task with this
 * activity as its listener. The dots, the first selection, the page listener and the adapter are
 * set up only when onGuideDataLoaded receives the image list. finishGuide records that the guide
 * has been seen and closes the screen.
 */
package com.ixvivo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.listener.GuideListener;
import com.ixvivo.activity.startup.StartupGuide;
import com.ixvivo.adapter.GuidePageAdapter;
import com.ixvivo.util.DensityUtils;

import java.util.ArrayList;

public class GuideActivity extends HttpActivity implements GuideListener {
    ViewPager viewPager;
    private LinearLayout dotsLayout;
    ArrayList<Integer> pageImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide);
        initViews();
        loadGuideData();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_home_dots);
    }

    private void loadGuideData() {
        new StartupGuide(this, this).execute();
    }

    @Override
    public void onGuideDataLoaded(ArrayList<Integer> images) {
        pageImages = images;
        addDots(images);
        // Skipped for an empty list, which has no dot to select.
        if (dotsLayout.getChildCount() > 0) {
            selectDot(0);
            dotsLayout.getChildAt(0).setSelected(true);
        }
        // The listener is attached before the adapter is set.
        viewPager.addOnPageChangeListener(pageChangeListener);
        GuidePageAdapter pagerAdapter = new GuidePageAdapter(this, images);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * A field initializer, so the listener already exists before onCreate when onGuideDataLoaded
     * attaches it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(
            this);

    public void addDots(ArrayList<Integer> list) {
        // Rebuilds the dots only when their count differs from the list size, so a second call
        // with the same number of pages keeps the existing views and their selection.
        if (dotsLayout.getChildCount() != list.size()) {
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                // Each dot is a 6dp square with a 6dp left margin; the selector drawable changes
                // its look with the selected state.
                int width = DensityUtils.dp2px(this, 6.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.leftMargin = width;
                View dot = new View(this);
                dot.setLayoutParams(params);
                dot.setBackgroundResource(R.drawable.selector_dot_guide);
                dotsLayout.addView(dot);
            }
        }
    }

    /**
     * 选中点效果
     *
     * @param page
     */
    protected void selectDot(int page) {
        // Returning here also prevents the modulo below from dividing by zero.
        if (pageImages.size() == 0) {
            return;
        }
        // Wraps a page index beyond the list back into range; e.g. page 7 with 5 images selects
        // dot 2.
        int position = page % pageImages.size();
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setSelected(i == position);
        }
    }

    public void finishGuide() {
        // StartActivity reads this flag to show the guide on the first start only
        getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
