/*
 * Rebuilds the fragment's taskMarkStringBuffer on each text change by walking the nine
 * taskMarkEditText fields in numeric order and appending every one that StringUtils2.isEmpty does
 * not reject. No separator is inserted, so field boundaries are lost in the result; the fragment
 * must have all nine fields set before any change fires.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher4 implements TextWatcher {
    /**
     * Shared fragment holding both the inputs and the output builder.
     */
    final PublishTaskFragment fragment;

    MarkWatcher4(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, as is beforeTextChanged; only onTextChanged acts.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Whole rescan on every call; the edit's offsets are unused.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reassigns rather than resets, so the builder object changes identity on each call.
        fragment.taskMarkStringBuffer = new StringBuilder();
        // With field 01 = "A" and field 02 = "B", the result is "AB"; with only 02 set it is "B".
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
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText09.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText09.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
