/*
 * Confirm action of the withdraw popup. It builds a withdraw application from the entered real
 * name, amount, user id and payment account, and submits it through the activity. It then restores
 * the window alpha, closes the popup and leaves the screen.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.obsator.cms6.dbtask.exchange.common.AsopWithdrawApplication;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;

class WithdrawConfirmListener implements View.OnClickListener {
    final WithdrawActivity activity;
    final String money;
    final PopupWindow popup;

    WithdrawConfirmListener(WithdrawActivity activity, String money, PopupWindow popup) {
        this.activity = activity;
        this.money = money;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog();
        // The handling charge is computed from the same money string and stored on the activity
        // before the application is built.
        activity.handlingCharge = WithdrawActivity.calcHandlingCharge(money);
        AsopWithdrawApplication asopwithdrawapplication = new AsopWithdrawApplication();
        asopwithdrawapplication.setRealName(activity.realNameInput.getText().toString());
        asopwithdrawapplication.setMoney(money);
        asopwithdrawapplication.setUserId(activity.userInfo.getId());
        asopwithdrawapplication.setStatus(AppConstants.twoCode);
        asopwithdrawapplication.setPayCount(activity.payAccount);
        // The "isweixin" intent extra picks the account type. A value of 1 gives "2"; a missing
        // extra or any other value gives "1".
        if (activity.getIntent().getIntExtra("isweixin", 0) == 1)
            asopwithdrawapplication.setSystemAccountType("2");
        else
            asopwithdrawapplication.setSystemAccountType("1");
        activity.submitWithdraw(asopwithdrawapplication);
        // Alpha 1.0 makes the window fully opaque again before the popup is dismissed.
        activity.setBackgroundAlpha(1.0F);
        popup.dismiss();
        // gotoBack runs in the same click, straight after submitWithdraw returns.
        activity.gotoBack();
    }
}
