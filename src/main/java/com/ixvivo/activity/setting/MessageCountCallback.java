package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the unread message count reply. The "error" field decides between showing counts,
 * re-login and closing the dialog.
 */
class MessageCountCallback extends RequestCallBack<String> {
    final MessageHomeFragment fragment;

    MessageCountCallback(MessageHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String errorContent = "";
        String resultContent = "";
        String content = responseInfo.result;
        Map jsonMap = JSON.parseObject(content);
        if (jsonMap.containsKey("error")) {
            errorContent = jsonMap.get("error").toString();
        }else {
            errorContent = "";
        }
        // Only an exact "0" counts as success.
        if(!StringUtils2.isEmpty(errorContent) && "0".equals(errorContent)){
            if (jsonMap.containsKey("content")) {
                resultContent = jsonMap.get("content").toString();
            }else {
                resultContent = "";
            }
            // A success reply with no "content" just closes the dialog.
            if(!StringUtils2.isEmpty(resultContent)){
                try {
                    AsopMsgCount asopMsgMount = JSON.parseObject(resultContent, AsopMsgCount.class);
                    fragment.updateMessageCount(asopMsgMount);
                }catch (Exception e){

                }finally {

                }
            }
            else{
                fragment.dismissDialog();
            }
        }
        else if (1000 == StringUtils2.parseIntOrZero(errorContent)){
            Map<String, Object> data = new HashMap<String, Object>();
            fragment.autoLoginForCheckSession(data);
        }
        else{
            fragment.dismissDialog();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure shows the load error and still closes the dialog.
        fragment.toast(fragment.getResources().getString(R.string.loadError));
        fragment.dismissDialog();
    }
}
