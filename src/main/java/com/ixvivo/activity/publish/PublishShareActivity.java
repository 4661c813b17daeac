/*
 * Edits the share-reward part of the task held by App.getAsopTask(). The reward is a total amount
 * and a per-read amount, and a toggle sets whether sharing pays at all. onCreate binds the views,
 * then initData loads the task and its reward list, sets up the title bar, attaches text watchers
 * and sets the header text. onStart refills the fields from the task's share price and base number
 * each time the screen becomes visible. Saving validates the input and writes it onto both the
 * task and the first entry of its reward list, then closes the screen after a short delay.
 */
package com.ixvivo.activity.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 分享任务
 */
public class PublishShareActivity extends HttpActivity implements View.OnClickListener {

    TextView tvHead;// 分享报酬说明
    EditText etTotal;// 总金额
    EditText etSingle;// 单次金额
    TextView etCount;// 次数
    /**
     * Shared task object from App; edits here are written into it directly, not returned through
     * an Intent.
     */
    private AsopTaskExt task;
    /**
     * Reward entries of that task; saveShare reads and writes index 0 only.
     */
    private ArrayList<TaskRewardVo> rewardVos;
    /**
     * Starts true, so the screen opens with share reward enabled; only the ll_share_has row flips
     * it.
     */
    private boolean isCheck = true;// 是否分享报酬
    private ImageView ivCheck;
    private TextView tvHas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_share);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Views must be bound first, because initData writes into mTvMiddle, tvHead and the edit
        // fields.
        bindViews();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loaded once in onCreate; onStart relies on task already being set.
        task = App.getAsopTask();
        rewardVos = task.getTaskRewardVos();
        initTitleBar();
        addTextWatchers();
        String head = "分享报酬：分享本任务后，分享链接每阅读一次，分享者可获得0.1元报酬奖励，报酬会自动叠加，直至分享报酬奖励完为止，传播越多，报酬越多。";
        tvHead.setText(head);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        tvHead = (TextView) findViewById(R.id.tv_share_header);
        etSingle = (EditText) findViewById(R.id.et_share_each);
        etTotal = (EditText) findViewById(R.id.et_share_all);
        etCount = (TextView) findViewById(R.id.tv_share_count);
        findViewById(R.id.ll_share_has).setOnClickListener(this);// 是否分享报酬
        ivCheck = (ImageView) findViewById(R.id.iv_share);
        tvHas = (TextView) findViewById(R.id.tv_share_has);
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        mTvMiddle.setText("分享报酬");
        mTvRight.setText("保存");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so saved values are shown again. The fields are touched only when
        // both values are present and positive, so a saved "no share" (0.0) is never displayed.
        Double allReward = task.getSharePice();
        Double rewardNum = task.getShareBaseNumber();
        if (allReward != null && rewardNum != null) {
            if (allReward > 0 && rewardNum > 0) {
                etTotal.setText(allReward + "");
                etSingle.setText(rewardNum + "");
                // The read count is the total divided by the per-read amount, truncated by the int
                // cast: 5.0 / 2.0 = 2.5 gives "2次".
                int count = (int) (allReward / rewardNum);
                etCount.setText(count + "次");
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
                saveShare();
                break;
            case R.id.ll_share_has:// 是否分享报酬
                // Toggles the share reward. Switching it off blanks the count, and switching it on
                // shows the unit "次" without a number; the amount fields keep their text either
                // way.
                if (isCheck) {
                    isCheck = false;
                    ivCheck.setImageResource(R.drawable.ic_select);
                    tvHas.setText("无");
                    etCount.setText("");
                } else {
                    isCheck = true;
                    ivCheck.setImageResource(R.drawable.ic_select_success);
                    tvHas.setText("有");
                    etCount.setText("次");
                }
                break;
        }
    }

    /**
     * 保存分享数据
     */
    private void saveShare() {
        // Throws IndexOutOfBoundsException if the task carries no reward entries.
        TaskRewardVo rewardVo = rewardVos.get(0);
        String counts = etSingle.getText().toString();
        String allCounts = etTotal.getText().toString();
        // The checks run in order and stop at the first failure with a toast: empty total, empty
        // single, unparsable or non-positive total, unparsable or non-positive single, then single
        // above total. Equal amounts pass, e.g. 1 and 1.
        if (isCheck) { // 分享报酬
            // 总金额非空校验
            if (TextUtils.isEmpty(allCounts)) {
                ToastUtil.showShort(getApplicationContext(), "请填写分享报酬总金额");
                return;
            }
            // 单次阅读报酬非空校验
            if (TextUtils.isEmpty(counts)) {
                ToastUtil.showShort(getApplicationContext(), "请填写单次阅读报酬");
                return;
            }
            // 总金额不能为负
            double totalMoney;
            try {
                // Text that is not a number gets the same message as empty input.
                totalMoney = Double.parseDouble(allCounts);
            } catch (NumberFormatException e) {
                ToastUtil.showShort(getApplicationContext(), "请填写分享报酬总金额");
                return;
            }
            if (totalMoney <= 0) {
                ToastUtil.showShort(getApplicationContext(), "填写的分享报酬总金额要大于0元");
                return;
            }
            // 单次阅读报酬不能为负
            double singleMoney;
            try {
                singleMoney = Double.parseDouble(counts);
            } catch (NumberFormatException e) {
                ToastUtil.showShort(getApplicationContext(), "请填写单次阅读报酬");
                return;
            }
            if (singleMoney <= 0) {
                ToastUtil.showShort(getApplicationContext(), "填写的单次阅读报酬要大于0元");
                return;
            }
            // 单次的报酬不能大于总的报酬
            if (singleMoney > totalMoney) {
                ToastUtil.showShort(getApplicationContext(), "填写的分享报酬总金额要大于单次阅读报酬");
                return;
            }
            // Reward type "1" is set only in this branch; the no-share branch leaves the entry's
            // type unchanged.
            rewardVo.setRewardType("1");
            task.setSharePice(totalMoney);// 分享的总报酬
            task.setShareBaseNumber(singleMoney);// 分享单次报酬
            rewardVo.setPerMoney(singleMoney);
            rewardVo.setSumRewardMoney(totalMoney);
            rewardVo.setPerMoney(singleMoney);
        } else { // 不分享报酬
            // Zeroes both the task and the reward entry, so onStart will not refill the fields
            // from them.
            task.setSharePice(0.0);// 分享的总报酬为0
            task.setShareBaseNumber(0.0);// 分享单次报酬为0
            rewardVo.setSumRewardMoney(0.0);
            rewardVo.setPerMoney(0.0);
        }
        // Stores the same list object back on the task.
        task.setTaskRewardVos(rewardVos);
        ToastUtil.showShort(getApplicationContext(), "保存成功");
        // 延迟关闭
        mTvLeft.postDelayed(new FinishDelayTask(this), 500L);
    }

    /**
     * 添加文本监听
     */
    private void addTextWatchers() {
        // Each field gets its own ShareEachWatcher instance, and both hold this activity.
        etSingle.addTextChangedListener(new ShareEachWatcher(this));
        etTotal.addTextChangedListener(new ShareEachWatcher(this));
    }

}
