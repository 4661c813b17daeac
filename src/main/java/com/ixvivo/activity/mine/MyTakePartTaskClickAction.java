/*
 * Forwards a debounced click to MyTakePartTaskActivity.onClick(); ButterKnife's base class ignores
 * further clicks until it re-enables on the main thread, so a burst of taps runs doClick once.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyTakePartTaskClickAction extends DebouncingOnClickListener {
    final MyTakePartTaskActivity target;
    final MyTakePartTaskActivity_ViewBinding binding;

    MyTakePartTaskClickAction(MyTakePartTaskActivity_ViewBinding myTakePartTaskActivity_ViewBinding, MyTakePartTaskActivity myTakePartTaskActivity) {
        this.binding = myTakePartTaskActivity_ViewBinding;
        this.target = myTakePartTaskActivity;
    }

    @Override
    public void doClick(View p0) {
        this.target.onClick();
    }
}
