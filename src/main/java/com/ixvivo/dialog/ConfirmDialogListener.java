/*
 * Callbacks for a dialog's cancel and close actions.
 */
package com.ixvivo.dialog;

public interface ConfirmDialogListener {
    public void onCancel();
    public void onClose();
}
