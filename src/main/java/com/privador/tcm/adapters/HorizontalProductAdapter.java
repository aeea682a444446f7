/*
 * Binds a list of product items into a horizontally scrolling RecyclerView, one inflated row per
 * item, showing its name, its actual price and an image that Picasso loads. onCreateViewHolder
 * inflates a row, and the holder looks up its three child views once. onBindViewHolder fills those
 * views from the item at the same position and sets an image tap that opens the product detail
 * screen with the item's product, option and option-value ids. The adapter keeps the caller's list
 * object itself, so each getItemCount call returns that list's current size.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.item.TabletItem;

import java.util.Collections;
import java.util.List;

public class HorizontalProductAdapter extends RecyclerView.Adapter<HorizontalProductAdapter.HorizontalViewHolder> {
    /**
     * Starts as an empty list, but the constructor always replaces it with the caller's list, so a
     * null list passed there makes getItemCount throw.
     */
    List<TabletItem> items = Collections.emptyList();
    Context context;

    public HorizontalProductAdapter(Context context, List<TabletItem> items) {
        this.items = items;
        this.context = context;
    }
    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params for the row while
        // leaving RecyclerView to attach the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);
        return new HorizontalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getName());
        holder.price.setText(items.get(position).getActualPrice());
        Picasso.with(context)
                .load(items.get(position).getImageLink())
                .into(holder.image);
        // The listener is set again on every bind and captures this bind's position, so a recycled
        // holder opens the product it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProductDetail.class);
                i.putExtra("product_id", items.get(position).getProductId());
                i.putExtra("product_option_id", items.get(position)
                        .getProductOptionID());
                i.putExtra("product_option_value_id", items.get(position)
                        .getProductOptionValueId());

                // NEW_TASK is needed to start an activity from a Context that is not an Activity,
                // and this adapter only holds a plain Context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.tabimage);
            name = (TextView) itemView.findViewById(R.id.tabname);
            price = (TextView) itemView.findViewById(R.id.tabprice);
        }
    }
}
