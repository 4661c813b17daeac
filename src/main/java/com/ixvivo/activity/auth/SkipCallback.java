/*
 * Single-method callback contract for reporting a skip through onSkip.
 */
package com.ixvivo.activity.auth;

public interface SkipCallback {
    void onSkip();
}
