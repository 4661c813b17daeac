/*
 * Loads the shown user's details into PersonalCenterActivity. The reply must carry "error" equal
 * to "0" and a non-empty "content" ciphertext. After the activity sets its crypt key, the
 * plaintext is parsed as AsopUserExt, copied into activity.targetUser, and shown through
 * fillUserInfo. An error code, empty content or parse failure returns silently; only onFailure
 * shows a toast.
 */
package com.ixvivo.activity.mine;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * Loads the shown user's details into PersonalCenterActivity.
 */
class PersonalInfoCallback extends RequestCallBack<String> {

    final PersonalCenterActivity activity;

    PersonalInfoCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onLoading(long total, long current, boolean isUploading) {}

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Map<String, Object> resultMap = JSON.parseObject(response.result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        // A missing code and any code other than "0" both return here, leaving targetUser as it
        // was.
        if (StringUtils2.isEmpty(error)) {
            return;
        }
        if (!"0".equals(error)) {
            return;
        }
        String ciphertext = "";
        if (resultMap.containsKey("content")) {
            ciphertext = resultMap.get("content").toString();
        }
        if (StringUtils2.isEmpty(ciphertext)) {
            return;
        }
        // The key has to be set on the activity before decrypt runs.
        activity.setCryptPassword();
        String plaintext = CryptUtils.decrypt(ciphertext);
        try {
            AsopUserExt asopUserExt = JSON.parseObject(plaintext, AsopUserExt.class);
            // Properties are copied into the existing targetUser object, the same object
            // AttentionCallback changes, and only after the copy is the screen refilled.
            BeanUtils.copyProperties(asopUserExt, activity.targetUser);
            activity.fillUserInfo();
        } catch (Exception e) {
            // a malformed user record is ignored
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.operatorError));
    }
}
