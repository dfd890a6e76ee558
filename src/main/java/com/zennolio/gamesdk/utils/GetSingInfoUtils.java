/*
 * Hashes the app's signing certificate with the given algorithm and returns lowercase hex: 32
 * characters for MD5, 40 for SHA1, 64 for SHA256. The three public methods differ only in the
 * algorithm name they pass to digest.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名的 MD5/SHA1/SHA256（小写十六进制），取不到签名时为空串
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return digest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return digest(context, "SHA1");
    }

    public static String signatureSHA256(Context context) {
        return digest(context, "SHA256");
    }

    /**
     * Any failure, including an algorithm name the provider does not know, is caught below and
     * turns into "".
     */
    private static String digest(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, so an app with several signers is identified by
            // the first one alone.
            byte[] hash = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The mask avoids sign extension, so byte -1 becomes "ff", and %02x keeps a
                // leading zero.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
