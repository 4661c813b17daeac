/*
 * Publishes a share-reward task in four stages: collecting the inputs, validating them, showing a
 * payment sheet, and submitting the encrypted task. The task object comes from App, and the form
 * fills in its title, detail, content (one image or one web link), example images, end time and
 * budget. Each image runs through pick, crop and an upload thread, and processUploadImg stores the
 * returned URL as either the content image or an example image. submitTask relies on validateInput
 * having filled the task and on bindPayView having set payType and sharePrice. After the server
 * accepts the task, a WeChat or Alipay payment may follow, and App's task and image list are then
 * reset.
 */
package com.ixvivo.activity.publish;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.MyEditText;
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
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布任务Activity
 */
public class PublishTaskActivity extends HttpActivity implements View.OnClickListener {

    private static final String LOG_TAG = "PublishTaskActivity";
    private static final String DELETE_IMAGE_TAG = "MESSAGE_DETELE_IMAGE";
    private static final String GET_PAY_INFO_TAG = "get_pay_info";

    private static final int TYPE_PEOPLE_CHECK = 1;
    private static final int TYPE_AUTO_CHECK = 2;
    /**
     * Passed to EasyPermissions when asking for camera and storage access, and matched in
     * onPermissionsGranted to start the image pick once the user allows it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x65;
    public static final int HANDLER_MESSAGE_TAG = 7;
    /**
     * Message code that onPublishSuccess posts to handler with a 500 ms delay after a successful
     * publish.
     */
    public static final int PAY_FINISH_DELAY_TAG = 8;
    /** Alipay signing key, decrypted from the start configuration (StartConfigCallback). */
    public static String payPrivateKey;

    private TaskImageAdapter imageAdapter;
    /**
     * Makes sure the spacing decoration is added only on the first initRecyclerView call, so
     * spacing does not stack if the list is rebuilt.
     */
    private boolean firstLoad = true;

    /**
     * Server URLs of uploaded example images, in the order their uploads complete. The whole list
     * is set on the task again after each upload.
     */
    ArrayList<String> titleImgUrls;
    /**
     * Position 0 holds an Integer drawable resource used as the add tile, taken from
     * App.getDefaultImages(). Every later entry is a String local file path.
     */
    ArrayList<Object> imageList;

    AsopTaskExt task;
    private ArrayList<TaskRewardVo> rewardVos;
    private TaskRewardVo rewardVo;
    /**
     * Total amount to charge, read from task.getSharePice() in bindPayView. validateInput sets
     * that value to the total budget.
     */
    Double sharePrice;
    /**
     * Amount to pay online: the full price for WeChat or Alipay, and 0.0 for wallet payment.
     * handleTaskResponse requests online payment only when this is above zero.
     */
    private Double payAmount;

    private Double totalPrice = null;

    private BottomSheetDialog imageDialog;

    BottomSheetDialog payDialog;

