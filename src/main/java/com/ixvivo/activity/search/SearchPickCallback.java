package com.ixvivo.activity.search;

import com.ixvivo.bean.University;

/**
 * A screen that shows SearchUniversityFragment over its step two: a pick goes back to step two with
 * the university, a close goes back without one.
 */
public interface SearchPickCallback extends SearchUniversityFragment.OnSelectListener {

    void showStepTwoWithUniversity(University university);

    void backToStepTwoFromUniversity();

    @Override
    default void onUniversitySelected(University university) {
        showStepTwoWithUniversity(university);
    }

    @Override
    default void onCancel() {
        backToStepTwoFromUniversity();
    }
}
