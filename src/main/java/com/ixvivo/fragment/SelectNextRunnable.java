/*
 * Restores the mission list selection to one row past the saved scrollY, clamped to the list. With
 * scrollY 9 and 5 items, the target is min(10, 4) = 4. An empty list gives -1, which becomes 0.
 */
package com.ixvivo.fragment;

class SelectNextRunnable implements Runnable {
    final HomeFragmentold homeFragment;

    SelectNextRunnable(HomeFragmentold homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.missionListView.requestFocusFromTouch();
        int reqPosition = homeFragment.scrollY + 1;
        if (reqPosition > homeFragment.missionItems.size() - 1) {
            reqPosition = homeFragment.missionItems.size() - 1;
        }
        int listPosition = reqPosition < 0 ? 0 : reqPosition;
        homeFragment.missionListView.setSelection(listPosition);
    }

}
