/*
 * Draws a cart icon into a 32dp square bitmap, with the word Cart along the bottom in the primary
 * color. For a positive count, it adds a red badge in the top-right corner holding that count.
 */
package com.privador.tcm.apphelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.privador.tcm.R;

public class CartBadgeHelper {

    // the cart icon, its word and the number of items in the cart drawn on it; no badge for an empty cart
    public static Drawable buildCounterDrawable(Context context, int count, int iconRes) {
        Resources resources = context.getResources();
        // 32dp in pixels: at density 3.0 the bitmap is 96 by 96 and the label text is about 27.4
        // pixels.
        int size = (int) (32 * resources.getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        label.setTextSize(size / 3.5f);
        label.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Cart", size / 2f, size * 0.85f, label);

        // A zero or negative count draws no badge. At size 96 the radius is 24, so the circle is
        // centred at (72, 24) and the white count is 33.6 pixels on a baseline at 36.
        if (count > 0) {
            float radius = size / 4f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(size - radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(count), size - radius, radius * 1.5f, paint);
        }
        return new BitmapDrawable(resources, bitmap);
    }
}
