/*
 * On construction, adds a centred, indeterminate spinner tinted with the primary colour on top of
 * an activity's window, and starts it hidden.
 */
package com.privador.tcm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privador.tcm.R;

public class ProgressOverlay {

    private ProgressBar progressBar;

    /**
     * The context must be an Activity, because it is cast to one to find the content view. The
     * full-size RelativeLayout is added to the root view and stays attached; hiding changes only
     * the bar's visibility.
     */
    public ProgressOverlay(Context context) {

        ViewGroup vg = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        progressBar.setIndeterminate(true);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        vg.addView(layout, params);
        hide();

    }

    public void hide() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);

    }
}
