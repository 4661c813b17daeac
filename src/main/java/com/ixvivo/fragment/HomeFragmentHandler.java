/*
 * Routes messages posted to HomeFragment to its UI update methods by message code. After the base
 * Handler processing, any code not listed here is ignored.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.os.Message;

class HomeFragmentHandler extends Handler {
    final HomeFragment fragment;

    HomeFragmentHandler(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 107: {
                this.fragment.refreshTaskList();
                break;
            }
            case 105: {
                this.fragment.showMessageBanner();
                break;
            }
            case 100: {
                this.fragment.taskAdapter.refresh();
                break;
            }
            case 102: {
                this.fragment.autoScrollBanner();
                break;
            }
            // Code 110 first notifies the existing banner adapter and then rebuilds the banner. A
            // null adapter only skips the notify step; the rebuild still runs.
            case 110: {
                if (this.fragment.bannerAdapter != null) {
                    this.fragment.bannerAdapter.notifyDataSetChanged();
                }
                this.fragment.setupBanner();
                break;
            }
        }
    }
}
