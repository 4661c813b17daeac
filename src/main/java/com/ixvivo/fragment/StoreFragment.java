/*
 * Shows a store screen: a pull-to-refresh, load-more list of shops under a header with a looping
 * banner pager. createContentView inflates the body and header and starts a background runnable;
 * setupRecyclerView wires the list, requests the banners, shows any cached first page and requests
 * the first page from the network. Movie requests POST an encrypted JSON condition, and each
 * successful response is decrypted, parsed into movieShops and handed to the handler, after which
 * refreshMovieList either replaces or extends shopList. The shared flags isRefresh and fromCache
 * decide whether a result replaces or appends and whether it is written to the cache. Banner URLs
 * come from a second request; setupBanner starts the pager in the middle of a large virtual count
 * and advances it every four seconds through MSG_AUTO_SCROLL messages.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.R;
import com.ixvivo.activity.store.ApplyOpenShopActivity;
import com.ixvivo.bean.MessageAndActiveBean;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.view.HomeViewPager;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @category 任务商品
 */
public class StoreFragment extends BaseFragment implements View.OnClickListener, BaseLayout.RefreshAndLoadingListener {
    private static final String TAG = "StoreFragment";
    /**
     * Holds only the page parsed from the latest response, from the cache or the network; shopList
     * is what accumulates across pages.
     */
    private List<MovieShopVo> movieShops;
    /**
     * Message codes posted to handler, so pager and list changes run through the handler instead
     * of inside the response callbacks.
     */
    private static final int MSG_AUTO_SCROLL = 201;
    private static final int MSG_UNUSED = 200;
    private static final int MSG_LOAD_MOVIES = 203;
    private static final int MSG_LOAD_BANNERS = 204;
    // 任务商品列表
    private ArrayList<MovieShopVo> shopList;
    /**
     * Root of the fragment body; the same view is passed to setupRecyclerView, which looks up the
     * list in it.
     */
    View contentView;
    private NRecyclerView recyclerView;
    private ShopAdapter shopAdapter;
    private View headerView;
    private HomeViewPager bannerPager;
    private ArrayList<String> bannerUrls;
    private BannerPagerAdapter bannerAdapter;
    private LinearLayout dotsLayout;
    boolean firstLoad = true;

    /**
     * 依据id，获取到对应的布局文件
     */
    @Override
    protected View createContentView() {
        // 获取到主体部分
        contentView = View.inflate(activity, R.layout.fragment_store, null);
        // 获取到头部view
        headerView = View.inflate(activity, R.layout.header_store, null);
        // 初始化网络数据
        new Thread(new StoreLoadRunnable(StoreFragment.this)).start();
        // Both the body and the header are inflated before this returns, and setupRecyclerView
        // later reads vp_store and ll_home_dots from headerView.
        return contentView;
    }

