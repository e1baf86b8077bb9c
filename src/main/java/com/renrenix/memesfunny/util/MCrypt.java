/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV built
 * from fixed strings in the constructor. encrypt returns raw bytes and decrypt expects a hex
 * string, so a round trip passes the output of encrypt through bytesToHex before calling decrypt.
 * One Cipher instance is reused and re-initialised on every call.
 */
package com.renrenix.memesfunny.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt {
    private String iv = "fdsfds85432nfafe";
    private IvParameterSpec ivspec;
    private SecretKeySpec keyspec;
    private Cipher cipher;

    private String secretkey = "SECRET_KEY_HERE_";

    public MCrypt() {
        // The key and IV bytes come from getBytes() with the platform default charset.
        ivspec = new IvParameterSpec(iv.getBytes());
        keyspec = new SecretKeySpec(secretkey.getBytes(), "AES");
        try {
            // If getInstance throws, the error is only printed and cipher stays null, so later
            // encrypt or decrypt calls fail inside their try blocks.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text throws at once; any other failure is rethrown as a plain Exception whose
     * message starts with "[encrypt]".
     */
    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0)
            throw new Exception("Empty string");
        byte[] encrypted = null;
        try {

            // The cipher is initialised again on each call, so one object can switch between
            // encrypting and decrypting.
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
        return encrypted;
    }

    /**
     * code must be hex text; non-hex characters make parseInt throw, and that error is rethrown
     * with the "[decrypt]" prefix.
     */
    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0)
            throw new Exception("Empty string");
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            decrypted = cipher.doFinal(hexToBytes(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
        return decrypted;
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            // Bytes below 16 get a leading zero so that each byte always takes exactly two
            // characters; for example, 0x0A becomes "0a", not "a".
            if ((data[i] & 0xFF) < 16)
                str = str + "0" + Integer.toHexString(data[i] & 0xFF);
            else
                str = str + Integer.toHexString(data[i] & 0xFF);
        }
        return str;
    }

    /**
     * Returns null for null or for strings shorter than 2 characters. Because the length is halved
     * with integer division, an odd final character is dropped; for example, "abc" gives one byte,
     * 0xab.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(
                        str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }
}
