/*
 * Supplies the pages of a ViewPager image slider, one inflated page per URL in the given array.
 * instantiateItem loads the page's bitmap with Glide into a SimpleTarget. If reading the URL
 * throws a NullPointerException, it loads fallbackUrl with Picasso instead. A tap on any page
 * opens the image gallery screen with the full URL list. A null URL array counts as zero pages.
 * Pages are added to and removed from the ViewPager directly, and the page view itself serves as
 * the key object.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.squareup.picasso.Picasso;

import com.privador.tcm.ImageGallery;
import com.privador.tcm.R;
import com.privador.tcm.utils.DebugLog;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Used as the image source and as the single gallery entry when reading imageUrls throws a
     * NullPointerException.
     */
    private String fallbackUrl;
    private Context context;
    private String[] imageUrls;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, String[] imageUrls)
    {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount()
    {
        // A null array makes the length read throw, which is caught and reported as zero pages, so
        // the pager shows nothing.
        try{
            return imageUrls.length;
        }catch (NullPointerException e){
            return 0;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root layout params from XML are not applied; the page
        // is attached to the pager further down.
        View imageLayout = inflater.inflate(R.layout.layout_proddetail_imageslider, null);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);

        try {
        // Glide delivers the bitmap later to the SimpleTarget, which sets it on this page's
        // ImageView. Indexing a null imageUrls throws before any request starts and lands in the
        // catch.
        Glide.with(context)
                .load(imageUrls[position])
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });

        }catch (NullPointerException e){
            DebugLog.log("image",e.getMessage());
            try {
                DebugLog.log("image 1 ",fallbackUrl);
                Picasso.with(context)
                        .load(fallbackUrl)
                        .into(imageView);
            }catch (NullPointerException e1){
                e1.printStackTrace();
            }
        }



        // Each page builds its own list of all URLs, so a tap on any page hands the whole set to
        // the gallery; with a null array the list holds only fallbackUrl.
        final ArrayList<String> imageList = new ArrayList<>();
        try {
        for(String url:imageUrls){
            imageList.add(url);
        }
        }catch (NullPointerException e){
            imageList.add(fallbackUrl);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DebugLog.log("On","Click");
                Intent i = new Intent(context, ImageGallery.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putStringArrayListExtra("Images",imageList);
                context.startActivity(i);
            }
        });

        ((ViewPager) view).addView(imageLayout, 0);
        // The returned page view is the key object that isViewFromObject compares by identity and
        // that destroyItem casts back and removes.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
