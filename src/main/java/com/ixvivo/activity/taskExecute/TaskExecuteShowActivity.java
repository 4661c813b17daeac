/*
 * Reads a required Task and an optional TaskExecute from the intent extras, finishing when the
 * Task is missing. It then connects a pager of sorted fragments to the tab strip. Fragments read
 * the shared Task, TaskExecute and user back through the getters.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

/**
 * Shows the works of a task in four tabs, one ExecuteShowFragment per sort order (time, support,
 * share, like).
 */
public class TaskExecuteShowActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Tab titles in pager order. The array length sets the page count, so adding an entry adds a
     * fragment with the next type index.
     */
    private static final String[] TITLES = {"时间", "支持", "分享", "点赞"};

    private Task task;
    private TaskExecute taskExecute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_execute_show);
        initInfo();
        task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        taskExecute = (TaskExecute) getIntent().getSerializableExtra("taskexecute");
        // Only the Task is required. When the TaskExecute extra is missing, the field stays null
        // and getTaskExecute returns null.
        if (task == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.text_me_empty_titleBar)).setText(getResources().getString(R.string.workDisplay));
        findViewById(R.id.id_btn_me_back).setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new ShowPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tb_show)).setupWithViewPager(pager);
    }

    public Task getTask() {
        return task;
    }

    public TaskExecute getTaskExecute() {
        return taskExecute;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so every click closes the screen.
        finish();
    }

    /** Tab i holds ExecuteShowFragment of type i. */
    class ShowPagerAdapter extends FragmentPagerAdapter {

        ShowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ExecuteShowFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount bounds position to 0 through 3, so the index stays inside TITLES.
            return TITLES[position];
        }
    }
}