    /**
     * Created in handlePayResponse just before startWechatPay uses it.
     */
    private IWXAPI wxApi;
    private PayReq payReq;
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.iv_base_left)
    ImageView ivBaseLeft;
    @BindView(R.id.et_all_money)
    EditText mEtAllMoney;
    @BindView(R.id.et_each_money)
    EditText mEtEachMoney;
    @BindView(R.id.tv_image_num)
    TextView mTvImageNum;
    @BindView(R.id.rv_pt_image)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pt_time)
    TextView mTvTimeEnd;
    @BindView(R.id.radio_people_check)
    ImageView mIvRPeople;
    @BindView(R.id.radio_auto_check)
    ImageView mIvRAuto;
    @BindView(R.id.tv_video_web)
    TextView mTvVideoWeb;
    @BindView(R.id.ll_pay_way)
    LinearLayout mLlPayWay;

    /**
     * Id of the newly created task, taken from the server reply in handleTaskResponse and sent
     * with the payment request.
     */
    private String taskId; // 任务Id

    @BindView(R.id.et_pt_title)
    EditText mEtTitle;
    @BindView(R.id.et_pt_task_des)
    MyEditText mEtDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_task);
        // Views must be bound before initData runs, because initData writes into tvBaseMiddle,
        // mEtTitle, mEtDes and the RecyclerView.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 30);
        initData();
    }

    /**
     * Sets up the shared task with type "5", which matches the people-check option selected by
     * default, and the current user as publisher. It also attaches a single reward entry. Later,
     * the check-mode clicks change that entry's description, and validateInput fills in its
     * amounts.
     */
    private void initData() {
        tvBaseMiddle.setText("发布分赚任务");
        mEtTitle.setHorizontallyScrolling(true);
        mEtDes.setHorizontallyScrolling(false);
        task = null;
        task = App.getAsopTask();
        task.setType("5");
        task.setPublisherId(userInfo.getId());
        rewardVos = new ArrayList<>();
        rewardVo = new TaskRewardVo();
        rewardVo.setRewardDesc("人工审核分发奖励");
        rewardVo.setRewardType("5");
        rewardVos.add(rewardVo);
        task.setTaskRewardVos(rewardVos);
        initRecyclerView();

    }

    /**
     * Takes the image list from App (add tile first), starts an empty URL list, and attaches a
     * horizontal list with a new adapter.
     */
    private void initRecyclerView() {
        imageList = null;
        imageList = App.getDefaultImages();
        titleImgUrls = new ArrayList<>();

        // 初始化RecyclerView
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new TaskImageAdapter();

        if (firstLoad) {
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            firstLoad = false;
        } else {
            mRecyclerView.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * The count leaves out the add tile. For example, a list holding the tile plus 3 pictures
     * shows 3/9. An empty or null list leaves the label unchanged.
     */
    final void updateImageNum() {
        if (imageList != null && imageList.size() > 0) {
            mTvImageNum.setText("任务示意图(" + (imageList.size() - 1) + "/9)"
                    + "  *选填");
        }
    }

    /**
     * Adapter over imageList. Position 0 is the clickable add tile, and every other position shows
     * a local picture with a delete button.
     */
    class TaskImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(PublishTaskActivity.this, R.layout.layout_imageview_small, null);
            return new TaskImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Entry 0 is cast to Integer and the others to String, so the list must keep the add
            // tile first.
            final Object object = imageList.get(position);
            ((TaskImageViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
            if (position == 0) {
                // 显示默认图片
                ((TaskImageViewHolder) holder).imageView.setImageResource((Integer) object);
                ((TaskImageViewHolder) holder).deleteView.setVisibility(View.GONE);
                ((TaskImageViewHolder) holder).imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((TaskImageViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag makes addImage treat the cropped picture as an example
                        // image (the album branch) rather than as the task's content image.
                        pickingFromCamera = false;
                        showChooseImageDialog();
                    }
                });
            } else {
                bitmapUtils.display(((TaskImageViewHolder) holder).imageView, (String) object);
            }

            // 设置删除图片事件
            ((TaskImageViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item at the position captured when this holder was bound.
                    // notifyDataSetChanged rebinds every row, so each listener picks up its new
                    // position.
                    imageList.remove(position);
                    updateImageNum();
                    imageAdapter.notifyDataSetChanged();

                    // Only String entries are image paths. Picture n (after the add tile) has its
                    // uploaded URL at n - 1 of titleImgUrls: that URL leaves the task and goes to
                    // the server delete request.
                    if (object instanceof String && position - 1 < titleImgUrls.size()) {
                        deleteImage(titleImgUrls.remove(position - 1));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        class TaskImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, deleteView;

            TaskImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_task_item);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_task_delete);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent iData) {

        // 200 and 203 are the cropper library's request codes for its image picker and its crop
        // screen, and 204 is its crop-error result code. A successful pick leads straight into
        // cropping.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // 选择图片完成后裁切图片
            Uri uri = CropImage.getPickImageResultUri(context, iData);
            startCrop(uri);
        }

        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(iData);
            if (resultCode == RESULT_OK) {
                // 图片裁切完成后 调用上传图片方法
                addImage(result.getUri().getPath());
            } else if (resultCode == 204) {
                ToastUtil.showShort(context, "Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Opens the crop screen with guidelines and multi-touch enabled. Its result comes back to
     * onActivityResult under code 203.
     */
    private void startCrop(Uri imageUri) {
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
    }

    /** 添加图片. */
    private void addImage(String filePath) {
        // The loading dialog opens before the upload thread starts.
        showDialog(); // 加载框
        if (pickingFromCamera) {
            // Passes -1, the value processUploadImg treats as the task's content image. Content
            // images are not added to imageList.
            new Thread(new CameraUploadTask(this, filePath, -1)).start();// 拍照
        } else {
            // Passes the current list size, which is the index the new path will take. For
            // example, with the tile plus 2 pictures the size is 3, and the path lands at index 3.
            new Thread(new CameraUploadTask(this, filePath, imageList.size())).start();// 相册

            // 把照片先显示出来
            imageList.add(filePath);
            updateImageNum();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called with an uploaded image's URL. Type -1 stores it as the task description, sets type
     * "5" (the same value initData and the people-check option use), and relabels the content row.
     * Any other type appends it to the example-image URLs.
     */
    @Override
    protected void processUploadImg(String url, int type) {
        if (type == -1) {
            // 分发内容图片
            task.setDescription(url);
            task.setType("5");
            mTvVideoWeb.setText("图片素材");
        } else {
            titleImgUrls.add(url);
            task.setTitleImgUrls(titleImgUrls);
        }
    }

    /** 删除图片. */
    final void deleteImage(String filePath) {
        HttpRequestBean bean = new HttpRequestBean();
        Map<String, String> map = new TreeMap<>();
        map.put("path", filePath);
        bean.setParamMap(map);
        bean.setHttpUrl("http://image.taskhub.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(bean, DELETE_IMAGE_TAG);
    }

    /** 监听所有点击事件，处理. */
    @Override
    @OnClick({R.id.iv_base_left, R.id.rl_add_web_video, R.id.rl_end_time, R.id.ll_people_check, R.id.ll_auto_check,
            R.id.bt_publish_submit, R.id.ll_pay_example})
    public void onClick(View v) {
        // Handles the views bound by @OnClick, and also the three choice-sheet views that
        // showChooseImageDialog registers by hand with this listener.
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.rl_add_web_video:
                // Setting the flag before opening the sheet makes the picked picture become the
                // content image.
                pickingFromCamera = true;
                showChooseImageDialog();
                break;
            case R.id.rl_end_time:
                // The picker is shown against mTvTimeEnd. validateInput and checkEndTime later
                // read that TextView's text as the end time.
                new DateTimePicker(this, null).show(mTvTimeEnd, "任务结束时间");
                break;
            case R.id.ll_people_check:
                // Switches the two radio images, the reward description, and the task type between
                // "5" (people check) and "6" (auto check).
                mIvRPeople.setImageResource(R.drawable.ic_select_success);
                mIvRAuto.setImageResource(R.drawable.ic_select);
                rewardVo.setRewardDesc("人工审核分发奖励");
                task.setType("5");
                break;
            case R.id.ll_auto_check:
                mIvRPeople.setImageResource(R.drawable.ic_select);
                mIvRAuto.setImageResource(R.drawable.ic_select_success);
                rewardVo.setRewardDesc("自动计费分发奖励");
                task.setType("6");
                break;
            case R.id.ll_pay_example:
                Intent intent = new Intent(PublishTaskActivity.this, HtmlLinkTestActivity.class);
                intent.putExtra("intentTranslateObject", "http://www.taskhub.example/help/index.html#fzrwrhshzp");
                intent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(intent);
                break;
            case R.id.bt_publish_submit:
                // 验证填写信息是否完善及是否正确
                if (validateInput()) {
                    // The payment sheet opens only after every field passes validation, so
                    // bindPayView can read the amounts and title from the task.
                    showPayWayDialog();
                }
                break;

            // --------选择照片还是输入网页dialog----------------------------
            case R.id.tv_dialog_cancel:
                imageDialog.dismiss();
                break;
            // Opening the dialog from the content row sets pickingFromCamera, so addImage takes the
            // camera upload path. Choosing a web link instead clears description, so a task keeps
            // only one of image content or htmlLink.
            case R.id.tv_image:
                imageDialog.dismiss();
                // 从相机获取
                mLlPayWay.setVisibility(View.GONE);
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // If access is already granted, the picker opens now. Otherwise the request goes
                // out, and onPermissionsGranted opens the picker after the user allows it.
                if (EasyPermissions.hasPermissions(context, perms)) {
                    CropImage.startPickImageActivity(this);
                } else {
                    // 申请权限
                    EasyPermissions.requestPermissions(context, "需要使用相机权限和SD读写权限,拍照并保存图片", PERMISSION_REQUEST_CODE, perms);
                }
                // Clearing htmlLink here for content images, and description in the web link
                // branch, means validateInput's "content present" check passes on whichever one
                // was chosen last.
                if (pickingFromCamera) {
                    task.setHtmlLink("");
                }
                break;
            case R.id.tv_web_link:
                imageDialog.dismiss();
                showWebLinkDialog();
                task.setDescription("");
                break;
            default:
        }
    }

    /** 检验输入. */
    private boolean validateInput() {
        // Re-reads the shared task from App before filling it.
        task = App.getAsopTask();
        boolean flag = false;
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(PublishTaskActivity.this, "请填写任务标题");
            mEtTitle.requestFocus();
        } else if (title.length() > 36) {
            ToastUtil.showShort(PublishTaskActivity.this, "任务标题不得超过36字");
            mEtTitle.requestFocus();
        } else {
            task.setTitle(title);

            String des = mEtDes.getText().toString();
            if (TextUtils.isEmpty(des)) {
                ToastUtil.showShort(PublishTaskActivity.this, "请填写任务介绍");
                mEtDes.requestFocus();
            } else if (des.length() > 800) {
                ToastUtil.showShort(PublishTaskActivity.this, "任务介绍不得超过800字");
                mEtDes.requestFocus();
            } else {
                task.setDetail(des);
                String description = task.getDescription();
                String htmlLink = task.getHtmlLink();
                // One of description (content image) or htmlLink (web link) must be non-empty.
                if (TextUtils.isEmpty(description) && TextUtils.isEmpty(htmlLink)) {
                    ToastUtil.showShort(PublishTaskActivity.this, "请添加分发内容");
                } else if (App.getDefaultImages().size() < 1) {
                    ToastUtil.showShort(PublishTaskActivity.this, "请上传任务图片");
                } else {
                    String endTime = mTvTimeEnd.getText().toString();
                    if (TextUtils.isEmpty(endTime)) {
                        ToastUtil.showShort(PublishTaskActivity.this, "请设置任务结束时间");
                    } else if (!endTime.contains("-") && endTime.contains("时间")) {
                        ToastUtil.showShort(PublishTaskActivity.this, "请设置任务结束时间");

                    } else if (checkEndTime(mTvTimeEnd)) {
                        String allMon = mEtAllMoney.getText().toString();
                        if (TextUtils.isEmpty(allMon)) {
                            ToastUtil.showShort(PublishTaskActivity.this, "请填写总预算");
                            mEtAllMoney.requestFocus();
                        } else {
                            String eachMon = mEtEachMoney.getText().toString();
                            if (TextUtils.isEmpty(eachMon)) {
                                ToastUtil.showShort(PublishTaskActivity.this, "请填写单次分发奖励");
                                mEtEachMoney.requestFocus();

                            } else {
                                // Both amounts are parsed inside try/catch. A bad value
                                // returns false right away.
                                double allMoney;
                                try {
                                    allMoney = Double.parseDouble(allMon);
                                } catch (Exception e) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "请填写正确的总预算");
                                    mEtAllMoney.requestFocus();
                                    return false;
                                }
                                double eachMoney;
                                try {
                                    eachMoney = Double.parseDouble(eachMon);

                                } catch (Exception e) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "请填写正确的奖励金额");
                                    mEtEachMoney.requestFocus();
                                    return false;
                                }
                                // The limits are: a budget of at least 1, a reward of at least
                                // 0.1, a budget no smaller than the reward, and a budget that is a
                                // whole multiple of the reward in cents.
                                if (allMoney < 1) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "填写的总预算要大于1元");
                                    mEtAllMoney.requestFocus();
                                } else if (eachMoney < 0.1) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "单次奖励金额应大于0.1元");
                                    mEtEachMoney.requestFocus();
                                } else if (allMoney < eachMoney) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "填写的总预算要大于单次分享奖励");
                                    mEtAllMoney.requestFocus();
                                } else if (Math.round(allMoney * 100) % Math.round(eachMoney * 100) != 0) {
                                    ToastUtil.showShort(PublishTaskActivity.this, "填写的总预算最好可以整除单次分发奖励");
                                    mEtEachMoney.requestFocus();
                                } else {
                                    // The total budget is stored as both the task price and the
                                    // share price; the share price later becomes the amount
                                    // charged.
                                    task.setAllPrice(allMoney);
                                    task.setShareBaseNumber(eachMoney);
                                    task.setSharePice(allMoney);
                                    Double count = StringUtils2.divide(allMoney, eachMoney);
                                    // intValue truncates the count from StringUtils2.divide to a
                                    // whole number of shares, which is used for both shareCounts
                                    // and moneyPersons.
                                    task.setShareCounts(count.intValue());
                                    if (rewardVo != null) {
                                        rewardVo.setPerMoney(eachMoney);
                                        rewardVo.setMoneyPersons(count.intValue());
                                        rewardVo.setSumRewardMoney(allMoney);
                                    }

                                    Double allPrice = task.getAllPrice();
                                    Integer allScore = task.getAllScore();
                                    // A null price or score counts as zero, and at least one of
                                    // them must be positive.
                                    allPrice = (allPrice == null) ? 0.0 : allPrice;
                                    allScore = (allScore == null) ? 0 : allScore;

                                    if (allPrice > 0 || allScore > 0) {
                                        flag = true;
                                    } else {

                                        ToastUtil.showShort(getApplicationContext(), "请添加任务报酬");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Removes '-', ':' and spaces so the date becomes a digit string. A 12-digit "yyyy-MM-dd
     * HH:mm" value is padded with "00" seconds to match the 14 digits of the current time.
     * Equal-length digit strings in year-to-second order compare as strings in time order, and the
     * end time must be strictly later than now. The stored end time is this compacted form; input
     * of any other length is kept as is.
     */
    private boolean checkEndTime(TextView v) {
        String endTime = v.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        if (!(endTime.length() == 14)) {
            if (endTime.length() == 12) {
                endTime += "00";
            }
        }
        // The current time is formatted with the device's default time zone.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        if (endTime.compareTo(now) <= 0) {
            ToastUtil.showShort(PublishTaskActivity.this, "任务截止时间必须大于当前时间");
            return false;
        } else {
            task.setEndTime(endTime);
            return true;
        }
    }

    /**
     * 添加网页地址对话框，并提交.
     */

    private void showWebLinkDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_weblink, null);
        final AlertDialog alertDialog = dialog.setView(view).show();
        final EditText et = (EditText) view.findViewById(R.id.et_web_link);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new WebLinkConfirmListener(this, et, alertDialog));
        view.findViewById(R.id.tv_dialog_web_cancel).setOnClickListener(new WebLinkCancelListener(this, alertDialog));
    }

    /**
     * A new bottom sheet is built on every call and kept in imageDialog, so the click cases in
     * onClick can dismiss it.
     */
    private void showChooseImageDialog() {
        imageDialog = new BottomSheetDialog(PublishTaskActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_image_web, null);
        ButterKnife.findById(view, R.id.tv_image).setOnClickListener(this);

        ButterKnife.findById(view, R.id.tv_web_link).setOnClickListener(this);
        ButterKnife.findById(view, R.id.tv_dialog_cancel).setOnClickListener(this);
        imageDialog.setContentView(view);
        imageDialog.show();
    }

    /**
     * Builds a new payment sheet each time and fills it through bindPayView.
     */
    private void showPayWayDialog() {
        payDialog = new BottomSheetDialog(PublishTaskActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_publish_pay_way, null);
        bindPayView(view);
        payDialog.setContentView(view);
        payDialog.show();
    }

    /**
     * Fills the sheet from the validated task and selects a default payment method. A null or
     * negative balance counts as 0. For example, a price of 10 with a balance of 6 selects WeChat
     * ("1"), while a balance of 12 selects the wallet ("0"). The row listeners receive the radio
     * views and the balance so they can switch payType later.
     */
    private void bindPayView(View view) {
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvEachShare = (TextView) view.findViewById(R.id.tv_eache_share);
        TextView mTvTimes = (TextView) view.findViewById(R.id.tv_times);
        TextView mTvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        TextView tvMyMney = (TextView) view.findViewById(R.id.tv_my_money);
        ImageView iv = (ImageView) view.findViewById(R.id.radio_wallet);
        ImageView iv1 = (ImageView) view.findViewById(R.id.radio_alipay);
        ImageView iv2 = (ImageView) view.findViewById(R.id.radio_wxpay);


        mTvTitle.setText(task.getTitle());
        mTvEachShare.setText("每次¥" + task.getShareBaseNumber());
        mTvTimes.setText("共" + task.getShareCounts() + "次");
        sharePrice = task.getSharePice();
        mTvPayMoney.setText("¥ " + sharePrice);
        Double myMoney = userInfo.getBalance();
        double myBalance = 0;
        if (myMoney != null && !(myMoney < 0)) {
            myBalance = myMoney;
        }
        // Reset on every opening of the sheet, so a new submit is allowed.
        canSubmit = true;
        // 余额足够时默认钱包支付，否则默认微信支付
        if (sharePrice > myBalance) {
            //选择微信
            tvMyMney.setText("余额 ¥" + myBalance);
            iv.setImageResource(R.drawable.ic_select_fail);
            iv2.setImageResource(R.drawable.ic_select_success);
            iv1.setImageResource(R.drawable.ic_select);
            payType = "1";
        } else {
            // 钱包支付 ，选中钱包
            tvMyMney.setText("余额 ¥" + myBalance + " 支付 ¥" +sharePrice);
            iv.setImageResource(R.drawable.ic_select_success);
            iv2.setImageResource(R.drawable.ic_select);
            iv1.setImageResource(R.drawable.ic_select);
            payType = "0";
        }


        view.findViewById(R.id.tv_back).setOnClickListener(new PayBackListener(this));

        view.findViewById(R.id.rl_wallet).setOnClickListener(new WalletPayListener(this, iv1, myBalance, tvMyMney, iv, iv2));
        view.findViewById(R.id.rl_alipay).setOnClickListener(new AlipayPayListener(this, iv2, iv1, myBalance, tvMyMney, iv));
        view.findViewById(R.id.rl_weixin).setOnClickListener(new WeixinPayListener(this, iv2, iv1, myBalance, tvMyMney, iv));
        view.findViewById(R.id.bt_publish_submit).setOnClickListener(new PaySubmitListener(this));
    }

    /**
     * True means the next cropped picture becomes the content image; false means it becomes an
     * example image.
     */
    Boolean pickingFromCamera = false;
    /**
     * "0" is wallet, "1" is WeChat and "2" is Alipay. It is set in bindPayView and by the
     * payment-row listeners.
     */
    String payType;
    /**
     * Set back to true when the payment sheet opens and whenever a publish or payment request
     * fails.
     */
    boolean canSubmit = true;
    /**
     * 按支付方式设置金额并提交任务
     */
    final void submitTask() {
        switch (payType) {

            case "1":
            case "2":
                // 1 微信 2 支付宝
                task.setWalletPrice(0.0);
                task.setThirdpartyPrice(sharePrice);
                payAmount = sharePrice;
                break;
            case "0":
                // 钱包余额
                task.setThirdpartyPrice(0.0);
                task.setWalletPrice(sharePrice);
                payAmount = 0.0;
                break;

            default:
                break;
        }

        RequestParams params = new RequestParams();
        // The whole task is serialized to JSON with fastjson and encrypted before sending.
        params.addBodyParameter("task", CryptUtils.encrypt(JSON.toJSONString(task)));
        params.addBodyParameter("source", "android");
        HttpUtils httpUtils = new HttpUtils();
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_PUBLISH_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;
                handleTaskResponse(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                canSubmit = true;
                dismissDialog();
                toastForTip(msg);
            }
        });

    }



    /**
     * An errorCode of "0" means the task was accepted. In that case the "data" field is decrypted
     * into a local task used only for its id, and the flow goes on to online payment or to
     * finishing. Any other code re-enables submitting and maps 403, 1000, 414 and 428 to specific
     * messages, with a general message for the rest.
     */
    final void handleTaskResponse(String response) {

        Map map = JSON.parseObject(response);
        String error = "";
        if (map.containsKey("errorCode")) {
            error = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(error) && "0".equals(error)) {
            // 任务提交成功
            String content = "";
            if (map.containsKey("data")) {
                content = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(content)) {
                String decrypt = CryptUtils.decrypt(content);
                AsopTaskExt task = JSON.parseObject(decrypt, AsopTaskExt.class);
                taskId = task.getId();
                if (payAmount > 0) {
                    //线上支付
                    requestTaskPay();
                } else {
                    // 发布任务成功
                    onPublishSuccess();
                }
            } else {
                // On success with empty data, only the dialog is closed; neither payment nor
                // finishing follows.
                dismissDialog();
            }
        } else {
            canSubmit = true;
            dismissDialog();
            // 授权
            if ("403".equals(error)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                // A code of 1000 triggers an automatic re-login. parseIntOrZero turns non-numeric
                // codes into 0, so they never match.
                autoLoginForCheckSession(new HashMap<>());
            } else if ("414".equals(error)) {
                // 预算不足
                toastForTip(getResources().getString(R.string.code414));
            } else if (TextUtils.equals("428", error)) {
                ToastUtil.showShort(getApplicationContext(),"任务单次奖励金额不正确");
            } else {
                // 除去上面提示 都走这里
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * 请求任务支付信息，线上支付是走这个方法
     */
    private void requestTaskPay() {
        TaskInfo taskC = new TaskInfo();

        taskC.setTitle(task.getTitle());// 标题
        taskC.setId(taskId);// 任务Id
        taskC.setAllPrice(payAmount);//支付金额
        String c = CryptUtils.encrypt(JSON.toJSONString(taskC));
        HttpRequestBean bean = new HttpRequestBean();
        bean.setTaskInfo(c);
        bean.setHttpUrl(ApiConfig.SECURITY_PATH);
        bean.setMethod("taskPay");

        if (StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
            dismissDialog();
        } else {
            bean.setType(payType);
            httpRequest(bean, GET_PAY_INFO_TAG);
            showDialog();
        }
    }

    @Override
    protected void processHttpResponse(String response, String tag) {
        // Routes base-class HTTP replies by tag: image deletions are only logged, and payment info
        // starts the payment.
        if (DELETE_IMAGE_TAG.equals(tag)) {
            if ("1".equals(response)) {
                LogUtils.debug(LOG_TAG, "delete image success");
            }
        } else if (GET_PAY_INFO_TAG.equals(tag)) {
            handlePayResponse(response);
        }
    }

    @Override
    protected void processOnFailure(String msg) {
        // Any failed request from the base class re-enables submitting and shows a payment-failure
        // toast.
        super.processOnFailure(msg);

        canSubmit = true;
        ToastUtil.showShort(getApplicationContext(), "网络错误，支付失败");
    }

    /**
     * This reply uses the "error" and "content" keys, unlike the "errorCode" and "data" keys of
     * the publish reply. On "0", the decrypted content is Alipay order info when payType is "2";
     * otherwise it is a WeChat pay request.
     */
    private void handlePayResponse(String response) {
        dismissDialog();
        Map map = JSON.parseObject(response);
        String error = "";
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            // 请求成功，得到支付信息
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();
                String decrypt = CryptUtils.decrypt(content);

                // 得到支付方式，开始支付

                if ("2".equals(payType)) {
                    payWithAlipay(decrypt);
                } else {
                    // 微信支付
                    wxApi = WXAPIFactory.createWXAPI(this, null);
                    // The decrypted JSON is mapped directly onto the WeChat SDK's PayReq fields.
                    PayReq req = JSON.parseObject(decrypt, PayReq.class);
                    startWechatPay(req);
                }

            }
        } else {
            canSubmit = true;
            // 授权
            if ("403".equals(error)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                autoLoginForCheckSession(new HashMap<>());
            } else {
                // 除去上面提示 都走这里
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    private void startWechatPay(PayReq req) {

        // The app id is registered on wxApi before sendReq hands the request to WeChat.
        App.initialized = true;
        String appId = "YOUR_WECHAT_APP_ID";
        wxApi.registerApp(appId);
        wxApi.sendReq(req);
    }

    /**
     * 调用支付宝支付
     *
     * @param orderInfo
     */
    private void payWithAlipay(String orderInfo) {


        // The Alipay payment runs on a new thread rather than the UI thread.
        Runnable payRunnable = new AlipayPayTask(this, orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 发布任务成功后续方法
     */
    final void onPublishSuccess() {
        // 清除数据
        App.asopTask = new AsopTaskExt();
        App.defaultImages = null;
        toastForTip("任务发布成功");
        handler.sendEmptyMessageDelayed(PAY_FINISH_DELAY_TAG, 500);
    }

    Handler handler = new PublishHandlerCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending messages, including the delayed finish message, so none reaches an
        // activity that has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 已授予的权限
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Called by EasyPermissions once the requested permissions are granted. For this
        // activity's request code, it opens the image picker that the earlier click could not
        // start.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                CropImage.startPickImageActivity(this);
                break;
            default:
        }
    }
}
