package com.uc55.qpgame.entity.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UtilTool {

    /**
     * PNG bytes of the bitmap; with recycle the bitmap is recycled afterwards and must not be used again.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // compress has already written every byte, so recycling here does not affect the
            // result.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
