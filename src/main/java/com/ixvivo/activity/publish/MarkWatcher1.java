/*
 * On each edit, rescans the fragment's nine mark EditTexts and stores their joined text in its
 * taskMarkStringBuffer field; only onTextChanged acts. All state lives in the
 * PublishTaskFragment's package-visible fields, so all nine EditTexts must be assigned before any
 * watched text changes, or the first read throws NullPointerException.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher1 implements TextWatcher {
    /**
     * Fragment read from and written to on every callback; set once in the constructor.
     */
    final PublishTaskFragment fragment;

    MarkWatcher1(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, as is beforeTextChanged; the interface needs all three.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The position and count arguments go unused, since every field is reread on each call.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // A new builder replaces the old rather than clearing it, so a reference taken earlier
        // keeps the earlier text.
        fragment.taskMarkStringBuffer = new StringBuilder();
        // Appends run 01 to 09 with no separator: "ab", "", "c" in the first three fields give
        // "abc".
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
