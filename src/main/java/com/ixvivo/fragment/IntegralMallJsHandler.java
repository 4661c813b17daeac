/*
 * Handles calls from the integral mall web page over the JavaScript bridge, choosing a branch by
 * the funType field of the JSON payload. A detail call opens the product detail screen for the
 * given id. A banner call opens a web view at the address the page supplies. Any other value,
 * including a missing one, makes the fragment request its product list.
 */
package com.ixvivo.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.mall.ProductDetailActivity;
import com.ixvivo.activity.mall.WebViewActivity;
import com.ixvivo.util.StringUtils2;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.Map;

class IntegralMallJsHandler implements com.github.lzyzsd.jsbridge.BridgeHandler {
    final IntegralMallFragment fragment;

    IntegralMallJsHandler(final IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(final String data, final CallBackFunction function) {
        final Map map = JSON.parseObject(data);
        String funType;
        // A missing funType becomes an empty string, which falls through to the list request
        // branch.
        if (map.containsKey("funType")) {
            funType = map.get("funType").toString();
        }
        else {
            funType = "";
        }
        if ("detail".equals(funType)) {
            String productId;
            if (map.containsKey("id")) {
                productId = map.get("id").toString();
            }
            else {
                productId = "";
            }
            // A detail call with no id, or an empty one, opens nothing.
            if (!StringUtils2.isEmpty(productId)) {
                final Intent intent = new Intent(this.fragment.activity, ProductDetailActivity.class);
                intent.putExtra("productId", productId);
                this.fragment.startActivity(intent);
            }
        }
        else if ("banner".equals(funType)) {
            final Intent intent = new Intent(this.fragment.activity, WebViewActivity.class);
            // The page gives the address to open under "url".
            intent.putExtra("webveiwurl", (String) map.get("url"));
            this.fragment.startActivity(intent);
        }
        else {
            // Any funType other than up, including an empty string, leaves pullType as down. The
            // field is set on the fragment before the request, so the fragment keeps the last
            // direction used.
            this.fragment.pullType = "down";
            if ("down".equals(funType)) {
                this.fragment.pullType = "down";
            }
            else if ("up".equals(funType)) {
                this.fragment.pullType = "up";
            }
            // The request asks for 20 items and passes the chosen direction together with the
            // fragment's current orderTime.
            final String json = this.fragment.buildProductListJson(20, this.fragment.pullType, this.fragment.orderTime);
            this.fragment.requestProductList(json);
        }
    }
}
