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

        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        String typefaceAssetPath = a.getString(0);
        a.recycle();

        if (typefaceAssetPath != null) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
            setTypeface(typeface);
        }
    }
}
