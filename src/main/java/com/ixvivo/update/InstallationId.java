/*
 * Gives this app install a stable random identifier. The first call writes a random UUID string to
 * the file INSTALLATION in the app's private files directory. Later calls read it back once and
 * then serve it from a static cache. The method is synchronized, so concurrent first calls in one
 * process cannot both create the file, and any I/O failure is rethrown as a RuntimeException.
 */
package com.ixvivo.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static final String installationFileName = "INSTALLATION";
    private static String cachedInstallationId = null;

    public synchronized static String getInstallationId(Context context) {
        if (cachedInstallationId != null) {
            return cachedInstallationId;
        }
        File installationFile = new File(context.getFilesDir(),
                installationFileName);
        try {
            if (!installationFile.exists()) {
                writeNewId(installationFile);
            }
            // read from file system and update the cachedValue
            cachedInstallationId = readFile(installationFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return cachedInstallationId;
    }

    private static String readFile(File installationFile) throws IOException {
        RandomAccessFile file = new RandomAccessFile(installationFile, "r");
        // Reads the whole file, which holds the 36-character UUID text that writeNewId wrote.
        byte[] bytes = new byte[(int) file.length()];
        file.readFully(bytes);
        file.close();
        return new String(bytes);
    }

    private static void writeNewId(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String uuid = UUID.randomUUID().toString();
        out.write(uuid.getBytes());
        out.close();
    }
}
