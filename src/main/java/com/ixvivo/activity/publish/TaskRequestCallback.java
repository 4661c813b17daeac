/*
 * Handles the HTTP reply for a task request on behalf of PublishTaskFragment, and both outcomes
 * first dismiss the fragment's dialog. A failure or a non-"0" error code shows the code500
 * message, except code "501", which stays silent; on "0" with non-empty content the content is
 * decrypted, parsed into an AsopTask and passed to processCallBackResult.
 */
package com.ixvivo.activity.publish;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class TaskRequestCallback extends RequestCallBack<String> {
    final PublishTaskFragment fragment;

    TaskRequestCallback(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        fragment.dismissDialog();
        // Any transport failure gets the same message; the exception and text are not inspected.
        fragment.toastForTip(fragment.getResources().getString(R.string.code500));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        fragment.dismissDialog();
        Map map = JSON.parseObject(responseinfo.result);
        String error;
        // A missing error key counts as "", which the check below treats as a failure.
        if (map.containsKey("error"))
            error = map.get("error").toString();
        else
            error = "";
        // For example "0" proceeds, "" or "404" shows a toast, and "501" returns quietly.
        if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
            if (!"501".equals(error))
                fragment.toastForTip(fragment.getResources().getString(R.string.code500));
        } else {
            String content;
            if (map.containsKey("content"))
                content = map.get("content").toString();
            else
                content = "";
            // With "0" but empty or missing content, nothing further happens and no message
            // appears.
            if (!StringUtils2.isEmpty(content)) {
                // the content is encrypted; the key is set before decrypting it
                fragment.setCryptPassword();
                AsopTask asoptask = JSON.parseObject(CryptUtils.decrypt(content), AsopTask.class);
                fragment.processCallBackResult(asoptask);
            }
        }
    }
}
