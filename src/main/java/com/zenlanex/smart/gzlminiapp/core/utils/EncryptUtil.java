/*
 * Provides hashing and RSA signature checks for mini app packages. verifyPackageSignature hashes
 * the package file with computeFileSha256, joins that hash with the app id, a random number from
 * CheckInfo and a fixed suffix, hashes the joined string with sha256, and checks the CheckInfo
 * signature over that hex string with verifySignature, using the key decoded by parsePublicKey.
 * Exceptions from key parsing and verification are caught and turned into false.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

/**
 * 功能描述: 算法、加解密工具类
 */
public class EncryptUtil {

    public static String computeFileSha256(String fileName) {
        // Reads the file in 8192-byte chunks; returns null if SHA-256 is unavailable, the file is
        // missing or cannot be opened, or a read fails, and otherwise the lowercase hex digest.
        byte[] b = new byte[8192];

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        File gzlFile = new File(fileName);
        if (!gzlFile.exists()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(gzlFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            int len = 0;
            while ((len = inputStream.read(b)) > 0) {
                md5.update(b, 0, len);
            }
            return MD5Utils.bytesToHexString(md5.digest()).toLowerCase(Locale.ROOT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static PublicKey parsePublicKey(String publicKeyText) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Base64Utils drops line breaks and other non-alphabet bytes before decoding; the result
        // must be an X.509 encoded RSA key or generatePublic throws.
        byte[] buffer = Base64Utils.decode(publicKeyText.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return keyFactory.generatePublic(keySpec);
    }
 // 验签
    public static boolean verifyPackageSignature(String miniAppId, CheckInfo checkInfo, String absoluteFileName) {
        // If the file hash is null, string concatenation writes "null" in its place in originData.
        String sha256 = EncryptUtil.computeFileSha256(absoluteFileName);
        sha256 = sha256 != null ? sha256.toLowerCase() : sha256;
        // For app id "app1" and random number 42 this gives "app1.42." followed by the
        // 64-character file hash, a dot and the fixed suffix.
        String originData = miniAppId + "." + checkInfo.getRandomNumber() + "." + sha256 + ".KiYkI0Bxd2U";
        GZLLog.info("EncryptUtil", "originData: " + originData);
        String sha256Hex = sha256(originData);
        // The signed text is the lowercase hex of this second hash, or an empty string if digest
        // returned null.
        String sha265Val = sha256Hex != null ? sha256Hex.toLowerCase() : "";
        GZLLog.info("EncryptUtil", "targetString: " + sha265Val);

        try {
            String publicKeyStr = checkInfo.getPublicKey();
            String sign = checkInfo.getSign();
            // A null key or sign, bad Base64 or a malformed key throws here or in verifySignature,
            // and the catch below turns that into false.
            PublicKey publicKey = EncryptUtil.parsePublicKey(publicKeyStr);

            boolean ret = EncryptUtil.verifySignature(sha265Val, publicKey, sign);
            GZLLog.info("EncryptUtil", "=1=1=1=vs sign result: " + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            GZLLog.info("EncryptUtil", "=1=1=vs sign exception: " + e.getMessage());
        }
        return false;
    }

    public static String sha256(String strSrc) {
        return digest(strSrc, "SHA-256");
    }

    public static String md5(String strSrc) {
        return MD5Utils.md5Hex(strSrc);
    }

    private static String digest(final String strSrc, final String encName) {
        // Empty or null input returns null; the string is encoded with the platform default
        // charset before hashing.
        if (TextUtils.isEmpty(strSrc)) {
            return null;
        }
        byte[] bt = strSrc.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance(encName);
            md.update(bt);
            return MD5Utils.bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }


    public static boolean verifySignature(String srcData, PublicKey publicKey, String sign) throws Exception {
        // The key is rebuilt from its X.509 encoding as an RSA key, so a key of another algorithm
        // fails in generatePublic.
        byte[] keyBytes = publicKey.getEncoded();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey2 = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey2);
        signature.update(srcData.getBytes());
        // Checks SHA256withRSA over srcData in the default charset with sign given as Base64; a
        // mismatch returns false, while a malformed signature can throw.
        boolean bverify = signature.verify(Base64Utils.decode(sign.getBytes()));
        return bverify;
    }
}
