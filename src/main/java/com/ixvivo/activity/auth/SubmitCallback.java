/*
 * Single-method callback contract for reporting a submission through onSubmit.
 */
package com.ixvivo.activity.auth;

public interface SubmitCallback {
    void onSubmit();
}
