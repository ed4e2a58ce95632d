/*
 * Converts byte arrays to lowercase hex strings with two digits per byte, and parses such strings
 * back into bytes pair by pair.
 */
package com.brivivo.app.commonlib.util;

/**
 * 进制工具类
 */

public class HexUtil {

    /**
     * @param bytes
     * @return 将二进制转换为十六进制字符输出
     */
    public static String encode(byte[] bytes) {
        int sub;
        String str = "";

        for (int i = 0; i < bytes.length; i++) {
            // The mask turns a negative byte into its unsigned value, e.g. -1 becomes 255, so
            // toHexString gives "ff" and not "ffffffff".
            sub = ((int) bytes[i]) & 0x000000ff;//0在高位
            // Values below 16 get a leading zero, e.g. 10 becomes "0a", so every byte takes
            // exactly two characters.
            str += sub < 0x10 ? ("0" + Integer.toHexString(sub)) : Integer.toHexString(sub);
        }

        return str.trim();
    }

    /**
     * @param hexStr
     * @return 将十六进制转换为二进制
     */
    public static byte[] decode(String hexStr) {
        // Length is halved with truncation, so a trailing odd character is ignored.
        byte[] bytes = new byte[hexStr.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed with a "0x" prefix, e.g. "ff" gives 255, which the cast turns
            // back into the byte -1.
            bytes[i] = Byte.valueOf(
                    (byte) Integer.decode("0x" + hexStr.substring(i * 2, i * 2 + 1) + hexStr.substring(i * 2 + 1, i * 2 + 2))
                            .intValue());
        }

        return bytes;
    }

}
