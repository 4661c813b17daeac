/*
 * Debounced click listener that forwards each accepted click to the integral mall activity's
 * onClick. The DebouncingOnClickListener base suppresses rapid repeat clicks.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IntegralMallClickListener extends DebouncingOnClickListener
{

    final IntegralMallActivity_ViewBinding binding;
    final IntegralMallActivity activity;

    IntegralMallClickListener(IntegralMallActivity_ViewBinding binding, IntegralMallActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick();
    }
}
