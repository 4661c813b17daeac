/*
 * Lets the user pick a payment kind (points or cash) and a reward kind (equal or difference) with
 * two radio groups, and stores the pair as a numeric reward type on the task shared through App.
 * onStart turns the saved code into the two checked buttons, and saveRewardType turns the chosen
 * labels back into a code: 1 cash equal, 2 cash difference, 4 points equal, 5 points difference.
 */
package com.ixvivo.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.jaeger.library.StatusBarUtil;

/**
 * @Description:选择任务标签（付费方式：现金或积分；报酬方式：等额或差额）
 */

public class ChooseTaskLabelActivity extends HttpActivity implements View.OnClickListener {

    //报酬方式标签
    private static final Object levelLabel = "等额报酬";
    /**
     * These labels are typed Object, but they are compared with String.equals, which checks
     * content, so a label string with the same text matches.
     */
    private static final Object integralLabel = "积分";
    private static final Object cashLabel = "现金";
    private static final Object differLabel = "差额报酬";

    RadioGroup payGroup;//付费方式单选
    RadioGroup payWayGroup;//报酬方式单选
    RadioButton checkedButton;//已选中付费方式单选
    /**
     * saveRewardType calls equals on payType and payWay, so both must hold a label before Save is
     * pressed; this class only reads them, and the check listeners set in initData receive this
     * activity.
     */
    String payWay;//报酬方式标签
    String payType;//付费方式标签
    private AsopTaskExt task;//全局任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_task_label);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        initViews();
        initData();
    }

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);

        payGroup = (RadioGroup) findViewById(R.id.rg_ctl_pay);
        payWayGroup = (RadioGroup) findViewById(R.id.rg_ctl_pay_way);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // task is assigned in initData during onCreate, which runs before this; a missing reward
        // type selects points and equal reward.
        String type = task.getRewardType();
        if (TextUtils.isEmpty(type)) {
            payGroup.check(R.id.rb_ctl_integral);
            payWayGroup.check(R.id.rb_ctl_level);//报酬类型默认选中等额报酬
            return;
        }

        // A non-numeric type makes parseInt throw NumberFormatException; codes other than 1, 2, 4
        // and 5 fall back to points and equal reward.
        int taskType = Integer.parseInt(type);
        switch (taskType) {
            case 1://现金等额
                payGroup.check(R.id.rb_ctl_money);
                payWayGroup.check(R.id.rb_ctl_level);
                break;
            case 2://现金差额
                payGroup.check(R.id.rb_ctl_money);
                payWayGroup.check(R.id.rb_ctl_differ);
                break;
            case 4://积分等额
                payGroup.check(R.id.rb_ctl_integral);
                payWayGroup.check(R.id.rb_ctl_level);
                break;
            case 5://积分差额
                payGroup.check(R.id.rb_ctl_integral);
                payWayGroup.check(R.id.rb_ctl_differ);
                break;
            default:
                payGroup.check(R.id.rb_ctl_integral);
                payWayGroup.check(R.id.rb_ctl_level);
                break;
        }

    }

    private void initData() {
        task = App.getAsopTask();
        mTvMiddle.setText("选择任务标签");
        mTvRight.setText("保存");
        mIvLeft.setVisibility(View.VISIBLE);
        // The listeners are attached before onStart runs, so the check calls there reach them
        // whenever they change a selection.
        payWayGroup.setOnCheckedChangeListener(new PayWayCheckListener(ChooseTaskLabelActivity.this));
        payGroup.setOnCheckedChangeListener(new PayTypeCheckListener(ChooseTaskLabelActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right://保存方式类型

                saveRewardType();
                break;
        }
    }

    private void saveRewardType() {
        // The code starts at 4 (points, equal) and other pairs are tested only when the choice
        // differs from that; e.g. cash with difference fails the first two tests and sets 2. A
        // pair that matches no test keeps 4. RESULT_OK returns an intent with no extras, since the
        // task itself carries the code.
        int type = 4;
        Intent intent = new Intent(ChooseTaskLabelActivity.this, PublishOneActivity.class);

        if ((!payType.equals(integralLabel)) || !payWay.equals(levelLabel)) {
            if (payType.equals(integralLabel) && payWay.equals(differLabel)) {
                type = 5;
            } else if (payType.equals(cashLabel) && payWay.equals(levelLabel)) {
                type = 1;
            } else if (payType.equals(cashLabel) && payWay.equals(differLabel)) {
                type = 2;
            }
        }
        task.setRewardType("" + type);
        setResult(RESULT_OK, intent);
        finish();
    }

}
