/*
 * Shows a web page in a WebView, taking the URL from a serializable intent extra and the title
 * from an optional string extra. The page loads with JavaScript and DOM storage enabled. Page
 * events and key presses go to DetailWebViewClient and WebKeyListener, each given this activity,
 * and both title bar buttons close the screen.
 */
package com.ixvivo.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;

/**
 * @Description:展示任务内容网页
 */

public class HtmlLinkTestActivity extends HttpActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backIcon;
    private TextView rightText;
    WebView webView;
    String url;
    private String detailLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_link_test);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        // The extra is cast to String, so an extra of another type throws ClassCastException; a
        // missing extra leaves url null.
        url = (String) intent.getSerializableExtra("intentTranslateObject");
        detailLink=intent.getStringExtra("task_detail_link");

        initViews();
        initData();
        initWebView();

    }


    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_base_middle);
        backIcon = (ImageView) findViewById(R.id.iv_base_left);
        backIcon.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.tv_base_right);
        rightText.setOnClickListener(this);
    }

    private void initData() {
        showTitle();
    }

    private void showTitle() {
        // With an empty or absent link, the title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(detailLink)){
            titleText.setText(detailLink);
        }
        backIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            // The right-hand button also just closes the screen, and nothing is returned to the
            // caller.
            case R.id.tv_base_right:
                finish();
                break;
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check; it lets HTTPS
        // pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.requestFocusFromTouch();
        webView.loadUrl(url);
        webView.setWebViewClient(new DetailWebViewClient(this));
        setBackKeyListener();
    }

    private void setBackKeyListener() {
        webView.setOnKeyListener(new WebKeyListener(this));
    }
}
