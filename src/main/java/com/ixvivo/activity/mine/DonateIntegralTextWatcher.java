/*
 * Recolours the donation confirm button as the amount field changes: yellow when the field has
 * text, grey when it is empty. It changes only the background and does not enable or validate
 * anything.
 */
package com.ixvivo.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.R;

class DonateIntegralTextWatcher implements TextWatcher {

    final DonateIntegralActivity activity;

    DonateIntegralTextWatcher(DonateIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // The null check covers a null Editable; any single character, even a space, turns the
        // button yellow.
        if (s != null && s.length() > 0) {
            activity.confirmButton.setBackgroundResource(R.drawable.bg_integral_yellow);
        } else {
            activity.confirmButton.setBackgroundResource(R.drawable.bg_integral_gray);
        }
    }
}
