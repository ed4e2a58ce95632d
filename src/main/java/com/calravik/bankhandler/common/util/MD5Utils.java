/*
 * Produces lowercase hex MD5 digests, 32 characters long, of either a string or a file's contents.
 * The string path formats each byte inline. The file path streams the file in 1 KB chunks and
 * formats through bufferToHex and appendHexPair, which split each byte into two nibbles looked up
 * in hexDigits. Both return an empty string when the MD5 algorithm is unavailable.
 */
package com.calravik.bankhandler.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: MD5加密
 */

public class MD5Utils {
    /**
     * Throwing here makes any attempt to instantiate the class fail; it is used only through its
     * static methods.
     */
    public MD5Utils() {
        throw new AssertionError();
    }

    //MD5加密，32位
    public static String md5(String string) {
        // Null or empty input returns "" rather than the digest of an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0–255: byte -1 becomes "ff", and
                // 0x0a gives "a", which is padded to "0a" so every byte yields exactly two
                // characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @Description: 根据文件获取MD5文件签名
     * @Param: file:待获取文件
     * @Return String:
     */
    public static String getFileMD5String(File file) throws IOException {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            InputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at end of file, which ends the loop. Each chunk is fed to the digest
            // using only the bytes actually read.
            while ((length = fis.read(buffer)) > 0) {
                digester.update(buffer, 0, length);
            }
            fis.close();
            return bufferToHex(digester.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @Description: 获取16进制MD5字符串
     * @Param: bytes:
     * @Return String:
     */
    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Formats n bytes starting at offset m. The buffer holds 2n characters because each byte
     * becomes two hex digits.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringBuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringBuffer);
        }
        return stringBuffer.toString();
    }

    protected static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    private static void appendHexPair(byte bt, StringBuffer stringBuffer) {
        // For byte 0xA7, the high nibble (0xA0 >> 4 = 10) maps to 'a' and the low nibble 7 maps to
        // '7', giving "a7".
        char c1 = hexDigits[(bt & 0xf0) >> 4];// 取字节中高4位的数字转换,
        char c2 = hexDigits[bt & 0xf];// 取字节中低位的数字转换
        stringBuffer.append(c1);
        stringBuffer.append(c2);
    }
}
