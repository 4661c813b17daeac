/*
 * Pull-to-refresh handler for the collected-task list. It flags the fragment as refreshing and
 * asks for the newest page with pull type "down" and an empty cursor.
 */
package com.ixvivo.activity.mine;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

class CollectTaskRefreshHandler extends PtrDefaultHandler
{

    final MeCollectTaskFragment fragment;

    CollectTaskRefreshHandler(MeCollectTaskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        fragment.isRefresh = true;
        MeCollectTaskFragment.access$5100(fragment, "down", "");
    }
}
