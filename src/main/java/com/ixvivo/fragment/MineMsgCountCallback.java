/*
 * Handles the message count response for MineFragment. The JSON body must carry an error field
 * equal to "0" and a non-empty content field. The content is then parsed as AsopMsgCount and
 * passed to the fragment's showMsgCount. Failure, loading and start events are ignored, so the
 * counts on screen stay as they were.
 */
package com.ixvivo.fragment;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class MineMsgCountCallback extends RequestCallBack<String> {
    final MineFragment fragment;

    MineMsgCountCallback(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
    }

    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        final Map map = JSON.parseObject(responseInfo.result);
        String error;
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        else {
            error = "";
        }
        // A missing error field becomes an empty string and stops processing, and so does any
        // value other than "0".
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
                String content;
                if (map.containsKey("content")) {
                    content = map.get("content").toString();
                }
                else {
                    content = "";
                }
                if (!StringUtils2.isEmpty(content)) {
                    // Content that fails to parse, or an exception from showMsgCount, is
                    // swallowed, so this callback never throws.
                    try {
                        final AsopMsgCount msgCount = JSON.parseObject(content, AsopMsgCount.class);
                        this.fragment.showMsgCount(msgCount);
                    }
                    catch (Exception ex) {}
                }
            }
        }
    }
}
