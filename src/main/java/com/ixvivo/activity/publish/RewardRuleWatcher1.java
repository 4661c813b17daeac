/*
 * On each text change, rebuilds the fragment's taskRuleStringBuffer by joining, in order 01 to 09,
 * the text of every taskRewardRuleEditText field that StringUtils2.isEmpty does not reject. It
 * follows the same pattern as the mark watchers but writes a different builder, so the two results
 * stay independent. PublishTaskFragment supplies both inputs and output, and all nine rule fields
 * must be non-null whenever this fires.
 */
package com.ixvivo.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import com.ixvivo.util.StringUtils2;

// Rebuilds the fragment's reward rule text from all non-empty rule fields.
class RewardRuleWatcher1 implements TextWatcher {
    /**
     * Fragment owning the rule EditTexts and taskRuleStringBuffer; set once.
     */
    final PublishTaskFragment fragment;

    RewardRuleWatcher1(PublishTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, as is beforeTextChanged; TextWatcher requires all three callbacks.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Edit offsets are ignored; all nine rule fields are reread whatever changed.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Replacing the builder instead of appending to it keeps earlier text from piling up
        // across calls.
        fragment.taskRuleStringBuffer = new StringBuilder();
        // No separator is added: "10" in field 01 and "5" in field 02 give "105",
        // indistinguishable from "105" in one field.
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
        if (!StringUtils2.isEmpty(fragment.taskRewardRuleEditText09.getText().toString()))
            fragment.taskRuleStringBuffer.append(fragment.taskRewardRuleEditText09.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
