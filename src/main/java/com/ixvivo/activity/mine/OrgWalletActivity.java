/*
 * Shows a wallet screen whose list header holds the account balance, above a pull-to-refresh list
 * of task bills. onStart resets the list, requests the first page of bills and reloads user info.
 * User-info replies come through processHttpResponse with LOAD_USER_INFO_TAG, while bill replies
 * are handled in handleBillsResponse. The refreshing flag decides whether a bill reply replaces
 * billList and builds a new adapter or appends to the current one. Both kinds of reply are
 * decrypted with CryptUtils before their JSON is parsed.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.AsopTaskBill;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.ScoreAccountTransVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgWalletActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Tag passed with the user-info request and matched in processHttpResponse to route its reply.
     */
    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    private static final String LOAD_TASK_LIST_TAG = "loadtaskexecutelist";
    private static final int REQUEST_CODE = 100;

    private TextView donateText;
    private TextView exchangeText;
    private TextView moneyText;
    private TextView integralText;
    private LinearLayout integralLayout;
    private LinearLayout emptyLayout;
    private CommonAdapter<AsopTaskBill> adapter;
    /**
     * The page from the latest bill reply. handleBillsResponse sets it in every branch before
     * updateBillList reads it.
     */
    private List<AsopTaskBill> newBills;
    private ArrayList<ScoreAccountTransVo> scoreAccountList;

    PullToRefreshListView pullRefreshList;
    /**
     * Accumulated bills shown by the adapter. It is replaced when refreshing is true and appended
     * to otherwise.
     */
    ArrayList<AsopTaskBill> billList;
    /**
     * When true, the next bill reply replaces the list instead of appending. setupRefresh sets it
     * back to true; a replacing reply or a non-empty appended page clears it.
     */
    boolean refreshing = true;
    ListView listView;
    int page;

    View.OnClickListener clickListener = new OrgWalletItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initLoginCheck();
        initViews();
    }

    private View headerView;

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);

        mIvLeft.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        headerView = View.inflate(this, R.layout.header_my_integral, null);

        integralText = (TextView) headerView.findViewById(R.id.tv_integral);
        moneyText = (TextView) headerView.findViewById(R.id.tv_money);

        integralLayout = (LinearLayout) headerView.findViewById(R.id.ll_ni_integral);

        // 提现记录
        donateText = (TextView) headerView.findViewById(R.id.tv_di_donate);

        // The withdraw-record link, its divider and the withdraw link are all hidden. The record
        // link still keeps its click listener, which onClick routes to WithdrawRecordActivity.
        donateText.setVisibility(View.GONE);
        donateText.setOnClickListener(this);
        View exchangeLine = headerView.findViewById(R.id.v_center);
        exchangeLine.setVisibility(View.GONE);

        // 提现
        exchangeText = (TextView) headerView.findViewById(R.id.tv_di_exchange);
        exchangeText.setOnClickListener(this);
        exchangeText.setVisibility(View.GONE);

        moneyText.setText("账号余额(元)");
        donateText.setText("提现记录");
        exchangeText.setText("提现");



        listView = pullRefreshList.getRefreshableView();
        // The header is added to the list, so the balance scrolls with the bills.
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.detail_view));
        // The 0.5 dp divider is converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtils.dip2px(context, 0.5f));
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to this screen, so the list restarts from its first page
        // and the balance is refetched each time.
        super.onStart();
        setupRefresh();
        loadUserInfo();
    }

    private void setupRefresh() {
        // Set before the request so its reply replaces the list instead of appending to it.
        refreshing = true;

        mTvMiddle.setText("我的钱包");

        initPullFreshListView();
        // BOTH enables pulling down from the top and pulling up from the bottom.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setBackgroundColor(getResources().getColor(R.color.home_background));

        loadTaskBills("down", "");
    }

    // ===============================加载用户信息===========================

    private void loadUserInfo() {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
        requestBean.setMethod("loadUserInfo");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userInfo.getId());
        requestBean.setParamMap(paramsMap);
        httpRequest(requestBean, LOAD_USER_INFO_TAG);
    }

    /**
     * Same handling as the bill reply but with the keys "error" and "content". Only error "0" with
     * non-empty content updates the shared userInfo and App.currentUser and redraws the balance.
     */
    private void handleUserInfoResponse(String responseInfo) {
        Map<String, Object> msg = (Map<String, Object>) JSON.parseObject(responseInfo);
        String error = "";
        if (msg.containsKey("error")) {
            error = msg.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (msg.containsKey("content")) {
                content = msg.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();
                AsopUserExt userInfo = JSON.parseObject(CryptUtils.decrypt(content), AsopUserExt.class);
                // The local userInfo shadows the field. The values are copied into the existing
                // this.userInfo object, not swapped in.
                BeanUtils.copyProperties(userInfo, this.userInfo);
                App.currentUser = this.userInfo;
                refreshBalanceText();
            }
        }
    }

    private void refreshBalanceText() {
        Double balance = userInfo.getBalance();
        // A null or negative balance is shown as 0: -5.0 becomes "0.0", while 12.5 stays "12.5",
        // because Double concatenation prints one decimal at least.
        if (balance == null || balance < 0) {
            balance = 0d;
        }
        integralText.setText(balance + "");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_base_left:
                finish();
                break;

            //提现记录
            case R.id.tv_di_donate:
                WithdrawRecordActivity.start(this);
                break;
            default:
                break;
        }

    }

    final void loadTaskBills(String pullType, String createTime) {
        RequestParams params = new RequestParams();
        // The token is sent only for a logged-in user; the other three fields are always sent.
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("pullType", pullType);
        // Every request asks for 10 bills.
        params.addBodyParameter("size", "10");
        params.addBodyParameter("createTime", createTime);

        showDialog();
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.FIND_TASK_BILLS_URL, params,
                new OrgWalletRequestCallback(this));
    }

    /**
     * A missing or non-"0" errorCode, or an empty data field, becomes an empty page, so
     * updateBillList always runs, and with it onRefreshComplete.
     */
    protected void handleBillsResponse(String responseInfo) {
        Map<String, Object> msg = (Map<String, Object>) JSON.parseObject(responseInfo);
        String errorCode = "";
        if (msg.containsKey("errorCode")) {
            errorCode = msg.get("errorCode").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (msg.containsKey("data")) {
                data = msg.get("data").toString();
            }
            if (!StringUtils2.isEmpty(data)) {
                newBills = JSON.parseArray(CryptUtils.decrypt(data),
                        AsopTaskBill.class);
            } else {
                newBills = new ArrayList<>();
            }
        } else {
            newBills = new ArrayList<>();
        }

        updateBillList();
    }


    /**
     * Example: a refreshing reply of 10 bills replaces the list with a new adapter. A later reply
     * of 4 is appended, making 14, and the adapter is notified. A reply of 0 appends nothing and
     * leaves refreshing unchanged.
     */
    private void updateBillList() {
        if (refreshing) {
            billList = new ArrayList<>();
            billList.addAll(newBills);

            initAdapter();
            refreshing = false;
        } else {
            if (newBills.size() != 0) {
                billList.addAll(newBills);

                adapter.notifyDataSetChanged();

                refreshing = false;

                // The runnable is posted 1 ms later, so it runs after the list has processed
                // notifyDataSetChanged.
                listView.postDelayed(new OrgWalletSelectNextRunnable(this), 1);
            }
        }
        // Called on every reply, including empty ones, so the pull indicator never stays spinning.
        pullRefreshList.onRefreshComplete();
        // 当listview的size为0时 设置为无数据视图
        if (billList.size() == 0) {
            // An empty list swaps in the no-data adapter. The next refreshing reply builds a fresh
            // bill adapter through initAdapter, so bills appear again.
            pullRefreshList.setAdapter(new NoDataAdapter(this));
        }
        // The refresh listener is set again after each reply, each time as a new instance.
        pullRefreshList.setOnRefreshListener(new OrgWalletRefreshListener(this));
    }

    @Override
    protected void processHttpResponse(String responseInfo, String callType) {
        // Only the user-info tag is handled here; replies with any other tag are ignored.
        if (callType.equals(LOAD_USER_INFO_TAG)) {
            handleUserInfoResponse(responseInfo);
        }
    }

    @Override
    protected void processOnFailure(String callType) {
        // Every failed request closes the loading dialog and shows a network-error toast, whatever
        // its tag.
        dismissDialog();
        ToastUtil.showShort(getApplicationContext(), "网络错误");
        if (callType.equals(LOAD_USER_INFO_TAG)) {

        }
    }

    private void initAdapter() {
        // The adapter is bound to the current billList object. A refresh replaces that object,
        // which is why a new adapter is built each time instead of notifying the old one.
        adapter = new OrgWalletBillAdapter(this, context,
                billList, R.layout.wallet_pay_item);
        pullRefreshList.setAdapter(adapter);
    }
}
