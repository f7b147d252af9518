package com.sohu.yundian.util;

import java.security.MessageDigest;

/**
 * 
 * Hashing utility.
 *
 */
public final class Md5Util {
     
    /**
     * Hexadecimal Digits.
     */
    private static final String[] HEX_DIGITS = 
        { "0", "1", "2", "3", "4", "5", "6", "7",
          "8", "9", "a", "b", "c", "d", "e", "f" };
    
    /**
     * md5 algorithm; returns the input itself if hashing fails.
     */
    public static String md5(final String str) {
        String digest = null;
        try {
            // If hashing throws, digest still holds this copy of the input, which is then
            // returned. A null str throws inside the try, so null is returned.
            digest = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so hashes of non-ASCII text depend on
            // it.
            byte[] temp = md.digest(digest.getBytes());
            digest = toHex(temp);       
        } catch (Exception ex) {
            // Ignore exception.
        }           
        return digest;
    }
    
    /**
     * Returns digest as hexadecimal string.
     * 
     * @param digest Digest to convert to hexadecimal string.
     * @return returns Digest in hexadecimal form.
     */
    private static String toHex(final byte[] digest) {
        // Extract each byte in hex.  
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int temp = digest[i];
            if (temp < 0) {
                // Java bytes are signed. Adding 256 maps -128..-1 onto 128..255, so -1 becomes
                // 255, which prints "ff".
                temp = 256 + temp;
            }
            // The high and low nibbles are always both printed, so 0x0a becomes "0a" and 16 digest
            // bytes give 32 characters.
            int byte0 = temp / 16;
            int byte1 = temp % 16;
            sb.append(HEX_DIGITS[byte0] + HEX_DIGITS[byte1]);
        }         
        return sb.toString();
    }
}
