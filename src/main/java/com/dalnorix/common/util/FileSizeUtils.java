/*
 * Measures a file, or a whole directory tree recursively, and renders the byte total as a short
 * readable string. Any exception during measurement is logged and leaves the total at 0, so the
 * result is then "0B".
 */
package com.dalnorix.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {
	// 利用文件路径，获取文件或文件夹大小
	public static String getFormattedPathSize(String path) {
		File file = new File(path);
		long thisFileSize = 0;
		try {
			if (file.isDirectory()) {
				thisFileSize = getDirSize(file);
			} else {
				thisFileSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(thisFileSize);
	}

    // 获取指定文件大小，文件不存在时会创建该文件
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            // A missing path is created as an empty file and counted as 0 bytes.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

	// 获取指定文件夹大小
    private static long getDirSize(File f) throws Exception {
		long size = 0;
		File[] flist = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Subdirectories recurse, so the total covers every nested file.
				size = size + getDirSize(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	//文件大小展示
	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Units step by 1024: for example, 1536 becomes 1536/1024 = 1.5, printed as "1.50KB", and
		// 5 becomes "5.00B".
		if (size != 0) {
			if (size < 1024) {
				fileSizeString = df.format((double) size) + "B";
			} else if (size < 1048576) {
				fileSizeString = df.format((double) size / 1024) + "KB";
			} else if (size < 1073741824) {
				fileSizeString = df.format((double) size / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) size / 1073741824) + "GB";
			}
			return fileSizeString;
		} else {
			return "0B";
		}
	}
}
