/*
 * Bridges SearchCollegeFragment's callbacks to SearUniversityActivity: a chosen college is handed
 * to returnCollege, and a close request finishes the activity.
 */
package com.ixvivo.activity.auth;

import com.ixvivo.activity.search.SearchCollegeFragment;
import com.ixvivo.bean.College;

/**
 * 回调
 */
class CollegeSelectListener implements SearchCollegeFragment.CollegeSelectListener {

    final SearUniversityActivity activity;

    CollegeSelectListener(SearUniversityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollegeChosen(College college) {
        activity.returnCollege(college);
    }

    @Override
    public void onCloseRequested() {
        activity.finish();
    }

}
