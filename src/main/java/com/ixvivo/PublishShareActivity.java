/*
 * Edits the share-reward settings of the task object held by App. onCreate binds the views, then
 * initData loads the task and its reward list, and onStart fills the inputs from the task's stored
 * values. The toggle switches sharing on or off. Saving either validates the two amounts and
 * writes them, or writes zeros, to both the task and the first reward item. It then posts a
 * ShareFinishRunnable with a 500 ms delay.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.ToastUtils;

import java.util.ArrayList;

public class PublishShareActivity extends HttpActivity implements View.OnClickListener {

    private TextView toggleText;
    private ImageView toggleIcon;
    TextView countText;
    TextView descText;
    EditText shareBaseInput;
    EditText totalInput;
    /**
     * Starts true and is flipped only by the toggle. save reads it to decide between validating
     * and storing the inputs or zeroing every share amount.
     */
    private boolean shareEnabled = true;
    /**
     * Taken from the task. save writes into element 0, so the list must hold at least one item.
     */
    private ArrayList<TaskRewardVo> rewardVos;
    private AsopTaskExt task;

    /**
     * Must run after initViews, because the title bar, listeners and description all use views
     * that initViews looks up.
     */
    private void initData() {
        task = App.getTaskExt();
        rewardVos = task.getTaskRewardVos();

        initTitleBar();
        addListeners();
        descText.setText("分享报酬：分享本任务后，分享链接每阅读一次，分享者可获得0.1元报酬奖励，报酬会自动叠加，直至分享报酬奖励完为止，传播越多，报酬越多。");
    }

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id._middle);
        mIvLeft = (ImageView) findViewById(R.id._leftIcon);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id._rightText);
        mTvRight.setOnClickListener(this);
        descText = (TextView) findViewById(R.id.share_desc);
        shareBaseInput = (EditText) findViewById(R.id.share_base_input);
        totalInput = (EditText) findViewById(R.id.total_input);
        countText = (TextView) findViewById(R.id.share_count);
        findViewById(R.id.share_toggle).setOnClickListener(this);

        toggleIcon = (ImageView) findViewById(R.id.toggle_icon);
        toggleText = (TextView) findViewById(R.id.toggle_text);
    }

    private void initTitleBar() {
        mTvMiddle.setText("分享报酬");
        mTvRight.setText("保存");
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(R.drawable.task_back);
    }

    /**
     * Checks run in this order: total present, base present, total parses, total not negative,
     * base parses, base above zero, base not above total. The first check that fails shows its
     * toast and returns with nothing stored. Total 10 with base 0.1 passes. Total 10 with base 20
     * is rejected. A total of 0 passes its own check but then fails the base-above-total check for
     * any base above 0.
     */
    private void save() {
        TaskRewardVo taskRewardVo = rewardVos.get(0);
        String base = shareBaseInput.getText().toString();
        String total = totalInput.getText().toString();
        if (shareEnabled) {
            if (TextUtils.isEmpty(total)) {
                ToastUtils.show(getApplicationContext(), "请填写分享报酬总金额");
                return;
            }
            if (TextUtils.isEmpty(base)) {
                ToastUtils.show(getApplicationContext(), "请填写单次阅读报酬");
                return;
            }
            double totalD;
            try {
                totalD = Double.parseDouble(total);
            } catch (NumberFormatException e) {
                ToastUtils.show(getApplicationContext(), "请填写分享报酬总金额");
                return;
            }
            if (totalD < 0) {
                ToastUtils.show(getApplicationContext(), "填写的分享报酬总金额要大于0元");
                return;
            }
            double baseD;
            try {
                baseD = Double.parseDouble(base);
            } catch (NumberFormatException e) {
                ToastUtils.show(getApplicationContext(), "请填写单次阅读报酬");
                return;
            }
            if (baseD <= 0) {
                ToastUtils.show(getApplicationContext(), "填写的单次阅读报酬要大于0元");
                return;
            }
            if(baseD > totalD) {
                ToastUtils.show(getApplicationContext(), "填写的分享报酬总金额要大于单次阅读报酬");
                return;
            }
            // The total is stored both as the task's share price and as the reward item's sum. The
            // base is stored as the task's share base number and as the per-money amount. The
            // reward type is set to "1".
            taskRewardVo.setRewardType("1");
            task.setSharePice(totalD);
            task.setShareBaseNumber(baseD);
            taskRewardVo.setPerMoney(baseD);
            taskRewardVo.setSumRewardMoney(totalD);
            taskRewardVo.setPerMoney(baseD);
        } else {
            // With sharing off, the input text is ignored and all four amounts are zeroed. The
            // reward type is left unchanged.
            task.setSharePice(0D);
            task.setShareBaseNumber(0D);
            taskRewardVo.setSumRewardMoney(0D);
            taskRewardVo.setPerMoney(0D);
        }
        // Sets the same list back on the task after its first element was changed in place.
        task.setTaskRewardVos(rewardVos);
        ToastUtils.show(getApplicationContext(), "保存成功");
        // Posting is delayed by 500 ms. The success toast has already been shown before this line.
        mTvLeft.postDelayed(new ShareFinishRunnable(this), 500L);
    }

    private void addListeners() {
        shareBaseInput.addTextChangedListener(new ShareBaseWatcher(this));
        totalInput.addTextChangedListener(new ShareTotalWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_toggle:
                // Turning sharing off empties the count text. Turning it on puts back only the "次"
                // suffix, so any count that onStart computed is not shown again.
                if (shareEnabled) {
                    shareEnabled = false;
                    toggleIcon.setImageResource(R.drawable.off_button);
                    toggleText.setText("无");
                    countText.setText("");
                } else {
                    shareEnabled = true;
                    toggleIcon.setImageResource(R.drawable.on_button);
                    toggleText.setText("有");
                    countText.setText("次");
                }
                break;
            case R.id._leftIcon:
                finish();
                break;
            case R.id._rightText:
                save();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_share_task);
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both values are boxed, so they are null-checked before the numeric comparisons unbox
        // them. The count is truncated: total 10 with base 0.3 gives 33.33, shown as "33次". If
        // either value is missing or not positive, the inputs keep whatever they already hold.
        Double total = task.getSharePice();
        Double base = task.getShareBaseNumber();
        if (!(total == null || base == null || total <=0 || base <=0)) {
            totalInput.setText("" + total);
            shareBaseInput.setText("" + base);
            double count = total / base;
            countText.setText((int) count + "次");
        }
    }
}
