/*
 * Bridges SearchUniversityFragment's select and cancel callbacks to SearUniversityActivity: a
 * selected university goes to returnUniversity, and cancel finishes the activity.
 */
package com.ixvivo.activity.auth;

import com.ixvivo.activity.search.SearchUniversityFragment;
import com.ixvivo.bean.University;

/**
 * 大学选择回调
 */
class UniversitySelectListener implements SearchUniversityFragment.OnSelectListener {

    final SearUniversityActivity activity;

    UniversitySelectListener(SearUniversityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUniversitySelected(University university) {
        activity.returnUniversity(university);
    }

    /**
     * 取消该页面
     */
    @Override
    public void onCancel() {
        activity.finish();
    }

}
