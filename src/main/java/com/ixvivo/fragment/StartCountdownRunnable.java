/*
 * Runs StartFragment's onCountdownTick, reaching the fragment through the handler that started
 * this runnable.
 */
package com.ixvivo.fragment;

class StartCountdownRunnable implements Runnable {
    final StartAdHandler handler;

    StartCountdownRunnable(final StartAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.fragment.onCountdownTick();
    }
}
