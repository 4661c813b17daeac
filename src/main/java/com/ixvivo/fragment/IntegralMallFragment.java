/*
 * Shows the points mall as an H5 page in a BridgeWebView and feeds it product lists fetched from
 * the server. createContentView loads the page and registers the JS handlers. onDataReady then
 * shows any cached first page and requests fresh data. requestProductList encrypts a JSON
 * condition and posts it. handleProductListResponse unwraps the reply, caches first pages, and
 * keeps the last product's orderTime as a paging cursor. It then pushes the list, pull type and
 * user info to the page's "productList" handler. The pullType and orderTime fields carry paging
 * state between a request and its response.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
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
 * 积分商城界面 <br/>
 * 通过JsBridge以H5的形式展示
 */
public class IntegralMallFragment extends BaseFragment {

    private static final String TAG = "IntegralMallFragment";

    /**
     * Holds the inflated layout; initWebView looks up the web view inside it, so it must be set
     * first.
     */
    private View contentView;


    protected BridgeWebView webView;

    private String listUrl = ApiConfig.BASE_URL + "mall/productList";

    private String indexUrl = ApiConfig.MALL_URL + "index.html";

    /**
     * Set to true once a cached list has been shown. While it is true, requestProductList shows no
     * loading indicator.
     */
    private boolean cacheLoaded;

    /**
     * Page size sent as contentNum in every list condition built here.
     */
    private final int pageSize = 20;

    /**
     * Paging cursor: the orderTime of the last product in the most recent non-empty response.
     */
    Double orderTime = null;

    final String funTypeKey = "funType";

    @Override
    protected View createContentView() {

        // The layout is inflated before initWebView, which finds R.id.webView inside contentView.
        contentView = View.inflate(activity, R.layout.product_list, null);

        initWebView();

        return contentView;
    }

    @Override
    public void onDataReady() {
        super.onDataReady();

        String pullType = "down";   // down|up
        Double orderTime = null;

        // Only "down" (first-page) responses are written under this key, so any cached list shown
        // here is a first page.
        String listCache = dataCache.get("integral_list_cache");
        if (!TextUtils.isEmpty(listCache)) {
            handleProductListResponse(listCache);
            // Marks the cache as shown so the request below does not cover it with a loading
            // indicator.
            cacheLoaded = true;
        } else {
            showLoading();
        }

        // A fresh first page is always requested, even when a cached one was shown. The reply then
        // replaces the cached list on the page.
        String productCondition = buildProductListJson(pageSize, pullType, orderTime);
        requestProductList(productCondition);
    }

    @Override
    protected void initExtraViews() {

        adjustTitleBarHeight();

        headLeftView.setVisibility(View.GONE);
        headTitleView.setVisibility(View.VISIBLE);
        headTitleView.setText("积分商城");

    }

    private void initWebView() {

        webView = (BridgeWebView) contentView.findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();

        // The mall is an H5 page that talks to the app through the bridge, so JavaScript and DOM
        // storage must be on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        BackKeyListener backKeyListener = new BackKeyListener(this);
        webView.setOnKeyListener(backKeyListener);

        webView.requestFocusFromTouch();
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new FileChooserClient(this));

        // The timestamp query makes each load's URL distinct, so an earlier copy of index.html is
        // not reused.
        webView.loadUrl(indexUrl + "?t=" + System.currentTimeMillis());

        // These names must match the names the H5 page calls, or the page's calls reach no
        // handler.
        webView.registerHandler("h5JumpFunction", new OpenUrlHandler(this));

