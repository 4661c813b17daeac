/*
 * Dispatches HomeFragmentold's UI messages by their what code. Each code maps to one fragment
 * action, such as refreshing the mission adapter, rotating the inform text, scrolling or
 * rebuilding the banner, or updating the fund pool and store list. Codes not listed are ignored.
 */
package com.ixvivo.fragment;

import android.os.Handler;
import android.os.Message;

class HomeOldMessageHandler extends Handler {

    final HomeFragmentold fragment;

    HomeOldMessageHandler(HomeFragmentold fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                fragment.missionAdapter.notifyDataSetChanged();
                break;
            case 101:
                // Rotate to the next inform message and schedule the following one
                fragment.informText.next();
                fragment.informIndex++;
                // next() and the index increment run even when there are no messages. The next
                // rotation is scheduled, 5000 ms later, only while the list is non-null and
                // non-empty, so an empty list ends the cycle. The index grows without bound and
                // the modulo keeps it in range: index 7 with 3 messages shows entry 1.
                if (fragment.informMessages != null && fragment.informMessages.size() != 0) {
                    fragment.informText.setText(fragment.informMessages.get(fragment.informIndex % fragment.informMessages.size()));
                    fragment.handler.sendEmptyMessageDelayed(101, 5000);
                }
                break;
            case 102:
                fragment.scrollBanner();
                break;
            case 105:
                fragment.showMessageImage();
                break;
            case 107:
                fragment.updateMissionList();
                break;
            case 108:
                // The fragment's own fundPool field is passed to the static updater.
                HomeFragmentold.updateFundPool(fragment, fragment.fundPool);
                break;
            case 109:
                fragment.setupStoreList();
                break;
            case 110:
                // The null check lets this message arrive before any banner adapter exists;
                // setupBanner runs either way.
                if (fragment.bannerAdapter != null) {
                    fragment.bannerAdapter.c();
                }
                fragment.setupBanner();
                break;
            case 111:
                fragment.updateInform();
                break;
        }
    }
}
