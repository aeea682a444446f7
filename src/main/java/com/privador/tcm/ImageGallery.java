/*
 * Shows a list of image URLs, passed as the "Images" extra, in a swipeable full-screen pager with
 * a strip of thumbnails; tapping a thumbnail jumps to its page. GalleryAdapter builds each page on
 * demand. It inflates the page, adds a square thumbnail for that position to the strip, and, when
 * online, loads the image through Glide into both the zoomable view and the thumbnail. The list is
 * also handed to ImageStore, and the adapter is attached only when the list is present.
 */
package com.privador.tcm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.utils.ConnectionChecker;

import media.store.ImageStore;

import java.util.ArrayList;

public class ImageGallery extends Activity {

    ViewPager viewPager;
    ImageButton closeButton;
    LinearLayout thumbnailStrip;
    GalleryAdapter pagerAdapter;

    ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagegallery);
        AppConfig.connectivity = new ConnectionChecker(this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        thumbnailStrip = (LinearLayout) findViewById(R.id.thumbnails);
        closeButton = (ImageButton) findViewById(R.id.btn_close);

        // The extra must be a serialized ArrayList of URL strings; without it the pager gets no
        // adapter and stays empty.
        images = (ArrayList<String>) getIntent().getSerializableExtra("Images");
        ImageStore.setImages(images);

        if (images != null) {
            pagerAdapter = new GalleryAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to six pages on each side alive, so their thumbnails and bitmaps are
            // created before the user swipes to them.
            viewPager.setOffscreenPageLimit(6);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Image Gallery", "Close clicked");
                finish();
            }
        });
    }

    class GalleryAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public GalleryAdapter(Context ctx) {
            context = ctx;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of pager_gallery_item must be a LinearLayout, since instantiateItem returns
            // it and this cast expects it.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View itemView = inflater.inflate(R.layout.pager_gallery_item, container,
                    false);
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView.findViewById
                    (R.id.image);
            container.addView(itemView);


            // The thumbnail side is the pager's bottom margin minus the strip's padding above and
            // below; e.g. a 120 px margin with 10 px padding gives 100 px squares.
            int margin = thumbnailStrip.getPaddingTop();
            int height =
                    ((FrameLayout.LayoutParams) viewPager.getLayoutParams()).bottomMargin - (margin * 2);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(height, height);
            // Uses fixed 10 px margins, with extra right spacing equal to the strip padding.
            params.setMargins(10, 10, 10 + margin, 0);
            final ImageView thumbnail = new ImageView(context);
            // The tag holds the position, which the ordering walk and the duplicate check below
            // both read.
            thumbnail.setTag(position);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thumbnail.setLayoutParams(params);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("thumb", "Thumbnail clicked");
                    viewPager.setCurrentItem(position);
                }
            });

            // one thumbnail per image, in the images' order, however often its page is made again
            int at = 0;
            while (at < thumbnailStrip.getChildCount() && (Integer) thumbnailStrip.getChildAt(at).getTag() < position) at++;
            // The walk stops at the first thumbnail whose position is not smaller; e.g. tags 0, 1,
            // 3 and position 2 give at = 2. If a thumbnail for this position already exists, the
            // new ImageView stays unattached, and the strip keeps the earlier one with its bitmap.
            if (thumbnailStrip.findViewWithTag(position) == null) thumbnailStrip.addView(thumbnail, at);

            // When offline, the page is added without an image and only a toast is shown.
            if (AppConfig.connectivity.isConnected()) {
                Glide.with(context).load(images.get(position)).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                                    glideAnimation) {
                                // The same bitmap goes to both the zoomable page view and the
                                // thumbnail, so each page downloads its image once.
                                imageView.setImage(ImageSource.bitmap(bitmap));
                                thumbnail.setImageBitmap(bitmap);
                            }
                        });
            } else {
                Toast.makeText(ImageGallery.this, "connect to network", Toast.LENGTH_SHORT).show();
            }

            return itemView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the page is removed; its thumbnail stays in the strip.
            container.removeView((LinearLayout) object);

        }

    }
}
