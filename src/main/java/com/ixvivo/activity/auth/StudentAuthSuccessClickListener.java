/*
 * Click handler that resets the background alpha, dismisses the popup given at construction and
 * opens MainActivity. When the activity's fromSource is "userInfo", it also finishes the activity.
 * Otherwise the activity stays on the back stack beneath MainActivity.
 */
package com.ixvivo.activity.auth;

import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.MainActivity;

class StudentAuthSuccessClickListener implements View.OnClickListener {
    final StudentIdentityAuthActivity activity;
    private final PopupWindow popupWindow;

    StudentAuthSuccessClickListener(StudentIdentityAuthActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.activity.setBackgroundAlpha(1.0f);
        this.popupWindow.dismiss();
        if ("userInfo".equals(this.activity.fromSource)) {
            this.activity.jump2Page(MainActivity.class);
            this.activity.finish();
            return;
        }
        this.activity.jump2Page(MainActivity.class);
    }
}
