/*
 * Single-method callback contract for reporting an error through onError, which carries no
 * details.
 */
package com.ixvivo.activity.auth;

public interface ErrorCallback {
    void onError();
}
