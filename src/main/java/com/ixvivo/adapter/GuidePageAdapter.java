/*
 * Pager adapter for a sequence of drawable resource ids, such as guide screens. Each page is a new
 * ImageView added to the container when the pager asks for it and removed again when the pager
 * drops it.
 */
package com.ixvivo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> images;

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match a view to its page.
        return view == obj;
    }

    public GuidePageAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ImageView imageView = new ImageView(this.context);
        // A fresh ImageView is built on every call, so a page dropped and shown again is recreated
        // rather than reused.
        imageView.setImageResource(this.images.get(i).intValue());
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.images.size();
    }
}
