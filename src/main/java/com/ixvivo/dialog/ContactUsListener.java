/*
 * Callbacks for a contact dialog's call, email and close actions.
 */
package com.ixvivo.dialog;

public interface ContactUsListener {
    public void onCall();
    public void onEmail();
    public void onClose();
}
