/*
 * Single-method callback contract for requesting a reload through onReload.
 */
package com.ixvivo.activity.auth;

public interface ReloadCallback {
    void onReload();
}
