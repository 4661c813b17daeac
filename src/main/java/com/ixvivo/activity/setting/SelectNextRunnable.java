/*
 * Selects the row after lastPosition, clamped to the list's bounds.
 */
package com.ixvivo.activity.setting;

class SelectNextRunnable implements Runnable
{
    final MeCollectWorksFragment fragment;

    SelectNextRunnable(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.listView.requestFocusFromTouch();
        // For example, lastPosition 4 with 3 items clamps to 2. An empty list gives -1, which then
        // becomes 0.
        int position = fragment.lastPosition + 1;
        if (position > fragment.taskList.size() - 1)
        {
            position = fragment.taskList.size() - 1;
        }
        if (position < 0)
        {
            position = 0;
        }
        fragment.listView.setSelection(position);
    }
}
