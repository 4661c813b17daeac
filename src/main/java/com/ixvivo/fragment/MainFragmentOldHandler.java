/*
 * Switches the old main fragment's tab in response to messages on its handler. Codes 1000021 to
 * 1000024 select the home, shop, mission and mall tabs, in that order. Any other code is ignored
 * after the base Handler processing.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.os.Message;

class MainFragmentOldHandler extends Handler {
    final MainFragmentOld fragment;

    MainFragmentOldHandler(final MainFragmentOld fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000021: {
                this.fragment.selectHomeTab();
                break;
            }
            case 1000022: {
                this.fragment.selectShopTab();
                break;
            }
            case 1000023: {
                this.fragment.selectMissionTab();
                break;
            }
            case 1000024: {
                this.fragment.selectMallTab();
                break;
            }
        }
    }
}
