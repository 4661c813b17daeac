/*
 * Edits the reward terms of the task object held by App, then opens the preview screen. Two radio
 * groups share one listener. The mode group picks per-person or normal rewards, and the type group
 * picks money or points. Together they set rewardMode, priceMode and the combined rewardType.
 * applyRewardType turns a stored type back into those radio choices and fills the matching fields.
 * goPreview runs the validator for the current mode, which writes the price, total, share price,
 * person count and rule text onto the task before the preview starts.
 */
package com.ixvivo;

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

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

public class PublishThreeActivity extends HttpActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private EditText taskDescInput;
    private LinearLayout normalLayout;
    private LinearLayout personLayout;
    private RadioGroup modeGroup;
    private RadioGroup typeGroup;
    private FrameLayout personContainer;
    private FrameLayout normalContainer;
    private View typeView;
    EditText perPersonInput;
    EditText personCountInput;
    EditText totalRewardText;
    private EditText extraDescInput;
    private EditText normalAmountInput;
    private EditText normalRuleInput;
    private AsopTaskExt task;
    private TextView titleText;
    /**
     * The watchers are kept as fields so that bindWatchers can remove these exact instances before
     * adding them again.
     */
    private TextWatcher personCountWatcher = new PersonCountWatcher(this);
    private TextWatcher perPersonWatcher = new PerPersonWatcher(this);
    private LinearLayout sharePanel;

    private EditText shareAmountInput;

    /**
     * Combined code used across the class: 1 is money per person, 2 is money normal, 4 is points
     * per person, 5 is points normal. Any other stored value leaves applyRewardType's switch with
     * no match.
     */
    int rewardType = 0;
    String pendingRule = "";
    /**
     * rewardMode is 1 for the person radio and 2 for the normal radio. priceMode is 1 for money
     * and 2 for points.
     */
    int rewardMode = 1;
    int priceMode = 1;

    private void initViews() {
        titleText = (TextView) findViewById(R.id._middle);
        mIvLeft = (ImageView) findViewById(R.id._leftIcon);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id._rightText);
        mTvRight.setOnClickListener(this);

        modeGroup = (RadioGroup) findViewById(R.id.reward_mode);
        modeGroup.setOnCheckedChangeListener(this);
        normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
        personLayout = (LinearLayout) findViewById(R.id.per_layout);
        taskDescInput = (EditText) findViewById(R.id.task_desc);
        perPersonInput = (EditText) findViewById(R.id.per_person_input);
        personCountInput = (EditText) findViewById(R.id.person_count_input);
        totalRewardText = (EditText) findViewById(R.id.total_reward);
        extraDescInput = (EditText) findViewById(R.id.extra_input);
        normalAmountInput = (EditText) findViewById(R.id.normal_reward_input);
        normalRuleInput = (EditText) findViewById(R.id.normal_reward_desc);
        normalContainer = (FrameLayout) findViewById(R.id.normal_container);
        personContainer = (FrameLayout) findViewById(R.id.per_container);

        sharePanel = (LinearLayout) findViewById(R.id.share_panel);
        shareAmountInput = (EditText) findViewById(R.id.share_reward_input);

        // Inflated once with no parent. onCheckedChanged moves this single view between the two
        // containers.
        typeView = View.inflate(this, R.layout.task_three_type_toggle, null);
        typeGroup = (RadioGroup) typeView.findViewById(R.id.reward_type);
        typeGroup.check(R.id.score_radio);
        typeGroup.setOnCheckedChangeListener(this);
    }

    private void bindWatchers() {
        perPersonInput.removeTextChangedListener(perPersonWatcher);
        personCountInput.removeTextChangedListener(personCountWatcher);
        perPersonInput.addTextChangedListener(perPersonWatcher);
        personCountInput.addTextChangedListener(personCountWatcher);
    }

    /**
     * Each check call can fire onCheckedChanged when the selection changes, and that listener
     * rewrites rewardMode, priceMode and rewardType. The assignments after each fill step then set
     * both modes to match the stored type. Only the money types show the share panel.
     */
    private void applyRewardType() {
        rewardType=StringUtils2.parseIntOrZero(task.getRewardType());

        switch (rewardType) {
            case 1:
                typeGroup.check(R.id.rmb_radio);
                modeGroup.check(R.id.person_radio);
                fillPersonFields();
                rewardMode = 1;
                priceMode = 1;
                showShareArea();
                break;
            case 2:
                typeGroup.check(R.id.rmb_radio);
                modeGroup.check(R.id.normal_radio);
                fillNormalFields();
                rewardMode = 2;
                priceMode = 1;
                showShareArea();
                break;
            case 4:
                typeGroup.check(R.id.score_radio);
                modeGroup.check(R.id.person_radio);
                fillPersonFields();
                rewardMode = 1;
                priceMode = 2;
                sharePanel.setVisibility(View.GONE);
                break;
            case 5:
                typeGroup.check(R.id.score_radio);
                modeGroup.check(R.id.normal_radio);
                fillNormalFields();
                rewardMode = 2;
                priceMode = 2;
                sharePanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The stored share price is shown only when it is above zero. Otherwise the field is cleared
     * so that no old text remains.
     */
    private void showShareArea() {
        sharePanel.setVisibility(View.VISIBLE);
        Double sharePrice = task.getSharePice();
        if (sharePrice > 0) {
            shareAmountInput.setText(sharePrice + "");
        } else {
            shareAmountInput.setText("");
        }
    }

    /**
     * The price falls back to allPrice when it is null or negative. The shown amount depends on
     * priceMode as it stands when this method is called. The rule keeps only the text after the
     * first newline, which matches validateNormal's "总报酬<amount><unit>\n<desc>" layout. So
     * "总报酬50元\nabc" shows "abc", and a rule with no newline is shown whole.
     */
    private void fillNormalFields() {
        Double price = task.getPrice();
        Double allPrice = task.getAllPrice();
        if (price == null || price < 0) {
            price = allPrice;
        }
        if (priceMode == 1) {
            normalAmountInput.setText(price + "");
        } else {
            normalAmountInput.setText(allPrice + "");
        }
        String rule = task.getRule();
        if (StringUtils2.isNotEmpty(rule)) {
            int point = rule.indexOf("\n");
            if (point != -1) {
                normalRuleInput.setText(rule.substring(point + 1, rule.length()));
            } else {
                normalRuleInput.setText(rule);
            }
        }
    }

    private void fillPersonFields() {
        //TODO 更改字串组成方案后需要更改此处的逻辑！！！！
        String rule = task.getRule();
        // validatePerson stores "<desc>,每人获得报酬<amount><unit>,共<people>名。\n<extra>". The
        // description is cut where ",每人获得报酬" starts, so commas inside it are kept. The extra
        // text is whatever follows the first newline.
        if (!TextUtils.isEmpty(rule)) {
            int point1 = rule.indexOf(",每人获得报酬");
            if (point1 != -1) {
                taskDescInput.setText(rule.substring(0, point1));
            }
            int point2 = rule.indexOf("\n");
            if (point2 != -1) {
                extraDescInput.setText(rule.substring(point2 + 1, rule.length()));
            }
        }
        // Unlike fillNormalFields, this falls back to allPrice when the price is zero as well as
        // when it is null or negative.
        Double price = task.getPrice();
        Double allPrice = task.getAllPrice();
        if (price == null || price <= 0) {
            price = allPrice;
        }
        if (rewardType == 1) {
            totalRewardText.setText(price + "元");
        } else {
            totalRewardText.setText(allPrice + "积分");
        }

        // A count of 0 leaves the person-count field as it is rather than writing "0".
        int count = StringUtils2.parseIntOrZero(task.getRequirePersonNum());
        if (count > 0) {
            personCountInput.setText(count + "");
        }

        // Money: price 100.0 over 4 people shows "25.0". Points: allPrice 100.0 over 3 people
        // truncates to 33. With count 0, the per-person field is left as it is.
        if (allPrice > 0 && count > 0) {
            if (rewardType == 1) {
                double per = price / count;
                perPersonInput.setText(per + "");
            } else if (rewardType == 4) {
                int per = (int) (allPrice / count);
                perPersonInput.setText(per + "");
            }
        }
    }

    /**
     * Runs once from onCreate. After applyRewardType it forces the person radio, which can reset
     * rewardMode and rewardType through the listener. onStart calls applyRewardType again
     * afterwards, so the stored type wins when the screen appears.
     */
    private void initPage() {
        task = App.getTaskExt();
        applyRewardType();
        modeGroup.check(R.id.person_radio);
        titleText.setText("发布任务");
        mTvRight.setText("预览");
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(R.drawable.task_back);
    }

    /**
     * Any rewardMode other than 1 or 2 leaves result false, so nothing is saved or opened. The
     * type code is stored as a string only after validation succeeds.
     */
    private void goPreview() {
        boolean result=false;
        switch(rewardMode){
            case 1:
                result=validatePerson();
                break;
            case 2:
                result=validateNormal();
                break;
        }
        if(result){
            task.setRewardType(rewardType+"");
            Intent it=new Intent(this,TaskPreviewActivity.class);
            startActivity(it);
        }
    }

    /**
     * The amount must be present, and the description must be present and at most 500 characters.
     * In money types, the price and rule are written before the share amount is checked, so a
     * rejected negative share leaves them already changed on the task. With amount 50 and share 5,
     * the price is 50 and allPrice is 55. Points types set price and allPrice to the amount and
     * the share to 0.
     */
    private boolean validateNormal(){
        String amount=normalAmountInput.getText().toString();
        if(TextUtils.isEmpty(amount)){
            ToastUtils.show(this, "请填写报酬数额");
            return false;
        }
        String desc=normalRuleInput.getText().toString();
        if(TextUtils.isEmpty(desc)){
            ToastUtils.show(this,"请填写任务报酬描述");
            return false;
        }
        if(desc.length()>500){
            ToastUtils.show(this,"任务报酬描述不得超过500字");
            return false;
        }
        String type=rewardType==1||rewardType==2?"元":"积分";
        String normLeBase="总报酬"+amount+type;
        StringBuffer rule=new StringBuffer();
        rule.append(normLeBase+"\n").append(desc);
        double sumReward=Double.parseDouble(amount);
        if(rewardType==1||rewardType==2){
            task.setPrice(sumReward);
        }else{
            task.setAllPrice(sumReward);
            task.setPrice(sumReward);
            task.setSharePice(0.0);
        }
        task.setRule(rule.toString());
        if(rewardType==1||rewardType==2){
            String shareAmount = shareAmountInput.getText().toString();
            if (!TextUtils.isEmpty(shareAmount)) {
                double sharePrice = Double.parseDouble(shareAmount);
                if(sharePrice<0){
                    ToastUtils.show(this,"分享金额不能小于0元");
                    return false;
                }
                task.setSharePice(sharePrice);
                task.setAllPrice(sumReward+sharePrice+0);
            } else {
                task.setSharePice(0.0);
                task.setAllPrice(sumReward + 0);
            }
        }
        return true;
    }

    /**
     * The description, amount and person count are checked in that order, then the extra text is
     * limited to 300 characters. For money types the share is checked before anything is stored.
     */
    private boolean validatePerson() {
        String desc=taskDescInput.getText().toString();
        if(TextUtils.isEmpty(desc)){
            ToastUtils.show(this,"请填写任务报酬描述");
            return false;
        }
        String amount=perPersonInput.getText().toString();
        String people=personCountInput.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(this, "请填写报酬数额");
            return false;
        }
        if (TextUtils.isEmpty(people)) {
            ToastUtils.show(this, "请填写报酬名额");
            return false;
        }
        // The per-person amount keeps its decimals. "2.5" for 4 people gives sumReward 10.0.
        double aBase=Double.parseDouble(amount);
        double sumReward = aBase * StringUtils2.parseIntOrZero(people);
        String extra=extraDescInput.getText().toString();
        if(StringUtils2.isEmpty(extra)){
            extra="";
        }
        if(extra.length()>300){
            ToastUtils.show(this, "补充说明不得超过300字");
            return false;
        }
        StringBuffer rule=new StringBuffer();
        String unit=rewardType==1||rewardType==2?"元":"积分";
        // With desc "abc", amount "2", people "5" and a money type, this builds
        // "abc,每人获得报酬2元,共5名。". fillPersonFields relies on this exact layout to split it again.
        String normLeBase=new StringBuilder().append(desc).append(",每人获得报酬").append(amount)
                .append(unit).append(",共")
                .append(people).append("名。").toString();
        rule.append(normLeBase+"\n").append(extra);
        // With 2.5 per person for 4 people and a share of 3, allPrice becomes 13.0 and the share
        // price 3.0. The price is set to 10.0 further down.
        if(rewardType==1||rewardType==2){
            String shareAmount = shareAmountInput.getText().toString();
            if (!TextUtils.isEmpty(shareAmount)) {
                double sharePrice = Double.parseDouble(shareAmount);
                if(sharePrice<0){
                    ToastUtils.show(this,"分享金额不能小于0元");
                    return false;
                }
                task.setSharePice(sharePrice);
                task.setAllPrice(sumReward + sharePrice + 0);
            } else {
                task.setSharePice(0.0);
                task.setAllPrice(sumReward + 0);
            }
        }
        // The person count and prices are stored only after every check has passed.
        task.setRequirePersonNum(people);
        // For points types, allPrice and price both become the plain product and the share is
        // forced to 0.
        if(rewardType==1||rewardType==2){
            task.setPrice(sumReward);
        }else{
            task.setAllPrice(sumReward);
            task.setPrice(sumReward);
            task.setSharePice(0D);
        }
        task.setRule(rule.toString());
        return true;
    }

    /**
     * The same callback serves both groups, and the checked id tells them apart. Both containers
     * are emptied before typeView is added, because a view can have only one parent. The person
     * radio shows normalLayout, and the normal radio shows personLayout.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.person_radio:
                normalLayout.setVisibility(View.VISIBLE);
                personLayout.setVisibility(View.GONE);
                normalContainer.removeAllViews();
                personContainer.removeAllViews();
                personContainer.addView(typeView);
                rewardMode = 1;
                if (priceMode == 1) {
                    rewardType = 1;
                } else {
                    rewardType = 4;
                }
                break;
            case R.id.normal_radio:
                normalLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.VISIBLE);
                personContainer.removeAllViews();
                normalContainer.removeAllViews();
                normalContainer.addView(typeView);
                rewardMode = 2;
                if (priceMode == 1) {
                    rewardType = 2;
                } else {
                    rewardType = 5;
                }
                break;
            case R.id.rmb_radio:
                priceMode = 1;
                if (rewardMode == 1) {
                    rewardType = 1;
                } else {
                    rewardType = 2;
                }
                // The total is the per-person amount, decimals kept, times the person count, so
                // 2.5 and 4 show "10.0元".
                double rmb = StringUtils2.toDouble(perPersonInput.getText().toString()) * StringUtils2.parseIntOrZero(personCountInput.getText().toString());
                totalRewardText.setText(rmb + "元");
                sharePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.score_radio:
                priceMode = 2;
                if (rewardMode == 1) {
                    rewardType = 4;
                } else {
                    rewardType = 5;
                }
                // Points are whole numbers: "3" per person for "5" people shows "15积分". The share
                // panel is hidden because points types carry no share amount.
                int score = StringUtils2.parseIntOrZero(perPersonInput.getText().toString()) * StringUtils2.parseIntOrZero(personCountInput.getText().toString());
                totalRewardText.setText(score + "积分");
                sharePanel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._leftIcon:
                finish();
                break;
            case R.id._rightText:
                goPreview();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_three_layout);
        initViews();
        initPage();
    }

    /**
     * Reloads the task each time the screen becomes visible, so changes made to App's task
     * elsewhere are shown. Removing the watchers before adding them keeps repeated starts from
     * attaching duplicates. On the first start, the fields are filled before any watcher is
     * attached.
     */
    @Override
    protected void onStart() {
        super.onStart();
        task = App.getTaskExt();
        applyRewardType();
        bindWatchers();
    }
}
