/*
 * Handles message 0xc8 on the handler's thread by closing the fragment's loading dialog and
 * showing the loaded colleges.
 */
package com.ixvivo.activity.search;

import android.os.Handler;
import android.os.Message;

/**
 * Brings a finished college load (message 0xc8) to the list of its SearchCollegeFragment.
 */
class CollegeHandler extends Handler {
    final SearchCollegeFragment fragment;

    CollegeHandler(SearchCollegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0xc8) {
            fragment.dismissDialog();
            // The first finished load creates the adapter; each later one only asks the existing
            // adapter to redraw its rows.
            if (fragment.adapter == null) {
                fragment.initAdapter();
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
