/*
 * A clickable text span whose click does nothing. It draws its text in black, underlined only when
 * the constructor flag is true.
 */
package com.privador.tcm.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UnderlineClickableSpan extends ClickableSpan {
    private boolean underlined = false;

    public UnderlineClickableSpan(boolean underlined) {
        this.underlined = underlined;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
        ds.setColor(Color.parseColor("#000000"));
    }
}
