package com.davemorrissey.labs.subscaleview.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

/**
 * Decodes regions of an image into bitmaps. Initialise
 * the decoder with {@link #a(android.content.Context, android.net.Uri)}, return a bitmap with {@link
 * #a(android.graphics.Rect, int)}, and clean up resources allocated in {@link #a()}.
 */
public interface b_2 {

    /**
     * Initialise the decoder.
     */
    Point a(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

    /**
     * Decode and return a region of the image at the given sample size.
     */
    Bitmap a(Rect sRect, int sampleSize);

    /**
     * Is ready.
     */
    boolean b();

    /**
     * Called at the end of the source's lifetime to clean up any resources.
     */
    void a();

}
