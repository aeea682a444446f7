/*
 * Binds each LinkData entry to a row that shows its description text and an image loaded by Glide.
 * All of the work happens in getView: it inflates a row for the requested position, fills the
 * text, and starts the image load into that row's ImageView.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.privador.tcm.R;
import com.privador.tcm.utils.LinkData;

import java.util.ArrayList;

public class BrandAdapter2 extends ArrayAdapter<LinkData> {

    TextView nameView;
    ImageView imageView;
    Context context;
    /**
     * This is the same list object that is passed to the ArrayAdapter superclass, so the row count
     * the superclass reports matches the indices read in getView.
     */
    ArrayList<LinkData> brands;

    public BrandAdapter2(Context context,
                         int resource,
                         ArrayList<LinkData> brands) {
        super(context, resource, brands);
        this.context = context;
        this.brands = brands;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call and the recycled view is ignored, so the nameView
        // and imageView fields always point at the views of the row built last.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_list,parent,false);

        nameView  = (TextView)view.findViewById(R.id.name);
        imageView  = (ImageView) view.findViewById(R.id.imageView);
        LinearLayout linearLayout  = (LinearLayout)view.findViewById(R.id.linearLayout);

        nameView.setText(brands.get(position).getDescription());

        String imgurl=brands.get(position).getUrl();

        DrawableTypeRequest<String> creator;

        // A null or empty URL falls back to a fixed image address, so every row starts a Glide
        // load.
        if(imgurl!=null && !imgurl.isEmpty()){
            creator = Glide.with(context).load(imgurl);
        }
        else {
            creator = Glide.with(context).load("https://www.shop.example/image/cache/no_image-500x500.png");
        }
        creator.into(imageView);

        return view;
    }



}
