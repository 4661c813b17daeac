/*
 * Single-method callback contract for requesting a retry through onRetry.
 */
package com.ixvivo.activity.auth;

public interface RetryCallback {
    void onRetry();
}
