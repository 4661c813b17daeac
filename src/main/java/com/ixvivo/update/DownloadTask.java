/*
 * Downloads the update APK to external storage on the thread started by
 * UpdateChecker.startDownload. It builds the file names from latestUpdate's version name and
 * clears the save directory unless that APK is already there. An APK that already exists is
 * installed directly instead of downloaded. Otherwise it streams downloadUrl into a .tmp file,
 * writing size texts and a percent into owner fields and posting MSG_PROGRESS for each chunk, then
 * renames the temp file to .apk and posts MSG_DOWNLOAD_DONE. Errors post MSG_DOWNLOAD_ERROR, and
 * the loop also ends when downloadCancelled is set.
 */
package com.ixvivo.update;

import android.os.Environment;

import com.ixvivo.util.StringUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class DownloadTask implements Runnable {
    final UpdateChecker owner;

    DownloadTask(UpdateChecker owner) {
        this.owner = owner;
    }

    public void run() {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // 文件名
            String fileName = "ixvivo"
                    + this.owner.latestUpdate.getVersionName()
                    + ".apk";
            // 临时文件名
            String tempFileName = "ixvivo"
                    + this.owner.latestUpdate.getVersionName()
                    + ".tmp";
            // 如果SD卡已准备好
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 文件保存路径
                this.owner.saveDir = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/ixvivo/update/";
                // 删除原有文件
                File oldFile = new File(this.owner.saveDir);
                // The whole directory is wiped only when this version's APK is missing, so a
                // finished APK for this version survives and is reused below.
                if (!new File(this.owner.saveDir + fileName).exists()) {
                    StringUtils2.deleteRecursively(oldFile);
                }
                // 创建文件夹
                File dir = new File(this.owner.saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 文件路径
                this.owner.apkPath = this.owner.saveDir
                        + fileName;
                this.owner.tempPath = this.owner.saveDir
                        + tempFileName;
            }
            // 没有挂载SD卡，无法下载文件
            if ((this.owner.apkPath == null)
                    || (this.owner.apkPath == "")) {

                // apkPath is set above only when storage is mounted; if it is still null or at its
                // initial empty value, the error message is posted and nothing is downloaded.
                this.owner.handler
                        .sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_ERROR);
                return;
            }
            // 判断文件是否存在
            File file = new File(this.owner.apkPath);
            // An APK already saved for this version is installed at once, with no network request.
            if (file.exists()) {
                this.owner.downloadDialog.dismiss();
                this.owner.installApk();
                return;
            }
            // 输出临时下载文件
            File tempFile = new File(this.owner.tempPath);
            // Writes go to the .tmp path, so an interrupted download leaves no file at the .apk
            // path.
            fos = new FileOutputStream(tempFile);

            URL url = new URL(this.owner.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.connect();
            // When the server sends no length, getContentLength gives -1, and the length > 0 test
            // below then leaves downloadPercent unchanged.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            DecimalFormat df = new DecimalFormat("0.00");
            // Bytes become megabytes with two decimals; for example, 5,242,880 bytes gives 5.00MB.
            this.owner.totalSizeText = (df.format(
                    length / 1024.0F / 1024.0F) + "MB");
            byte[] buffer = new byte[1024];
            int count = 0;
            int numread;
            // Each pass reads up to 1 KB, updates the owner's progress fields and posts
            // MSG_PROGRESS, and the handler then reads those fields on its own thread. Example:
            // 524,288 of 2,097,152 bytes gives a downloadPercent of 25.
            do {
                numread = is.read(buffer);
                count += numread;
                // 计算进度条的当前位置
                this.owner.downloadedSizeText = (df.format(count / 1024.0F / 1024.0F) + "MB");
                if (length > 0) {
                    this.owner.downloadPercent = ((int) ((float) count / length * 100.0F));
                }
                // 更新进度条
                this.owner.handler.sendEmptyMessage(UpdateChecker.MSG_PROGRESS);
                // 下载完了
                if (numread <= 0) {
                    // 下载完成-将临时下载文件转成目标文件
                    if (tempFile.renameTo(file)) {
                        // At end of stream the temp file becomes the .apk; MSG_DOWNLOAD_DONE is
                        // posted only when the rename succeeds.
                        this.owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_DONE);
                    }
                    break;
                }
                // 写入文件
                fos.write(buffer, 0, numread);
            } while (!this.owner.downloadCancelled);
            // Reached on both completion and cancellation; a cancelled run leaves its partial .tmp
            // file for the next run's directory wipe.
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_ERROR);
        } catch (IOException e) {
            e.printStackTrace();
            this.owner.handler.sendEmptyMessage(UpdateChecker.MSG_DOWNLOAD_ERROR);
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Null-tolerant close used by the finally block; a failure while closing is only printed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
