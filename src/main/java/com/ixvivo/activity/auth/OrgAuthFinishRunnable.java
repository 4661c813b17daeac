/*
 * When run, finishes the activity of the OrgAuthFragment held by the given OrgAuthConfirmListener,
 * which posts it 300 ms after its click.
 */
package com.ixvivo.activity.auth;

/**
 * Finishes the enclosing fragment's activity.
 */
class OrgAuthFinishRunnable implements Runnable {

    final OrgAuthConfirmListener listener;

    OrgAuthFinishRunnable(OrgAuthConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.activity.finish();
    }

}
