/*
 * Launches the app through AppDriver.startApp and waits until the home screen's new-arrivals list
 * has rows. It then prints every visible, non-empty TextView and writes a PNG of the whole window.
 * NATIVE graphics mode makes draw render real pixels into the bitmap.
 */
package com.privador.tcm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privador.tcm.activities.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app against the stand-in shop server, prints the visible text of the
 * screen it lands on and saves a screenshot of it to target/start.png.
 */
@RunWith(ShopTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        final Main2Activity home = AppDriver.startApp().get();
        final RecyclerView newArrivals = (RecyclerView) home.findViewById(R.id.recyclernewMobiles);
        // Rows appear only after the server's products are bound, so the text and screenshot show
        // loaded content.
        AppDriver.waitFor(() -> newArrivals.getChildCount() > 0);

        View root = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        printText(root);

        // The bitmap takes the root's laid-out size; FileOutputStream fails if the target
        // directory does not exist.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk over the view tree; isShown skips views hidden either directly or through
     * an ancestor.
     */
    private static void printText(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printText(((ViewGroup) view).getChildAt(i));
    }
}
