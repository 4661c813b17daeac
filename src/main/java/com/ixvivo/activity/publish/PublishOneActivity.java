/*
 * Collects the first page of a task being published (title, optional area, deadline and a display
 * of the reward type), all kept on the app-wide task from App.getAsopTask(). When a task id
 * arrives in the intent, the task is fetched with the "load" method and its encrypted content is
 * decoded. The result then replaces the app-wide task, and onStart refills the form. The right
 * title button validates the inputs, writes them to the shared task, defaults the reward type and
 * opens PublishTwoActivity, which reads that same shared object. The label chooser reports back
 * through onActivityResult, and the date picker writes into the time view.
 */
package com.ixvivo.activity.publish;

import com.ixvivo.PublishTwoActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PublishOneActivity extends HttpActivity implements View.OnClickListener {

    /** 选择任务标签 */
    private static final int REQUEST_CODE_CHOOSE_LABEL = 101;

    private TextView mTitleView;
    private EditText mTitleEdit;
    private EditText mAreaEdit; // 适用区域
    private TextView mTimeView;
    private TextView mRewardTypeView;
    private TextView mRewardUnitView;
    private ImageView mMoreTagIcon;

    private String mShopId;
    private String mTaskId;

    /**
     * Working reference to the shared task. It is reassigned from App.getAsopTask() in initData,
     * after a load and in every updateRewardLabels call, so edits land on whatever object App
     * currently holds.
     */
    private AsopTaskExt mAsopTask;
    /**
     * Task decoded from the load response; it becomes the shared task only when parsing yields a
     * non-null object.
     */
    private AsopTaskExt mAsopTaskTemp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_one);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        // The shop id comes from the "intentTranslateObject" extra. A blank value is replaced
        // below by the logged-in user's shop id, or by an empty string when there is no user info.
        mShopId = getIntent().getStringExtra("intentTranslateObject");
        mTaskId = getIntent().getStringExtra("taskid");
        // The request is only started here; its response is handled in processHttpResponse under
        // LOAD_TASK_TAG.
        if (!StringUtils.isEmpty(mTaskId)) {
            // 重新从服务端请求最新数据
            loadTaskFromNetwork();
        }

        // 未传入店铺Id时使用当前用户的店铺
        if (StringUtils2.isBlank(mShopId)) {
            mShopId = userInfo != null ? userInfo.getShopId() : "";
        }

        initViews();
        initData();
    }

    /** UI视图初始化 */
    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);

        mTitleEdit = (EditText) findViewById(R.id.et_po_title);
        mAreaEdit = (EditText) findViewById(R.id.et_po_area);
        mRewardTypeView = (TextView) findViewById(R.id.tv_po_tag1);
        mRewardUnitView = (TextView) findViewById(R.id.tv_po_tag2);
        mTimeView = (TextView) findViewById(R.id.tv_po_time);
        mMoreTagIcon = (ImageView) findViewById(R.id.iv_po_more_tag);
        mMoreTagIcon.setOnClickListener(this);
        findViewById(R.id.rv_po_more_time).setOnClickListener(this);
    }

    private void initData() {
        // 恢复上次未完成的任务信息
        mAsopTask = App.getAsopTask();
        // The shop id is written onto the shared task here and again in goToNextStep, just before
        // the next page opens.
        mAsopTask.setShopId(mShopId);

        mTitleView.setText("发布任务");
        mTvRight.setText("下一步");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /** 任务详情查询 */
    private static final String LOAD_TASK_TAG = "loadtaskfromnetwork";
    private void loadTaskFromNetwork() {
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
        httpRequestBean.setMethod("load");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("taskId", mTaskId);
        httpRequestBean.setParamMap(paramMap);
        httpRequestBean.setLogin(true);
        httpRequest(httpRequestBean, LOAD_TASK_TAG);
    }

    @Override
    protected void processHttpResponse(String response, String httpTag) {
        super.processHttpResponse(response, httpTag);
        // Only responses tagged by loadTaskFromNetwork are handled here; other tags go to the base
        // class alone.
        if (httpTag.equals(LOAD_TASK_TAG)) {
            handleLoadTaskResponse(response);
        }
    }

    /**
     * 任务详情
     */
    private void handleLoadTaskResponse(String response) {
        Map map = JSON.parseObject(response);
        String error = "";
        // Success is an "error" field equal to "0". A missing field leaves the blank default, so
        // nothing is cached or applied.
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }

        // 任务详情缓存到本地一份
        if (!StringUtils2.isBlank(error) && "0".equals(error)) {
            // The whole response, with its content still encrypted, is cached under
            // "task_detail_cache" before decoding.
            mACache.put("task_detail_cache", response);

            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isBlank(content)) {
                // The crypt password has to be set before CryptUtils.decrypt runs on the content.
                setCryptPassword();
                content = CryptUtils.decrypt(content); //解密信息
                this.mAsopTaskTemp = JSON.parseObject(content, AsopTaskExt.class);

                if (mAsopTaskTemp != null) {
                    // 重新应用
                    App.asopTask = new AsopTaskExt();
                    App.defaultImages = null;
                    App.getDefaultImages().addAll((ArrayList) mAsopTaskTemp.getTitleImgUrls());
                    App.asopTask = mAsopTaskTemp;
                    mAsopTask = App.getAsopTask();
                    // onStart is called directly so the form fields are refilled from the newly
                    // loaded task.
                    onStart();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                goToNextStep();
                break;
            case R.id.iv_po_more_tag:
                // The chooser's result comes back in onActivityResult under
                // REQUEST_CODE_CHOOSE_LABEL.
                Intent i = new Intent(PublishOneActivity.this, ChooseTaskLabelActivity.class);
                startActivityForResult(i, REQUEST_CODE_CHOOSE_LABEL);
                break;
            case R.id.rv_po_more_time:
                mTimeView.setVisibility(View.VISIBLE);
                DateTimePicker dateTimePicker = new DateTimePicker(this, null);
                String showTime = getResources().getString(R.string.empty);
                // The picker is handed mTimeView, whose text goToNextStep later reads as the
                // deadline.
                dateTimePicker.show(mTimeView, showTime);
                break;
        }
    }

    /** 进入下一个步骤 */
    private void goToNextStep() {
        // The title is required and may hold at most 30 characters. On failure the field is
        // focused and nothing is written to the task.
        String title = mTitleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(this, "请填写任务标题");
            mTitleEdit.requestFocus();
            return;
        } else if (title.length() > 30) {
            ToastUtil.showShort(this, "任务标题不得超过30字");
            mTitleEdit.requestFocus();
            return;
        }
        mAsopTask.setTitle(title);
        // 选填
        String address = mAreaEdit.getText().toString();
        address = TextUtils.isEmpty(title) ? "" : address;
        mAsopTask.setAddress(address);

        // 必选
        String endTime = mTimeView.getText().toString();
        // The deadline is read back from the picker's text view; empty text stops the step.
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showShort(this, "请设置任务截止时间");
            return;
        } else {
            // 时间格式化处理;暂时考虑分钟结束的时间
            endTime = endTime.replaceAll("-", "");
            endTime = endTime.replaceAll(":", "");
            endTime = endTime.replaceAll(" ", "");
            if (endTime.length() != 14) {
                // yyyyMMddHHmmss
                if (endTime.length() == 12) {
                    // 暂时只考虑分钟为单位
                    endTime = endTime + "00";
                } else {
                    ToastUtil.showShort(this, "任务时间截止时间不对");
                    return;
                }
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is put into the same 14-digit yyyyMMddHHmmss form, so a plain
            // string comparison orders the two times. A deadline equal to now also fails.
            String date = dateFormat.format(new Date()).replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
            if (endTime.compareTo(date) <= 0) {
                ToastUtil.showShort(this, "任务截止时间必须大于当前时间");
                return;
            }
        }
        mAsopTask.setEndTime(endTime);

        // 缺省设置
        // 任务奖励类型.1:等额报酬(现金),2:差额报酬(现金),4:等额报酬(积分),5:差额报酬(积分).
        String rewardType = mAsopTask.getRewardType();
        if (StringUtils2.isBlank(rewardType)) {
            // A blank reward type defaults to "4", the points-based equal reward in the code list
            // above.
            mAsopTask.setRewardType("4");
        }
        mAsopTask.setShopId(mShopId);

        // 进入下一步
        Intent intent = new Intent(PublishOneActivity.this, PublishTwoActivity.class);
        // No values travel in the intent; the next page reads the shared task.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. After a label is chosen, the labels are rebuilt from the
        // shared task, not from the returned intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_LABEL:
                updateRewardLabels();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs whenever the page becomes visible again, so values changed on the task elsewhere
        // reappear. Title and area overwrite their fields only when non-empty, but the time view
        // is always shown and set from the converted end time.
        if (mAsopTask != null) {
            String taskTitle = mAsopTask.getTitle();
            if (!TextUtils.isEmpty(taskTitle)) {
                mTitleEdit.setText(taskTitle);
            }

            // 时间
            String endTime = mAsopTask.getEndTime();
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(DateUtil.toDashedDateTime(endTime));

            // 区域
            String zone = mAsopTask.getAddress();
            if (!TextUtils.isEmpty(zone)) {
                mAreaEdit.setText(zone);
            }

            // 设置奖励值
            updateRewardLabels();
        }
    }

    /** 处理奖励标签处理 */
    private void updateRewardLabels() {
        // The shared task is re-read on each call, so a reward type chosen on another screen is
        // shown.
        mAsopTask = App.getAsopTask();
        if (mAsopTask != null) {
            String type = mAsopTask.getRewardType();
            // An empty type leaves both labels untouched. Any numeric code other than 1, 2, 4 and
            // 5 shows the same text as 4.
            if (!TextUtils.isEmpty(type)) {
                switch (Integer.parseInt(type)) {
                    case 1:
                        mRewardTypeView.setText("等额报酬");
                        mRewardUnitView.setText("现金");
                        break;
                    case 2:
                        mRewardTypeView.setText("差额报酬");
                        mRewardUnitView.setText("现金");
                        break;
                    case 4:
                        mRewardTypeView.setText("等额报酬");
                        mRewardUnitView.setText("积分");
                        break;
                    case 5:
                        mRewardTypeView.setText("差额报酬");
                        mRewardUnitView.setText("积分");
                        break;
                    default:
                        mRewardTypeView.setText("等额报酬");
                        mRewardUnitView.setText("积分");
                        break;
                }
                mRewardUnitView.setVisibility(View.VISIBLE);
                mRewardTypeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
