/*
 * Opens the fragment's share dialog for this execution on tap when write access to external
 * storage is already granted. If access is missing, it asks for it through EasyPermissions
 * instead.
 */
package com.ixvivo.activity.taskExecute;

import android.Manifest;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;

import com.ixvivo.activity.util.ImageUtil;

import pub.devrel.easypermissions.EasyPermissions;

class SavePermissionClickListener implements View.OnClickListener {
    private final AsopTaskExecute execute;
    final ExecuteShowFragment fragment;

    SavePermissionClickListener(ExecuteShowFragment executeShowFragment, AsopTaskExecute asopTaskExecute) {
        this.fragment = executeShowFragment;
        this.execute = asopTaskExecute;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Drop the tap when ImageUtil.isRecentAction(2000L) flags it, so a burst of taps cannot
        // start several saves or permission prompts.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.fragment.activity, permissions)) {
            this.fragment.showShareDialog(this.execute);
        } else {
            // The rationale text tells the user that SD read/write access is needed to save the
            // shared image. The code 105 identifies this request when the permission result comes
            // back to the activity.
            EasyPermissions.requestPermissions(this.fragment.activity, "需要SD读写权限,保存分享时的图片", 105, permissions);
        }
    }
}
