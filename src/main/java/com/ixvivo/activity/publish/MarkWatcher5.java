/*
 * Whenever a watched field changes, overwrites the fragment's taskMarkStringBuffer with the
 * concatenation of every non-empty mark field, taken in order 01 to 09. It reads and writes
 * PublishTaskFragment fields directly and holds nothing else, so its output reflects all nine
 * fields at the moment of the call.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher5 implements TextWatcher {
    /**
     * Target fragment, set by the constructor and never changed.
     */
    final PublishTaskFragment fragment;

    MarkWatcher5(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, like beforeTextChanged; the interface requires it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The CharSequence and the three ints describe the edit but are not consulted.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Creating the builder first leaves the field non-null after this call, even when all nine
        // fields are empty.
        fragment.taskMarkStringBuffer = new StringBuilder();
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText01.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText01.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText02.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText02.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText03.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText03.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText04.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText04.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText05.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText05.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText06.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText06.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText07.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText07.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText08.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText08.getText().toString());
        // Field 09 is appended last, so its text ends the result when non-empty: "a" in 01 and "z"
        // in 09 give "az".
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText09.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText09.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
