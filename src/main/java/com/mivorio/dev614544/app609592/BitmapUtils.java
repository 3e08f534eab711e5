/*
 * Decodes an image stream into a bitmap with BitmapFactory.decodeStream and passes no decode
 * options, so no sampling down is asked for.
 */
package com.mivorio.dev614544.app609592;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * @return the decoded bitmap, or null when the stream holds no image
     */
    public static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
