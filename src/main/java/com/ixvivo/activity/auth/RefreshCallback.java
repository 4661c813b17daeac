/*
 * Single-method callback contract for requesting a refresh through onRefresh.
 */
package com.ixvivo.activity.auth;

public interface RefreshCallback {
    void onRefresh();
}
