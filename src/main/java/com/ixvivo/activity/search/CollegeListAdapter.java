/*
 * Fills each row of a name list with one string, writing it into the row's university name text
 * through CommonAdapter's ViewHolder.
 */
package com.ixvivo.activity.search;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;

import java.util.List;

/**
 * One row per college name of the college picker.
 */
class CollegeListAdapter extends CommonAdapter<String> {
    /**
     * The convert method never reads this field, so SearchUniversityFragment can pass null here.
     */
    final SearchCollegeFragment fragment;

    CollegeListAdapter(SearchCollegeFragment fragment, Context context, List<String> names, int layoutId) {
        super(context, names, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, String name, int position) {
        viewHolder.setText(R.id.id_text_university_name, name);
    }
}
