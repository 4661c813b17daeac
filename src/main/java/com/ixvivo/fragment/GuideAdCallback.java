/*
 * Handles the response to a splash-image request for StartFragment. A failure sets the fragment's
 * downloaded bitmap to null. A success parses the JSON body into GuideAd. When the error code is 0
 * and the data list is non-empty, it downloads the first entry on a background thread, decodes it
 * into a Bitmap, stores it on the fragment and caches it under splash_image_cache.
 */
package com.ixvivo.fragment;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.GuideAd;
import com.ixvivo.util.ImageDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class GuideAdCallback extends RequestCallBack<String> {
    final StartFragment fragment;

    GuideAdCallback(final StartFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
        this.fragment.downloadedBitmap = null;
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        final GuideAd guideAd = JSON.parseObject(responseInfo.result, GuideAd.class);
        // A nonzero error code, or a null or empty list, leaves downloadedBitmap as it was.
        if (guideAd.getErrorCode() == 0) {
            final ArrayList<String> list = guideAd.getData();
            if (list != null) {
                if (list.size() > 0) {
                    // The image is downloaded, decoded and cached on a new thread, not the main one.
                    new Thread(new Runnable() {
                        public void run() {
                            // Only the first list entry is fetched; a null or empty byte result
                            // skips both decoding and caching.
                            final byte[] bytes = ImageDataUtils.fetchBytes(list.get(0));
                            if (bytes != null && bytes.length > 0) {
                                new BitmapFactory();
                                fragment.downloadedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                fragment.cacheManager.put("splash_image_cache", fragment.downloadedBitmap, 1296000);
                            }
                        }
                    }).start();
                }
            }
        }
    }
}
