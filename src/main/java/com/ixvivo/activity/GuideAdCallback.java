/*
 * Loads the splash advertisement. The response is parsed into a GuideAd, and when its error code
 * is 0 and it lists at least one URL, the first image is downloaded and decoded on a new thread
 * into activity.loadedBitmap and activity.imageCache. Every other outcome leaves loadedBitmap
 * null. Only a transport failure also switches splashImage to the bundled guide_ad drawable.
 */
package com.ixvivo.activity;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.GuideAd;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.ImageDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 获取广告异步回调
 */
class GuideAdCallback extends RequestCallBack<String> {

    final StartActivity activity;

    private BitmapFactory bitmapFactory;

    GuideAdCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.splashImage.setImageResource(R.drawable.guide_ad);
        activity.loadedBitmap = null;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String result = responseInfo.result;
        GuideAd myAds = JSON.parseObject(result, GuideAd.class);
        int errorCode = myAds.getErrorCode();
        if (errorCode == 0) {
            ArrayList<String> adUrls = myAds.getData();
            if (adUrls != null && adUrls.size() > 0) {
                // Only the first URL is used; any further entries are ignored.
                final String adUrl = adUrls.get(0);
                // 在子线程中下载广告图片，不阻塞主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        byte[] bytes = ImageDataUtils.fetchBytes(adUrl);
                        if (bytes != null && bytes.length > 0) {
                            bitmapFactory = new BitmapFactory();
                            activity.loadedBitmap = bitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            // The bitmap is cached under ApiUrls.getAdsUrl, not under the image's
                            // own URL.
                            activity.imageCache.put(activity.loadedBitmap, ApiUrls.getAdsUrl);
                        } else {
                            // A null or empty download result clears loadedBitmap so no earlier
                            // bitmap stays set.
                            activity.loadedBitmap = null;
                        }
                    }
                }).start();
            } else {
                activity.loadedBitmap = null;
            }
        } else {
            activity.loadedBitmap = null;
        }

    }

}
