/*
 * Encodes a bitmap as JPEG bytes at full quality.
 */
package com.brasalio.mlkj.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 图片转为JPEG字节数组, needRecycle 时回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, so the bytes are already taken; bmp cannot be drawn
            // or compressed again afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
