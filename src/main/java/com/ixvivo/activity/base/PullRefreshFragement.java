/*
 * Fragment base for paged pull-to-refresh lists. It stamps the current date, time and weekday on
 * the header and footer loading layouts. It also shares one BitmapUtils through App.imageLoader,
 * configuring it only the first time it is created. refresh is an empty hook for subclasses.
 */
package com.ixvivo.activity.base;

import android.graphics.Bitmap;
import android.widget.ListView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.util.DateUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class PullRefreshFragement extends BaseFragement {

    /** 下拉刷新控件 */
    public PullToRefreshListView mPullRefreshListView;
    /** ListView控件 */
    public ListView mListView;
    /**
     * 初始化下拉刷新
     */
    protected void initPullFreshListView() {
        // mPullRefreshListView must already be assigned, because it is dereferenced here.
        mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
        // 下拉刷新数据
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        String dateCurrent = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
        startLabels.setLastUpdatedLabel(dateCurrent);
        // 加载更多
        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        // 设置更多的的标签
        endLabels.setLastUpdatedLabel(dateCurrent);

    }
    /**
     * 初始化BitmapUtils
     */
    @Override
    protected void initBitmap() {
        // Reuses the app-wide loader so all fragments share one cache and configuration.
        bitmapUtils = App.imageLoader;
        if (bitmapUtils == null) {
            bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getActivity().getApplicationContext());
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
            // RGB_565 stores 2 bytes per pixel instead of 4, halving decoded image memory.
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            App.imageLoader = bitmapUtils;
            // Loading continues while scrolling but pauses during flings (false, true); this
            // listener is attached only in the branch that creates the loader.
            mPullRefreshListView.getRefreshableView().setOnScrollListener(
                    new PauseOnScrollListener(bitmapUtils, false, true));
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // 子类去实现的动作
    }


}
