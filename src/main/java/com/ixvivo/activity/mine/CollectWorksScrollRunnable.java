/*
 * Selects the row after the fragment's lastOffset in the collected-works list.
 */
package com.ixvivo.activity.mine;

class CollectWorksScrollRunnable implements Runnable {
    final MeCollectWorksFragment fragment;

    CollectWorksScrollRunnable(MeCollectWorksFragment meCollectWorksFragment) {
        this.fragment = meCollectWorksFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.requestFocusFromTouch();
        int index = this.fragment.lastOffset + 1;
        // The upper clamp runs first, so an empty list gives -1, which the next check raises to 0;
        // with lastOffset 5 and four items, 6 becomes 3.
        if (index > this.fragment.executeList.size() - 1) {
            index = this.fragment.executeList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        this.fragment.listView.setSelection(index);
    }
}
