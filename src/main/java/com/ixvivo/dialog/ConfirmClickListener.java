/*
 * Callback run when the user confirms in a dialog.
 */
package com.ixvivo.dialog;

public interface ConfirmClickListener {
    public void onConfirm();
}
