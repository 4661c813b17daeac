/*
 * Submits a withdrawal when the popup's confirm button is tapped. It builds an
 * AsopWithdrawApplication from the entered name, the amount, the user id and the pay account, and
 * hands it to submitApplication. Then it restores the window alpha, closes the popup and leaves
 * the screen.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

import com.obsator.cms6.dbtask.exchange.common.AsopWithdrawApplication;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;

class WithdrawConfirmClickListener implements View.OnClickListener {

	final WithdrawActivity activity;
	private final String money;
	private final PopupWindow popupWindow;
	
	WithdrawConfirmClickListener(WithdrawActivity activity, String money,
			PopupWindow popupWindow) {
		super();
		this.activity = activity;
		this.money = money;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {//提交
		this.activity.showDialog();
		// The amount is kept on the activity as a double, while the application carries the
		// original string.
		this.activity.withdrawAmount = StringUtils2.toDouble(money);
		
		AsopWithdrawApplication applicatoin = new AsopWithdrawApplication();
		applicatoin.setRealName(activity.nameInput.getText().toString());
		applicatoin.setMoney(money);
		applicatoin.setUserId(activity.userInfo.getId());
		applicatoin.setStatus(AppConstants.WITHDRAW_STATUS);
		applicatoin.setPayCount(activity.payAccount);
		// isweixin 1 sets the system account type to "2"; any other value sets "1".
		if(activity.getIntent().getIntExtra("isweixin", 0) == 1){
			applicatoin.setSystemAccountType("2");
		}else{
			applicatoin.setSystemAccountType("1");
		}
		this.activity.submitApplication(applicatoin);

		this.activity.setBackgroundAlpha(1f);//隐藏

		this.popupWindow.dismiss();
		this.activity.gotoBack();
	}

}
