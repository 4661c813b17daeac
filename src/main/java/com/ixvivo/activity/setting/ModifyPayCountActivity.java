/*
 * Lets the user view and change the payment account stored on their profile. onCreate injects the
 * views, loads the cached user through initInfo, then copies that user's account into the input.
 * The save click builds an AsopUser holding only the user id and the typed account, and passes it
 * to saveUserInfo with the code "4". When the base class calls back with the saved user, the
 * loading dialog is closed, a success toast is shown, and the cached userInfo takes the returned
 * account.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ModifyPayCountActivity extends BaseFragmentActivity {
    // 支付宝账号
    @ViewInject(value = R.id.payCount)
    EditText payCountInput;
    /**
     * 标题栏的控件
     */
    @ViewInject(value = R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(value = R.id.text_me_empty_titleBar)
    TextView titleTextView;
    @OnClick(value = R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    @OnClick(value = R.id.right_text)
    private void onSaveClick(View view) {
        String payCount = payCountInput.getText().toString();
        // A blank entry is refused with a toast and focus goes back to the field, so no save
        // request is made for empty input.
        if (!StringUtils2.isEmpty(payCount)) {
            // Only the id and the account are set, so the request carries no other profile fields
            // from this screen.
            AsopUser user = new AsopUser();
            user.setId(userInfo.getId());
            user.setPayCount(payCount);
            saveUserInfo(user, "4");
        } else {
            toastForTip("请输入支付宝账号！");
            payCountInput.requestFocus();
        }
    }

    @Override
    protected void processReusltByCallBack(AsopUser resultForuser) {
        dismissDialog();
        toastForTip("保存成功！");
        // The base handling runs after the toast, and the cached userInfo is updated last with the
        // account from the returned user, not the typed one.
        super.processReusltByCallBack(resultForuser);
        userInfo.setPayCount(resultForuser.getPayCount());
    }
    double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pay_count);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        context = getApplicationContext();
        // Injection comes after setContentView so the annotated fields and click handlers resolve
        // against the inflated layout.
        ViewUtils.inject(this);
        // Must precede fillPayCount, which reads userInfo.
        initInfo();
        titleTextView.setText(getResources().getString(R.string.payBind));
        fillPayCount();
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void fillPayCount() {
        String payCount = userInfo.getPayCount();
        // A null or empty stored account shows as an empty field.
        payCount = StringUtils2.isEmpty(payCount) ? "" : payCount;
        payCountInput.setText(payCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
