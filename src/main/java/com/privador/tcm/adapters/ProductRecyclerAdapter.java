/*
 * Binds product tiles into a RecyclerView with the same row layout the grid adapter uses; the
 * holder caches the image, name, price, actual price, rating and price-drop views.
 * onBindViewHolder shows either the actual price alone or the special price next to a
 * struck-through actual price. It loads the image with Picasso, or loads a placeholder with Glide
 * when the link is null or the text "null". A tap on the image opens the product detail screen
 * with the item's product, option and option-value ids.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.DebugLog;

import java.util.List;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.ProductViewHolder> {
    private List<TabletItem> items = null;
    Context context;

    public ProductRecyclerAdapter(Context context, List<TabletItem> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_grid, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {

        // Both branches set the same text; a name longer than 10 characters is also marked
        // selected, so a marquee TextView can scroll it.
        if (items.get(position).getName().length() > 10) {
            holder.name.setText(items.get(position).getName());
            holder.name.setSelected(true);
        } else {
            holder.name.setText(items.get(position).getName());
        }
        System.out.println("@@ PRICE : "+items.get(position).getPrice());
        // "0" means no special price, so only the actual price shows. The strike-through view is
        // GONE, while the badge is INVISIBLE and keeps its space. Otherwise the special price goes
        // in price and the actual price appears beside it.
        if (items.get(position).getPrice().equalsIgnoreCase("0")) {
            holder.price.setText(items.get(position).getActualPrice());
            holder.actualPrice.setVisibility(View.GONE);
            holder.priceDrop.setVisibility(View.INVISIBLE);
        } else {

            holder.price.setText(items.get(position).getPrice());
            holder.actualPrice.setVisibility(View.VISIBLE);
            holder.actualPrice.setText(items.get(position).getActualPrice());
            holder.priceDrop.setVisibility(View.VISIBLE);
            // The strike flag is OR-ed into the view's existing paint flags; the "0" branch hides
            // this view rather than clearing the flag.
            holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        holder.price.setSelected(true);
        holder.actualPrice.setSelected(true);
        holder.rating.setText(items.get(position).getReviewStar());
        DebugLog.log("spl price", items.get(position).getActualPrice());
        System.out.println("@@ IMAGE URL : "+items.get(position).getImageLink());
        // A link that is a real null or the literal text "null" in any case gets the placeholder.
        if (items.get(position)
                .getImageLink() == null
                || "null".equalsIgnoreCase(items.get(position)
                .getImageLink())) {
            // Cancels any Picasso request still pending for this recycled ImageView, so it cannot
            // finish after Glide sets the placeholder and overwrite it.
            Picasso.with(context).cancelRequest(holder.image);
            Glide.with(context)
                    .load("https://www.shop.example/image/cache/no_image-500x500.png")
                    .into(holder.image);
        } else {

            Picasso.with(context)
                    .load(items.get(position).getImageLink())

                    .into(holder.image);

        }
        // The listener is re-set on every bind with this position, so a recycled holder opens the
        // product it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ProductDetail.class);
                i.putExtra("product_id", items.get(position).getProductId());
                i.putExtra("product_option_id", items.get(position)
                        .getProductOptionID());
                i.putExtra("product_option_value_id", items.get(position)
                        .getProductOptionValueId());

                // NEW_TASK is needed because the activity is started from a Context that may not
                // be an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView rating, actualPrice;
        ImageView priceDrop;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.tabimage);
            name = (TextView) itemView.findViewById(R.id.tabname);
            price = (TextView) itemView.findViewById(R.id.tabprice);
            rating = (TextView) itemView.findViewById(R.id.ratingnum);
            priceDrop = (ImageView) itemView.findViewById(R.id.pricedrop);
            actualPrice = (TextView) itemView.findViewById(R.id.tabactualprice);
        }

    }


}
