/*
 * Shows the points mall as an H5 page in a BridgeWebView and feeds it product lists. onCreate
 * binds the views, loads the page, shows any cached list, then requests the first 20 products.
 * sendRequest encrypts a condition built by buildRequest and posts it together with the token.
 * handleListResult turns a reply into a payload for the page's "productList" handler. sortOrder
 * and page are state shared between building a request and handling its reply.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lcm.mall.model.vo.ConditionMallProduct;
import com.lcm.mall.model.vo.MallProductVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城界面: the mall's H5 page in a BridgeWebView, fed with the product list that this screen
 * requests, as IntegralMallFragment does on the main tabs.
 */
public class IntegralMallActivity extends HttpActivity {

    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.webView)
    BridgeWebView webView;

    /**
     * The endpoint that every sendRequest call posts to.
     */
    private final String listUrl = ApiConfig.BASE_URL + "mall/productList";

    private final String indexUrl = ApiConfig.MALL_URL + "index.html";

    /**
     * Order of the list the page asked for: "down" or "up".
     */
    String sortOrder = "down";

    /**
     * Paging cursor, the order time of the last product received.
     */
    Double page = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before tvBaseMiddle and webView are used, and initWebView must
        // run before handleListResult, because handleListResult calls webView.callHandler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        ButterKnife.bind(this);
        tvBaseMiddle.setText("积分商城");
        initWebView();

        // A cached list is shown at once, and a fresh one is still requested.
        String listCache = mACache.getAsString("integral_list_cache");
        // With no cached list, the loading dialog stands in for content until the reply comes.
        if (!TextUtils.isEmpty(listCache)) {
            handleListResult(listCache);
        } else {
            showDialog();
        }
        // The first request asks for 20 products in the current sortOrder ("down" at start) with a
        // null orderTime, meaning it starts from the top.
        sendRequest(buildRequest(20, sortOrder, null));
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // The H5 page needs JavaScript for the bridge and DOM storage for its own state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setOnKeyListener(new IntegralMallKeyListener(this));
        webView.requestFocusFromTouch();
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new IntegralMallChromeClient(this));

        // Appending "?t=" and the current milliseconds makes every load a new URL, so a cached
        // copy of index.html is not reused.
        webView.loadUrl(indexUrl + "?t=" + System.currentTimeMillis());

        // These handler names must match the names the H5 page calls.
        webView.registerHandler("h5JumpFunction", new IntegralMallJumpHandler(this));
        webView.registerHandler("jsInvokeFunction", new IntegralMallFunctionHandler(this));
    }

    /**
     * buildRequest also stores pullType in sortOrder, and handleListResult reads that value for
     * the next reply. For example, buildRequest(20, "up", page) makes that reply skip the cache
     * and be sent with funType "up".
     */
    final String buildRequest(int contentNum, String pullType, Double orderTime) {
        ConditionMallProduct mallProduct = new ConditionMallProduct();
        mallProduct.setContentNum(contentNum);
        sortOrder = pullType;
        mallProduct.setPullType(pullType);
        mallProduct.setOrderTime(orderTime);
        return JSON.toJSONString(mallProduct);
    }

    final void sendRequest(String condition) {
        RequestParams requestParams = new RequestParams();
        // The key is set on CryptUtils' static field just before encrypting, so whatever key was
        // set there earlier is replaced.
        CryptUtils.cryptPassword = AppConstants.deviceKey;
        requestParams.addQueryStringParameter("source", "android");
        requestParams.addBodyParameter("condition", CryptUtils.encrypt(condition));
        // A token is sent only when the user is logged in, so guests still get the list.
        if (isLogin()) {
            requestParams.addBodyParameter("token", userInfo.getToken());
        }
        requestParams.addBodyParameter("ver", "2.3.0");
        // A new HttpUtils is created for each request, and the reply goes to IntegralListCallBack.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, listUrl, requestParams, new IntegralListCallBack(this));
    }

    /**
     * Pushes a successful list response to the page; the first page ("down") is cached for two
     * days. Errors and empty data push nothing.
     */
    final void handleListResult(String response) {
        try {
            // A reply that is not JSON, or an isEncrypt value that is not a Boolean, throws into
            // the catch below, and nothing reaches the page.
            Map responseMap = JSON.parseObject(response);
            String errorCode = "";
            String data = "";
            boolean isEncrypt = false;
            if (responseMap.containsKey("isEncrypt")) {
                isEncrypt = (Boolean) (responseMap.get("isEncrypt"));
            }
            if (responseMap.containsKey("errorCode")) {
                errorCode = responseMap.get("errorCode").toString();
            }
            // Only an errorCode of exactly "0" goes on; a missing errorCode stays "" and is
            // skipped.
            if (!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)) {
                if (responseMap.containsKey("data")) {
                    data = responseMap.get("data").toString();
                }
                if (!StringUtils2.isBlank(data)) {
                    if ("down".equals(sortOrder)) {
                        // The whole raw reply is cached, not just its data, for 172800 seconds
                        // (2*24*60*60), so onCreate can pass it back through this same method.
                        mACache.put("integral_list_cache", response, 2 * 24 * 60 * 60);
                    }
                    // Data is decrypted only when the reply's isEncrypt flag is true; otherwise it
                    // is used as it is.
                    String decryptData = isEncrypt ? CryptUtils.decrypt(data) : data;
                    List<MallProductVo> productList = JSON.parseArray(decryptData, MallProductVo.class);
                    if (productList != null && productList.size() > 0) {
                        // The cursor becomes the orderTime of the last product. With three
                        // products it takes the third one's time. An empty list leaves page
                        // unchanged, but the list is still sent.
                        page = productList.get(productList.size() - 1).getOrderTime();
                    }
                    Map<String, Object> sendDataMap = new HashMap<String, Object>();
                    sendDataMap.put("list", productList);
                    // The keys "list", "funType" and "userDict" must match what the page's
                    // "productList" handler reads.
                    sendDataMap.put("funType", sortOrder);
                    sendDataMap.put("userDict", JSON.toJSONString(userInfo));
                    webView.callHandler("productList", JSON.toJSONString(sendDataMap), new IntegralMallBridgeHandler(this));
                }
            }
        } catch (Exception e) {
            Log.e("IntegralMallActivity", "Could not handle the product list response", e);
        }
    }

    @OnClick(R.id.iv_base_left)
    public void onClick() {
        finish();
    }
}
