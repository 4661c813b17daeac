/*
 * Watches SearchActivity's search field: after each edit it stores the trimmed text as the
 * activity's keyword, then reloads the history when that keyword is empty or runs a search for it
 * otherwise.
 */
package com.ixvivo.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches for the typed keyword on every change; an emptied field shows the history again.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        // Trimming makes a field holding only spaces count as empty, so it shows the history.
        activity.keyword = s.toString().trim();
        if (TextUtils.isEmpty(activity.keyword)) {
            activity.loadHistory();
        } else {
            activity.search(activity.keyword);
        }
    }
}