        webView.registerHandler("jsInvokeFunction", new IntegralMallJsHandler(this));

    }

    /**
     * Besides returning the JSON, this stores pullType in the field that handleProductListResponse
     * later reads. For example, (20, "down", null) gives a first-page condition of 20 items and
     * marks the next response as cacheable.
     */
    String buildProductListJson(int contentNum, String pullType, Double orderTime) {
        // request data
        ConditionMallProduct mallProduct = new ConditionMallProduct();
        mallProduct.setContentNum(contentNum);
        this.pullType = pullType;
        mallProduct.setPullType(pullType);
        mallProduct.setOrderTime(orderTime);

        return JSON.toJSONString(mallProduct);
    }

    void requestProductList(String productCondition) {

        RequestParams requestParams = new RequestParams();

        // The key is always set to deviceKey here, whatever the login state, and it overwrites the
        // shared static key.
        CryptUtils.cryptPassword = AppConstants.deviceKey;
        String encryptCondition = CryptUtils.encrypt(productCondition);

        requestParams.addQueryStringParameter("source", "android");
        requestParams.addBodyParameter("condition", encryptCondition);

        HttpUtils httpUtils = new HttpUtils();


        // The token comes from BaseFragment's userInfo and is added only for logged-in users.
        if (isUserLoggedIn()) {
            requestParams.addBodyParameter("token", userInfo.getToken());
        }

        // The indicator is shown only when no cached list is on screen; callProductListHandler or
        // the parse-failure path dismisses it.
        if (!cacheLoaded) {
            showLoading();
        }

        String ver = "2.3.0";
        requestParams.addBodyParameter("ver", ver);

        // The reply is handed to IntegralMallCallback with this fragment.
        httpUtils.send(HttpRequest.HttpMethod.POST, listUrl, requestParams, new IntegralMallCallback(this));
    }

    /**
     * "down" means a first-page load and "up" means a further page. buildProductListJson sets it,
     * and the response handler reads it.
     */
    String pullType = "down";   // down|up
    /**
     * Expects an envelope like {"errorCode":0,"isEncrypt":true,"data":"..."}. Only errorCode "0"
     * with non-blank data reaches the page, and then data is decrypted if isEncrypt is true.
     */
    protected void handleProductListResponse(String response) {

        try {

            // 处理返回数据
            Map responseMap = JSON.parseObject(response);

            // errorCode is compared as a string, so a numeric 0 in the JSON becomes "0" through
            // toString and still counts as success.
            String errorCode = ""; // 0-成功响应
            String data = "";

            boolean isEncrypt = false;
            if (responseMap.containsKey("isEncrypt")) {
                isEncrypt = (Boolean)(responseMap.get("isEncrypt"));
            }

            if (responseMap.containsKey("errorCode")) {
                errorCode = responseMap.get("errorCode").toString();
            }

            // 请求成功
            if (!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)) {

                // 响应数据
                if (responseMap.containsKey("data")) {
                    data = responseMap.get("data").toString();
                }

                if (!StringUtils2.isBlank(data)) {

                    // 第一页数据才缓存
                    if ("down".equals(pullType)) {
                        // The whole raw response is cached with a lifetime of 2*24*60*60 = 172800,
                        // which is two days when counted in seconds.
                        dataCache.put("integral_list_cache", response, 2 * 24 * 60 * 60);
                    }

                    // 产品列表展示
                    String decryptData = isEncrypt ? CryptUtils.decrypt(data) : data;
                    List<MallProductVo> productList = JSON.parseArray(decryptData, MallProductVo.class);

                    if (productList != null && productList.size() > 0) {
                        // 获取最下面的一条数据的分页时间戳(用于分页)
                        MallProductVo lastProduct = productList.get(productList.size() - 1);
                        // An empty list leaves orderTime unchanged, so the next page request
                        // reuses the previous cursor.
                        this.orderTime = lastProduct.getOrderTime();
                    }

                    Map<String, Object> sendDataMap = new HashMap<String, Object>();

                    // userInfo is serialized to a string first, so userDict reaches the page as a
                    // JSON string nested inside the outer JSON.
                    String userDictString = JSON.toJSONString(userInfo);  // 用户信息

                    sendDataMap.put("list", productList);
                    sendDataMap.put("funType", pullType);
                    sendDataMap.put("userDict", userDictString);

                    // 用户信息同步至html页面
                    String sendDataJson = JSON.toJSONString(sendDataMap);

                    callProductListHandler(sendDataJson);
                }

            } // 请求成功

        } catch (Exception e) {
            // Any parse or cast failure is logged and the indicator dismissed; nothing is sent to
            // the page.
            Log.e(TAG, "handleProductListResponse failed", e);
            dismissLoading();
        }
    }

    /**
     * 调用html中的方法以显示产品列表
     */
    private void callProductListHandler(String sendDataJson) {
        // The loading indicator is dismissed when a list is pushed to the page, or when the
        // response cannot be read.
        dismissLoading();
        // "productList" is the page-side handler name, and the page's reply goes to
        // IntegralMallBridgeCallback.
        webView.callHandler("productList", sendDataJson, new IntegralMallBridgeCallback(this));
    }

}
