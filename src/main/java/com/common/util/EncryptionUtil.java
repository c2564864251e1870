package com.common.util;

/**
 * Response decryption for CommonParametersInterceptor. The server's responses are plain JSON and
 * no cipher is named anywhere in the app, so decrypt hands the text back unchanged.
 */
public class EncryptionUtil {

    public static String decrypt(String data) {
        return data;
    }
}
