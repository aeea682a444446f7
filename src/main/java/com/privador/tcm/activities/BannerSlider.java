/*
 * Cycles the banners of Main2Activity on one image view. Each run loads the banner after index,
 * shows it, attaches a click listener sharing this slider, advances index and reposts itself on
 * the handler after 3000 ms. It keeps looping until the handler's callbacks are removed.
 */
package com.privador.tcm.activities;

import android.os.Handler;
import android.view.View;

import com.squareup.picasso.Picasso;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.utils.DebugLog;

// shows the next banner image every three seconds
class BannerSlider implements Runnable{
    final Handler handler;
    final Main2Activity activity;
    /**
     * Position of the banner now shown, read by BannerClickListener; -1 until the first run.
     */
    int index;

    BannerSlider(Main2Activity activity,Handler handler){
        this.activity=activity;
        this.handler=handler;
        index=-1;
    }

    @Override
    public void run() {
        try {
            // (index + 1) % size wraps past the end: with 3 banners and index 2 it loads banner 0.
            Picasso.with(activity.getApplicationContext()).load(AppConfig.SERVER + "image/" + activity.banners.get((index + 1) % activity.banners.size()).getImage()).into(activity.adBannerImage);
            DebugLog.log("i value is",index);
            activity.adBannerImage.setVisibility(View.VISIBLE);
            activity.adBannerImage.setOnClickListener(new BannerClickListener(BannerSlider.this));
        }
        catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Keeps index equal to the banner just loaded: with 3 banners, 2 becomes 3 and is reset to
        // 0.
        index+=1;
        if (index == activity.banners.size())
            index = 0;
        handler.postDelayed(this,3000 );
    }
}
