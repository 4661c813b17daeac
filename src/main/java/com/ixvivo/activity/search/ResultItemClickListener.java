package com.ixvivo.activity.search;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.SearchVo;

/**
 * Opens the bounty task of a search result and keeps the keyword in the history.
 */
class ResultItemClickListener implements View.OnClickListener {
    final SearchActivity.ResultAdapter adapter;
    final SearchVo searchVo;
    final String dataId;

    ResultItemClickListener(SearchActivity.ResultAdapter adapter, SearchVo searchVo, String dataId) {
        this.adapter = adapter;
        this.searchVo = searchVo;
        this.dataId = dataId;
    }

    @Override
    public void onClick(View v) {
        // Rows are inflated with the activity as their context.
        SearchActivity activity = (SearchActivity) v.getContext();
        activity.saveKeyword();
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("taskid", dataId);
        activity.startActivity(intent);
    }
}
