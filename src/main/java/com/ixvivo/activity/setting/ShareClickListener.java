/*
 * Starts the share-invite flow for the TaskExecute stored in the clicked view's tag, by passing
 * that item to the fragment.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

class ShareClickListener implements View.OnClickListener
{

    final MeCollectWorksFragment fragment;

    ShareClickListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute item = (TaskExecute) v.getTag();
        this.fragment.shareTaskInvite(item);
    }
}
