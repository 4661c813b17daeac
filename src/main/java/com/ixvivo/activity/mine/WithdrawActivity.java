/*
 * Withdrawal form that moves part of the cached balance to a payout account. The account is typed
 * into the form or, when the "isweixin" extra is 1, taken from the "openId" extra. onCreate
 * injects views, sets up the form for the chosen channel and attaches text watchers. A submit
 * click validates the account and amount, may first show a real-name confirmation popup, then
 * posts an AsopWithdrawApplication as JSON to the "withdraw" API method. The reply's error code
 * decides between a local balance update, a session re-login or a generic error.
 */
package com.ixvivo.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopWithdrawApplication;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseFragmentActivity {

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;
    @ViewInject(R.id.account_zfb_Layout)
    LinearLayout accountZfbLayout;
    @ViewInject(R.id.zfbOrWx_explain)
    TextView zfbOrWxExplain;
    @ViewInject(R.id.zfb_explain)
    LinearLayout zfbExplainLayout;
    @ViewInject(R.id.account_zfb_id)
    EditText accountInput;//支付宝账号
    @ViewInject(R.id.real_name_withdraw)
    EditText realNameInput;//真实姓名
    @ViewInject(R.id.now_money_id)
    EditText amountInput;//金额
    @ViewInject(R.id.handlingChargeId)
    TextView handlingChargeView;//手续费
    @ViewInject(R.id.practicalMoneyId)
    TextView practicalMoneyView;//实际入账
    @ViewInject(R.id.submit_start_id)
    RelativeLayout submitLayout;
    /**
     * Despite its name, this holds the withdrawal amount parsed at submit time; onWithdrawSuccess
     * subtracts it from the cached balance.
     */
    double handlingCharge;
    /**
     * Account sent with the request: the intent's openId in WeChat mode, otherwise the text of
     * accountInput.
     */
    String payAccount;
    private Handler withdrawHandler = new WithdrawHandler(this);
    /**
     * onSubmitClick does nothing unless this is true; it starts as false.
     */
    boolean submitting = false;

    static void access$4900(WithdrawActivity activity, AsopWithdrawApplication application) {
        activity.submitWithdraw(application);
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    @OnClick(R.id.submit_start_id)
    private void onSubmitClick(View view) {
        // Both conditions must hold, or the click is ignored with no message.
        if (submitting && !ImageUtil.isRecentAction(2000L)) {
            // WeChat mode reads the account from the intent, because updateViews hides the account
            // field in that mode.
            if (getIntent().getIntExtra("isweixin", 0) == 1) {
                payAccount = getIntent().getStringExtra("openId");
            } else {
                payAccount = accountInput.getText().toString();
            }
            String amount = amountInput.getText().toString();
            if (checkInput(payAccount, amount)) {
                // Only logged-in, authenticated users of type "1" may submit; anyone else is
                // ignored silently.
                if (userInfo.isLogin() && userInfo.isAuth() && "1".equals(userInfo.getUserType())) {
                    // TaskTip "1" means the real name is still editable. In that case the popup
                    // receives the amount, and this method returns without sending anything.
                    if("1".equals(userInfo.getTaskTip())){
                        showNameBoundPopup(this,findViewById(R.id.submit_start_id),amount);
                        return;
                    }
                   showDialog();
                    // The parsed amount is kept so the success handler can subtract it from the
                    // balance.
                    this.handlingCharge = StringUtils2.toDouble(amount);
                    AsopWithdrawApplication asopWithdrawApplication = new AsopWithdrawApplication();
                    asopWithdrawApplication.setRealName(realNameInput.getText().toString());
                    asopWithdrawApplication.setMoney(amount);
                    asopWithdrawApplication.setUserId(userInfo.getId());
                    asopWithdrawApplication.setStatus(AppConstants.twoCode);
                    asopWithdrawApplication.setPayCount(payAccount);
                    if(getIntent().getIntExtra("isweixin", 0) == 1){
                        asopWithdrawApplication.setSystemAccountType("2");
                    }else{
                        asopWithdrawApplication.setSystemAccountType("1");
                    }
                    submitWithdraw(asopWithdrawApplication);
                }
            }
        }
    }

    /**
     * Shows a centered popup 70% of the screen wide and dims the activity to half alpha. Both the
     * confirm and cancel listeners receive the popup, and confirm also receives the amount.
     * Example: on a screen 1080 px wide the popup is 756 px wide.
     */
    public void showNameBoundPopup(Context context, View view,String amount) {
        DisplayMetrics metric = new DisplayMetrics();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.withdraw_name_bound, null, false);
        popView.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);//添加透明度
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = (int) (metric.widthPixels * 0.7);  // 宽度
        PopupWindow popupWindow = new PopupWindow(popView, width, WindowManager.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        RelativeLayout check_in_normal = (RelativeLayout)popView.findViewById(R.id.countersign_bound);
        check_in_normal.setOnClickListener(new WithdrawConfirmListener(this,amount,popupWindow));

        RelativeLayout cancel = (RelativeLayout)popView.findViewById(R.id.cancel_bound);
        cancel.setOnClickListener(new WithdrawCancelListener(this, popupWindow));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Serializes the application with fastjson and sends it as the "application" parameter of the
     * "withdraw" method on the security base path. The overrides below handle the reply.
     */
    void submitWithdraw(AsopWithdrawApplication asopWithdrawApplication){
        String conditionJosn = JSON.toJSONString(asopWithdrawApplication);
        HttpRequestBean httpBean = new HttpRequestBean();
        httpBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
        httpBean.setMethod("withdraw");
        httpBean.setCondition(conditionJosn);
        httpBean.setConditionName("application");//字段
        httpRequest(httpBean, null);
        showDialog();
    }

    /**
     * Updates the cached user locally: the balance drops by the submitted amount, taskTip becomes
     * "3" so updateViews locks the name field next time, and the entered name is stored. Example:
     * balance 50.0 and amount "20" give 30.0.
     */
    protected void onWithdrawSuccess() {
        double balance = userInfo.getBalance()-handlingCharge;
        userInfo.setBalance(balance);
        userInfo.setTaskTip("3");
        userInfo.setRealName(realNameInput.getText().toString());
        // Skips the popup when the activity is already finishing.
        if(!this.isFinishing()){
            showPopupTipDialog(this, findViewById(R.id.submit_start_id), "2", "关闭", "", "提现申请已提交，预计10分钟内到账!", true);
        }
    }

    /**
     * Returns true only when every rule passes, and shows a toast for the first rule that fails.
     * The account and amount must be non-empty, the amount must not be a lone ".", the balance
     * must be known and not below the amount, and the amount must be above 1, or at least 1 in
     * WeChat mode. Example: "1" passes only in WeChat mode.
     */
    private boolean checkInput(String payAccount, String amount) {
        boolean allPass = false;
        if (StringUtils2.isEmpty(payAccount)) {
            toast("账号不能为空！");
        } else if (StringUtils2.isEmpty(amount)) {
            toast("请输入填入金额");
        } else if (".".equals(amount)) {
            toast("请输入填入金额");
        } else if (userInfo.getBalance() == null || Double.parseDouble(amount) > userInfo.getBalance()) {
            toast("提现余额不足！");
        } else if (Double.parseDouble(amount) <= 1.0) {
            if (getIntent().getIntExtra("isweixin", 0) == 1){
                if (Double.parseDouble(amount) < 1){
                    toast("提现金额必须大于等于1！");
                }else {
                    allPass = true;
                }
            }else {
                toast("提现金额必须大于1！");
            }

        } else {
            allPass = true;
        }
        return allPass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdraw_deposit);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        context = getApplicationContext();

        ViewUtils.inject(this);

        initInfo();

        titleText.setText("提现");
        updateViews();
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);

        initListeners();
    }

    private void initListeners() {

    }

    /**
     * Fills the form from the cached user. The amount hint shows the balance, the name field is
     * editable only while taskTip is "1" and is otherwise prefilled and locked, and the account
     * field shows only outside WeChat mode. Each call adds three more text watchers.
     */
    private void updateViews() {
        if (StringUtils2.isEmpty(userInfo.getPayCount())) {
        }
        if (userInfo.getBalance() != null) {
            amountInput.setHint("提现金额（当前剩余金额" + userInfo.getBalance() + "元）");
        } else {
            amountInput.setHint("提现金额（当前剩余金额0元）");
        }
        if("1".equals(userInfo.getTaskTip())){
            realNameInput.setEnabled(true);
        }else{
            realNameInput.setText(userInfo.getRealName());
            realNameInput.setEnabled(false);
        }
        if (getIntent().getIntExtra("isweixin", 0) == 1){
            accountZfbLayout.setVisibility(View.GONE);
            zfbOrWxExplain.setText("需与微信绑定实名一致，否则提现失败");
            zfbExplainLayout.setVisibility(View.GONE);
        }else {
            accountZfbLayout.setVisibility(View.VISIBLE);
            zfbOrWxExplain.setText("需与支付宝绑定实名一致，否则提现失败");
            zfbExplainLayout.setVisibility(View.VISIBLE);
        }

        amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
        realNameInput.addTextChangedListener(new WithdrawFormWatcher(this));
        accountInput.addTextChangedListener(new WithdrawFormWatcherAlt(this));
    }

    /**
     * 计算手续费
     */
    public static double calcHandlingCharge(String amount){
        // The fee is 0.5% of the amount, rounded half-up to cents and clamped to 1.00..25.00.
        // Empty, ".", zero or negative input gives 0. Examples: 100 gives 1.00 (0.50 raised to the
        // floor), 3000 gives 15.00, and 10000 gives 25.00 (50.00 capped).
        double handlingCharge;
        if (StringUtils2.isEmpty(amount) || ".".equals(amount) ) {
            handlingCharge = 0;
        } else {
            Double readMoney = Double.valueOf(amount);
            if(readMoney<=0){
                handlingCharge = 0;
            }else{
                // BigDecimal keeps the product exact before rounding: 301 gives exactly 1.505,
                // which rounds up to 1.51.
                BigDecimal b = BigDecimal.valueOf(readMoney).multiply(new BigDecimal("0.005"));
                readMoney = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (readMoney<1) {
                    readMoney = 1.0;
                }
                if (readMoney>25.00) {
                    readMoney = 25.00;
                }
                handlingCharge = readMoney;
            }
        }
        return handlingCharge;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads the "error" field of the JSON reply. "0" counts as success, 1000 as an expired session
     * that triggers an automatic re-login with an empty parameter map, and any other value shows
     * the generic code500 message.
     */
    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
        dismissDialog();
        final String json = responseInfo.result;
        final Map<String, Object> returnObject = (Map<String, Object>) JSON.parseObject(json);
        String errorCode = "";
        if (returnObject.containsKey("error")) {
            errorCode = returnObject.get("error").toString();

        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            this.onWithdrawSuccess();
        } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
            this.autoLoginForCheckSession(new HashMap<String, Object>());
        } else {
            this.toastForTip(getResources().getString(R.string.code500));
        }
    }

    /**
     * On network failure only the dialog is hidden; the balance is unchanged and no message is
     * shown.
     */
    @Override
    protected void processOnFailure(HttpException arg0, String arg1, String type) {
        dismissDialog();
    }

}
