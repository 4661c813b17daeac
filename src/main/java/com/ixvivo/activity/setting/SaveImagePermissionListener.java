/*
 * Gates sharing behind the storage write permission. Without the permission, EasyPermissions
 * requests it with request code 105, and this click does not share. With it, the item from the
 * view tag is passed to shareTask.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.MyTaskExecute;

import pub.devrel.easypermissions.EasyPermissions;

class SaveImagePermissionListener implements View.OnClickListener {

    final MeWorksActivity activity;

    SaveImagePermissionListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyTaskExecute item = (MyTaskExecute) view.getTag();
        String[] perms = { "android.permission.WRITE_EXTERNAL_STORAGE" };
        if (!EasyPermissions.hasPermissions(activity, perms)) {
            EasyPermissions.requestPermissions(activity, "需要SD读写权限,保存分享时的图片", 105, perms);
        } else {
            activity.shareTask(item);
        }
    }
}
