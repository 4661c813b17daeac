/*
 * Single-method callback contract for reporting a confirmation through onConfirm.
 */
package com.ixvivo.activity.auth;

public interface ConfirmCallback {
    void onConfirm();
}
