/*
 * Builds a two-page review screen for the Task passed under the "intentTranslateObject" extra, and
 * finishes at once when that extra is missing. The pages read the task and the user back through
 * getTask and getUserInfo. The pages report their counts over the default EventBus, which this
 * activity joins at the end of onCreate and leaves in onDestroy.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.os.Message;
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
import com.ixvivo.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Checks the works sent in for a task: an unchecked and a checked tab, each an
 * ExecuteUnCheckFragment. The tab titles carry the counts the fragments post (5123 unchecked,
 * 5124 checked).
 */
public class ProductionCheckActivity extends HttpActivity implements View.OnClickListener {

    private Task task;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_check);
        initInfo();
        task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        // A missing task ends the screen before any view or subscription is set up.
        if (task == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.text_me_empty_titleBar)).setText("作品审核");
        findViewById(R.id.id_btn_me_back).setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tb_show);
        pager.setAdapter(new CheckPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        // Registered only after tabLayout is assigned, because onMessageEvent dereferences it on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    public Task getTask() {
        return task;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click closes the screen.
        finish();
    }

    /**
     * Counts posted by the fragments: 5123 is the unchecked count, 5124 the checked count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // The text is built by string concatenation, so what 5123 with obj 3 gives "未审核(3)". Any
        // other what value is ignored.
        if (message.what == 5123) {
            tabLayout.getTabAt(0).setText("未审核(" + message.obj + ")");
        } else if (message.what == 5124) {
            tabLayout.getTabAt(1).setText("已审核(" + message.obj + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The early return in onCreate skips registration, so this check keeps onDestroy from
        // unregistering a subscriber that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Tab 0 lists the unchecked works, tab 1 the checked ones. */
    class CheckPagerAdapter extends FragmentPagerAdapter {

        CheckPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position, 0 or 1, tells the fragment which list to load, and it matches the tab
            // index whose title the counts rewrite.
            return ExecuteUnCheckFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "未审核" : "已审核";
        }
    }
}
