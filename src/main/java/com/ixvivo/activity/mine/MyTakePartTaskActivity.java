/*
 * Hosts a single TakepartTaskFragment in fl_content under a fixed title and passes it the
 * inherited userInfo; the back icon finishes the activity.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.jaeger.library.StatusBarUtil;

public class MyTakePartTaskActivity extends HttpActivity {

    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_take_part_task);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // The views must be bound before initFragment writes the title.
        ButterKnife.bind(this);
        initLoginCheck();
        initFragment();
    }

    private void initFragment() {
        tvBaseMiddle.setText("我的参与");
        TakepartTaskFragment mFragment = TakepartTaskFragment.newInstance();
        // The fragment receives userInfo as it stands after initLoginCheck has run.
        mFragment.setUserInfo(userInfo);
        // The fragment is added and shown in one transaction on each onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment).show(mFragment).commit();
    }

    @OnClick(R.id.iv_base_left)
    public void onClick() {
        finish();
    }
}
