/*
 * Keeps taskMarkStringBuffer in step with the fragment's nine mark fields by rebuilding it from
 * scratch inside onTextChanged. The fields are read directly off the PublishTaskFragment in a
 * fixed order, 01 through 09, and empty ones are skipped, so the builder ends up empty when every
 * field is empty.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher3 implements TextWatcher {
    /**
     * Fragment whose mark fields and builder field this watcher uses; never reassigned.
     */
    final PublishTaskFragment fragment;

    MarkWatcher3(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, like beforeTextChanged; TextWatcher requires it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Runs once per text change of the EditText this watcher is registered on, and rescans all
     * fields, not just that one.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Discards the previous builder; holders of the old object are not updated.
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
        // Last of the nine checks; after it the builder holds "12ab" when only fields 02 and 09
        // carry "12" and "ab".
        if (!StringUtils2.isEmpty(fragment.taskMarkEditText09.getText().toString()))
            fragment.taskMarkStringBuffer.append(fragment.taskMarkEditText09.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
