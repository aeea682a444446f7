/*
 * A TextView that loads its font from an asset path given in the typeface attribute of the
 * TypefacedTextView styleable.
 */
package com.privador.tcm.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.privador.tcm.R;

public class RobotoTextView extends TextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the view keeps its default font and loads no asset.
        if (isInEditMode()) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        String typefaceAssetPath = attributes.getString(R.styleable.TypefacedTextView_typeface);
        // Recycled right after reading, because TypedArray instances are pooled and shared.
        attributes.recycle();

        // Without the attribute, the default font stays in place.
        if (typefaceAssetPath != null) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
            setTypeface(typeface);
        }
    }
}
