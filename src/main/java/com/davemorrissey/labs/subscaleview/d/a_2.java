package com.davemorrissey.labs.subscaleview.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * Decodes a whole image into a bitmap. Load the image
 * using {@link #a(android.content.Context, android.net.Uri)}.
 */
public interface a_2 {

    /**
     * Returns the full decoded bitmap; opening the source may throw either checked exception.
     */
    Bitmap a(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}
