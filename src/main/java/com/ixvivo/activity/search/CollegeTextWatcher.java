package com.ixvivo.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the empty hint and clear button of the college name field in step with its text; an
 * emptied field reloads the whole list.
 */
class CollegeTextWatcher implements TextWatcher {
    final SearchCollegeFragment fragment;

    CollegeTextWatcher(SearchCollegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateEmptyState();
        if (s.length() == 0) {
            fragment.clearResults();
        }
    }
}
