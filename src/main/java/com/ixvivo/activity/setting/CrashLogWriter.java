/*
 * Appends a text block to a fixed-name file at the root of external storage, creating the file
 * when absent; as a Runnable, the caller picks the thread it runs on.
 */
package com.ixvivo.activity.setting;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class CrashLogWriter implements Runnable {
	private final String content;
	final MeFragmentActivity activity;

	CrashLogWriter(MeFragmentActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		File file = new File(Environment.getExternalStorageDirectory(), "崩溃测试.txt");
		if(!file.exists()) {
			try {
				// A failed create is only printed, and the FileWriter below still tries to open
				// the path.
				file.createNewFile();
			} catch(IOException ex) {
				ex.printStackTrace();
			}
		}

		BufferedWriter bufferedWriter = null;
		FileWriter fileWriter = null;
		try {
			// The second argument opens the file in append mode, so each run adds a block and
			// earlier entries stay.
			fileWriter = new FileWriter(file, true);
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write("\n\r" + content+ "\n\r");
			bufferedWriter.flush();
		} catch(IOException ex) {
			ex.printStackTrace();
			try {
				if(fileWriter != null) {
					fileWriter.close();
				}
				if(bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch(IOException closeError) {
				closeError.printStackTrace();
			}

			// After an IO error both writers are closed and the method returns without rethrowing,
			// so the caller never sees a write failure.
			return;
		} catch(Throwable error) {
			try {
				fileWriter.close();
				bufferedWriter.close();
			} catch(IOException closeError) {
				closeError.printStackTrace();
			}
			throw error;
		}
		try {
			fileWriter.close();
			bufferedWriter.close();
		} catch(IOException closeError) {
			closeError.printStackTrace();
		}
	}
}
