/*
 * Runs the screen that publishes a type-7 interactive task: it reads a topic and a total amount,
 * writes them into the task object held by App, shows a bottom-sheet payment dialog and posts the
 * encrypted task to the server. Control runs from the submit click through validateInput and
 * showPayDialog, where setupPayDialog picks payType and sharePrice; submitPublish depends on both
 * of these values being set first. handlePublishResponse then either finishes at once for a wallet
 * payment or calls requestTaskPay, whose reply goes through processHttpResponse to
 * handlePayResponse and then to WeChat or Alipay. Images are picked with CropImage, uploaded on a
 * background thread and added to imageList and imageUrls by processUploadImg. onPublishSuccess
 * resets the shared task and images in App and finishes through a delayed handler message.
 */
package com.ixvivo.activity.publish;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 群互动任务发布页
 */
public class ActivityPublishTask extends HttpActivity implements View.OnClickListener
{
    /**
     * Task type code; initTaskData writes the same value into the task as the string "7".
     */
    public final static int TASK_TYPE = 7;
    /** 发布成功后延时发送的消息 */
    public final static int MSG_FINISH_PUBLISH = 8;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    /** 消息  删除图片 */
    private static final String DELETE_IMAGE_MESSAGE = "MESSAGE_DETELE_IMAGE";
    /** 日志打印标签 */
    private static final String TAG = "PublishTaskActivity";
    /**
     * Permission request code; when it is granted, onPermissionsGranted opens the image picker.
     */
    static final int REQUEST_CODE_PICK_IMAGE = 101;
    /** 消息获取支付信息 */
    private static final String GET_PAY_INFO_ACTION = "get_pay_info";

    /**
     * Taken from App.getAsopTask in initTaskData and again in validateInput, so it is the App-held
     * task rather than a copy made here.
     */
    private AsopTaskExt task;
    /**
     * Holds the single reward entry that initTaskData builds and attaches to the task.
     */
    private ArrayList<TaskRewardVo> rewards;
    /**
     * Amounts start empty and are filled by validateInput once the total is known: 0.1 per person,
     * the share count and the total.
     */
    private TaskRewardVo reward;

