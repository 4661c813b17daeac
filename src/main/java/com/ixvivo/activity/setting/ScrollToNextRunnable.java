/*
 * Moves the MineWalletActivity list selection one row past currentPage, kept within the loaded
 * rows.
 */
package com.ixvivo.activity.setting;

class ScrollToNextRunnable implements Runnable {
    final MineWalletActivity activity;

    ScrollToNextRunnable(MineWalletActivity activity) {
        this.activity = activity;
    }
    public void run() {
        activity.listView.requestFocusFromTouch();
        // With 5 rows and currentPage 4, next is 5 and is clamped to 4; with no rows the clamp
        // gives -1, which is raised to 0 below.
        int next = activity.currentPage+1;
        if(next>(activity.taskList.size()-1)){
            next = activity.taskList.size()-1;
        }
        int selectItem = next;
        if(next<0){
            selectItem = 0;
        }
        activity.listView.setSelection(selectItem);
    }
}
