/*
 * Lets the user enter a chat-interaction task's topic, total budget and per-interaction reward,
 * checks the values, publishes the task to the server and then pays for it from the wallet,
 * through Alipay or through WeChat Pay. A submit tap runs checkInput, which fills the shared task
 * object from App, and then opens a bottom-sheet dialog where bindPayDialog sets payType. The
 * dialog's confirm button calls submitTask, which posts the encrypted task; handleTaskCreated
 * reads the new id and either finishes at once (wallet, payAmount 0) or calls payTask, whose reply
 * reaches handlePayInfo through processHttpResponse. payEnabled blocks double submission and is
 * set back to true on failure paths. The Alipay result comes back through the main-thread handler.
 */
package com.ixvivo.activity.publish;

import com.ixvivo.activity.setting.MyWalletActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.pay.PayResult;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishInterTaskActivity extends HttpActivity implements View.OnClickListener {
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;

    @BindView(R.id.et_pt_task_des)
    EditText mEtTitle;
    @BindView(R.id.et_all_money)
    EditText mEtAllMoney;
    @BindView(R.id.et_each_money)
    EditText mEtEachMoney;

    // 付款信息与付款对话框
    Double sharePrice;
    /**
     * Payment method code: "0" is the wallet, "1" is WeChat Pay and "2" is Alipay; submitTask and
     * handlePayInfo branch on it.
     */
    String payType;
    android.support.design.widget.BottomSheetDialog dialog;
    // 微信支付Api
    private IWXAPI wxApi;
    // 任务ID
    private String taskId;
    // 需付款的任务金额
    private Double payAmount;
    private Double amount;
    // 记录当前需创建的任务类型
    public static final int TYPE_INTER_TASK = 7;
    /**
     * Message code that onTaskPublished posts, with a delay, to open the wallet screen and close
     * this one.
     */
    public static final int TYPE_WALLET = 8;
    // 支付宝APP支付
    private static final int RESULT_PAY_SUCCESS = 1;
    private static final int RESULT_PAY_FAILED = 2;
    // MESSAGE FLAG
    private static final String MESSAGE_DELETE_IMAGE = "MESSAGE_DETELE_IMAGE";
    private static final String TAG_ACTIVITY = "PublishTaskActivity";
    private static final int REQUEST_CODE_CROP = 101;
    /**
     * Key passed to httpRequest in payTask and matched in processHttpResponse to route the reply
     * to handlePayInfo.
     */
    private static final String KEY_GET_PAY_INFO = "get_pay_info";
    /**
     * Shared task draft taken from App; checkInput fills it and submitTask serializes it.
     */
    private AsopTaskExt taskExt;
    private ArrayList<TaskRewardVo> taskRewardVos;
    /**
     * The only reward entry in taskRewardVos; the list holds this same object, so checkInput's
     * changes to it reach the task.
     */
    private TaskRewardVo taskReward;
    /**
     * Guards the dialog's confirm button; it is cleared before a submit and set back to true on
     * every network or server error.
     */
    boolean payEnabled = true;
    /**
     * Created on the main thread, so handleMessage runs there and may start activities. Acts on
     * TYPE_WALLET and on the Alipay result ("9000" completes the publish, anything else re-arms
     * submission).
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_PAY_SUCCESS:
                    dismissDialog();
                    String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                    // Status "9000" completes the publish; the task has already been created, so
                    // only the local cleanup and navigation remain.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onTaskPublished();
                    } else {
                        // The button is re-enabled so the user can try again; "8000" gets a
                        // pending-result message and every other status gets a failure message.
                        payEnabled = true;
                        ToastUtil.showShort(getApplicationContext(), TextUtils.equals(resultStatus, "8000") ? "支付结果确认中" : "支付失败");
                    }
                    break;
                // Sent by onTaskPublished 500 ms after the success toast.
                case TYPE_WALLET:
                    Intent intent = new Intent(PublishInterTaskActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task_inter);
        // Must run before initData, which writes to tvBaseMiddle and mEtTitle.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initData();
    }

    /**
     * Marks the shared draft as type "7" (TYPE_INTER_TASK), sets the publisher from userInfo, and
     * attaches a one-entry reward list whose amounts checkInput fills in later.
     */
    private void initData() {
        tvBaseMiddle.setText("发布聊赚任务");
        mEtTitle.setHorizontallyScrolling(true);
        taskExt = null;
        taskExt = App.getAsopTask();
        taskExt.setType("7");
        taskExt.setPublisherId(userInfo.getId());
        taskRewardVos = new ArrayList<>();
        taskReward = new TaskRewardVo();
        taskReward.setRewardDesc("人工审核分发奖励");
        taskRewardVos.add(taskReward);
        taskExt.setTaskRewardVos(taskRewardVos);
    }


    /**
     * Also reached through the debounced listeners that the binding class sets up.
     */
    @OnClick({R.id.iv_base_left, R.id.bt_publish_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.bt_publish_submit:
                if (checkInput()) {
                    showPayDialog();
                }
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, which shows a toast, usually moves
     * focus to the field at fault and returns false. On success the title, budget, per-reward
     * price, share count and reward entry are written into taskExt.
     */
    private boolean checkInput() {
        taskExt = App.getAsopTask();
        String str_title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(str_title)) {
            ToastUtil.showShort(PublishInterTaskActivity.this, "请填写互动话题");
            mEtTitle.requestFocus();
            return false;
        } else if (str_title.length() > 36) {
            ToastUtil.showShort(PublishInterTaskActivity.this, "互动话题不得超过36字");
            mEtTitle.requestFocus();
            return false;
        } else {
            taskExt.setTitle(str_title);
            String str_allMoney = mEtAllMoney.getText().toString();
            if (TextUtils.isEmpty(str_allMoney)) {
                ToastUtil.showShort(PublishInterTaskActivity.this, "请填写总预算");
                mEtAllMoney.requestFocus();
                return false;
            } else {
                String str_eachMoney = mEtEachMoney.getText().toString();
                if (TextUtils.isEmpty(str_eachMoney)) {
                    ToastUtil.showShort(PublishInterTaskActivity.this, "请填写单次互动奖励");
                    mEtEachMoney.requestFocus();
                    return false;
                } else {
                    double allMoney;
                    try {
                        // Double.parseDouble throws NumberFormatException for text like "abc"; the
                        // catch turns that into a toast.
                        allMoney = Double.parseDouble(str_allMoney);
                    } catch (Exception e) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "填写的总预算要为数字");
                        return false;
                    }
                    double eachMoney;
                    try {
                        eachMoney = Double.parseDouble(str_eachMoney);
                    } catch (Exception e) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "填写的单次互动奖励要为数字");
                        return false;
                    }

                    // Accepts a budget of at least 1.0 and a reward of at least 0.10, which means
                    // round(eachMoney * 100) is at least 10 and the modulo below never divides by
                    // zero.
                    if (allMoney < 1.0) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "填写的总预算要大于1元");
                        mEtAllMoney.requestFocus();

                        return false;
                    } else if (eachMoney < 0.10) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "单次奖励金额应大于0.1元");
                        mEtEachMoney.requestFocus();
                        return false;
                    } else if (allMoney < eachMoney) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "填写的总预算要大于首次互动奖励");
                        mEtAllMoney.requestFocus();
                        return false;
                    } else if (Math.round(allMoney * 100) % Math.round(eachMoney * 100) != 0) {
                        ToastUtil.showShort(PublishInterTaskActivity.this, "填写的总预算最好可以整除单次互动奖励");
                        mEtEachMoney.requestFocus();
                        return false;
                    } else {
                        taskExt.setAllPrice(allMoney);
                        taskExt.setShareBaseNumber(eachMoney);
                        // The whole budget becomes the share price, and bindPayDialog shows it as
                        // the amount to pay.
                        taskExt.setSharePice(allMoney);
                        Double divide = StringUtils2.divide(allMoney, eachMoney);
                        // intValue drops any fractional part of the quotient.
                        taskExt.setShareCounts(divide.intValue());

                        if (taskReward != null) {
                            taskReward.setPerMoney(eachMoney);
                            taskReward.setMoneyPersons(divide.intValue());
                            taskReward.setSumRewardMoney(allMoney);
                        }

                        // 判断是否添加了任务报酬
                        // 某个值为null和为0都认为是没填写报酬
                        Double allPrice = taskExt.getAllPrice();
                        Integer allScore = taskExt.getAllScore();
                        allPrice = allPrice == null ? 0.00 : allPrice;
                        allScore = allScore == null ? 0 : allScore;

                        if (allPrice <= 0 && allScore <= 0) {
                            ToastUtil.showShort(getApplicationContext(), "请添加任务报酬");
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    private void showPayDialog() {
        // A new dialog is made on each submit and replaces the field, so tv_back dismisses the
        // latest one.
        dialog = new android.support.design.widget.BottomSheetDialog(this);
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_publish_pay_way, null);
        bindPayDialog(view);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 绑定支付框
     *
     * @param view 布局view
     */
    private void bindPayDialog(View view) {

        // Fills the dialog from taskExt and the user's balance and wires the payment radios. Each
        // radio handler updates the icons, payType and the balance text, and the confirm button
        // starts submitTask.
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_eache_share = (TextView) view.findViewById(R.id.tv_eache_share);// 单次价格
        TextView tv_times = (TextView) view.findViewById(R.id.tv_times);// 倍数
        TextView tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);// 支付
        final TextView tv_my_money = (TextView) view.findViewById(R.id.tv_my_money);// 我的钱包

        // 支付方式
        final ImageView radio_wallet = (ImageView) view.findViewById(R.id.radio_wallet);
        final ImageView radio_alipay = (ImageView) view.findViewById(R.id.radio_alipay);
        final ImageView radio_wxpay = (ImageView) view.findViewById(R.id.radio_wxpay);
        tv_title.setText(taskExt.getTitle());
        tv_eache_share.setText("每次¥" + taskExt.getShareBaseNumber());
        tv_times.setText("共" + taskExt.getShareCounts() + "次");
        sharePrice = taskExt.getSharePice();
        tv_pay_money.setText("¥ " + sharePrice);
        Double balance = userInfo.getBalance();
        // A missing or negative balance counts as 0.00 when compared with the price.
        final Double money = balance == null || (balance < 0) ? 0.00 : balance;
        // Re-arms submission each time the dialog is built, so a retry after a failure is
        // possible.
        payEnabled = true;
        // Sets the default choice: if the price exceeds the balance, the wallet is marked
        // unavailable and WeChat Pay ("1") is preselected; otherwise the wallet ("0") is
        // preselected.
        if (sharePrice > money) {
            tv_my_money.setText("余额 ¥" + money);
            radio_wallet.setImageResource(R.drawable.ic_select_fail);
            radio_wxpay.setImageResource(R.drawable.ic_select_success);
            radio_alipay.setImageResource(R.drawable.ic_select);
            payType = "1";
        } else {
            tv_my_money.setText("余额 ¥" + money + " 支付 ¥" + sharePrice);
            radio_wallet.setImageResource(R.drawable.ic_select_success);
            radio_wxpay.setImageResource(R.drawable.ic_select);
            radio_alipay.setImageResource(R.drawable.ic_select);
            payType = "0";
        }

        // 返回修改内容
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // radio选择我的钱包
        view.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_wallet.setImageResource(R.drawable.ic_select_success);
                radio_alipay.setImageResource(R.drawable.ic_select);
                radio_wxpay.setImageResource(R.drawable.ic_select);
                if (sharePrice > money) {
                    tv_my_money.setText("余额 ¥" + money);
                    payType = "1";
                } else {
                    tv_my_money.setText("余额 ¥" + money + " 支付 ¥" + sharePrice);
                    payType = "0";
                }
            }
        });
        // 选择支付宝支付
        view.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_alipay.setImageResource(R.drawable.ic_select_success);
                radio_wallet.setImageResource(R.drawable.ic_select);
                radio_wxpay.setImageResource(R.drawable.ic_select);
                // Alipay is code "2"; handlePayInfo picks the Alipay SDK only for this value.
                payType = "2";
                if (sharePrice > money) {
                    tv_my_money.setText("余额 ¥" + money);
                } else {
                    tv_my_money.setText("余额 ¥" + money + " 支付 0.00");
                }
            }
        });
        // 选择微信支付支付
        view.findViewById(R.id.rl_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_wxpay.setImageResource(R.drawable.ic_select_success);
                radio_wallet.setImageResource(R.drawable.ic_select);
                radio_alipay.setImageResource(R.drawable.ic_select);
                payType = "1";
                if (sharePrice > money) {
                    tv_my_money.setText("余额 ¥" + money);
                } else {
                    tv_my_money.setText("余额 ¥" + money + " 支付 0.00");
                }
            }
        });
        // 确认发布按钮
        view.findViewById(R.id.bt_publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before the request means a second tap during the request does
                // nothing.
                if (payEnabled) {
                    payEnabled = false;
                    submitTask();
                }
            }
        });
    }

    /**
     * 发布任务
     */
    final void submitTask() {
        // bindPayDialog sets payType in both of its branches before this button can be tapped, so
        // the switch always gets a value.
        switch (payType) {
            // Both third-party methods put the full price on the third-party side; a payAmount
            // above zero later makes handleTaskCreated call payTask.
            case "1":
                taskExt.setWalletPrice(0.00);
                taskExt.setThirdpartyPrice(sharePrice);
                payAmount = sharePrice;
                break;
            case "2":
                taskExt.setWalletPrice(0.00);
                taskExt.setThirdpartyPrice(sharePrice);
                payAmount = sharePrice;
                break;
            // For a wallet payment, payAmount 0 makes handleTaskCreated skip the payment request
            // and finish the publish directly.
            case "0":
                taskExt.setWalletPrice(sharePrice);
                taskExt.setThirdpartyPrice(0.00);
                payAmount = 0.00;
                break;
        }
        RequestParams params = new RequestParams();
        String taskJson = JSON.toJSONString(taskExt);
        // The whole draft is sent as one encrypted JSON field named "task".
        params.addBodyParameter("task", CryptUtils.encrypt(taskJson));

        params.addBodyParameter("source", "android");
        HttpUtils httpUtils = new HttpUtils();
        // The token is added only when isLogin() is true.
        if (isLogin()) {
            params.addBodyParameter("token", this.userInfo.getToken());
        }
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        // A network failure re-enables the button and shows a toast; any HTTP success goes to
        // handleTaskCreated, which reads the server's own error code.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_PUBLISH_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                dismissDialog();
                payEnabled = true;
                ToastUtil.showShort(getApplicationContext(), "网络错误，发布失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleTaskCreated(responseInfo.result);
            }
        });

    }

    /**
     * Treats the publish as successful only when "errorCode" is the string "0". The "data" field
     * holds the encrypted created task, and its id is stored in taskId for payTask.
     */
    private void handleTaskCreated(String result) {
        Map map = JSON.parseObject(result);
        String retCode = "";
        if (map.containsKey("errorCode")) {
            retCode = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(retCode) && "0".equals(retCode)) {
            String data = "";
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                AsopTaskExt task = JSON.parseObject(CryptUtils.decrypt(data), AsopTaskExt.class);
                taskId = task.getId();
                // A payAmount above zero means a third-party payment is still needed.
                if (payAmount > 0) {
                    payTask();
                } else {
                    // 金额为零，不要执行支付流程
                    onTaskPublished();
                }
            }
        } else {
            // On error the dialog closes and the button is re-enabled. Code 1000 starts an
            // automatic re-login (parseIntOrZero turns a non-numeric code into 0), and the other
            // codes map to string resources or toasts.
            dismissDialog();
            payEnabled = true;
            if ("403".equals(retCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(retCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else if ("414".equals(retCode)) {
                toastForTip(getResources().getString(R.string.code414));
            } else if (TextUtils.equals("428", retCode)) {
                ToastUtil.showShort(getApplicationContext(), "任务单次奖励金额不正确");

            } else {
                toastForTip(getResources().getString(R.string.code500));
            }

        }
    }

    /**
     * 支付任务
     */
    private void payTask() {
        // Sends the title, the new task id and payAmount (as allPrice), encrypted, to the
        // "taskPay" method. The type field carries payType so the reply fits the chosen provider,
        // and the reply reaches handlePayInfo under KEY_GET_PAY_INFO.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTitle(taskExt.getTitle());
        taskInfo.setId(taskId);
        taskInfo.setAllPrice(payAmount);
        String encryptData = CryptUtils.encrypt(JSON.toJSONString(taskInfo));
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setTaskInfo(encryptData);
        httpRequestBean.setHttpUrl(ApiConfig.SECURITY_PATH);
        httpRequestBean.setMethod("taskPay");
        // If payType is empty, no request is sent and only a prompt is shown.
        if (StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
            dismissDialog();
        } else {
            httpRequestBean.setType(payType);
            this.httpRequest(httpRequestBean, KEY_GET_PAY_INFO);
            showDialog();
        }

    }

    @Override
    protected void processHttpResponse(String result, String key) {
        if (KEY_GET_PAY_INFO.equals(key)) {
            // 处理支付
            handlePayInfo(result);
        }
    }

    @Override
    protected void processOnFailure(String info2Share) {
        super.processOnFailure(info2Share);
        dismissDialog();
        payEnabled = true;
        ToastUtil.showShort(getApplicationContext(), "网络错误，支付失败");
    }

    /**
     * Unlike the publish reply, this reply uses the keys "error" and "content". setCryptPassword
     * runs before the content is decrypted, and the decrypted content is the order string for
     * Alipay or PayReq JSON for WeChat Pay.
     */
    private void handlePayInfo(String result) {
        Map map = JSON.parseObject(result);
        String retCode = "";
        if (map.containsKey("error")) {
            retCode = map.get("error").toString();// 作为成功返回标记
        }
        if (!StringUtils2.isEmpty(retCode) && "0".equals(retCode)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (StringUtils2.isEmpty(content)) {
                return;
            }
            setCryptPassword();
            content = CryptUtils.decrypt(content);
            // Only "2" goes to Alipay; every other code reaching this point goes to WeChat Pay.
            if ("2".equals(payType)) {//支付宝支付
                startAlipayPay(content);
            } else {//微信支付
                // The API object is stored in a field because startWxPay uses it to register and
                // send.
                wxApi = WXAPIFactory.createWXAPI(this, null);
                PayReq req = JSON.parseObject(content, PayReq.class);
                startWxPay(req);
            }

        } else {
            payEnabled = true;
            if ("403".equals(retCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(retCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else if ("414".equals(retCode)) {
                toastForTip(getResources().getString(R.string.code414));
            } else if (TextUtils.equals("428", retCode)) {
                ToastUtil.showShort(getApplicationContext(), "任务单次奖励金额不正确");

            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * 微信支付
     *
     * @param payReq 支付请求
     */
    private void startWxPay(PayReq payReq) {
        // Registers the app with the WeChat API and sends the request; this method does not call
        // onTaskPublished itself.
        App.initialized = true;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * 支付宝App支付
     *
     * @param info 订单信息
     */
    private void startAlipayPay(final String info) {
        // PayTask.pay blocks until the payment UI returns, so it runs on a new thread. Its result
        // string is always posted as RESULT_PAY_SUCCESS, and handleMessage reads the actual status
        // from it.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PublishInterTaskActivity.this);
                String result = alipay.pay(info, true);

                Message msg = new Message();
                msg.what = RESULT_PAY_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 任务发布成功
     */
    final void onTaskPublished() {
        // Replaces App.asopTask and clears App.defaultImages so the next publish starts from an
        // empty draft, then opens the wallet screen after 500 ms.
        dismissDialog();
        App.asopTask = new AsopTaskExt();
        App.defaultImages = null;
        ToastUtil.showShort(getApplicationContext(), "任务发布成功!");
        handler.sendEmptyMessageDelayed(TYPE_WALLET, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending Alipay result or wallet navigation so neither runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only REQUEST_CODE_CROP has an action: it opens the image picker.
        switch (requestCode) {
            case REQUEST_CODE_CROP:
                CropImage.startPickImageActivity(this);
                break;
            default:
                break;
        }
    }
}
