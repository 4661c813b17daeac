package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * Hosts the message home fragment in R.id.id_content.
 */
public class MessageActivity extends BaseFragmentActivity {
    public static final int TAB_HOME = 0;
    MessageHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_message);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 30);
        // Must be set before showFragment, which adds the fragment to this container.
        containerId = R.id.id_content;
        showFragment(TAB_HOME);
    }

    int containerId;

    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
    }

    private void showFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 隐藏所有fragment
        hideFragments(ft);
        // Only TAB_HOME (0) creates or shows a fragment.
        switch (position) {
            case 0:
                // 如果Fragment为空，则创建一个并添加到界面上
                if (homeFragment == null) {
                    homeFragment = new MessageHomeFragment();
                    ft.add(containerId, homeFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    ft.show(homeFragment);
                }
                break;
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on homeFragment being created by showFragment(TAB_HOME) in onCreate. The count is
        // reloaded on every resume.
        homeFragment.loadMsgCount();
    }
}
