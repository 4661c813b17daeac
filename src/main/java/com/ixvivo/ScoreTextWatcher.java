/*
 * Recomputes the reward total each time this field changes, multiplying it by the persons field on
 * the same screen and showing the product in sumView.
 */
package com.ixvivo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;

class ScoreTextWatcher implements TextWatcher {
    final PublishAddPayActivity activity;

    ScoreTextWatcher(final PublishAddPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String otherText = activity.personsEdit.getText().toString();
        double result = 0.0;
        // Blank or unparsable input in either field shows a total of 0.
        if (!"".equals(s.toString()) && !"".equals(otherText) && !StringUtils.isBlank(otherText) && !StringUtils.isBlank(s.toString())) {
            try {
                double otherValue = Double.parseDouble(otherText);
                double currentValue = Double.parseDouble(s.toString());
                result = StringUtils2.multiplyDecimal(Double.valueOf(otherValue), Double.valueOf(currentValue));
            } catch (NumberFormatException e) {
                result = 0.0;
            }
        }
        // Mode 1 shows points truncated to an int, so 4 persons × 1.5 = 6.0 shows as 6积分. Other
        // modes show money, as ¥6.0.
        if (activity.rewardMode == 1) {
            activity.sumView.setText((int) result + "积分");
        } else {
            activity.sumView.setText("¥" + result);
        }
    }
}
