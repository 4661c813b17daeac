/*
 * Turns the what codes posted by CheckTask and DownloadTask into UI on the thread that created
 * UpdateChecker. After a check it shows the update or "already latest" dialog. During a download
 * it updates the progress bar and text, installs on completion and shows a toast on failure. Every
 * unlisted code, including MSG_CHECK_ERROR, is treated as a failed check.
 */
package com.ixvivo.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvivo.bean.Update;

class UpdateHandler extends Handler {
    final UpdateChecker owner;

    UpdateHandler(UpdateChecker owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateChecker.MSG_CHECK_OK:
                // 检查完毕
                this.owner.latestUpdate = ((Update) msg.obj);
                if ((this.owner.checkingDialog != null) && (this.owner.checkingDialog.isShowing())) {
                    this.owner.checkingDialog.dismiss();
                }
                if (this.owner.latestUpdate == null) {

                    break;
                }
                // An equal or newer local code ends handling here. For example, local 10 and
                // remote 10 shows nothing, or the "already latest" dialog for a manual check with
                // notifyIfLatest.
                if (this.owner.localVersionCode >= this.owner.latestUpdate
                        .getVersionCode()) {
                    if (this.owner.manualCheck
                            && this.owner.notifyIfLatest) {
                        // 提示当前版本已经是最新版本
                        this.owner
                                .showResultDialog(UpdateChecker.RESULT_LATEST);
                    }
                    return;
                }
                //判断是否显示更新提示
                if (!this.owner.showUpdateDialog)
                    return;
                // 显示更新提示对话框
                this.owner.downloadUrl = this.owner.latestUpdate
                        .getDownloadUrl();
                // DownloadTask reads downloadUrl, and updateLog becomes the dialog message, so
                // both are set before showUpdateDialog.
                this.owner.updateLog = this.owner.latestUpdate
                        .getUpdateLog();
                this.owner.showUpdateDialog();
                break;
            // 更新进度
            case UpdateChecker.MSG_PROGRESS:
                // 更新进度条
                this.owner.progressBar
                        .setProgress(this.owner.downloadPercent);
                // The bar gets the 0 to 100 percent, and the text reads downloaded over total,
                // such as 1.25MB/5.00MB.
                this.owner.progressText.setText(
                        this.owner.downloadedSizeText + "/"
                                + this.owner.totalSizeText);
                break;
            // 下载完成
            case UpdateChecker.MSG_DOWNLOAD_DONE:
                // 安装APK
                this.owner.downloadDialog.dismiss();
                this.owner.installApk();
                break;
            // 下载错误
            case UpdateChecker.MSG_DOWNLOAD_ERROR:
                // DownloadTask posts this when storage is unmounted and on URL or I/O errors.
                this.owner.downloadDialog.dismiss();
                // 显示无法下载提示
                Toast.makeText(owner.activity, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
                break;
            default:
                // 检查出错
                if ((this.owner.checkingDialog != null)
                        && (this.owner.checkingDialog.isShowing())) {
                    // An error can arrive while the checking dialog is showing, so that dialog is
                    // closed before the error dialog appears.
                    this.owner.checkingDialog.dismiss();
                }
                this.owner.showResultDialog(UpdateChecker.RESULT_ERROR);
        }
    }
}
