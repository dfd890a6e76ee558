/*
 * Renders text as a square black-and-white QR code bitmap using the ZXing encoder.
 */
package com.zennolio.gamesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrUtils {

    /**
     * text 编成 size x size 的黑白二维码；text 为空或编码失败时返回 null
     */
    public static Bitmap createQRImage(String text, int size) {
        // Empty text or a non-positive size returns null before any encoding.
        if (TextUtils.isEmpty(text) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Encoding as UTF-8 keeps Chinese and other non-ASCII text readable by scanners.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A one-module quiet border, smaller than ZXing's default margin, so more of the
            // bitmap is code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel in row-major order.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Index y*size+x; with size 3, pixel x=2, y=1 lands at 5, matching stride size
                    // in setPixels.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure, for example text too long for a QR code, is logged and turns
            // into null.
            e.printStackTrace();
            return null;
        }
    }
}
