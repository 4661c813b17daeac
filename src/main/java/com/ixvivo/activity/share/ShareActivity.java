/*
 * Lets the user share a Share object to a platform. onCreate sets the layout and tints the status
 * bar, then reads the Share object and the platform name from the launching Intent before it binds
 * the views. The object's content is copied into a field, and later steps work on that copy.
 */
package com.ixvivo.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.Share;
import com.jaeger.library.StatusBarUtil;

/**
 * Only the back button is given behaviour in the code shown here; the other bound views get no
 * listeners.
 */
public class ShareActivity extends BaseFragmentActivity {

    private String content;

    private TextView shareToView;

    private TextView wordCountView;

    private LinearLayout clearWordsLayout;

    private Button shareButton;

    private EditText contentEdit;

    private Share share;

    private String platform;

    private boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        Intent intent = getIntent();
        // If the "intentTranslateObject" extra is absent, share stays null and content stays null,
        // so anything later that reads content must handle null.
        share = (Share) intent.getSerializableExtra("intentTranslateObject");
        if (share != null) {
            content = share.getContent();
        }
        // getStringExtra returns null when the caller sent no "platform" extra.
        platform = intent.getStringExtra("platform");
        initViews();
        initData();
    }


    /**
     * Runs after setContentView, so every findViewById here resolves against share_activity.
     */
    private void initViews() {
        back(findViewById(R.id.back_btn));
        shareToView = (TextView) findViewById(R.id.share_to_);
        shareButton = (Button) findViewById(R.id.share_btn);
        contentEdit = (EditText) findViewById(R.id.share_content);
        wordCountView = (TextView) findViewById(R.id.numberwords);
        clearWordsLayout = (LinearLayout) findViewById(R.id.clearwords);
    }

    private void initData() {

    }

    private void setShareText(String platform) {

    }


    private void recordShare(long getid, String shareType, String platfrom) {

        getApplicationContext();
    }

}
