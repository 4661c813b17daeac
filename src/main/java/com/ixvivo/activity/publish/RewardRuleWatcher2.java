/*
 * Keeps the fragment's taskRuleStringBuffer equal to the ordered concatenation of its nine reward
 * rule EditTexts by recomputing it inside onTextChanged. The result depends only on the fields'
 * current text, not on which field fired or what changed, and no state is kept in the watcher
 * itself.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's reward rule text from all non-empty rule fields.
class RewardRuleWatcher2 implements TextWatcher {
    /**
     * Source of the nine rule fields and holder of the rebuilt builder.
     */
    final PublishTaskFragment fragment;

    RewardRuleWatcher2(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, like beforeTextChanged; only onTextChanged does work.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Ignores the changed-range arguments and rescans everything.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // After this line the field refers to a new, empty builder, so all nine rule fields empty
        // leaves it empty rather than null.
        fragment.taskRuleStringBuffer = new StringBuilder();
        // Each rule field is read twice; a field that passes the check contributes its whole text.
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText01.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText01.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText02.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText02.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText03.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText03.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText04.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText04.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText05.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText05.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText06.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText06.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText07.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText07.getText().toString());
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText08.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText08.getText().toString());
        // Field 09 comes last: "a" in 01 and "b" in 09, others empty, give "ab".
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText09.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText09.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
