/*
 * Empty common parent for the app's dialog fragments; it adds nothing to DialogFragment.
 */
package com.ixvivo.dialog;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment{

}
