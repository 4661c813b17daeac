/*
 * Shows task bill records in a PullToRefreshListView that can be pulled from both ends. Each load
 * posts a token, a pull type, a page size of 10 and a createTime to the bills endpoint. The reply
 * is passed to TaskBillCallback, and parseBills decodes such a reply into fetchedBills for
 * updateList to merge. The first merged result creates a TaskBillAdapter over bills; later
 * non-empty results are appended and a scroll runnable is posted. With no bills, emptyLayout
 * becomes the list's empty view.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.AsopTaskBill;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：任务账单</p>
 */
public class TaskBillActivity extends PullRefreshShareFragmentActivity {

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_income_activity);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        context = getApplicationContext();
        initInfo();
        initAuthCheck();
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        initViews();
        ViewUtils.inject(this);
    }

    private void initViews() {
        titleView = titleView == null ? (TextView) findViewById(R.id.text_me_empty_titleBar) : titleView;
        titleView.setText(getResources().getString(R.string.taskBill));

        //空数据视图操作
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        //ListView相关操作
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH); //支持上拉加载下拉刷新
        mListView = mPullRefreshListView.getRefreshableView();
        initPullFreshListView(); //下载更多等相关的函数
        // The first request uses pullType "down" and an empty createTime.
        loadBills("down", "");
    }


    /**
     * 更新列表
     */
    private void updateList() {
        // The first result builds bills and the adapter even when it is empty, so an adapter
        // exists before anything is appended. Later results are appended only when non-empty, and
        // a runnable given this activity is then posted with a 1 ms delay. The refresh indicator
        // ends in every case.
        if (firstLoad) { //是否第一次加载
            bills = new ArrayList<AsopTaskBill>();
            bills.addAll(fetchedBills);
            setupAdapter();
            firstLoad = false;
        } else {
            if (fetchedBills.size() != 0) {
                bills.addAll(fetchedBills);
                billAdapter.notifyDataSetChanged();
                firstLoad = false;
                mListView.postDelayed(new TaskBillScrollRunnable(this),1);
            }
        }
        mPullRefreshListView.onRefreshComplete();
        // emptyLayout becomes the empty view only when there are no bills.
        if (bills.size() == 0) {
            mPullRefreshListView.setEmptyView(emptyLayout);
        }
        // A fresh refresh listener, given this activity, is installed after each result.
        mPullRefreshListView.setOnRefreshListener(new TaskBillRefreshListener(this));

    }

    int pageIndex;

    ConditionTask condition;

    String cursor;

    String[] filterLabels;

    float[] weights;

    /**
     * Sends plain body parameters, ten bills per page, and shows the loading dialog before
     * posting; the reply goes to TaskBillCallback.
     */
    final void loadBills(String pullType, String createTime) {
        RequestParams urlParams = new RequestParams();
        if (isLogin())
            urlParams.addBodyParameter("token", userInfo.getToken());
        urlParams.addBodyParameter("pullType", pullType);
        urlParams.addBodyParameter("size", "10");
        urlParams.addBodyParameter("createTime", createTime);
        showDialog();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.FIND_TASK_BILLS_URL, urlParams, new TaskBillCallback(this));
    }

    /**
     * ListView数据数组
     */
    protected List<AsopTaskBill> bills = new ArrayList<AsopTaskBill>();
    /**
     * 适配器
     */
    protected CommonAdapter<AsopTaskBill> billAdapter;

    /**
     * 每次加载数量
     */
    protected int pageSize = 10;
    /**
     * 加载页标记
     */
    int page = 1;

    boolean loading = false, firstLoad = true;

    List<AsopTaskBill> pendingBills = new ArrayList<AsopTaskBill>();

    /**
     * 用于缓存本次获取的数据
     */
    private List<AsopTaskBill> fetchedBills;

    /**
     * A missing error code, or any code other than "0", still calls updateList with an empty list,
     * so the refresh indicator stops and the empty view can appear. Data that is present is
     * decrypted before being parsed into AsopTaskBill items.
     */
    protected void parseBills(String result) {
        String errorCode;
        Map<String, Object> resultMap = JSON.parseObject(result);
        if (resultMap.containsKey("errorCode")) {
            Object co = resultMap.get("errorCode");
            errorCode = co.toString();
        } else {
            errorCode = "";
        }
        if (StringUtils2.isEmpty(errorCode)
                || !("0".equals(errorCode))) {
            fetchedBills = new ArrayList<AsopTaskBill>();
            updateList();
            return;
        }
        String data;
        if (resultMap.containsKey("data")) {
            data = resultMap.get("data").toString();
        } else {
            data = "";
        }
        if (!StringUtils2.isEmpty(data)) {
            fetchedBills = JSON.parseArray(CryptUtils.decrypt(data), AsopTaskBill.class);
            updateList();
        } else {
            fetchedBills = new ArrayList<AsopTaskBill>();
            updateList();
        }
    }

    View.OnClickListener clickListener = new TaskBillItemClickListener(this);

    /**
     * Creates TaskBillAdapter over bills with the wallet_pay_item row layout and attaches it to
     * the pull-to-refresh list. updateList calls this on the first result.
     */
    private void setupAdapter() {
        billAdapter = new TaskBillAdapter(this, context, bills, R.layout.wallet_pay_item);
        mPullRefreshListView.setAdapter(billAdapter);
    }

    /**
     * 空收益的情况
     */
    private LinearLayout emptyLayout;
}
