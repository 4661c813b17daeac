/*
 * Maps StoreFragment handler messages to its UI steps. Code 201 advances the banner, 204 sets the
 * banner up and 203 refreshes the movie list. Any other code does nothing.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.util.LogUtils;

class StoreHandler extends Handler {
    final StoreFragment fragment;

    StoreHandler(final StoreFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 201: {
                this.fragment.nextBanner();
                break;
            }
            case 204: {
                this.fragment.setupBanner();
                break;
            }
            case 203: {
                // An exception from the movie list refresh is logged under the StoreFragment tag
                // and dropped, so it does not escape handleMessage.
                try {
                    this.fragment.refreshMovieList();
                }
                catch (Exception ex) {
                    LogUtils.e("StoreFragment", ex.toString());
                }
                break;
            }
        }
    }
}
