/*
 * When run, this builds StoreFragment's recycler view inside the fragment's stored content view.
 */
package com.ixvivo.fragment;

class StoreLoadRunnable implements Runnable {
    final StoreFragment fragment;

    StoreLoadRunnable(final StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.setupRecyclerView(this.fragment.contentView);
    }
}
