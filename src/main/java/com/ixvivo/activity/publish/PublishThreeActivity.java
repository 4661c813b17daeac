/*
 * Edits the reward section of the shared task from App.getAsopTask() and then opens
 * TaskPreviewActivity. A pay-way group picks either a level panel or a differentiated panel. One
 * cash/points group, inflated once, is moved into whichever panel is active, and onCheckedChanged
 * keeps payMode, rewardKind and rewardType in step with both groups. Each start reloads the task
 * and refills the panel that matches its stored reward type. Preview runs the builder for the
 * current payMode, which validates input and writes prices, share price, person count and rule
 * text into the task; only on success is rewardType stored and the preview started.
 */
package com.ixvivo.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 发布任务
 */
public class PublishThreeActivity extends HttpActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private TextView tvTitle;// title中间文本
    private LinearLayout llLevel;// 阶梯式支付控件
    private LinearLayout llDiffer;// 差异化支付控件
    private EditText etTaskTitle;// 任务标题
    EditText etEachMoney;// 报酬数额
    EditText etUserCount;// 报酬名额
    EditText etTotal;// 报酬总额（显示）
    private EditText etSupplement;// 阶梯式任务报酬补充说明
    private EditText etDifferCount;// 差异化支付的总报酬额
    private EditText etTaskRule;// 任务规则
    private FrameLayout flDiffer;// 添加差异化支付子布局
    private FrameLayout flLevel;// 添加阶梯式支付子布局
    private RadioGroup rgDiffer;// 现金/积分选择按钮
    private View differView;// 阶梯式支付和差异化支付的子View
    private RadioGroup rgPayWay;// 支付方式选择按钮
    /**
     * Shared task object, read and modified in place; initTitleBar and onStart reload it.
     */
    private AsopTaskExt task;
    private LinearLayout llShare;// 分享报酬
    private EditText etShareCount;// 分享报酬数

    int rewardType = 0;// 报酬类型：1阶梯现金，2差异化现金，4阶梯积分，5差异化积分
    String ruleText = "";// 任务规则描述
    int payMode = 1;// 支付方式 1：阶梯式 2：差异化
    int rewardKind = 1;// 报酬种类 1 ：现金 2： 积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_three);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // bindViews must run first because it attaches the pay-way listener, so the checks in
        // initTitleBar already drive onCheckedChanged.
        bindViews();
        initTitleBar();
    }

    /**
     * find views and setlisteners
     */
    private void bindViews() {
        tvTitle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        rgPayWay = (RadioGroup) findViewById(R.id.rg_pt_pay_way);
        rgPayWay.setOnCheckedChangeListener(this);
        llLevel = (LinearLayout) findViewById(R.id.ll_pt_level);
        llDiffer = (LinearLayout) findViewById(R.id.ll_differ_pay);
        etTaskTitle = (EditText) findViewById(R.id.et_pt_title);
        etEachMoney = (EditText) findViewById(R.id.et_pt_each_money);
        etUserCount = (EditText) findViewById(R.id.et_pt_user_count);
        etTotal = (EditText) findViewById(R.id.et_pt_total);
        etSupplement = (EditText) findViewById(R.id.et_pt_supplment);
        etDifferCount = (EditText) findViewById(R.id.et_pt_differ_count);
        etTaskRule = (EditText) findViewById(R.id.et_pt_task_rule);
        flDiffer = (FrameLayout) findViewById(R.id.fl_pt_differ);
        flLevel = (FrameLayout) findViewById(R.id.fl_pt_level);
        llShare = (LinearLayout) findViewById(R.id.ll_pt_share);
        etShareCount = (EditText) findViewById(R.id.et_pt_share_count);

        // Inflated with no parent so it can later be added to either FrameLayout.
        differView = View.inflate(this, R.layout.layout_radiogroup, null);
        rgDiffer = (RadioGroup) differView.findViewById(R.id.rg_pt_differ);
        // Checked before its listener is attached, so this initial selection does not run
        // onCheckedChanged and rewardKind keeps its initial value 1.
        rgDiffer.check(R.id.rb_pt_differ_integral);
        rgDiffer.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every start so the fields reflect the task's current values each time the
        // screen becomes visible; onCreate has already done the same load once through
        // initTitleBar.
        task = App.getAsopTask();
        applyRewardType();
        addWatchers();
    }

    /**
     * 添加文本监听
     */
    private void addWatchers() {
        // Removing first keeps repeated onStart calls from registering the same watcher twice;
        // removing a watcher that was never added does nothing.
        etEachMoney.removeTextChangedListener(eachMoneyWatcher);
        etUserCount.removeTextChangedListener(userCountWatcher);
        etEachMoney.addTextChangedListener(eachMoneyWatcher);
        etUserCount.addTextChangedListener(userCountWatcher);
    }

    /**
     * 更新界面
     */
    private void applyRewardType() {
        rewardType = StringUtils2.parseIntOrZero(task.getRewardType());
        // In each case the radio checks run before the fill method. RadioGroup.check calls
        // onCheckedChanged only when the selection actually changes, and that callback may rewrite
        // payMode, rewardKind and rewardType. The explicit payMode and rewardKind assignments
        // afterwards set them to match the stored type. Types other than 1, 2, 4 and 5 (0
        // included) match no case and leave the screen as it is.
        switch (rewardType) {
            case 1:// 阶梯式现金
                rgDiffer.check(R.id.rb_pt_differ_money);
                rgPayWay.check(R.id.rb_pt_level);
                fillLevelFields();
                payMode = 1;
                rewardKind = 1;
                showShareFields();
                break;
            case 2:// 差异化现金
                rgDiffer.check(R.id.rb_pt_differ_money);
                rgPayWay.check(R.id.rb_pt_differ);
                fillDifferFields();
                payMode = 2;
                rewardKind = 1;
                showShareFields();
                break;
            case 4: // 阶梯式积分
                rgDiffer.check(R.id.rb_pt_differ_integral);
                rgPayWay.check(R.id.rb_pt_level);
                fillLevelFields();
                payMode = 1;
                rewardKind = 2;
                // Points rewards carry no share reward, so the share row is hidden.
                llShare.setVisibility(View.GONE);
                break;
            case 5:// 差异化积分
                rgDiffer.check(R.id.rb_pt_differ_integral);
                rgPayWay.check(R.id.rb_pt_differ);
                fillDifferFields();
                payMode = 2;
                rewardKind = 2;
                llShare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享报酬数额
     */
    private void showShareFields() {
        llShare.setVisibility(View.VISIBLE);
        Double share = task.getSharePice();
        // Auto-unboxes the stored share price: a positive value such as 2.5 is shown as "2.5",
        // while zero or below clears the field.
        if (share > 0) {
            etShareCount.setText(share + "");
        } else {
            etShareCount.setText("");
        }
    }

    /**
     * 差异化情况回显
     */
    private void fillDifferFields() {
        Double each = task.getPrice();
        Double all = task.getAllPrice();
        // Falls back to the total when the price is missing or negative.
        if (each == null || each < 0) {
            each = all;
        }
        // Cash shows the price because the stored total also includes the share reward, e.g. price
        // 100 and share 20 give a total of 120. Points store the same value in both fields.
        if (rewardKind == 1) {
            etDifferCount.setText(each + "");
        } else {
            etDifferCount.setText(all + "");
        }
        String ruleFormat = task.getRule();
        if (StringUtils2.isNotEmpty(ruleFormat)) {
            // The rule is stored as a heading line plus the description, as built in
            // buildDifferRule. Only the text after the first newline is shown, so "总报酬100元\n描述"
            // shows "描述"; without a newline the whole rule is shown.
            int index = ruleFormat.indexOf("\n");
            if (index != -1) {
                etTaskRule.setText(ruleFormat.substring(index + 1, ruleFormat.length()));
            } else {
                etTaskRule.setText(ruleFormat);
            }
        }
    }

    /**
     * 阶梯式情况回显
     */
    private void fillLevelFields() {
        String ruleFormat = task.getRule();
        if (!TextUtils.isEmpty(ruleFormat)) {
            // The stored level rule starts with the title followed by ",每人获得报酬". The title is
            // cut there, so commas inside it are kept.
            int index1 = ruleFormat.indexOf(",每人获得报酬");
            if (index1 != -1) {
                etTaskTitle.setText(ruleFormat.substring(0, index1));
            }
            // The supplement is everything after the first newline; the first line is the
            // generated heading.
            int index2 = ruleFormat.indexOf("\n");
            if (index2 != -1) {
                etSupplement.setText(ruleFormat.substring(index2 + 1, ruleFormat.length()));
            }
        }
        // 总金额
        Double each = task.getPrice();
        Double all = task.getAllPrice();
        // The price falls back to the total when it is missing or not positive.
        if (each == null || each <= 0) {
            each = all;
        }
        // Only type 1 is shown as cash; every other type shows the total with the points unit.
        if (rewardType == 1) {
            etTotal.setText(each + "元");
        } else {
            etTotal.setText(all + "积分");
        }
        // 报酬人数
        int requirePersonNum = StringUtils2.parseIntOrZero(task.getRequirePersonNum());
        if (requirePersonNum > 0) {
            etUserCount.setText(requirePersonNum + "");
        }
        // 单次金额
        if (all > 0 && requirePersonNum > 0) {
            if (rewardType == 1) {
                double single = each / requirePersonNum;
                etEachMoney.setText(single + "");
            } else if (rewardType == 4) {
                int single = (int) (all / requirePersonNum);
                etEachMoney.setText(single + "");
            }
        }
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        task = App.getAsopTask();
        applyRewardType();
        // Forces the level pay way after applying the stored type; onStart applies the stored type
        // again afterwards, so a stored differentiated type is re-selected there.
        rgPayWay.check(R.id.rb_pt_level);
        tvTitle.setText("发布任务");
        mTvRight.setText("预览");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:// 标题栏左上角叉号
                finish();
                break;
            case R.id.tv_base_right:// 预览
                previewTask();
                break;
        }
    }

    /**
     * 去预览页
     */
    private void previewTask() {
        // Stays false for a payMode other than 1 or 2, so nothing is saved or opened.
        boolean canContinue = false;
        switch (payMode) {
            case 1:
                canContinue = buildLevelRule();
                break;
            case 2:
                canContinue = buildDifferRule();
                break;
        }

        if (canContinue) {
            // Stored as a string only after a builder succeeds; the changed task is the data
            // passed on, and nothing goes into the Intent.
            task.setRewardType(rewardType + "");
            startActivity(new Intent(this, TaskPreviewActivity.class));
        }
    }

    /**
     * 构建差异化规则
     */
    private boolean buildDifferRule() {
        String differCount = etDifferCount.getText().toString();
        // The checks run in order (amount present, description present, description at most 500
        // characters); each failure shows a toast and returns false.
        if (TextUtils.isEmpty(differCount)) {
            ToastUtil.showShort(this, "请填写报酬数额");
            return false;
        }

        // 规则描述非空校验
        String rule = etTaskRule.getText().toString();
        if (TextUtils.isEmpty(rule)) {
            ToastUtil.showShort(this, "请填写任务报酬描述");
            return false;
        }

        // 描述不得超过500字
        if (rule.length() > 500) {
            ToastUtil.showShort(this, "任务报酬描述不得超过500字");
            return false;
        }

        StringBuffer sb = new StringBuffer();
        // The heading uses 元 for cash types 1 and 2 and 积分 otherwise; e.g. amount 100 with cash
        // gives "总报酬100元".
        String ruleTitle = "总报酬" + differCount
                + ((rewardType == 1 || rewardType == 2) ? "元" : "积分");
        sb.append(ruleTitle + "\n").append(rule);

        // 总价格
        double allPrice = Double.parseDouble(differCount);
        // For cash, only the price is set here and the total is set below as share plus amount.
        // For points, total and price both equal the amount and the share is zeroed.
        if (rewardType == 1 || rewardType == 2) {
            task.setPrice(allPrice);// 设置报酬总价格
        } else {
        	task.setAllPrice(allPrice);// 设置报酬总价格
        	task.setPrice(allPrice);// 设置报酬总价格
        	task.setSharePice(0.0);// 设置分享报酬为0
        }
        task.setRule(sb.toString());
        // An empty share field means no share: share 0 and a total equal to the amount. Otherwise,
        // e.g. amount 100 and share 20, the total becomes 120; a negative share is rejected with a
        // toast.
        if (rewardType == 1 || rewardType == 2) {// 钱报酬
            String shareCount = etShareCount.getText().toString();
            if (!TextUtils.isEmpty(shareCount)) {
                double share = Double.parseDouble(shareCount);
                if (share < 0) {
                    ToastUtil.showShort(this, "分享金额不能小于0元");
                    return false;
                }
                task.setSharePice(share);// 设置分享报酬
                task.setAllPrice(share + allPrice + 0);// 设置总的报酬总价格
            } else {
                task.setSharePice(0.0);// 设置分享报酬
                task.setAllPrice(allPrice + 0);
            }
        }
        return true;
    }

    /**
     * 构建阶梯式规则
     */
    private boolean buildLevelRule() {
        // 任务标题非空校验
        String title = etTaskTitle.getText().toString();
        // The title check reuses the description message.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(this, "请填写任务报酬描述");
            return false;
        }
        // 单次金额非空校验
        String eachMoney = etEachMoney.getText().toString();
        // 人数非空校验
        String userCount = etUserCount.getText().toString();
        // The amount is checked before the count, so only the first empty field is reported.
        if (TextUtils.isEmpty(eachMoney)) {
            ToastUtil.showShort(this, "请填写报酬数额");
            return false;
        } else if (TextUtils.isEmpty(userCount)) {
            ToastUtil.showShort(this, "请填写报酬名额");
            return false;
        }

        double single = Double.parseDouble(eachMoney);
        int person = StringUtils2.parseIntOrZero(userCount);
        // The total is the amount times the number of people, e.g. 2.5 × 4 = 10.0.
        double totalMoney = single * person;


        // 补充说明
        String supplment = etSupplement.getText().toString();
        if (StringUtils2.isEmpty(supplment)) {
            supplment = "";
        }
        // 补充说明不得超过300字
        if (supplment.length() > 300) {
            ToastUtil.showShort(this, "补充说明不得超过300字");
            return false;
        }
        StringBuffer sb = new StringBuffer();
        // For title T, amount 2.5, count 4 and cash this gives "T,每人获得报酬2.5元,共4名。", followed by a
        // newline and the supplement. fillLevelFields reads the title back by cutting at
        // ",每人获得报酬".
        String ruleTitle =
                title + ",每人获得报酬" + eachMoney
                        + ((rewardType == 1 || rewardType == 2) ? "元" : "积分")
                        + ",共" + userCount + "名。";
        sb.append(ruleTitle + "\n").append(supplment);

        // Cash only: the total is the share plus amount times people, e.g. 10.0 + 3 = 13.0; with
        // an empty share field the total is just 10.0.
        if (rewardType == 1 || rewardType == 2) {// 钱报酬
            String shareCount = etShareCount.getText().toString();
            if (!TextUtils.isEmpty(shareCount)) {
                double share = Double.parseDouble(shareCount);
                if (share < 0) {
                    ToastUtil.showShort(this, "分享金额不能小于0元");
                    return false;
                }
                task.setSharePice(share);// 设置分享报酬
                task.setAllPrice(share + totalMoney + 0);// 设置总的报酬总价格
            } else {
                task.setSharePice(0.0);// 设置分享报酬
                task.setAllPrice(totalMoney + 0);
            }
        }
        // The person count and prices are stored only after every check has passed.
        task.setRequirePersonNum(userCount);
        // Points overwrite the total and price with amount times people and zero the share.
        if (rewardType == 1 || rewardType == 2) {
            task.setPrice(totalMoney);
        } else {
            task.setAllPrice(totalMoney);// 设置报酬总价格
            task.setPrice(totalMoney);// 设置报酬总价格
            task.setSharePice(0.0);// 设置分享报酬为0
        }

        task.setRule(sb.toString());
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Serves both radio groups, which share this listener; the checked ids tell them apart.
        switch (checkedId) {
            case R.id.rb_pt_level:// 阶梯式支付
                llLevel.setVisibility(View.VISIBLE);
                llDiffer.setVisibility(View.GONE);
                // Both containers are emptied before adding, because differView can have only one
                // parent and addView throws if it is still attached to the other container.
                flDiffer.removeAllViews();
                flLevel.removeAllViews();
                flLevel.addView(differView);
                payMode = 1;
                // Keeps the current cash/points kind and derives the type from it: cash gives 1,
                // points give 4.
                if (rewardKind == 1) {
                    rewardType = 1;
                } else {
                    rewardType = 4;
                }
                break;
            case R.id.rb_pt_differ:// 差异化
                llLevel.setVisibility(View.GONE);
                llDiffer.setVisibility(View.VISIBLE);
                flLevel.removeAllViews();
                flDiffer.removeAllViews();
                flDiffer.addView(differView);
                payMode = 2;
                if (rewardKind == 1) {
                    rewardType = 2;
                } else {
                    rewardType = 5;
                }
                break;
            case R.id.rb_pt_differ_integral:// 积分报酬
                rewardKind = 2;
                if (payMode == 1) {
                    rewardType = 4;
                } else {
                    rewardType = 5;
                }
                // Recomputes the displayed total from the integer values of the two fields, e.g. 3
                // and 5 give "15积分".
                int each = StringUtils2.parseIntOrZero(etEachMoney.getText().toString());
                int count = StringUtils2.parseIntOrZero(etUserCount.getText().toString());
                etTotal.setText(each * count + "积分");
                llShare.setVisibility(View.GONE);
                break;
            case R.id.rb_pt_differ_money:// 现金报酬
                rewardKind = 1;
                if (payMode == 1) {
                    rewardType = 1;
                } else {
                    rewardType = 2;
                }
                // Same recomputation with the cash unit, e.g. 3 and 5 give "15元"; the share row is
                // shown again for cash.
                int each1 = StringUtils2.parseIntOrZero(etEachMoney.getText().toString());
                int count1 = StringUtils2.parseIntOrZero(etUserCount.getText().toString());
                etTotal.setText(each1 * count1 + "元");
                llShare.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 单次报酬
    private TextWatcher eachMoneyWatcher = new EachMoneyWatcher(this);

    // 任务名额
    private TextWatcher userCountWatcher = new EachMoneyWatcher(this);

}
