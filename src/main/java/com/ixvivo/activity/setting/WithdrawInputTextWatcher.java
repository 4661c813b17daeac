package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

class WithdrawInputTextWatcher implements TextWatcher {

	final WithdrawActivity activity;
	
	WithdrawInputTextWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Same enable rule as the amount watcher: with isweixin 1 the amount and the name must be
		// non-empty, otherwise the account too. canSubmit is never set back to false here.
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
