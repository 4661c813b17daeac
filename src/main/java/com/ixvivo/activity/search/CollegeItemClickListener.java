package com.ixvivo.activity.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the college name of the tapped row to the fragment.
 */
class CollegeItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCollegeFragment fragment;

    CollegeItemClickListener(SearchCollegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onCollegeSelected(fragment.adapter.getItem(position));
    }
}
