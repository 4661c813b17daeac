/*
 * Toggles the collected state of the tapped item, which is read from the view's tag. If the item's
 * flag is "1" it asks the fragment to remove the collect, and if it is "0" it asks to add one, in
 * both cases with type "3". Any other flag value does nothing. Users who are not logged in are
 * sent to LoginActivity instead.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

class CollectClickListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    CollectClickListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The whole click is ignored while isRecentLoad(2000L) reports true, so no request is sent
        // and no login page is opened.
        if (ImageUtil.isRecentLoad(2000L))
        {
            return;
        }
        TaskExecute item = (TaskExecute) v.getTag();
        if (this.fragment.userInfo != null && this.fragment.userInfo.isLogin())
        {
            if ("1".equals(item.getIsCollected()))
            {
                this.fragment.callInvokeFunctionByRemove("3", item.getId(), v, this.fragment.userInfo);
            }
            else if ("0".equals(item.getIsCollected()))
            {
                // The add call receives the id as a String built by concatenation, while the
                // remove call passes getId() as returned.
                String targetId = item.getId() + "";
                this.fragment.callInvokeFunctionByAdd("3", targetId, "", v, this.fragment.userInfo);
            }
        }
        else
        {
            this.fragment.jump2Page(LoginActivity.class);
        }
    }
}
