/*
 * Passes university-search events back to SearUniversityActivity. A picked University goes to
 * returnUniversity, and backing out finishes the activity. CollegePickListener does the same for
 * colleges.
 */
package com.ixvivo.activity.auth;

import com.ixvivo.activity.search.SearchPickCallback;
import com.ixvivo.bean.University;

class UniversityPickListener implements SearchPickCallback {
    final SearUniversityActivity activity;

    UniversityPickListener(SearUniversityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showStepTwoWithUniversity(University university) {
        this.activity.returnUniversity(university);
    }

    @Override
    public void backToStepTwoFromUniversity() {
        this.activity.finish();
    }
}
