/*
 * When run, closes the activity of the fragment held by the given StudentAuthConfirmListener; that
 * listener posts it 300 ms after its click.
 */
package com.ixvivo.activity.auth;

/**
 * Finishes the enclosing fragment's activity.
 */
class FinishActivityRunnable implements Runnable {

    final StudentAuthConfirmListener wrapper;

    FinishActivityRunnable(StudentAuthConfirmListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.fragment.activity.finish();
    }

}
