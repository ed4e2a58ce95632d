package com.calravik.bankhandler.common.util;

import com.brivivo.app.commonlib.util.FileUtil;
import com.calravik.bankhandler.web.util.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件操作
 */
public class FileOperateUtils {

    /**
     * 把压缩包的流写到 destDir/fileName，再解压到 destDir
     */
    public static boolean zipFromStream(InputStream inputStream, String destDir, String fileName) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File zipFile = new File(dir, fileName);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        FileOutputStream outputStream = new FileOutputStream(zipFile);
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            outputStream.close();
            inputStream.close();
        }
        return ZipUtil.unpackZip(destDir, fileName);
    }

    /**
     * 重命名（目标已存在时先删除）
     */
    public static boolean rename(String from, String to) {
        File toFile = new File(to);
        if (toFile.exists()) {
            toFile.delete();
        }
        return new File(from).renameTo(toFile);
    }

    /**
     * 删除文件或目录
     */
    public static void deleteFile(String path) {
        FileUtil.deleteFile(new File(path));
    }

    /**
     * 以UTF-8读取整个文件
     */
    public static String getStringFromFile(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }
}
