/*
 * Moves the list selection one row past savedFirstVisible, clamped into the list. With
 * savedFirstVisible 9 and 10 tasks, 10 is clamped to 9; an empty list gives -1, which is raised to
 * 0.
 */
package com.ixvivo.activity.setting;

class SelectNextItemRunnable implements Runnable {

    final MeWorksActivity activity;

    SelectNextItemRunnable(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mListView.requestFocusFromTouch();
        int position = activity.savedFirstVisible+1;
        if(position> activity.taskList.size()-1){
            position = activity.taskList.size()-1;
        }
        if(position < 0){position =0;}
        activity.mListView.setSelection(position);
    }
}
