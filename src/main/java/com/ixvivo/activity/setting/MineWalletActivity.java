/*
 * Wallet screen: a header with the account balance and buttons for withdrawal and withdrawal
 * records, above a pull-to-refresh list of bill entries. onCreate builds the views once. onStart
 * runs on every return to the screen: it resets isFirstLoad, registers the WeChat API, configures
 * the list, and requests both the bill list and the user info. Each response is routed by its
 * request tag in processHttpResponse. User info is decrypted, merged into userInfo and shown as
 * the balance. Bill data is decrypted and either replaces the list or is appended to it.
 * Withdrawal is gated on the user's authentication status.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.TwoAuthActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.mine.WithdrawRecordActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.AsopTaskExt;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 钱包
 */
public class MineWalletActivity extends HttpActivity implements View.OnClickListener {

    /**
     * These tags are passed to httpRequest and matched in processHttpResponse and processOnFailure
     * to route each response.
     */
    private static final String USER_INFO_TAG = "loaduserinfo";
    private static final String TASK_LIST_TAG = "loadtaskexecutelist";
    private static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * While true, the next bill response replaces taskList and builds a new adapter. After that,
     * responses are appended to the existing list.
     */
    boolean isFirstLoad = true;
    PullToRefreshListView refreshListView;
    private LinearLayout emptyLayout;
    private View headerView;
    private TextView integralText;
    private TextView moneyText;
    private TextView withdrawRecordText;
    private LinearLayout niIntegralLayout;
    private TextView exchangeText;
    private CommonAdapter<AsopTaskExt> taskAdapter;
    private ArrayList<ScoreAccountTransVo> scoreTransList;
    private List<AsopTaskExt> taskExts;
    /**
     * Sent as the lastId parameter with every bill request.
     */
    String lastId = "";
    ListView listView;
    PopupWindow payPopup;

