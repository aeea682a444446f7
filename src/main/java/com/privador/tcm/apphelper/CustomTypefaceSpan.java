/*
 * Text span that draws with a given Typeface object instead of a family name, and applies it both
 * when measuring and when drawing. If the paint's current style asks for bold or italic that the
 * new typeface lacks, the span fakes that style on the paint so it survives the swap.
 */
package com.privador.tcm.apphelper;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface);
    }

    private static void applyStyle(Paint paint, Typeface typeface) {

        int oldStyle;
        Typeface old = paint.getTypeface();

        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // For example, a paint in BOLD_ITALIC (3) given a BOLD (1) typeface gives fake = 3 & ~1 =
        // 2, so only the italic skew is added.
        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
