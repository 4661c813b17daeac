package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Recounts the share times (total / single, whole times) when the total share reward changes; with either
 * amount missing or not above 0 the count is cleared.
 */
class ShareTotalWatcher implements TextWatcher {
    final PublishShareActivity activity;

    ShareTotalWatcher(PublishShareActivity activity) {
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
        String other = activity.etSingle.getText().toString();
        String current = s.toString();
        try {
            if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(other)) {
                double total = Double.parseDouble(current);
                double single = Double.parseDouble(other);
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
