/*
 * Callback contract with two outcomes: a plain dismissal, or a string result.
 */
package com.ixvivo.activity.auth;

public interface AuthResultCallback {
    void onDismiss();

    void onResult(String str);
}