    /**
     * Order matters: isRefresh is set true before any data arrives so the first result replaces
     * the list, the cached page is shown before the network answer, and requestMovies("", 0) asks
     * for the first page.
     */
    void setupRecyclerView(View contentView) {
        recyclerView = (NRecyclerView) contentView.findViewById(R.id.nrv_store);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnRefreshAndLoadingListener(StoreFragment.this); // 设置监听
        recyclerView.setLoadDataScrollable(true);
        // 设置加载更多的界面
        ViewGroup bottomLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.bottom_layout, (ViewGroup) activity.findViewById(android.R.id.content), false);
        recyclerView.setBottomView(bottomLayout);
        // 设置头部
        bannerPager = (HomeViewPager) headerView.findViewById(R.id.vp_store);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_dots);
        // The left header button leads to onClick, which opens ApplyOpenShopActivity.
        headLeftView.setOnClickListener(StoreFragment.this);
        recyclerView.setAdtureView((ViewGroup) headerView);
        isRefresh = true;
        requestBanners();
        loadCachedMovies();
        requestMovies("", 0);
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * fromCache is set before saveAndShowMovies runs, so data read from the cache is not written
     * back to it.
     */
    private void loadCachedMovies() {
        String data = dataCache.get("store_movie_cache_ext");
        if (!StringUtils.isEmpty(data)) {
            fromCache = true;
            saveAndShowMovies(data);
        } else {
            fromCache = false;
        }
    }

    @Override
    protected void initExtraViews() {
        getAppVersionName(); // 获取到版本号
        // Turns on the left button and the title bar with the fixed title shown here.
        headLeftView.setVisibility(View.VISIBLE);
        headTitleView.setVisibility(View.VISIBLE);
        headTitleView.setText("任务铺子");
    }

    /**
     * Key order is fixed by the TreeMap, so the serialized condition always lists contentNum,
     * orderTime, pullType, shopType; an empty pullType with time 0 asks for the first page, while
     * "up" with the last item's orderTime asks for the next page of 10.
     */
    private void requestMovies(final String pullType, double time) { // 影片
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("pullType", pullType);
        params.put("contentNum", 10);
        params.put("orderTime", time);
        params.put("shopType", 0);

        // 对请求参数进行编码
        String condition = CryptUtils.encrypt(JSON.toJSONString(params));

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("condition", condition);
        HttpUtils http = new HttpUtils();
        // The token is added only for a logged-in user; the fixed ver parameter is sent either
        // way.
        if (this.isUserLoggedIn()) {
            rp.addBodyParameter("token", userInfo.getToken());
        }
        rp.addBodyParameter("ver", "2.3.0");

        // 发送请求
        http.send(HttpRequest.HttpMethod.POST, ApiConfig.MOVIE_SHOP_LIST_URL, rp,
                new StoreMovieCallback(this));
    }

    /**
     * True while the list data came from the cache; refreshMovieList clears it once that data is
     * shown.
     */
    private boolean fromCache = true;
    Handler handler = new StoreHandler(this);
    /**
     * True means the next result replaces the list, false means it is appended as a further page.
     */
    private boolean isRefresh = true;
    /**
     * Lets the auto-scroll chain start only once, since nextBanner reposts itself and a second
     * start would run two chains.
     */
    private boolean firstBanner = true;

    /**
     * Only errorCode 0 is handled; any other code leaves the list and cache untouched.
     */
    void parseMovieResponse(String json) {
        MessageAndActiveBean reponse = JSON.parseObject(json, MessageAndActiveBean.class);
        LogUtils.log(TAG, reponse.getErrorCode() + "messAndActive+Errorcode");
        //服务器响应回来后做逻辑处理
        if (reponse.getErrorCode() == 0) {
            String encryptedData = reponse.getData();
            String decryptedData = CryptUtils.decrypt(encryptedData);
            saveAndShowMovies(decryptedData);
        }
    }

    /**
     * Caches only a refresh that came from the network; a load-more page (isRefresh false) or a
     * cache read (fromCache true) is not written, with the expiry value 604800 passed to the
     * cache.
     */
    void saveAndShowMovies(String json) {
        if (movieShops != null) {
            movieShops.clear();
        }
        if (isRefresh && !fromCache) {
            dataCache.put("store_movie_cache_ext", json, 604800);
        }
        movieShops = (ArrayList<MovieShopVo>) JSONArray.parseArray(json, MovieShopVo.class);
        handler.sendEmptyMessage(MSG_LOAD_MOVIES);
    }

    /**
     * Example: the cached page arrives with isRefresh and fromCache true, so the list is replaced
     * and isRefresh stays true; the network page then also replaces it instead of appending, and
     * after that isRefresh is false so later pages append.
     */
    final void refreshMovieList() {
        if (isRefresh) {
            shopList = new ArrayList<MovieShopVo>();
            shopList.addAll(movieShops);
            shopAdapter = new ShopAdapter();
            recyclerView.setAdapter(shopAdapter);
            recyclerView.endRefresh();
            if (fromCache) {
                isRefresh = true;
                fromCache = false;
            } else {
                isRefresh = false;
                fromCache = false;
            }
        } else {
            // An empty page in load-more mode means there is nothing further, so the list shows
            // its no-more state instead of appending.
            isRefresh = false;
            if (movieShops.size() == 0) {
                recyclerView.pullNoMoreEvent();
            } else {
                shopList.addAll(movieShops);
                shopAdapter.notifyDataSetChanged();
                recyclerView.endLoadingMore();
            }
        }
        // 判断界面显示
        if (shopList != null && shopList.size() == 0 && movieShops.size() == 0) {
            View noContentView = View.inflate(activity, R.layout.no_content_imageview, null);
            recyclerView.setErrorView(noContentView, false);
        }

    }

    @Override
    public void refresh() {
        // Resets to replace mode and asks again for the first page.
        isRefresh = true;
        requestMovies("", 0);
    }

    /**
     * Uses the orderTime of the last shown item as the paging cursor; no request is sent when the
     * list is empty or the last page came back empty.
     */
    @Override
    public void load() {
        isRefresh = false;
        if (shopList.size() > 0 && movieShops.size() > 0) {
            requestMovies("up", shopList.get(shopList.size() - 1).getOrderTime());
        }
    }

    /**
     * Reads shopList directly, and a new instance is created on every refresh together with the
     * new shopList.
     */
    class ShopAdapter extends RecyclerView.Adapter {

        final StoreFragment fragment = StoreFragment.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's own root layout params are not
            // applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.store_list_item, null);
            return new ShopViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 获得当前条的数据
            MovieShopVo movieShopVo = shopList.get(position);
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            // 设置商家的名字
            if (TextUtils.isEmpty(movieShopVo.getChName())) {
                // An empty Chinese name is replaced with "" on the model itself before it is
                // shown.
                movieShopVo.setChName("");
            }
            shopViewHolder.shopNameText.setText(movieShopVo.getChName());
            String enName = movieShopVo.getEnName();
            if (TextUtils.isEmpty(enName)) {
                enName = "";
            }
            // 设置商家的小昵称
            shopViewHolder.nicknameText.setText(enName);
            shopViewHolder.payCountText.setText("" + movieShopVo.getRealScore());
            shopViewHolder.taskCountText.setText("" + movieShopVo.getTaskNum());
            shopViewHolder.aroundText.setText("" + movieShopVo.getProductNum());
            // Heat drives three icons: setHotLevel first resets all to empty, since holders are
            // reused, then each band of width 1.0 from 4.5 adds half an icon; e.g. 7.0 gives icon1
            // full, icon2 half, icon3 empty, and anything below 4.5 leaves all three empty.
            double shopHot = movieShopVo.getShopHot();
            shopViewHolder.scoreText.setText("" + shopHot);
            setHotLevel(shopViewHolder);
            if ((shopHot >= 4.5) && (shopHot < 5.5)) {
                shopViewHolder.hotIcon1
                        .setImageResource(R.drawable.movie_mission_degree_half);
            } else if ((shopHot >= 5.5) && (shopHot < 6.5)) {
                shopViewHolder.hotIcon1
                        .setImageResource(R.drawable.movie_mission_degree_press);
            } else if ((shopHot >= 6.5) && (shopHot < 7.5)) {
                shopViewHolder.hotIcon1
                        .setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon2
                        .setImageResource(R.drawable.movie_mission_degree_half);
            } else if ((shopHot >= 7.5) && (shopHot < 8.5)) {
                shopViewHolder.hotIcon1
                        .setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon2
                        .setImageResource(R.drawable.movie_mission_degree_press);
            } else if ((shopHot >= 8.5) && (shopHot < 9.5)) {
                shopViewHolder.hotIcon1.setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon2.setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon3.setImageResource(R.drawable.movie_mission_degree_half);
            } else if (shopHot >= 9.5) {
                shopViewHolder.hotIcon1.setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon2.setImageResource(R.drawable.movie_mission_degree_press);
                shopViewHolder.hotIcon3.setImageResource(R.drawable.movie_mission_degree_press);
            }
            // 设置商铺的图片
            bitmapUtils.display(shopViewHolder.shopImage, movieShopVo.getVPoster());
            // 设置点击事件
            shopViewHolder.itemLayout.setOnClickListener(new StoreShopClickListener(ShopAdapter.this, movieShopVo));
        }

        @Override
        public int getItemCount() {
            return shopList.size();
        }
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        ImageView shopImage;// 商铺的图片
        RelativeLayout itemLayout;// 整个商铺的布局文件
        TextView shopNameText; // 商铺的名字
        TextView nicknameText; // 商铺的小昵称
        TextView payCountText; // 已支付的人数
        TextView taskCountText; // 任务商品的数量
        TextView aroundText; // 周边

        ImageView hotIcon1; // 热度的图标
        ImageView hotIcon2; // 热度的图标
        ImageView hotIcon3; // 热度的图标

        TextView scoreText; // 分数

        /**
         * hotIcon1 to hotIcon3 map to the img_hot_three, img_hot_four and img_hot_five views in
         * that order.
         */
        public ShopViewHolder(View view) {
            super(view);
            shopImage = (ImageView) view.findViewById(R.id.iv_store_image);
            nicknameText = (TextView) view.findViewById(R.id.tv_store_nickname);
            payCountText = (TextView) view.findViewById(R.id.tv_store_pay_count);
            taskCountText = (TextView) view.findViewById(R.id.tv_store_task_count);
            aroundText = (TextView) view.findViewById(R.id.tv_store_about_around);
            shopNameText = (TextView) view.findViewById(R.id.tv_store_name);
            scoreText = (TextView) view.findViewById(R.id.tv_store_score);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_store); // 整个
            hotIcon1 = (ImageView) view.findViewById(R.id.img_hot_three);
            hotIcon2 = (ImageView) view.findViewById(R.id.img_hot_four);
            hotIcon3 = (ImageView) view.findViewById(R.id.img_hot_five);
        }
    }

    /**
     * Puts every heat icon back to the empty drawable so a recycled row does not keep an earlier
     * shop's level.
     */
    private void setHotLevel(ShopViewHolder shopViewHolder) {
        shopViewHolder.hotIcon1.setImageResource(R.drawable.movie_mission_degree);
        shopViewHolder.hotIcon2.setImageResource(R.drawable.movie_mission_degree);
        shopViewHolder.hotIcon3.setImageResource(R.drawable.movie_mission_degree);
    }

    /**
     * Unlike the movie request there is no encrypted condition, only the token when logged in and
     * the ver parameter.
     */
    private void requestBanners() { // 广告
        RequestParams rp = new RequestParams();
        HttpUtils http = new HttpUtils();
        String url = ApiConfig.MOVIE_SHOP_IMGS_URL;
        if (this.isUserLoggedIn()) {
            rp.addBodyParameter("token", userInfo.getToken());
        }
        rp.addBodyParameter("ver", "2.3.0");
        // 发送请求
        http.send(HttpRequest.HttpMethod.POST, url, rp, new StoreCallback(this));
    }

    /**
     * errorCode is compared as a string, so both numeric and string values of 0 pass; the raw,
     * still-encrypted response is cached before the data field is checked.
     */
    public void parseBannerResponse(String response) {
        Map<String, Object> allData = JSON.parseObject(response);
        String errorCode = "";
        if (allData.containsKey("errorCode")) {
            errorCode = allData.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (allData.containsKey("data")) {
                data = allData.get("data").toString();
            }
            dataCache.put(AppConstants.storeBannerCacheKey, response, 604800);
            if (!TextUtils.isEmpty(data)) {
                data = CryptUtils.decrypt(data);
                if (bannerUrls != null) {
                    bannerUrls.clear();
                }
                // The decrypted data is a JSON array of image URLs, one per banner page.
                bannerUrls = (ArrayList<String>) JSON.parseArray(data, String.class);
                handler.sendEmptyMessage(MSG_LOAD_BANNERS);
            }
        }
    }

    /**
     * Starting at getCount()/2 lets the user swipe either way; e.g. 3 URLs give 30000 pages, start
     * at 15000, and 15000 % 3 = 0 matches dot 0.
     */
    final void setupBanner() {
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        addBannerDots();
        selectBannerDot(0);
        bannerPager.setOnPageChangeListener(pageChangeListener);
        bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);
        if (firstBanner) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4 * 1000);
            firstBanner = false;
        }
    }

    /**
     * Each call moves one page forward and schedules the next step 4000 ms later, so the chain
     * continues until its messages are removed.
     */
    protected void nextBanner() {
        int curItem = bannerPager.getCurrentItem();
        bannerPager.setCurrentItem(curItem + 1);
        // 重新发消息自动滚动
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4 * 1000);
    }

    /**
     * Any page change, including a manual swipe, drops the pending step and restarts the 4-second
     * wait, then moves the dot.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 移除消息，重新计时
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4 * 1000);
            selectBannerDot(position);
        }
    };

    /**
     * The count is the URL count times 10000, so the pager seems endless while each position maps
     * back to a real image by modulo.
     */
    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 允许循环滚动
            return bannerUrls.size() * 100 * 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(activity);
            // Converts the virtual position to an index into bannerUrls; e.g. position 15004 with
            // 3 URLs shows image 2.
            int realPos = position % bannerUrls.size();
            if ((bannerUrls != null) && (bannerUrls.size() > 0)) {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                bitmapUtils.display(iv, bannerUrls.get(realPos));
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so it is removed directly.
            container.removeView((ImageView) object);
        }

    }

    /**
     * Rebuilds the dots only when their count differs from the URL count; each dot is a 5 dp
     * square with a 5 dp left margin whose selector drawable shows the selected state.
     */
    private void addBannerDots() {
        if (dotsLayout.getChildCount() != bannerUrls.size()) {
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
            }
            for (int i = 0; i < bannerUrls.size(); i++) {
                int dp5 = DensityUtils.dip2px(activity, 5);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp5, dp5);
                params.leftMargin = dp5;
                View dotView = new View(activity);
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.selector_dot);
                dotsLayout.addView(dotView);
            }
        }
    }

    /**
     * Maps the virtual page to a real index and marks only that dot selected; nothing is done when
     * there are no URLs.
     */
    protected void selectBannerDot(int position) {
        if (bannerUrls.size() != 0) {
            int realPos = position % bannerUrls.size();
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                dotsLayout.getChildAt(i).setSelected(i == realPos);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空handler里所有消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Only the left header button is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.tv_base_head_left:
                openActivity(ApplyOpenShopActivity.class);
                break;
            default:
                break;
        }

    }
}
