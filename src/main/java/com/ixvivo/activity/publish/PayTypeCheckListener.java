package com.ixvivo.activity.publish;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the chosen pay kind (积分 or 现金) of the task label screen: the label is the checked button's text.
 */
class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChooseTaskLabelActivity activity;

    PayTypeCheckListener(ChooseTaskLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.checkedButton = (RadioButton) group.findViewById(checkedId);
        if (activity.checkedButton != null) {
            activity.payType = activity.checkedButton.getText().toString();
        }
    }
}
