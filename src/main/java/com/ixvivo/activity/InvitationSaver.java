/*
 * Runnable that appends the given content to invitation.txt at the root of external storage,
 * creating the file first if it is absent. Each run adds to the end of the file rather than
 * replacing it. IO errors are printed and swallowed, so the run always returns normally.
 */
package com.ixvivo.activity;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 邀请码保持线程
 *
 */
class InvitationSaver implements Runnable {
	final InvitationActivity invitationActivity;
	private final String content;

	InvitationSaver(InvitationActivity invitationActivity, String content) {
		this.invitationActivity = invitationActivity;
		this.content = content;
	}

	@Override
	public void run() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"invitation.txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			// The true flag opens the file in append mode, so repeated saves accumulate one after
			// another in the same file.
			fileWriter = new FileWriter(file, true);
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(content);
			bufferedWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
