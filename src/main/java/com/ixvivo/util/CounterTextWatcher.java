/*
 * Keeps a CounterHolder in step with its input while the user types; only onTextChanged does any
 * work.
 */
package com.ixvivo.util;

import android.text.Editable;
import android.text.TextWatcher;

final class CounterTextWatcher implements TextWatcher
{
    final CharCounter.CounterHolder holder;

    CounterTextWatcher(final CharCounter.CounterHolder holder)
    {
        this.holder = holder;
    }
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count)
    {
        // The new length drives the counter, so 3 characters shows 137. The field's full text is
        // then copied into the holder, so a later bind draws from the current content.
        holder.counterView.setText(140 - s.length() + "");
        holder.text = holder.input.getText().toString();
    }
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after)
    {
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
    }
}
