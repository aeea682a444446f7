/*
 * A ListView that, while expanded (the default), measures itself at the full height of all its
 * rows instead of the height its parent offers.
 */
package com.privador.tcm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ScrollListView extends ListView {

    boolean expanded = true;


    public ScrollListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isExpanded()) {

            // MEASURED_SIZE_MASK is the largest size a MeasureSpec can hold, so AT_MOST with it
            // gives the list practically unbounded height, and every row is measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params keeps that height for later
            // layout passes.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Changing this flag does not request a new layout by itself.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
