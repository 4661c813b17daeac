/*
 * Passes college-search events back to SearUniversityActivity. A picked College is handed to
 * returnCollege. Backing out of the search finishes the activity with no result passed on.
 */
package com.ixvivo.activity.auth;

import com.ixvivo.activity.search.CollegeSearchListener;
import com.ixvivo.bean.College;

class CollegePickListener implements CollegeSearchListener {
    final SearUniversityActivity activity;

    CollegePickListener(SearUniversityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backToStepTwoFromCollege() {
        this.activity.finish();
    }

    @Override
    public void showStepTwoWithCollege(College college) {
        this.activity.returnCollege(college);
    }
}
