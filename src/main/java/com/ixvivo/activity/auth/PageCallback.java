/*
 * Single-method callback contract for reporting that loading finished, through onLoaded.
 */
package com.ixvivo.activity.auth;

public interface PageCallback {
    void onLoaded();
}
