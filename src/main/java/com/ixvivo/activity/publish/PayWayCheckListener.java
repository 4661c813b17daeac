package com.ixvivo.activity.publish;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the chosen reward way (等额报酬 or 差额报酬) of the task label screen: the label is the checked button's text.
 */
class PayWayCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChooseTaskLabelActivity activity;

    PayWayCheckListener(ChooseTaskLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.checkedButton = (RadioButton) group.findViewById(checkedId);
        if (activity.checkedButton != null) {
            activity.payWay = activity.checkedButton.getText().toString();
        }
    }
}
