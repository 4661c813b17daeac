package com.ixvivo.activity.taskExecute;

/**
 * Selects the list row after the stored scrollPosition, clamped to the range of displayed
 * executions.
 */
class ScrollToNextRunnable implements Runnable
{

    final TaskExecuteDisplayActivity activity;

    ScrollToNextRunnable(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int position;
        activity.mListView.requestFocusFromTouch();
        position = activity.scrollPosition + 1;
        // For scrollPosition 4 and 3 rows, 5 is cut to 2; with no rows, -1 is raised to 0.
        if (position > -1 + activity.displayedExecutes.size())
            position = -1 + activity.displayedExecutes.size();
        if (position < 0)
            position = 0;
        activity.mListView.setSelection(position);
    }
}
