package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Recounts the share times (total / single, whole times) when the single read reward or the total changes; with either
 * amount missing or not above 0 the count is cleared.
 */
class ShareEachWatcher implements TextWatcher {
    final PublishShareActivity activity;

    ShareEachWatcher(PublishShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String other = activity.etTotal.getText().toString();
        String current = activity.etSingle.getText().toString();
        try {
            if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(other)) {
                double total = Double.parseDouble(other);
                double single = Double.parseDouble(current);
                if (total > 0 && single > 0) {
                    activity.etCount.setText((int) (total / single) + "次");
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // a lone "." is not an amount yet
        }
        activity.etCount.setText("次");
    }
}
