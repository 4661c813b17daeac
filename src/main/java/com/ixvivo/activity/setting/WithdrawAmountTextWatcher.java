/*
 * Recomputes the withdrawal fee and the resulting amount as the amount field changes, and enables
 * submission once the required fields are filled.
 */
package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

class WithdrawAmountTextWatcher implements TextWatcher {

	final WithdrawActivity activity;
	
	WithdrawAmountTextWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// Empty text or a lone "." skips the fee calculation, leaving both labels with their last
		// values.
		if (!StringUtils2.isEmpty(str) && !".".equals(str) ) {//金额不为空
			double amount = WithdrawActivity.calculateFee(str);//fee
			String fee = "" + amount;
			this.activity.noteView.setText("¥" + fee);
			// statusView shows formatAmount's result from the entered amount and the fee text,
			// while noteView shows the fee itself.
			String txt = StringUtils2.formatAmount(true, str, fee);
			this.activity.statusView.setText("¥" + txt);
			int isweixin = this.activity.getIntent().getIntExtra("isweixin", 0);
			// With isweixin 1 the amount and name are enough; otherwise the account must be filled
			// too. canSubmit is only ever set to true here.
			if(isweixin == 1){
				if(!(StringUtils2.isEmpty(str)) && !StringUtils2.isEmpty(activity.nameInput.getText().toString())){
					this.activity.submitButton.setBackgroundResource(R.drawable.store_reply_send);
					this.activity.canSubmit = true;
				}
			}else{
				if(!(StringUtils2.isEmpty(str)) && !StringUtils2.isEmpty(activity.nameInput.getText().toString()) 
						&& !StringUtils2.isEmpty(activity.accountInput.getText().toString())){
					this.activity.submitButton.setBackgroundResource(R.drawable.store_reply_send);
					this.activity.canSubmit = true;
				}
			}
			
		}   
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	
	

}
