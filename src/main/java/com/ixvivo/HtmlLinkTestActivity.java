/*
 * Shows a web page in a WebView, taking the URL from the "intentTranslateObject" extra and
 * choosing its title from the "task_detail_link" extra. onCreate reads both extras, then binds the
 * title bar, sets the title, and loads the page.
 */
package com.ixvivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * 
 * 类名称：HtmlLinkTestActivity 
 * 类描述：跳转网页用的测试界面 
 */
public class HtmlLinkTestActivity extends HttpActivity implements View.OnClickListener {
    String url;
    
    private WebView webView;
    
    private String detailLink;
    
    /**
     * 
     * 方法用途: 初始化标题栏. <br>
     */
    private void initTitleBar() {
        // mTvMiddle, mIvLeft and mTvRight are inherited fields bound here; setTitleText needs
        // them, so this must run first.
        mTvMiddle = (TextView)findViewById(R.id.tv_middle_title);
        mIvLeft = (ImageView)findViewById(R.id.iv_left_title);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView)findViewById(R.id.tv_right_title);
        mTvRight.setOnClickListener(this);
    }
    
    private void initTitle() {
        setTitleText();
    }
    
    /**
     * 
     * 方法用途: 根据不同的链接进行切换. <br>
     */
    private void setTitleText() {
        // Only the exact value "html_link" picks the first title; a missing or different extra
        // gets the other title.
        if (!TextUtils.isEmpty(detailLink) && "html_link".equals(detailLink)) {
            mTvMiddle.setText("\u7f51\u9875\u94fe\u63a5");
        } else {
            mTvMiddle.setText("\u7f51\u9875\u94fe\u63a5\u6d4b\u8bd5");
        }
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(R.drawable.nav_return_icon);
        mIvRight.setVisibility(View.GONE);
    }
    
    /**
     * 
     * 方法用途: 初始化WebView控件. <br>
     */
    private void initWebView() {
        webView = (WebView)findViewById(R.id.web_view);
        // 加载需要显示的网页
        webView.loadUrl(url);
        // 设置Web视图
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so scripted pages that use localStorage work
        // inside the WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // HtmlLinkWebViewClient holds this activity and handles the WebView's page-navigation
        // callbacks.
        webView.setWebViewClient(new HtmlLinkWebViewClient(this));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            // Both the back icon and the right title text close the screen.
            case R.id.tv_right_title:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_link_test);
        // Annotation injection runs right after setContentView so any injected views exist before
        // the init methods use them.
        ViewUtils.inject(this);
        
        Intent intent = getIntent();
        url = (String)intent.getSerializableExtra("intentTranslateObject");
        detailLink = intent.getStringExtra("task_detail_link");
        initTitleBar();
        initTitle();
        initWebView();
    }
}
