/*
 * Opens a screen with the fragment_minetask layout and a visible back arrow that closes it; no
 * other content is loaded.
 */
package com.ixvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;

/**
 * 
 * 类名称：MineTaskActivity 
 * 类描述：个人任务选项卡界面，目前还没实现 
 */
public class MineTaskActivity extends HttpActivity implements View.OnClickListener {
    
    private void initTitleBar() {
        mTvMiddle = (TextView)findViewById(R.id.tv_middle_title);
        mIvLeft = (ImageView)findViewById(R.id.iv_left_title);
        mIvLeft.setVisibility(View.VISIBLE);
        // The back arrow is the only view wired to onClick here.
        mIvLeft.setOnClickListener(this);
    }
    
    private void initExtra() {
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minetask);
        initTitleBar();
        initExtra();
    }
}
