/*
 * Hosts one search fragment chosen by the string extra "student_university". The literal value
 * "student_university" shows the university search. Any other non-empty value is taken as a
 * university id and shows the college search for it. An empty or missing value finishes at once.
 * Each fragment gets a listener holding this activity, and a pick comes back through
 * returnUniversity or returnCollege, which put the chosen bean into the result intent and finish
 * with RESULT_OK.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.search.SearchCollegeFragment;
import com.ixvivo.activity.search.SearchUniversityFragment;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.jaeger.library.StatusBarUtil;

public class SearUniversityActivity extends HttpActivity {

    private SearchUniversityFragment universityFragment;//大学搜索
    private SearchCollegeFragment collegeFragment;//学院搜索
    private FrameLayout searchContainer;

    private static final int REQUEST_COLLEGE_SEARCH = 103;
    protected static final int REQUEST_UNIVERSITY_SEARCH = 308;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_university);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initViews();
        setupFragments();
    }


    private void initViews() {
        searchContainer = (FrameLayout) findViewById(R.id.fl_search);
    }


    private void setupFragments() {
        universityFragment = new SearchUniversityFragment();
        collegeFragment = new SearchCollegeFragment();

        String flag = getIntent().getStringExtra("student_university");


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Checked before anything is committed, so the activity closes without adding a fragment
        // and the transaction begun above is simply dropped.
        if (TextUtils.isEmpty(flag)) {
            finish();
            return;
        }
        if (flag.equals("student_university")) {
            ft.replace(R.id.fl_search, universityFragment);
            ft.commit();
        } else {
            ft.replace(R.id.fl_search, collegeFragment);
            // Here the flag is the university id that StudentAuthFragment sends as a string, e.g.
            // "12" for id 12, and it drives the college query.
            collegeFragment.searchColleges(flag);
            ft.commit();
        }
        universityFragment.setListener(new UniversitySelectListener(this));
        collegeFragment.setListener(new CollegeSelectListener(this));
    }

    /**
     * The caller reads these beans back with getSerializableExtra under "student_college" and
     * "student_university", so both keys must stay in step with StudentAuthFragment.handleResult.
     */
    void returnCollege(College college) {
        Intent intent = new Intent(this, IdentityAuthActivity.class);
        intent.putExtra("student_college", college);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    void returnUniversity(University university) {
        Intent intent = new Intent(this, IdentityAuthActivity.class);
        intent.putExtra("student_university", university);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
