/*
 * JavaScript bridge handler for the integral mall page. The page sends a JSON object whose funType
 * picks the action. "detail" opens a product page for the given id, and "banner" opens the web
 * view screen on the given url. Any other value re-sorts and reloads the product list through the
 * activity's request builder.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.mall.ProductDetailActivity;
import com.ixvivo.activity.mall.WebViewActivity;
import com.ixvivo.util.StringUtils2;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.Map;

class IntegralMallFunctionHandler implements BridgeHandler {

    final IntegralMallActivity activity;

    IntegralMallFunctionHandler(IntegralMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, Object> serverResponse = JSON
                .parseObject(data);
        /* 回调java */
        String funType = "";
        // A missing funType stays empty and falls through to the reload branch.
        if (serverResponse.containsKey("funType")) {
            funType = serverResponse.get("funType").toString();
        }
        if ("detail".equals(funType)) {
            String id = "";
            if (serverResponse.containsKey("id")) {
                id = serverResponse.get("id").toString();
            }
            // A missing or empty id opens nothing and sends no reply.
            if (!StringUtils2.isEmpty(id)) {
                Intent intent = new Intent(activity.context,
                        ProductDetailActivity.class);
                intent.putExtra("productId", id);
                activity.startActivity(intent);
            }
        } else if ("banner".equals(funType)) {
            Intent intent = new Intent(activity.context,
                    WebViewActivity.class);
            // The url must be a JSON string; any other type fails this cast.
            intent.putExtra("webveiwurl",
                    (String) serverResponse.get("url"));
            activity.startActivity(intent);
        } else {
            // Any funType other than "up", including an empty or unknown one, leaves the order at
            // "down".
            activity.sortOrder = "down";
            if ("down".equals(funType)) {
                activity.sortOrder = "down";
            } else if ("up".equals(funType)) {
                activity.sortOrder = "up";
            }
            // The request asks for 20 items in the chosen order at the activity's current page,
            // and sendRequest issues it.
            String integral = activity.buildRequest(
                    20, activity.sortOrder,
                    activity.page);
            activity.sendRequest(integral);
        }
    }
}
