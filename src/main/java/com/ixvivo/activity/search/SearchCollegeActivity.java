package com.ixvivo.activity.search;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;

/**
 * Picks a college of the university given in "intentTranslateObject" and returns it as JSON in
 * "intentTranslateObject", with the callers' REQUEST_COLLEGE (302) as result code.
 */
public class SearchCollegeActivity extends HttpActivity implements SearchCollegeFragment.CollegeSelectListener {

    static final int RESULT_COLLEGE = 302;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_university);
        University university = (University) getIntent().getSerializableExtra("intentTranslateObject");
        SearchCollegeFragment fragment = new SearchCollegeFragment();
        fragment.setListener(this);
        // Attached first, because the load reads the fragment's activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search, fragment).commitNow();
        fragment.searchColleges(String.valueOf(university.getId()));
    }

    @Override
    public void onCollegeChosen(College college) {
        Intent data = new Intent();
        data.putExtra("intentTranslateObject", JSON.toJSONString(college));
        setResult(RESULT_COLLEGE, data);
        finish();
    }

    @Override
    public void onCloseRequested() {
        finish();
    }
}
