package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

class WithdrawAccountTextWatcher implements TextWatcher {

	final WithdrawActivity activity;
	
	WithdrawAccountTextWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Same enable rule as the other withdraw watchers: with isweixin 1 the amount and the name
		// must be filled, otherwise the account too. canSubmit is only ever set to true.
		int isweixin = this.activity.getIntent().getIntExtra("isweixin", 0);
		if(isweixin == 1){
			if(!(StringUtils2.isEmpty(activity.amountInput.getText().toString())) && !StringUtils2.isEmpty(activity.nameInput.getText().toString())){
				this.activity.submitButton.setBackgroundResource(R.drawable.store_reply_send);
				this.activity.canSubmit = true;
			}
		}else{
			if(!(StringUtils2.isEmpty(activity.amountInput.getText().toString())) && !StringUtils2.isEmpty(activity.nameInput.getText().toString()) 
					&& !StringUtils2.isEmpty(activity.accountInput.getText().toString())){
				this.activity.submitButton.setBackgroundResource(R.drawable.store_reply_send);
				this.activity.canSubmit = true;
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
