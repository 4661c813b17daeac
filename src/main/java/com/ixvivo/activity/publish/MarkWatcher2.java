/*
 * Recomputes, after any change to a watched field, the fragment's taskMarkStringBuffer as the
 * in-order concatenation of its nine taskMarkEditText fields. The watcher keeps no state of its
 * own; everything goes through the PublishTaskFragment, whose nine mark EditTexts must be non-null
 * whenever this runs.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's mark text from all non-empty mark fields.
class MarkWatcher2 implements TextWatcher {
    /**
     * Owning fragment; both the source EditTexts and the target builder are its fields.
     */
    final PublishTaskFragment fragment;

    MarkWatcher2(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, as is beforeTextChanged; all work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Ignores which range changed; the result depends only on the current contents of all nine
     * fields, so it is identical whichever field triggered it.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Starting from a new builder each time keeps text from earlier edits from accumulating.
        fragment.taskMarkStringBuffer = new StringBuilder();
        // A field passing the isEmpty test adds its whole text, e.g. "x" in 01 and "yz" in 09,
        // others empty, give "xyz".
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
