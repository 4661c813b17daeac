package com.ixvivo.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of a file or folder (with all in it) in B (1), KB (2), MB (3) or GB (4), to two decimals.
 */
public class FileSizeUtil {

	public static double getSize(String path, int unit) {
		double size = sizeOf(new File(path));
		for (int i = 1; i < unit; i++) {
			size /= 1024;
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += sizeOf(f);
			}
		}
		return size;
	}
}