    /**
     * Backing list of the record adapter, so appended rows appear after notifyDataSetChanged.
     */
    ArrayList<AsopTaskExt> taskList = new ArrayList<>();
    PopupWindow cancelPopup;
    int currentPage;
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        // Tints the status bar with the app color at alpha 30.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initLoginCheck();
        initViews();
    }

    private void initViews() {
        mTvMiddle = findViewById(R.id.tv_base_middle);
        mIvLeft = findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);

        refreshListView = findViewById(R.id.id_home_pull_refresh_list);//加载方式数据
        emptyLayout = findViewById(R.id.emptyLayout);
        headerView = View.inflate(this, R.layout.header_my_integral, null);
        integralText = headerView.findViewById(R.id.tv_integral);
        moneyText = headerView.findViewById(R.id.tv_money);

        niIntegralLayout = headerView.findViewById(R.id.ll_ni_integral);

        withdrawRecordText = headerView.findViewById(R.id.tv_di_donate);
        withdrawRecordText.setOnClickListener(this);
        exchangeText = headerView.findViewById(R.id.tv_di_exchange);
        exchangeText.setOnClickListener(this);

        moneyText.setText("账号余额(元)");
        withdrawRecordText.setText("提现记录");
        exchangeText.setText("提现");


        // The header goes onto the inner ListView here, before setTaskAdapter sets any adapter, so
        // it sits above the bill rows.
        listView = refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.detail_view));
        // Draws a 0.5 dp divider, converted to pixels for the current screen.
        listView.setDividerHeight(DensityUtils.dp2px(context, 0.5f));

    }

    /**
     * Reloading in onStart means the balance and list refresh each time the user comes back, for
     * example after a withdrawal.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
        loadUserInfo();
    }


    private void initData() {
        // Resetting the flag makes the next bill response rebuild the list instead of appending a
        // duplicate first page.
        isFirstLoad = true;
        mTvMiddle.setText("我的钱包");

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initPullFreshListView();
        // BOTH enables pull-down and pull-up gestures on the list.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));

        // Empty pullType and createTime request the first page.
        loadTaskExecuteList("","");

    }
    /**
     * A null or negative balance is shown as 0.0. Otherwise the Double's string form is shown, for
     * example 12.5 becomes "12.5".
     */
    private void refreshBalance() {
        Double balance = userInfo.getBalance();
        if (balance == null || balance < 0) {
            balance = 0d;
        }
        integralText.setText(balance + "");
    }


    @Override
    public void onClick(View view) {
        userInfo.getUserType();
        switch (view.getId()) {
            case R.id.iv_base_left:
                //返回
                finish();
                break;

            case R.id.tv_di_exchange:
                // A null or empty status becomes "0" and falls through to the authentication page.
                // "2" only shows the under-review toast, and "3" opens the withdrawal sheet.
                String authStatus = userInfo.getAuthStatus();
                if (TextUtils.isEmpty(authStatus)) {
                    authStatus = "0";
                }
                if (authStatus.equals("2")) {
                    ToastUtil.showShort(this, "实名认证正在审核中");
                } else if (authStatus.equals("3")) {
                    showWithdrawDialog();
                } else {
                    //去认证
                    jump2Page(TwoAuthActivity.class);
                }

                break;
            case R.id.tv_di_donate:
                {
                    WithdrawRecordActivity.start(this);
                }

                break;
        }
    }


    /**
     * On the first load, taskList is rebuilt from taskExts and given a fresh adapter. Later, only
     * non-empty pages are appended, so an empty page leaves the list unchanged. Both paths stop
     * the refresh spinner. An empty taskList is replaced by the NoDataAdapter.
     */
    private void updateTaskList() {
        if (isFirstLoad) {
            taskList = new ArrayList<>();
            taskList.addAll(taskExts);
            setTaskAdapter();
            isFirstLoad = false;
        } else {
            if (taskExts.size() != 0) {
                taskList.addAll(taskExts);
                taskAdapter.notifyDataSetChanged();
                isFirstLoad = false;
                // Posting puts the scroll after the current UI message, so it runs once the list
                // has handled notifyDataSetChanged.
                listView.postDelayed(new ScrollToNextRunnable(this), 1);
            }
        }

        refreshListView.onRefreshComplete();
        if (taskList.size() == 0) {
            refreshListView.setAdapter(new NoDataAdapter(MineWalletActivity.this));
        }

        // The refresh listener is attached again after every response. The failure path does the
        // same.
        refreshListView.setOnRefreshListener(new WalletRefreshListener(this));
    }

    private void setTaskAdapter() {
        // The adapter wraps taskList itself, so later addAll calls show up after a notify.
        taskAdapter = new WalletRecordAdapter(this, context, taskList, R.layout.donate_integral_item);
        refreshListView.setAdapter(taskAdapter);
    }

    /**
     * The popup is 90% of the screen width, so a 1080 px display gives 972 px. The background is
     * dimmed to alpha 0.5. The second setBackgroundDrawable replaces the rounded one set just
     * before it. Being focusable and touchable outside, the popup can close by an outside tap,
     * which runs the dismiss listener. It appears 260 px above the bottom edge.
     */
    @Override
    public void showRoundCornerDialog(Context context, View view) {

        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zfb_and_weixin_dialog, null, false);
        contentView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int deviceWidth = dm.widthPixels;
        int dialogWidth = (int) (deviceWidth * 0.9);


        payPopup = new PopupWindow(contentView,
                dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        payPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        RelativeLayout weixinLayout = contentView.findViewById(R.id.weixinTx);
        weixinLayout.setOnClickListener(new WalletShareClickListener(this));

        RelativeLayout zhifubaoLayout = contentView.findViewById(R.id.zhifubaoTx);
        zhifubaoLayout.setOnClickListener(new WalletWithdrawClickListener(this));

        payPopup.setFocusable(true);
        payPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        payPopup.setOutsideTouchable(true);
        payPopup.setOnDismissListener(new WalletPopupDismissListener(this));
        payPopup.showAtLocation(view, Gravity.BOTTOM, 0, 260);

    }

    /**
     * Same sizing and dimming as the payment popup, but not focusable, with no dismiss listener,
     * and placed 30 px above the bottom.
     */
    public void showCancelDialog(Context context, View view) {

        View cancelView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zfb_and_weixin_cancel_dialog, null, false);
        cancelView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int deviceWidth = dm.widthPixels;
        int dialogWidth = (int) (deviceWidth * 0.9);


        cancelPopup = new PopupWindow(cancelView,
                dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT, false);

        cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        RelativeLayout canceTxlLayout = cancelView.findViewById(R.id.weixinAndZfbCancel);
        canceTxlLayout.setOnClickListener(new WalletCancelClickListener(this));


        cancelPopup.showAtLocation(view, Gravity.BOTTOM, 0, 30);

    }

    /**
     * The listeners are bound before the view is set as the sheet content. Each listener gets the
     * dialog so it can close it.
     */
    public void showWithdrawDialog() {
        BottomSheetDialog appDialog = new BottomSheetDialog(this);
        View bottomView = View.inflate(this, R.layout.dialog_alipay_wechat, null);
        bindDialogListeners(appDialog, bottomView);
        appDialog.setContentView(bottomView);
        appDialog.show();

    }

    private void bindDialogListeners(BottomSheetDialog dialog, View view) {


        view.findViewById(R.id.weixinAndZfbCancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
        view.findViewById(R.id.weixinTx).setOnClickListener(new WalletAuthDialogClickListener(this, dialog));
        view.findViewById(R.id.zhifubaoTx).setOnClickListener(new WalletWithdrawDialogListener(this, dialog));

    }

    /**
     * A TreeMap makes the parameters iterate in key order. Each page asks for 10 entries.
     * showDialog here is matched by dismissDialog on both the success and the failure path for
     * this tag.
     */
    void loadTaskExecuteList(String pullType,String createTime) {
        HttpRequestBean requestBean = new HttpRequestBean();
        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("pullType", pullType);
        paramsMap.put("size", "10");
        paramsMap.put("createTime", createTime);
        paramsMap.put("publisherId", userInfo.getId());
        userInfo.getId();
        paramsMap.put("lastId", lastId);
        requestBean.setParamMap(paramsMap);
        requestBean.setBodyParams(true);
        requestBean.setHttpUrl(ApiConfig.FIND_TASK_BILLS_URL);
        showDialog();
        httpRequest(requestBean, TASK_LIST_TAG);
    }



    /**
     * No loading dialog is shown for this request. Its response goes to handleUserInfoResponse,
     * and a failure is ignored.
     */
    private void loadUserInfo() {
        HttpRequestBean httpRequestbean = new HttpRequestBean();

        httpRequestbean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
        httpRequestbean.setMethod("loadUserInfo");

        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("userId", userInfo.getId());
        httpRequestbean.setParamMap(paramMap);
        httpRequest(httpRequestbean, USER_INFO_TAG);
    }

    /**
     * The response is applied only when error is "0" and content is non-empty. Any other reply
     * leaves userInfo and the balance as they were.
     */
    private void handleUserInfoResponse(String response) {
        Map dataMap = (Map)JSON.parseObject(response);
        String error = "";
        if(dataMap.containsKey("error")){
            error = dataMap.get("error").toString();
        }
        if(!StringUtils2.isEmpty(error) && "0".equals(error)){
            String content = "";
            if(dataMap.containsKey("content")){
                content = dataMap.get("content").toString();
            }
            if(!StringUtils2.isEmpty(content)){
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                // The decrypted user is combined with userInfo by BeanUtils.copyProperties.
                // userInfo is then published as App.currentUser, so refreshBalance reads the
                // updated balance.
                AsopUserExt newInfo = JSON.parseObject(content, AsopUserExt.class);
                BeanUtils.copyProperties(newInfo, userInfo);


                App.currentUser=userInfo;

               refreshBalance();
            }
        }
    }

    @Override
    protected void processHttpResponse(String response, String methodName) {
        if(methodName.equals(USER_INFO_TAG)){
            handleUserInfoResponse(response);
        }else if(methodName.equals(TASK_LIST_TAG)){
            // Only the list request opened the loading dialog, so only this branch closes it.
            dismissDialog();
            handleTaskListResponse(response);
        }
    }

    /**
     * A user info failure is ignored. A list failure stops the spinner, reattaches the refresh
     * listener and drops the cached completed-task entry.
     */
    @Override
    protected void processOnFailure(String methodName){
        if(methodName.equals(USER_INFO_TAG)){
        }else if(methodName.equals(TASK_LIST_TAG)){
            dismissDialog();
            refreshListView.onRefreshComplete();
            refreshListView.setOnRefreshListener(new WalletRefreshListener(this));
            mACache.remove("completet_task_cache");
        }
    }

    private void handleTaskListResponse(String response) {
        Map data = (Map)JSON.parseObject(response);
        if(data != null){
            if(data.containsKey("errorMsg")){
                String error =  data.get("errorMsg") + "";
                // A missing map value concatenates to "null", so that text is treated as no error.
                // A real error toasts and returns without calling updateTaskList, so the spinner
                // is not stopped here.
                if(!error.isEmpty()&& !"null".equals(error)){
                    Toast.makeText(MineWalletActivity.this, error + "", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            String content = "";
            if(data.containsKey("data")){
                content = data.get("data").toString();
            }
            // Empty data or "[]" still goes through updateTaskList with an empty list. On the
            // first load this stops the spinner and shows the NoDataAdapter.
            if (!StringUtils2.isEmpty(content)&&!"[]".equals(content)) {
                content = CryptUtils.decrypt(content);
                taskExts = JSON.parseArray(content, AsopTaskExt.class);
                updateTaskList();
            } else {
                taskExts = new ArrayList<>();
                updateTaskList();
            }
        }
    }

}
