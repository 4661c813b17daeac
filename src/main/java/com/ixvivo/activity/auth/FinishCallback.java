/*
 * Single-method callback contract for reporting completion through onFinish; BaseAuthListener
 * builds on it.
 */
package com.ixvivo.activity.auth;

public interface FinishCallback {
    void onFinish();
}
