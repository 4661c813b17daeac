/*
 * Empties the input on click, which fires the CounterTextWatcher so the counter returns to 140,
 * and also empties the holder's stored text.
 */
package com.ixvivo.util;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{
    final CharCounter.CounterHolder holder;

    ClearClickListener(final CharCounter.CounterHolder holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(final View v)
    {
        holder.input.setText("");
        holder.text="";
    }
}
