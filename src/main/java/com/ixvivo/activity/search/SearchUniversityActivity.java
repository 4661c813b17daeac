/*
 * Hosts SearchUniversityFragment in fl_search and acts as its listener: a chosen university is
 * written as JSON into the result intent with code 301 and the activity finishes, while a cancel
 * finishes without setting a result.
 */
package com.ixvivo.activity.search;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.University;

/**
 * Picks a university and returns it as JSON in "intentTranslateObject", with the callers'
 * REQUEST_UNIVERSITY (301) as result code.
 */
public class SearchUniversityActivity extends HttpActivity implements SearchUniversityFragment.OnSelectListener {

    static final int RESULT_UNIVERSITY = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_university);
        SearchUniversityFragment fragment = new SearchUniversityFragment();
        fragment.setListener(this);
        // A plain commit is enough here, unlike the college picker's commitNow, because nothing is
        // called on the fragment after attaching it; the fragment starts its own first load in
        // onCreateView.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search, fragment).commit();
    }

    @Override
    public void onUniversitySelected(University university) {
        Intent data = new Intent();
        data.putExtra("intentTranslateObject", JSON.toJSONString(university));
        setResult(RESULT_UNIVERSITY, data);
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
