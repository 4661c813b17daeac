/*
 * Single-method callback contract for reporting a cancellation through onCancel.
 */
package com.ixvivo.activity.auth;

public interface CancelCallback {
    void onCancel();
}
