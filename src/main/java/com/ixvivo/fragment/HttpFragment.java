/*
 * Builds and sends form POST requests for fragments. sendRequest reads an HttpRequestBean and sets
 * the encryption key from the login state. It then encrypts the condition value and adds the
 * bean's file and plain parameters. Shared fields (timestamp, source, version, token) are added
 * last, and the request goes to an HttpFragmentCallback that carries the caller's httpMethodKey.
 * The key lives in the static CryptUtils.cryptPassword, so refreshEncryptKey has to run before
 * CryptUtils.encrypt on every request. Subclasses may override the login check, the key choice and
 * the empty result and failure hooks, and every activity launch or return plays a zoom transition.
 */
package com.ixvivo.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

/**
 * 用于Fragment中发送网络请求
 */
public class HttpFragment extends Fragment {

    /**
     * 发送网络请求
     * @param requestBean         封装请求参数
     */
    protected void sendRequest(HttpRequestBean requestBean, final String httpMethodKey) {

        String httpUrl = requestBean.getHttpUrl();

        RequestParams requestParams = new RequestParams();
        String conditionName = requestBean.getConditionName();
        String conditionString = requestBean.getCondition();
        String httpMethod = requestBean.getMethod();
        String taskId = requestBean.getTaskId();
        // Login state is read once here for the token decision. refreshEncryptKey asks
        // isUserLoggedIn again on its own.
        boolean isUserLogin = isUserLoggedIn();
        Map<String, String> paramMap = requestBean.getParamMap();
        Map<String, File> paramFileMap = requestBean.getParamFileMap();

        // Sets the static CryptUtils.cryptPassword before the condition is encrypted below. The
        // field is shared by every CryptUtils caller, so the last writer decides the key.
        refreshEncryptKey();

        if (!StringUtils.isEmpty(taskId)) {
            requestParams.addBodyParameter("taskId", taskId);
        }

        // The condition is encrypted and sent only when both its name and value are non-empty. If
        // either is empty, the condition is left out completely.
        if (!StringUtils.isEmpty(conditionString) && !StringUtils.isEmpty(conditionName)) {
            conditionString = CryptUtils.encrypt(conditionString);
        }

        if (!StringUtils.isEmpty(conditionString) && !StringUtils.isEmpty(conditionName)) {
            requestParams.addBodyParameter(conditionName, conditionString);
        }

        if (paramFileMap != null && paramFileMap.size() > 0) {
            for (Map.Entry<String, File> entry : paramFileMap.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        if (paramMap != null && paramMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {

                // isBodyParams applies to the whole map. For example, {page=1} with isBodyParams
                // false goes on the URL as page=1 and not in the form body.
                if (requestBean.isBodyParams()) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                } else {
                    requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        // The current time in milliseconds is added as "t", so repeated calls to the same endpoint
        // get distinct URLs.
        requestParams.addQueryStringParameter("t", System.currentTimeMillis() + "");
        requestParams.addBodyParameter("source", "android");
        requestParams.addBodyParameter("ver", getAppVersionName());

        // The "method" query parameter names the server interface and is sent only when the bean's
        // method is not blank.
        if (!StringUtils2.isBlank(httpMethod)) {
            requestParams.addQueryStringParameter("method", httpMethod);
        }

        // The constructor argument is xUtils' connection timeout, 30000 ms here.
        HttpUtils httpUtils = new HttpUtils(30000);

        // isUserLogin being true means App.currentUser was non-null when it was read, so getToken
        // is reached only for a present user.
        if (isUserLogin) {
            requestParams.addBodyParameter("token", App.currentUser.getToken());
        }

        String ver = "2.3.0";
        requestParams.addBodyParameter("ver", ver);

        // The HTTP verb is always POST, whatever the bean's method says. httpMethodKey goes to the
        // callback so the caller can tell which request a response belongs to.
        httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, requestParams, new HttpFragmentCallback(this, httpMethodKey));
    }

    ///////////////// 子类微调 ///////////////////////

    /**
     * 是否已经登录
     */
    protected boolean isUserLoggedIn() {
        // A null App.currentUser counts as logged out.
        return App.currentUser != null && App.currentUser.isLogin();
    }

    /**
     * 根据用户登录状态刷新加密key
     */
    protected void refreshEncryptKey() {
        // Logged-in requests use AppConstants.deviceKey; all other requests use a fixed key.
        if (isUserLoggedIn()) {
            CryptUtils.cryptPassword = AppConstants.deviceKey;
        } else {
            CryptUtils.cryptPassword = "DEFAULT_KEY_HERE";
        }
    }

    /**
     * 请求响应结果处理
     * @param httpMethod                 标记接口类型
     * @param response                   服务器返回信息
     */
    protected void onRequestResult(String httpMethod, String response) {

    }

    /**
     * 请求失败后的后续处理
     * @param errorMessage               错误信息
     */
    protected void onRequestFailed(String errorMessage) {

    }

    /**
     * Looks up this app's own package and returns its versionName, or null when the lookup fails.
     * getActivity must be non-null, so the fragment has to be attached.
     */
    protected String getAppVersionName() {

        PackageInfo packageInfo;
        try {
            packageInfo = getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo == null ? null : packageInfo.versionName;
    }

    /////////////////////////// Activity Override 方法////////////////////
    @Override
    public void startActivity(Intent intent) {
        // Every startActivity made through this fragment plays the zoomin/zoomout transition on
        // the host activity.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same transition also runs when a launched activity returns a result.
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
