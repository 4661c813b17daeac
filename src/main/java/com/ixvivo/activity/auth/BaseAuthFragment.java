package com.ixvivo.activity.auth;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the real-name auth forms of TwoAuthActivity (student, organisation), the fragment twin of
 * RealNameAuthActivity: uploads the auth images one by one and submits the form to
 * REAL_NAME_AUTH_URL; subclasses take the uploaded image URLs and the submit reply. Permission
 * answers go through EasyPermissions to the subclass's onPermissionsGranted / onPermissionsDenied.
 */
public class BaseAuthFragment extends BaseFragement implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private static final String REAL_NAME_AUTH_TAG = "realNameAuth";

    /**
     * Uploads one image; its URL comes back to processUploadImg with the same type.
     */
    protected void uploadImage(String imagePath, int type) {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("codeImg" + type, new File(imagePath));
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils httpUtils = new HttpUtils(30000);
            httpUtils.configTimeout(30000);
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_UPLOAD_URL + "codeImg",
                    params, new BaseAuthUploadCallback(this, type));
        } catch (Exception e) {
            // 上传异常时直接忽略
        }
    }

    /**
     * A local image made ready for the form (picked, cropped, compressed): it is uploaded.
     */
    protected void processResponse(String path, int type) {
        uploadImage(path, type);
    }

    /**
     * The URL of an uploaded image.
     */
    protected void processUploadImg(String imageUrl, int type) {
        onImageUploaded(imageUrl, type);
    }

    public void onImageUploaded(String imageUrl, int type) {
    }

    /**
     * Sends the auth form; the reply goes to handleAuthResult.
     */
    protected void submitAuthInfo(TreeMap<String, Object> authParams) {
        HttpRequestBean requestBean = new HttpRequestBean();
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("source", "android");
        paramsMap.put("userId", userInfo.getId());
        paramsMap.put("token", userInfo.getToken());
        requestBean.setConditionName("content");
        requestBean.setCondition(JSON.toJSONString(authParams));
        requestBean.setParamMap(paramsMap);
        requestBean.setLogin(true);
        requestBean.setHttpUrl(ApiConfig.REAL_NAME_AUTH_URL);
        showDialog();
        httpRequest(requestBean, REAL_NAME_AUTH_TAG);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> response, String handlerType) {
        if (REAL_NAME_AUTH_TAG.equals(handlerType)) {
            handleAuthResult(response.result);
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String handlerType) {
        if (REAL_NAME_AUTH_TAG.equals(handlerType)) {
            dismissDialog();
            ToastUtil.showShort(getActivity(), "实名认证信息上传失败");
        }
    }

    public void handleAuthResult(String response) {
    }
}
