/*
 * Shows one ranking list for the type held in its arguments. onCreateView builds the
 * pull-to-refresh list, shows any cached reply for that type at once, then always requests fresh
 * data. Network replies, and the cache after a failed request, go through parseRankData. It checks
 * the error code, decrypts the content into users and rebuilds the list adapter. Only successful
 * network replies are written to the cache, under a key made from a fixed prefix and the type.
 * After the first non-empty list, pulling down sends the request again.
 */
package com.ixvivo.activity.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopRank;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.base.PullRefreshShareFragement;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankPayFragment extends PullRefreshShareFragement {
    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private String rankType;
    private View rootView;
    private CacheManager cache;
    private Activity activity;
    /**
     * True when a cached reply was already shown; requestRankList then skips the loading dialog.
     */
    private boolean hasCachedData;
    /**
     * Rows read by RankAdapter. Only a non-empty parse result replaces them.
     */
    private List<AsopUser> users = new ArrayList<>();

    public RankPayFragment() {
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so a fragment the system
     * re-creates still gets it in onCreate.
     */
    public static RankPayFragment newInstance(String rankType) {
        RankPayFragment fragment = new RankPayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // RankAdapter inflates rows with this Activity, and loadCachedData opens the cache with
        // it. A context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments rankType stays null. The cache key then ends in "null" and the
            // request carries a null type.
            rankType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters. initViews must set mPullRefreshListView before loadCachedData, because
        // parsing a cached reply calls showUsers on it.
        rootView = inflater.inflate(R.layout.pull_to_refresh, container, false);
        initInfo();
        initBitmap();
        // 初始化View
        initViews();
        // 读取缓存数据加载view
        loadCachedData();
        return rootView;
    }

    private void initViews() {
        dialog = new LoadingProgressDialog(getActivity(), "正在加载中", R.drawable.frame_ixvivo);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView();
    }

    /**
     * 加载缓存的数据
     */
    private void loadCachedData() {
        // cache is only assigned here. parseRankData's write and processOnFailure's read rely on
        // this having run first.
        cache = CacheManager.get(activity);
        // The key is the prefix plus the type; for type "2" it is "rank_money_month_cache2", so
        // each tab keeps its own cache.
        String rankTypeJson = cache.getString("rank_money_month_cache" + rankType);
        if (!TextUtils.isEmpty(rankTypeJson)) {
            parseRankData(rankTypeJson, true);
            hasCachedData = true;
        } else {
            hasCachedData = false;
        }
        // The request is sent even when cached rows are already shown.
        refreshData();
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        AsopRank asopRank = new AsopRank();
        // Asks the server for the first ten entries of this ranking type.
        asopRank.setContentNum(10);
        asopRank.setType(rankType);
        requestRankList(asopRank);
    }

    /**
     * 请求排行数据
     */
    private void requestRankList(AsopRank asopRank) {
        String condition = JSON.toJSONString(asopRank);
        HttpRequestBean bean = new HttpRequestBean();
        bean.setCondition(condition);
        bean.setHttpUrl(ApiConfig.MSG_PATH);
        bean.setMethod("rankList");
        bean.setConditionName("rank");
        httpRequest(bean, null);
        // The dialog appears only when nothing cached is on screen; processHttpResponse and
        // processOnFailure close it.
        if (!hasCachedData) {
            showDialog();
        }
    }

    /**
     * 请求成功时处理
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String responseDes) {
        dismissDialog();
        // Ends the pull spinner before parsing, so it stops even if the reply is rejected.
        mPullRefreshListView.onRefreshComplete();
        String rtJson = responseInfo.result;
        parseRankData(rtJson, false);
    }

    /**
     * 解析排行数据
     */
    private void parseRankData(String rtJson, boolean fromCache) {
        Map rtMap = JSON.parseObject(rtJson);
        String errorCode = "";
        if (rtMap.containsKey("error")) {
            errorCode = rtMap.get("error").toString();
        }
        // Proceeds only when "error" is present and reads "0". For {"error":0,"content":"..."},
        // toString gives "0" and passes; an error of 1 or a missing key ignores the reply.
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String conte = "";
            if (rtMap.containsKey("content")) {
                conte = rtMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(conte)) {
                if (!fromCache) {
                    // Only network replies are stored, with lifetime value 172800. Re-parsing a
                    // cached reply does not write it back, so its expiry is not extended.
                    cache.put("rank_money_month_cache" + rankType, rtJson, 172800);
                }
                // Called before decrypt, which turns content into a JSON array of users.
                setCryptPassword();
                // This local list hides the field of the same name; showUsers copies it into the
                // field.
                List<AsopUser> users = JSON.parseArray(CryptUtils.decrypt(conte), AsopUser.class);
                showUsers(users);
            }
        }
    }

    /**
     * 展示数据
     */
    protected void showUsers(List<AsopUser> users) {
        // A null or empty list changes nothing: old rows stay.
        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
            // A new adapter is set each time instead of notifying the old one, and the refresh
            // listener is registered again.
            RankAdapter adapter = new RankAdapter();
            mPullRefreshListView.setAdapter(adapter);
            mPullRefreshListView.onRefreshComplete();
            // Pull-down refresh only works after the first non-empty list, because the listener is
            // attached only here.
            mPullRefreshListView.setOnRefreshListener(new RankRefreshListener(this));
        }
    }

    /**
     * 请求失败时的处理
     */
    @Override
    protected void processOnFailure(HttpException error, String msg, String method) {
        // The cached reply is shown again but keeps its lifetime. An empty cache leaves the list as
        // it is.
        dismissDialog();
        // 如果获取数据失败,读取缓存数据
        String rtJson = cache.getString("rank_money_month_cache" + rankType);
        if (!TextUtils.isEmpty(rtJson)) {
            parseRankData(rtJson, true);
        }
    }


    class RankAdapter extends BaseAdapter {

        // 所属的 Fragment，供条目点击监听使用
        final RankPayFragment fragment = RankPayFragment.this;

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AsopUser user = users.get(position);
            // Every row is inflated fresh and convertView is ignored, so no recycled state can
            // leak between rows.
            View view = View.inflate(activity, R.layout.example_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_rank_medal); // 排名
            TextView tvRank = (TextView) view.findViewById(R.id.tv_rank_num);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.item_user_avater);
            ImageView itemIsvip = (ImageView) view.findViewById(R.id.item_yellowvip);
            TextView tvNickName = (TextView) view.findViewById(R.id.item_nickName);
            TextView itemUniversity = (TextView) view.findViewById(R.id.item_university);     // 学校和性别
            TextView itemMoney = (TextView) view.findViewById(R.id.item_money);
            View itemRoot = view.findViewById(R.id.itemRoot);
            // The listener holds this row's user, so a tap opens that user's page.
            itemRoot.setOnClickListener(new RankItemClickListener(this, user));
            switch (position) {
                case 0:
                    iv.setImageResource(R.drawable.money_rank_no1);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.money_rank_no2);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.money_rank_no3);
                    break;
                default:
                    iv.setVisibility(View.GONE);
                    // Rows after the third hide the medal and show a two-digit rank: position 3
                    // shows "04", position 9 shows "10".
                    tvRank.setText(position + 1 < 10 ? "0" + (position + 1) : (position + 1) + "");
                    break;
            }
            // 头像
            String avatarSrc = user.getAvatarSrc();
            BaseFragement.bitmapUtils.display(circleImageView, avatarSrc);
            // The VIP badge shows only when both vip and userType are "1".
            if ("1".equals(user.getVip()) && "1".equals(user.getUserType())) {
                itemIsvip.setVisibility(View.VISIBLE);
            } else {
                itemIsvip.setVisibility(View.GONE);
            }
            // 昵称
            String nikeName = user.getNickName();
            tvNickName.setText(TextUtils.isEmpty(nikeName) ? "" : nikeName);
            String gender = user.getSex();

            // 大学
            String university = user.getUniversity();
            gender = TextUtils.isEmpty(gender) ? "" : gender;
            university = TextUtils.isEmpty(university) ? "" : university;
            // Sex and university are joined by two spaces; a missing one becomes empty, e.g. "" +
            // "  " + "X" gives "  X".
            String gu = gender + " " + " " + university;
            itemUniversity.setText(gu);

            Double allMoney = user.getAllMoney();
            // 赏金
            allMoney = (allMoney == null || allMoney < 0 ? 0f : allMoney);
            itemMoney.setText(allMoney + "");
            return view;
        }
    }
}
