/*
 * Butter Knife click listener for a MainFragment view. After the library's debounce, it calls the
 * fragment's onClick, which takes no arguments, so the clicked view is not passed on.
 */
package com.ixvivo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainFragmentClickListener extends DebouncingOnClickListener {
    final MainFragment_ViewBinding binding;
    final MainFragment target;

    MainFragmentClickListener(final MainFragment_ViewBinding binding, final MainFragment target) {
        this.binding = binding;
        this.target = target;
    }

    public void doClick(final View view) {
        this.target.onClick();
    }
}
