/*
 * Serves as a TextWatcher whose only active callback, onTextChanged, reconstructs the fragment's
 * taskMarkStringBuffer from its nine mark EditTexts. Each field is read through
 * getText().toString(), and the joined result is left in the fragment's field; nothing is returned
 * or kept in the watcher.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher6 implements TextWatcher {
    /**
     * Back-reference to the fragment; the watcher depends on its taskMarkEditText01 to 09 and
     * taskMarkStringBuffer fields.
     */
    final PublishTaskFragment fragment;

    MarkWatcher6(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, as is beforeTextChanged; work happens only in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The callback's arguments are unused; the work is the same no matter where or how much text
     * changed.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Resetting by replacement means the old builder becomes unreachable from the fragment
        // field.
        fragment.taskMarkStringBuffer = new StringBuilder();
        // An empty field adds nothing, so "1", "", "", "2" in fields 01 to 04 give "12", the same
        // as "12" typed in field 01 alone.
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
