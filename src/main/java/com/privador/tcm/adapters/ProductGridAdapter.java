/*
 * Feeds product tiles to a grid and reuses each row's views through a holder stored in the view
 * tag. getView loads the product image with Picasso through a Transformation that scales it to the
 * ImageView's current width while keeping its aspect ratio. A null or empty link loads a fixed
 * placeholder URL instead, and a failed load shows a bundled icon. getView then fills in the name,
 * price and rating, chooses between the special price and the actual price, and sets an image tap
 * that opens the product detail screen with the item's ids. Every lookup goes through the live
 * list passed to the constructor.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
    private List<TabletItem> items = null;
    LayoutInflater inflater;
    Context context;
    /**
     * Filled once from the constructor's list, so later changes to that list do not reach this
     * copy.
     */
    private ArrayList<TabletItem> itemsCopy;

    public ProductGridAdapter(Context context, List<TabletItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        itemsCopy = new ArrayList();
        // ArrayList.addAll throws on a null collection, so the constructor needs a non-null list.
        itemsCopy.addAll(items);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.row_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.tabimage);
            holder.name = (TextView) convertView.findViewById(R.id.tabname);
            holder.price = (TextView) convertView.findViewById(R.id.tabprice);
            holder.rating = (TextView) convertView.findViewById(R.id.ratingnum);
            holder.priceDrop = (ImageView) convertView.findViewById(R.id.pricedrop);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // A final alias of holder, so the anonymous Transformation and the Callbacks can reach
        // this row's image view.
        final GridViewHolder viewHolder = holder;

        Transformation transform = null;
        try {
            // Scales the bitmap to the image view's width, keeping its aspect ratio
            transform = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    // The width is read when Picasso runs the transform, not at bind time. If the
                    // view has not been laid out yet the width is 0, createScaledBitmap throws,
                    // the catch leaves result null and the source comes back unscaled.
                    int desiredWidth = viewHolder.image.getWidth();

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    // Example: a 400x600 source and a 200-pixel-wide view give an aspectRatio of
                    // 1.5 and a targetHeight of 300; the int cast drops any fraction.
                    int targetHeight = (int) (desiredWidth * aspectRatio);
                    Bitmap result = null;
                    try {
                        result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        // Picasso expects a transform that returns a new bitmap to recycle the
                        // source. When scaling hands back the same object, for example when the
                        // source already has the target size, recycling it would destroy the
                        // result.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                }

                @Override
                public String key() {
                    // The key includes the width, so results cached for different view widths stay
                    // separate in Picasso's cache.
                    return "transformation desiredWidth" + viewHolder.image.getWidth();
                }
            };
        } catch (Exception e) {

        }

        // A null link and an empty link both load the fixed placeholder and skip the transform.
        if (items.get(position).getImageLink() == null || items.get(position).getImageLink().isEmpty()) {
            Picasso.with(context)
                    .load("https://www.shop.example/image/cache/no_image-500x500.png")
                    .into(holder.image);
        } else {
            if (transform != null) {
                RequestCreator imageRequest = Picasso.with(context)
                        .load(items.get(position).getImageLink());
                imageRequest.transform(transform);
                imageRequest.into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // A failed load shows the bundled icon, so the row does not keep a blank
                        // image or one from a previously bound product.
                        viewHolder.image.setImageResource(R.mipmap.newicon);
                    }
                });

            } else {
                Picasso.with(context)
                        .load(items.get(position).getImageLink())
                        .into(holder.image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                viewHolder.image.setImageResource(R.mipmap.newicon);
                            }
                        });
            }


        }
        // Both branches set the same text; a name longer than 10 characters is also marked
        // selected, which a TextView set to marquee needs before it scrolls.
        if (items.get(position).getName().length() > 10) {
            holder.name.setText(items.get(position).getName());
            holder.name.setSelected(true);
        } else {
            holder.name.setText(items.get(position).getName());
        }
        // A price of "0" means no special price: the actual price is shown and the price-drop
        // badge is hidden. Any other value is shown as the price with the badge visible. Both
        // branches set visibility because the row may be recycled.
        if (items.get(position).getPrice().equalsIgnoreCase("0")) {

            holder.price.setText(items.get(position).getActualPrice());
            holder.priceDrop.setVisibility(View.GONE);
        } else {
            holder.price.setText(items.get(position).getPrice());
            holder.priceDrop.setVisibility(View.VISIBLE);
        }

        holder.price.setSelected(true);
        holder.rating.setText(items.get(position).getReviewStar());
        DebugLog.log("spl price", items.get(position).getActualPrice());


        // The listener is replaced on every bind and captures this position, so a recycled row
        // opens the product it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ProductDetail.class);
                i.putExtra("product_id", items.get(position).getProductId());
                i.putExtra("product_option_id", items.get(position)
                        .getProductOptionID());
                i.putExtra("product_option_value_id", items.get(position)
                        .getProductOptionValueId());

                // NEW_TASK is needed to start an activity from a Context that is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });


        return convertView;
    }


    public class GridViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView rating;
        ImageView priceDrop;

    }

}
