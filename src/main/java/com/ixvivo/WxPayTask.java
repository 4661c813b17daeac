/*
 * Runs a WeChat Pay order for the preview screen in three steps. First a progress dialog is shown.
 * Next, on a background thread, the activity's unified-order XML is posted to the unifiedorder
 * endpoint and the XML reply is parsed into a map. Finally, on the main thread, the map is stored
 * as prepayResult, turned into payReq and sent through the activity's requestHelper.
 */
package com.ixvivo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvivo.wxapi.WxHttpUtil;

import java.util.Map;

class WxPayTask extends AsyncTask {
    final PublishNewPreviewActivity activity;
    private ProgressDialog progressDialog;

    WxPayTask(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    private void sendWxRequest() {
        activity.requestHelper.registerApp("YOUR_WX_APP_ID");
        activity.requestHelper.sendReq(activity.payReq);
    }

    protected Map<String, String> requestUnifiedOrder(Void... args) {
        String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
        String entity = activity.buildUnifiedOrderXml();

        Log.e("orion", entity);

        byte[] buf = WxHttpUtil.a(url, entity);
        // The reply bytes are decoded with the platform default charset.
        String content = new String(buf);
        Log.e("orion", content);
        return activity.parseXmlResponse(content);

    }

    protected void onOrderReceived(Map<String, String> result) {
        activity.dismissDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The order reply is kept on the activity before the pay request is built from the
        // activity's state.
        activity.prepayResult = result;
        activity.buildWxPayRequest();
        // 将该app注册到微信并发起支付
        sendWxRequest();


    }
    @Override
    protected Object doInBackground(Object[] params) {
        return requestUnifiedOrder();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        onOrderReceived((Map<String, String>) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
    }
}
