/*
 * Static file helpers for writing bytes, measuring directories and files, formatting byte counts,
 * and deleting and creating files and directories. The write and create methods catch IOException
 * and only print it, so the caller gets no failure signal other than a null from createFile.
 * Deletion recurses through deleteDir, which deleteFile falls back to for anything that is not a
 * plain file.
 */
package com.brivivo.app.commonlib.util;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 根据byte数组，生成文件
     */
    public static void writeFile(byte[] bfile, String filePath) {
        // createFile does not make missing parent directories, so if the parent is absent the
        // write fails and the failure is only printed.
        createFile(filePath);

        File file = new File(filePath);
        try {
            // false truncates any existing content.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file, false));
            try {
                bos.write(bfile);
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two-argument form, this skips createFile; FileOutputStream itself creates a
     * missing file, and append true writes after the existing content.
     */
    public static void writeFile(byte[] bfile, String filePath, boolean append) {
        File file = new File(filePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file, append));
            try {
                bos.write(bfile);
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定文件大小
     *
     * @param f 文件夹
     */
    public static long getFileSize(File f) throws Exception {
        // Sums the lengths of regular files under f at every depth; for a plain file or an
        // unreadable directory, listFiles returns null and the result is 0.
        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null)
            return size;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 获取文件可读取的字节数
     */
    public static long getAvailableFileSize(File fileName) throws IOException {
        long size = 0;
        if (fileName.exists()) {
            FileInputStream fis = null;
            // available() gives the bytes a fresh stream can read without blocking; a missing file
            // returns 0.
            fis = new FileInputStream(fileName);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    public static String FormatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // The thresholds are 1024, 1024² and 1024³. For example, 1536 gives 1536 / 1024 = 1.5,
        // printed as "1.50K", and 500 gives "500.00B".
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static String FormatFileSizeMB(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Always in megabytes: 524288 / 1048576 = 0.5, printed as "0.50M".
        fileSizeString = df.format((double) fileS / 1048576) + "M";
        return fileSizeString;
    }

    /**
     * 删除文件；如果是文件夹，递归删除其中的文件
     *
     * @param file 要删除的文件或根目录
     */
    public static void deleteFile(File file) {
        // Anything that is not a regular file, including a missing path, goes to deleteDir.
        if (file.isFile()) {
            file.delete();
            return;
        } else {
            deleteDir(file);
        }
    }

    /**
     * 删除指定文件
     */
    public static void deleteSingleFile(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        File filetmp = new File(filePath);
        // The file is first renamed to its path plus the current millisecond count, and the
        // renamed file is deleted; if the rename fails, the original is deleted directly.
        File fileNew = new File(filetmp.getAbsolutePath() + System.currentTimeMillis());
        if (filetmp.exists()) {
            if (filetmp.renameTo(fileNew)) {
                fileNew.delete();
            } else {
                filetmp.delete();
            }
        }
    }

    /**
     * 递归删除文件夹下的文件
     */
    public static void deleteDir(File file) {
        // Deletes every regular file below file but leaves the directories themselves in place; a
        // null from listFiles ends the recursion.
        File[] files = file.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else {
                deleteDir(f);
            }
        }
    }

    /**
     * 检测文件夹,如果不存在，就创建一个。
     *
     * @param dir 文件夹路径
     */
    public static void createDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }

    /**
     * 检测文件,如果不存在，就创建一个。
     *
     * @param filePath 文件路径(包括文件名)
     */
    public static File createFile(String filePath) {
        File file = new File(filePath);
        try {
            // An existing file is returned as is; null comes back only when createNewFile throws.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }
}
