/*
 * Shows the signed-in user's wallet: a title, a balance line and, depending on userType, a
 * right-hand link to an income or bill page plus a section shown only to type "1". onCreate binds
 * the views and fills them from the cached userInfo. It then registers with the WeChat API and
 * asks the server for fresh user data. processHttpResponse decrypts that reply, copies it into
 * userInfo and App.currentUser, and redraws the balance. The withdraw button checks authStatus:
 * "3" opens two bottom popups together (a pay-type chooser and a cancel bar, kept in payTypePopup
 * and cancelPopup), "2" shows a pending toast, and any other value opens real-name authentication.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.IncomeActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseFragmentActivity {
    @BindView(R.id.studentLayout)
    LinearLayout studentLayout;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    /**
     * Replaced by a new PopupWindow on each showCancelDialog call; the earlier instance is no
     * longer referenced here.
     */
    PopupWindow cancelPopup;
    /**
     * Replaced on each showRoundCornerDialog call; unlike cancelPopup it is focusable and has a
     * dismiss listener.
     */
    PopupWindow payTypePopup;
    IWXAPI wxApi;
    /**
     * Copied from userInfo once in updateUserView and read again in onClick, so the right-hand
     * label and its click target stay matched; a later loadUserInfo reply does not change it.
     */
    String userType;
    /**
     * Any messages or callbacks still queued on this handler are dropped in onDestroy.
     */
    private Handler handler = new MyWalletHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        context = getApplicationContext();
        initInfo();
        updateUserView();
        initEvents();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Runs last, so the screen first shows the cached balance drawn in onResume and is redrawn
        // only when the reply arrives.
        loadUserInfo();
    }

    /*
     * popup show
     */
    private void showWithdrawMethodDialog(View v) {
        // Builds a centered, non-focusable popup from a shared contact-style layout, retitles it,
        // and relabels its two buttons as the two withdraw choices, each with its own click
        // listener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contactus_dialog_fragment, null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 80% of the display width, truncated to an int: 1080 px gives 864 px.
        int x = (int) (dm.widthPixels * 0.8);

        PopupWindow popu = new PopupWindow(view, x, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popu.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        TextView text = (TextView) view.findViewById(R.id.text_confirm_desc);
        text.setText("选择提现方式");

        ImageView imageView = (ImageView) view.findViewById(R.id.btn_confirm_dialog_close);
        imageView.setOnClickListener(new MyWalletPopupDismissListener(this, popu));

        LinearLayout content1 = (LinearLayout) view.findViewById(R.id.closeLayout);
        content1.setOnClickListener(new MyWalletPopupCloseListener(this, popu));

        Button callPhoneButton = (Button) view.findViewById(R.id.btn_call_service_phone);
        callPhoneButton.setText("微信");
        callPhoneButton.setOnClickListener(new WechatAuthClickListener(this, popu));
        Button sendMailButton = (Button) view.findViewById(R.id.btn_send_message);
        sendMailButton.setText("支付宝");
        sendMailButton.setOnClickListener(new WithdrawClickListener(this, popu));
        // CENTER_HORIZONTAL | CENTER_VERTICAL with zero offsets centers the popup in the window
        // that holds v.
        popu.showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    public void showRoundCornerDialog(Context context, View parentView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.zfb_and_weixin_dialog, null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // set background attr
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int x = (int) (dm.widthPixels * 0.9);
        // The last argument, true, makes the popup focusable at creation; setFocusable below
        // repeats this.
        payTypePopup = new PopupWindow(view, x, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payTypePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        RelativeLayout zhifubaoTx = (RelativeLayout) view.findViewById(R.id.weixinTx);
        zhifubaoTx.setOnClickListener(new WalletAuthClickListener(this));
        RelativeLayout weixinTx = (RelativeLayout) view.findViewById(R.id.zhifubaoTx);
        weixinTx.setOnClickListener(new WalletActionClickListener(this));
        payTypePopup.setFocusable(true);
        // This background replaces the rounded one set a few lines above. A non-null background
        // together with setOutsideTouchable lets a touch outside the popup dismiss it, which then
        // triggers the dismiss listener.
        payTypePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        payTypePopup.setOutsideTouchable(true);
        // set dismiss listener
        payTypePopup.setOnDismissListener(new WalletPopupDismissListener(this));
        payTypePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 260);
    }

    /**
     * Shows a non-focusable bar at 90% of the screen width, 30 px above the bottom. Its single row
     * gets a cancel listener; no dismiss listener is set here.
     */
    public void showCancelDialog(Context context, View parentView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.zfb_and_weixin_cancel_dialog, null, false);
        view.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int x = (int) (dm.widthPixels * 0.9);
        cancelPopup = new PopupWindow(view, x, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        RelativeLayout wechatWithdraw = (RelativeLayout) view.findViewById(R.id.weixinAndZfbCancel);
        wechatWithdraw.setOnClickListener(new WalletPopupCancelListener(this));
        cancelPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 30);
    }

    /**
     * Type "1" gets the income-detail label and a visible student section, while "2" or "3" get
     * the bill label with the section hidden. Any other value leaves both as the layout defines
     * them.
     */
    private void updateUserView() {
        tvBaseMiddle.setText(getResources().getString(R.string.myWalletMenu));
        userType = userInfo.getUserType();
        if ("1".equals(userType)) {
            tvBaseRight.setText(getResources().getString(R.string.inComeDetailName));
            studentLayout.setVisibility(View.VISIBLE);
        } else if ("3".equals(userType)
                || "2".equals(userType)) {
            tvBaseRight.setText(getResources().getString(R.string.bill));
            studentLayout.setVisibility(View.GONE);
        }
        String userExtInfo = (String) getIntent().getSerializableExtra("intentTranslateObject");
        // Created only once, so repeated calls reuse the same loading dialog.
        if (dialog == null) {
            dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        }
    }

    private void initEvents() {

    }

    private void refreshBalance() {
        // Called from onResume and after each successful user-info reply, so the text always
        // reflects whatever userInfo currently holds.
        balance.setText(getResources().getString(R.string.rmbPreDesc) + userInfo.getBalance());
    }

    @Override
    protected void onResume() {
        refreshBalance();
        super.onResume();
    }

    private void loadUserInfo() {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
        requestBean.setMethod("loadUserInfo");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userInfo.getId());
        requestBean.setParamMap(paramsMap);
        // The tag passed is null; processHttpResponse does not read its tag, so every successful
        // reply is treated as user info.
        httpRequest(requestBean, null);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String orderNumber) {
        // Only a reply whose "error" is "0" and whose "content" is non-empty updates anything.
        // Other replies are ignored, and processOnFailure is empty, so on any failure the cached
        // values stay on screen.
        Map<String, Object> msg = (Map<String, Object>) JSON.parseObject(responseInfo.result);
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
                // Called immediately before CryptUtils.decrypt; keep that order if this block is
                // changed.
                setCryptPassword();
                AsopUserExt userInfo = JSON.parseObject(CryptUtils.decrypt(content), AsopUserExt.class);
                // The local userInfo shadows the field. The decrypted values are copied into the
                // existing this.userInfo object, so holders of that object see them, and
                // App.currentUser is then pointed at it.
                BeanUtils.copyProperties(userInfo, this.userInfo);
                App.currentUser = this.userInfo;
                refreshBalance();
            }
        }
    }

    @Override
    protected void processOnFailure(HttpException e, String arg, String orderNumber) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the handler, so nothing it
        // holds runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_base_left, R.id.tv_base_right, R.id.id_btn_withdraw_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                // Uses the same userType test as updateUserView, so the page opened matches the
                // label that was set.
                if ("1".equals(userType)) {
                    jump2Page(IncomeActivity.class);
                } else if ("3".equals(userType) || "2".equals(userType)) {
                    jump2Page(TaskBillActivity.class);
                }
                break;
            case R.id.id_btn_withdraw_confirm:
                // An authStatus of "3" counts as verified and "2" as under review; any other value
                // sends the user to real-name authentication.
                if (!userInfo.getAuthStatus().equals("3")) {
                    if (userInfo.getAuthStatus().equals("2")) {
                        ToastUtil.showShort(this, "实名认证正在审核中");
                    } else {
                        jump2Page(RealNameAuthActivity.class);
                    }
                } else {
                    // Both popups open together, the chooser above the cancel bar. Each show call
                    // sets alpha 0.5, and the 0.3 set after them is the final value.
                    showRoundCornerDialog(this, findViewById(R.id.id_btn_withdraw_confirm));
                    showCancelDialog(this, findViewById(R.id.id_btn_withdraw_confirm));
                    setBackgroundAlpha(0.3f);
                }
                break;
            default:
                break;
        }
    }
}
