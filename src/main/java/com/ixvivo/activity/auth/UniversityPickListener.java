package com.ixvivo.activity.auth;

import com.ixvivo.activity.search.SearchPickCallback;
import com.ixvivo.bean.University;

/**
 * Relays university picks to the owning activity; closing the search finishes that activity
 * instead of returning to it.
 */
class UniversityPickListener implements SearchPickCallback {
    final SearUniversityActivity activity;

    UniversityPickListener(SearUniversityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUniversityPicked(University university) {
        SearUniversityActivity.access$3500(this.activity, university);
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}
