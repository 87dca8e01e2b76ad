package com.quaberia.cn.ble.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding. Keys and cipher texts are Base64 text; a 1024-bit key takes at most 117
 * bytes of plain text.
 */
public class RsaUtils {

    /**
     * The public half of the server's key pair (X.509, Base64); the server reads passwords with
     * the private half.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP0AsfThHnLNebd3nCNDYmeId6ISWYG4tAxSP67EPMFBIGD/BTMjkuwAE7nSv9hneFi8pZCVoF5zE/9JEd5FgViP8s08sZ5xinAM1WB7p3878pxSZwWNSWjOF/WeYq+hPOSCAtQQp1olc3SHcw6mmV1U2Ml13RSyPzKiZKCmmqEQIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptByPublic(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    /**
     * key is a PKCS#8 private key in Base64. Throws when the key or the data is not valid.
     */
    public static String decryptByPrivateKey(String data, String key) throws Exception {
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
    }
}
