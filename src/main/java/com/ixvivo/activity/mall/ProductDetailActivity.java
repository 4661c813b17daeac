/*
 * Opens one mall product page in a BridgeWebView. initFlView supplies the view, and onCreate loads
 * the detail URL for the product id passed in the intent.
 */
package com.ixvivo.activity.mall;

import android.os.Bundle;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixvivo.activity.base.MallBaseActivity;
import com.ixvivo.config.ApiConfig;

/**
 * 商品详情：打开商城中 extra "productId" 给出的商品页面
 */
public class ProductDetailActivity extends MallBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id goes into the query string as it is, with no encoding, so a missing extra is sent
		// as the text "null".
		webView.loadUrl(ApiConfig.BASE_URL + "mall/productDetail?id=" + getIntent().getStringExtra("productId"));
	}

	@Override
	protected View initFlView() {
		// The base class reads mContext, so it is set here together with the web view.
		mContext = this;
		webView = new BridgeWebView(this);
		return webView;
	}
}
