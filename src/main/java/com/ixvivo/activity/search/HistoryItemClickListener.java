package com.ixvivo.activity.search;

import android.view.View;

/**
 * Puts a history keyword back into the search field, which starts its search.
 */
class HistoryItemClickListener implements View.OnClickListener {
    final SearchActivity.HistoryAdapter adapter;
    final String title;

    HistoryItemClickListener(SearchActivity.HistoryAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Rows are inflated with the activity as their context.
        SearchActivity activity = (SearchActivity) v.getContext();
        activity.searchInput.setText(title);
        activity.searchInput.setSelection(title.length());
    }
}
