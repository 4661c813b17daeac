package com.ixvivo.activity.search;

import com.ixvivo.bean.College;

/**
 * A screen that shows SearchCollegeFragment over its step two: a pick goes back to step two with
 * the college, a close goes back without one.
 */
public interface CollegeSearchListener extends SearchCollegeFragment.CollegeSelectListener {

    void showStepTwoWithCollege(College college);

    void backToStepTwoFromCollege();

    @Override
    default void onCollegeChosen(College college) {
        showStepTwoWithCollege(college);
    }

    @Override
    default void onCloseRequested() {
        backToStepTwoFromCollege();
    }
}