    /**
     * Rebuilt on every showPayDialog call, so no selection carries over from an earlier opening.
     */
    BottomSheetDialog payDialog;
    @BindView(R.id.et_all_money)
    EditText mEtAllMoney;
    @BindView(R.id.et_each_money)
    EditText mEtEachMoney;
    /** 互动话题 */
    @BindView(R.id.et_pt_task_des)
    EditText mEtTitle;
    @BindView(R.id.rv_pt_image)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;
    /** 支付方式：0 余额，1 微信，2 支付宝 */
    String payType;
    /** 微信 API */
    private IWXAPI wxApi;
    /** 任务 ID */
    private String taskId;
    /**
     * Amount still owed to a third party: sharePrice for payType "1" or "2", 0 for the wallet;
     * handlePublishResponse asks for payment only when it is above 0.
     */
    private Double payPrice;
    /**
     * Total to charge, copied from task.getSharePice() each time the pay dialog is set up.
     */
    Double sharePrice;
    private Double walletBalance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.introduce)
    TextView tvIntroduce;
    @BindView(R.id.new_people_know)
    TextView tvNewPeopleKnow;
    @BindView(R.id.pay)
    TextView tvPay;
    /** 图片适配器 */
    ImageAdapter imageAdapter;
    /** 上传的图片链接集 */
    ArrayList<String> imageUrls;
    /** 列表展示的图片集合，首项为资源图 */
    ArrayList<Object> imageList;
    /** 互动话题最多 130 字 */
    private int maxTitleLength = 130;
    /** 是否可以提交 */
    boolean canSubmit = true;
    /**
     * True until initImageList has added the spacing decoration once.
     */
    private boolean firstDecoration=true;
    /** 是否使用本地上传方式 */
    Boolean localUpload=false;
    /**
     * PublishHandler gets this activity and receives MSG_FINISH_PUBLISH after a publish succeeds.
     */
    Handler handler=new PublishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task_new);
        // Views must be bound before initTaskData and initImageList, because both use bound fields
        // such as tvBaseMiddle, mEtTitle and mRecyclerView.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initSoftInputMode();
        initTaskData();
        initImageList();
    }

    /**
     * 设置软键盘显示模式
     */
    private void initSoftInputMode()
    {
        // 软键盘始终隐藏，弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 初始化任务信息
     */
    private void initTaskData()
    {
        tvBaseMiddle.setText("发布");
        // Turning horizontal scrolling off lets a long topic wrap onto several lines.
        mEtTitle.setHorizontallyScrolling(false);
        task = null;
        task = App.getAsopTask();
        // Stored as the string form of TASK_TYPE; processUploadImg can later change it to "5".
        task.setType("7");
        // userInfo is inherited from HttpActivity and supplies the publisher id.
        task.setPublisherId(userInfo.getId());
        rewards = new ArrayList<>();
        // Only the description is set here; the amounts are added by validateInput.
        reward = new TaskRewardVo();
        reward.setRewardDesc("人工审核分发奖励");
        rewards.add(reward);
        task.setTaskRewardVos(rewards);
    }

    @OnClick({R.id.iv_base_left, R.id.bt_publish_submit, R.id.ll_more_contact, R.id.ll_interact})
    @Override
    public void onClick(View v)
    {
        // Back closes the screen, submit opens the pay dialog only after validation passes, and
        // both help rows open HtmlLinkTestActivity with a page address under intentTranslateObject
        // and a title under task_detail_link.
        switch (v.getId())
        {
            case R.id.iv_base_left:
                finish();
                break;
            //提交发布：校验输入后弹出支付方式对话框
            case R.id.bt_publish_submit:
                if (validateInput())
                {
                    showPayDialog();
                }
                break;
            //更多联系方式
            case R.id.ll_more_contact:
                Intent intent = new Intent(this, HtmlLinkTestActivity.class);
                intent.putExtra("intentTranslateObject", "http://www.publisher.example/help/index.html#morehelp");
                intent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(intent);
                break;
            case R.id.ll_interact:
                Intent interactIntent = new Intent(this, HtmlLinkTestActivity.class);
                interactIntent.putExtra("intentTranslateObject", "http://www.publisher.example/help/index.html#smslzrw");
                interactIntent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(interactIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 校验输入信息，对发布任务必要信息进行基本的输入值校验，校验失败直接提示重填，成功直接并入task对象中
     *
     * @return 校验成功返回true
     */
    private boolean validateInput()
    {
        // Checks run in order, topic then amount; the first failure shows a toast, focuses its
        // field and ends the check. Values go into the task as each check passes, so a title that
        // passes stays set even if the amount then fails.
        boolean valid = false;
        // Fetches the App task again, so the title and prices land on whatever object App returns
        // now.
        task = App.getAsopTask();
        //互动话题
        String taskTitle = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(taskTitle))
        {
            ToastUtil.showShort(this, "请填写互动话题");
            mEtTitle.requestFocus();
        }
        else
        {
            // Titles of up to maxTitleLength (130) characters pass; length 131 fails.
            if (taskTitle.length() <= maxTitleLength)
            {
                task.setTitle(taskTitle);
                //总金额
                String money = mEtAllMoney.getText().toString();
                if (TextUtils.isEmpty(money))
                {
                    ToastUtil.showShort(this, "请填写金额数量");
                    mEtAllMoney.requestFocus();
                    return false;
                }
                else
                {
                    double mon;
                    try
                    {
                        // Text that is not a number is reported the same way as an empty field.
                        mon = Double.parseDouble(money);
                    }
                    catch (NumberFormatException e)
                    {
                        ToastUtil.showShort(this, "请填写金额数量");
                        mEtAllMoney.requestFocus();
                        return false;
                    }
                    // Totals of 1 or more pass; for example 0.5 is rejected and 1 is accepted.
                    if (!(mon < 1))
                    {
                        task.setAllPrice(mon);
                        // Each share is fixed at 0.1, and sharePice is the whole total, which
                        // setupPayDialog later reads as the amount to charge.
                        task.setShareBaseNumber(0.1);
                        task.setSharePice(mon);
                        // The count is the total divided by 0.1, and the int cast drops any
                        // fraction; a total of 10 gives 100 shares.
                        Double personNum= StringUtils2.divide(Double.valueOf(mon), Double.valueOf(0.1));
                        task.setShareCounts((int) personNum.doubleValue());
                        // The same per-person amount, count and total are copied into the single
                        // reward entry.
                        if (reward!=null)
                        {
                            reward.setPerMoney(0.1);
                            reward.setMoneyPersons((int) personNum.doubleValue());
                            reward.setSumRewardMoney(mon);
                        }
                        Double allPrice = task.getAllPrice();
                        Integer allScore = task.getAllScore();
                        // A null price or score counts as 0; the task is valid only if at least
                        // one of them is positive.
                        if (allPrice == null)
                        {
                            allPrice = 0.0;
                        }
                        if (allScore == null)
                        {
                            allScore = 0;
                        }
                        if (!(allPrice <= 0 && allScore <= 0))
                        {
                            valid = true;
                        }
                        else
                        {
                            ToastUtil.showShort(getApplicationContext(), "请添加任务报酬");
                        }
                    }
                    else
                    {
                        ToastUtil.showShort(this, "填写的金额必须大于1元");
                        mEtAllMoney.requestFocus();
                    }
                }
            }
            else
            {
                ToastUtil.showShort(this, "互动话题不得超过" + maxTitleLength + "字");
                mEtTitle.requestFocus();
            }
        }
        return valid;
    }

    /**
     * 显示支付对话框，根据账户余额多少给出支付方式提示
     */
    private void showPayDialog()
    {

        // A new dialog and view each time, so setupPayDialog always starts from the default
        // selection.
        payDialog = new BottomSheetDialog(this);
        View dialog_view = getLayoutInflater().inflate(R.layout.dialog_publish_pay_way_new, null);
        setupPayDialog(dialog_view);
        payDialog.setContentView(dialog_view);
        payDialog.show();
    }

    /**
     * 设置支付对话框中的基本内容，包括任务标题、支付方式提示，设置返回、支付宝支付、微信支付、账户余额支付及提交的监听事件
     * 寄存于dialog_publish_pay_way_new布局中
     *
     * @param v 对话框根视图
     */
    private void setupPayDialog(final View v)
    {
        //任务标题
        TextView task_title = (TextView) v.findViewById(R.id.tv_title);
        //每次分享金额及次数提示
        TextView timeShare = (TextView) v.findViewById(R.id.tv_eache_share);
        TextView tvNum = (TextView) v.findViewById(R.id.tv_times);
        //支付金额
        TextView pay_way = (TextView) v.findViewById(R.id.tv_pay_money);
        final TextView balance = (TextView) v.findViewById(R.id.tv_my_money);
        final ImageView iv_wallet = (ImageView) v.findViewById(R.id.radio_wallet);
        final ImageView iv_alipay = (ImageView) v.findViewById(R.id.radio_alipay);
        final ImageView iv_wxpay = (ImageView) v.findViewById(R.id.radio_wxpay);
        task_title.setText(task.getTitle());
        timeShare.setText("每次" + "¥" + task.getShareBaseNumber());
        tvNum.setText("共" + task.getShareCounts() + "次");
        //文案显示根据是否余额充足显示
        sharePrice = task.getSharePice();
        Log.i("Tag123", sharePrice + "----");
        pay_way.setText("¥ " + sharePrice);
        Double rowBalance = userInfo.getBalance();
        // A null or negative balance is treated as 0 for the comparison and the label.
        Double balanceMoney = rowBalance == null || rowBalance < 0 ? 0 : rowBalance;
        // Reset each time the dialog opens, so a submit attempt that failed earlier does not block
        // the next one.
        canSubmit = true;
        // The wallet can be chosen only when the balance covers the whole amount. With an amount
        // of 5.0 and a balance of 3.0, the wallet is marked unavailable and WeChat is preselected
        // ("1"). With a balance of 5.0, the wallet is preselected ("0").
        if (sharePrice > balanceMoney)
        {
            //平台余额不足
            balance.setText("余额 ¥" + balanceMoney);
            iv_wallet.setImageResource(R.drawable.ic_select_fail);
            iv_wxpay.setImageResource(R.drawable.ic_select_success);
            iv_alipay.setImageResource(R.drawable.ic_select);
            //默认选中微信支付
            payType = "1";
        }
        else
        {
            //平台余额充足
            balance.setText("余额 ¥" + balanceMoney + " 支付 ¥" + sharePrice);
            iv_wallet.setImageResource(R.drawable.ic_select_success);
            iv_wxpay.setImageResource(R.drawable.ic_select);
            iv_alipay.setImageResource(R.drawable.ic_select);
            payType = "0";
        }
        //关闭支付方式对话框
        v.findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
        //余额支付监听事件
        v.findViewById(R.id.rl_wallet).setOnClickListener(new WalletClickListener(this, iv_alipay, balanceMoney,
                                                                                  balance, iv_wallet, iv_wxpay));
        //支付宝支付监听事件
        v.findViewById(R.id.rl_alipay).setOnClickListener(new AlipayClickListener(this, iv_wxpay, iv_alipay,
                                                                                  balanceMoney, balance, iv_wallet));
        //微信支付监听事件
        v.findViewById(R.id.rl_weixin).setOnClickListener(new WeixinClickListener(this, iv_wxpay, iv_alipay,
                                                                                  balanceMoney, balance, iv_wallet));
        //提交支付
        v.findViewById(R.id.bt_publish_submit).setOnClickListener(new DialogSubmitClickListener(this));
    }

    /**
     * 执行发布任务，并请求服务器发布任务
     */
    final void submitPublish()
    {
        // "1" falls through to "2", so both third-party methods put the full amount on
        // thirdpartyPrice and in payPrice, while "0" charges the wallet and sets payPrice to 0.
        // Any other value leaves the prices and payPrice unchanged.
        switch (payType)
        {
            case "1":
                // 微信支付
            case "2":
                // 支付宝支付
                task.setWalletPrice(0D);
                task.setThirdpartyPrice(sharePrice);
                payPrice = sharePrice;
                break;
            case "0":
                task.setWalletPrice(sharePrice);
                task.setThirdpartyPrice(0D);
                payPrice = 0D;
                break;
            default:
                break;
        }
        RequestParams jsonParams = new RequestParams();
        // The whole task is sent as encrypted JSON in a single "task" field.
        jsonParams.addBodyParameter("task", CryptUtils.encrypt(JSON.toJSONString(task)));
        jsonParams.addBodyParameter("source", "android");
        HttpUtils utils = new HttpUtils();
        // A token is added only for a logged-in user.
        if (isLogin())
        {
            jsonParams.addBodyParameter("token", userInfo.getToken());
        }
        // The loading dialog is closed by onPublishSuccess, processOnFailure or, when payType is
        // empty, requestTaskPay.
        showDialog();
        jsonParams.addBodyParameter("ver", "2.3.0");
        // The reply goes to a TaskPublishCallback that holds this activity.
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_PUBLISH_URL, jsonParams,
                   new TaskPublishCallback(this));
    }

    /**
     * 处理发布任务返回的数据，不成功则对相关异常反馈信息进行处理给出提示，成功则根据支付方式请求支付。
     *
     * @param result 服务器返回的数据
     */
    void handlePublishResponse(String result)
    {
        // Success requires errorCode to be present and equal to "0". A missing key leaves errorMsg
        // empty and sends the reply to the error branch.
        Map<?, ?> resultMap = JSON.parseObject(result);
        String errorMsg = "";
        if (resultMap.containsKey("errorCode"))
        {
            errorMsg = resultMap.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorMsg) && "0".equals(errorMsg))
        {
            String taskStr = "";
            if (resultMap.containsKey("data"))
            {
                taskStr = resultMap.get("data").toString();
            }
            // If data is empty on success, nothing happens: there is no payment request and no
            // success message.
            if (!TextUtils.isEmpty(taskStr))
            {
                //解密数据
                taskStr = CryptUtils.decrypt(taskStr);
                AsopTaskExt currentTask = JSON.parseObject(taskStr, AsopTaskExt.class);
                // The server's task id is kept so that requestTaskPay can name the task to pay
                // for.
                taskId = currentTask.getId();
                // payPrice is above 0 only when a third-party method was chosen in submitPublish.
                if (payPrice > 0)
                {
                    requestTaskPay();
                }
                else
                {
                    //支付方式为余额，支付0元
                    onPublishSuccess();
                }
            }
        }
        else
        {
            // Submitting is allowed again so the user can retry after any error code.
            canSubmit = true;
            //异常反馈相关处理
            if ("403".equals(errorMsg))
            {
                toastForTip(getResources().getString(R.string.code403));
            }
            else if (1000 == StringUtils2.parseIntOrZero(errorMsg))
            {
                // Code 1000 is compared as an int and starts autoLoginForCheckSession with empty
                // parameters.
                autoLoginForCheckSession(new HashMap<>());
            }
            else if ("414".equals(errorMsg))
            {
                toastForTip(getResources().getString(R.string.code414));
            }
            else if (TextUtils.equals("428", errorMsg))
            {
                ToastUtil.showShort(getApplicationContext(), "任务单次奖励金额不正确");
            }
            else
            {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * 向服务器请求第三方支付信息（微信、支付宝）
     */
    private void requestTaskPay()
    {
        // The payment request carries an encrypted TaskInfo with the title, the id from the
        // publish reply and payPrice as the amount.
        TaskInfo info = new TaskInfo();
        info.setTitle(task.getTitle());
        info.setId(taskId);
        info.setAllPrice(payPrice);
        String taskInfo = CryptUtils.encrypt(JSON.toJSONString(info));
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setTaskInfo(taskInfo);
        httpRequestBean.setHttpUrl(ApiConfig.SECURITY_PATH);
        httpRequestBean.setMethod("taskPay");
        // An empty payType stops the request here, after TaskInfo is built, and closes the loading
        // dialog.
        if (StringUtils2.isEmpty(payType))
        {
            toastForTip("请选择支付方式！");
            dismissDialog();
            return;
        }
        httpRequestBean.setType(payType);
        // The reply comes back through processHttpResponse under GET_PAY_INFO_ACTION.
        httpRequest(httpRequestBean, GET_PAY_INFO_ACTION);
        showDialog();
    }

    @Override
    protected void processHttpResponse(String result, String tag)
    {
        // Only the payment-info tag is handled; replies tagged DELETE_IMAGE_MESSAGE from
        // deleteImage cause no action here.
        if (GET_PAY_INFO_ACTION.equals(tag))
        {
            //处理支付信息
            handlePayResponse(result);
        }
    }

    @Override
    protected void processOnFailure(String message)
    {
        // Closes the loading dialog and allows submitting again before the failure toast.
        super.processOnFailure(message);
        dismissDialog();
        canSubmit = true;
        ToastUtil.showShort(getApplicationContext(), "网络错误，支付失败");
    }

    /**
     * 处理获取支付信息的返回，成功则解密支付参数并调起支付宝或微信支付，失败则给出提示
     *
     * @param result 服务器返回的数据
     */
    private void handlePayResponse(String result)
    {
        // Follows the same pattern as handlePublishResponse, but the keys are "error" and
        // "content".
        Map<?, ?> resultMap = JSON.parseObject(result);
        String errorMsg = "";
        if (resultMap.containsKey("error"))
        {
            errorMsg = resultMap.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorMsg) && "0".equals(errorMsg))
        {
            String payInfo = "";
            if (resultMap.containsKey("content"))
            {
                payInfo = resultMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(payInfo))
            {
                // The payment content is decrypted only after setCryptPassword has run.
                setCryptPassword();
                payInfo = CryptUtils.decrypt(payInfo);
                //支付宝支付
                if ("2".equals(payType))
                {
                    startAlipayPay(payInfo);
                }
                else
                {
                    // Created with a null app id; startWxPay registers the id before sending.
                    wxApi = WXAPIFactory.createWXAPI(this, null);
                    //微信支付
                    PayReq request = JSON.parseObject(payInfo, PayReq.class);
                    startWxPay(request);
                }
            }
        }
        else
        {
            canSubmit = true;
            if ("403".equals(errorMsg))
            {
                toastForTip(getResources().getString(R.string.code403));
            }
            else if (1000 == StringUtils2.parseIntOrZero(errorMsg))
            {
                autoLoginForCheckSession(new HashMap<>());
            }
            else if ("414".equals(errorMsg))
            {
                toastForTip(getResources().getString(R.string.code414));
            }
            else if (TextUtils.equals("428", errorMsg))
            {
                ToastUtil.showShort(getApplicationContext(), "任务单次奖励金额不正确");
            }
            else
            {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    private void startWxPay(PayReq payInfo)
    {
        App.initialized = true;
        // The WeChat SDK needs registerApp to be called before sendReq on the same API object.
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        wxApi.sendReq(payInfo);
    }

    private void startAlipayPay(String payInfo)
    {
        // The Alipay call runs on a new thread rather than the main thread.
        new Thread(new AlipayPayRunnable(this, payInfo)).start();
    }

    /**
     * 发布成功：关闭加载框，重置全局任务数据，提示成功并延时500ms发送结束消息
     */
    final void onPublishSuccess()
    {
        dismissDialog();
        // Replaces the task held by App and clears its default images, so this task's data is not
        // left in App after publishing.
        App.asopTask = new AsopTaskExt();
        App.defaultImages=null;
        ToastUtil.showShort(getApplicationContext(), "任务发布成功!");
        // PublishHandler receives the finish message 500 ms later; onDestroy drops it if the
        // activity is destroyed first.
        handler.sendEmptyMessageDelayed(MSG_FINISH_PUBLISH,500);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A null token removes every pending message and callback, including a queued
        // MSG_FINISH_PUBLISH.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Only the pick-image code opens the picker; other granted codes are ignored.
        switch (requestCode)
        {
            case REQUEST_CODE_PICK_IMAGE:
                CropImage.startPickImageActivity(this);
                break;
            default:
                break;
        }
    }

    private void initImageList()
    {
        imageList = null;
        // Index 0 of this App-held list is an int drawable id for the add button; later entries
        // are full image URLs.
        imageList = App.getDefaultImages();
        // Holds the upload results without IMAGE_HOST_URL, which is the form the task receives.
        imageUrls = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter();
        // The decoration is added only on the first call, so spacing is not added more than once.
        if(firstDecoration) {
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            firstDecoration=false;
        }else {
            mRecyclerView.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        mRecyclerView.setAdapter(imageAdapter);
    }

    /** 更新界面上任务示意图数量 */
    final void updateImageCount()
    {
        // The add-button entry is not counted; a list of size 4 shows 3/9. With only that entry,
        // the label keeps its layout text.
        if (imageList != null && imageList.size() > 1)
        {
            mTvImageNum.setText("任务示意图(" + (imageList.size() - 1) + "/9)  *选填");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // handle result of image picker
        if (data == null)
        {
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK)
            {
                uploadImage(CropImage.getPickImageResultUri(context, data).getPath());
            }
        }
        else
        {
            // 相册
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK)
            {
                // 原uri
                Uri imageUri = CropImage.getPickImageResultUri(context, data);
                // Resolves the picked content Uri to a file path through MediaStore; the result
                // can be null.
                String path = getRealPathFromUri(imageUri);
                uploadImage(path);
            }
        }

        // Crop results are handled separately from picker results, by request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                // 裁切后的uri
                uploadImage(result.getUri().getPath());
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                // Shows the crop library's error text when cropping fails.
                ToastUtil.showShort(context, "Cropping failed: " + result.getError());
            }
        }
    }

    public String getRealPathFromUri(Uri uri)
    {
        // Reads the DATA column of the first row. It returns null when there is no cursor or no
        // row, and the cursor is closed in finally even if the column lookup throws.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        String filePath = null;
        if (cursor == null)
        {
            return null;
        }
        try
        {
            if (cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        }
        finally
        {
            cursor.close();
        }
        return filePath;
    }

    private void startCrop(Uri uri)
    {
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * 上传图片
     *
     * @param paths 图片本地路径
     */
    private void uploadImage(final String paths)
    {
        // The loading dialog is shown before the background upload starts; localUpload decides
        // which runnable does the upload.
        showDialog();
        if (localUpload)
        {
            new Thread(new LocalUploadRunnable(this, paths)).start();
        }
        else
        {
            new Thread(new ImageUploadRunnable(this, paths)).start();
        }
    }

    @Override
    protected void processUploadImg(String result, int type)
    {
        // Type -1 stores the result as the task description and changes the task type to "5". Any
        // other type treats the result as an uploaded image path.
        if (type == -1)
        {
            task.setDescription(result);
            task.setType("5");
        }
        else
        {
            // The list used for display gets the full URL, while imageUrls keeps the relative path
            // for the task. The entry is added before updateImageCount so that the label includes
            // it.
            imageList.add(ApiConfig.IMAGE_HOST_URL + result);
            updateImageCount();
            imageAdapter.notifyDataSetChanged();
            imageUrls.add(result);
            task.setTitleImgUrls(imageUrls);
        }
    }

    /**
     * 任务示意图列表适配器
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without a parent, so the item layout does not take layout parameters from
            // the RecyclerView.
            View view = View.inflate(ActivityPublishTask.this, R.layout.layout_imageview_small, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            // Relies on the list rule that position 0 holds an int resource id and every other
            // position holds a String URL.
            Object imagePath = imageList.get(position);
            ((ImageViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            // Holders are reused, so the delete button is shown on every bind and hidden only for
            // the add-button entry.
            if (position == 0)
            {
                ((ImageViewHolder) holder).image.setImageResource((int) imagePath);
                ((ImageViewHolder) holder).deleteButton.setVisibility(View.GONE);
                ((ImageViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageViewHolder) holder).image.setOnClickListener(new AddImageClickListener(ActivityPublishTask.this));
            }
            else
            {
                final String imgUrl = (String) imagePath;
                // bitmapUtils comes from the base activity and loads the image from its URL.
                bitmapUtils.display(((ImageViewHolder) holder).image, imgUrl);
            }
            ((ImageViewHolder) holder).deleteButton.setOnClickListener(new ImageDeleteClickListener(ActivityPublishTask.this, position));
        }

        @Override
        public int getItemCount()
        {
            // The count includes the add-button entry at index 0.
            return imageList.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder
        {
            ImageView image;
            ImageView deleteButton;

            ImageViewHolder(View v)
            {
                super(v);
                image = (ImageView) v.findViewById(R.id.iv_task_item);
                deleteButton = (ImageView) v.findViewById(R.id.iv_task_delete);
            }
        }
    }

    /**
     * 去服务器删除图片
     * @param path 图片路径
     */
    final void deleteImage(String path)
    {
        // Sends the path under "path" with tag DELETE_IMAGE_MESSAGE.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("path", path);
        httpRequestBean.setParamMap(paramsMap);
        httpRequestBean.setHttpUrl("http://image.publisher.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(httpRequestBean, DELETE_IMAGE_MESSAGE);
    }
}
