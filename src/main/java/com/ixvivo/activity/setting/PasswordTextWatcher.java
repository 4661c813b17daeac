/*
 * TextWatcher bound to ModifyPasswordFragment whose three callbacks all have empty bodies, so
 * typing in a field it watches changes neither the text nor anything in the fragment.
 */
package com.ixvivo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordFragment fragment;

    PasswordTextWatcher(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
