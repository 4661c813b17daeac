/*
 * Keeps the label screen's selectedAmount in step with the radio group by storing the checked
 * button and its text.
 */
package com.ixvivo;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class LabelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ChooseTaskLabelActivity activity;

    LabelCheckedListener(final ChooseTaskLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取选择的值
        activity.radioButton = (RadioButton) activity.findViewById(activity.amountGroup.getCheckedRadioButtonId());
        activity.selectedAmount = activity.radioButton.getText().toString();
        // The text is trimmed so that spaces around the button label do not reach the stored
        // value.
        activity.selectedAmount = activity.selectedAmount.trim();
    }
}
