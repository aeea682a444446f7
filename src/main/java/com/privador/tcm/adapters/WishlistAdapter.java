/*
 * Binds a list of wish items to reusable row views, showing each item's name, original and special
 * price, stock status, color and an image loaded with Picasso. Rows are recycled through a holder
 * stored as the view's tag. The remove control on a row updates three places in order: the
 * Wishlist activity through deleteWishItem, the comma-joined id string stored under "Wishlist" in
 * the "CART_BADGE" preferences, and the backing list. It then refreshes the count label and the
 * empty view. The context passed in must be the Wishlist activity, and the move-to-cart control
 * opens the product detail screen for the row's product id.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.activities.Wishlist;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.WishItem;
import com.privador.tcm.utils.DebugLog;

import java.util.List;

public class WishlistAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the caller's own list, not a copy, so removals made here also change the list the
     * caller holds.
     */
    private List<WishItem> items = null;
    LinearLayout emptyView;
    TextView txtCount;
    SharedPreferences prefs;
    LayoutInflater inflater;
    Wishlist wishlist;

    public WishlistAdapter(Context context, List<WishItem> items, TextView txtCount, LinearLayout emptyView) {

        this.context = context;
        // The cast throws ClassCastException unless the adapter is created from the Wishlist
        // activity.
        this.wishlist = (Wishlist) context;
        this.items = items;
        this.emptyView = emptyView;
        this.txtCount = txtCount;
        // This is the same "CART_BADGE" preferences file that MyApp reads the access token and
        // category ids from, so the stored wishlist ids live beside that session data.
        prefs = context.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(context);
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
        // The id is just the position, so it shifts after every removal and is not tied to a
        // product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TextView txtFree;
        final ViewHolder viewHolder;

        // Views are inflated and looked up only when there is no recycled row, and later binds
        // reuse the cached holder.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wishlist, null);

            viewHolder.image = convertView.findViewById(R.id.wishimage);

            txtFree = convertView.findViewById(R.id.txt_free);
            viewHolder.name = convertView.findViewById(R.id.wishname);
            viewHolder.price = convertView.findViewById(R.id.wishprice);
            viewHolder.splPrice = convertView.findViewById(R.id.wishsplprice);
            viewHolder.color = convertView.findViewById(R.id.wishcolor);
            viewHolder.stockStatus = convertView.findViewById(R.id.wishstockstatus);
            viewHolder.removeButton = convertView.findViewById(R.id.removewish);
            viewHolder.moveToCart = convertView.findViewById(R.id.wishmove2cart);
            viewHolder.buyNow = convertView.findViewById(R.id.wishbuynow);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(items.get(position).getName());

        // For example, "Rs. 12,499" becomes "12499" through digitsOnly, then "12,499" through
        // formatNumber. A price with no digits becomes "-1".
        viewHolder.price.setText("Rs. " +MyApp.formatNumber(MyApp.digitsOnly(items.get(position).getOriginalPrice().trim())) );

        // Only a case-insensitive exact "In Stock" is shown in green, and every other status text
        // is shown in red.
        if (items.get(position).getStock().equalsIgnoreCase("In Stock")) {
            viewHolder.stockStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.stockStatus.setTextColor(context.getResources().getColor(R.color.red));
        }

        viewHolder.stockStatus.setText(items.get(position).getStock());
        viewHolder.splPrice.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(items.get(position).getPrice().trim())));
        // An empty color string shows the literal placeholder text "color".
        if (items.get(position).getColor().equalsIgnoreCase("")) {
            viewHolder.color.setText("color");
        }else {
            viewHolder.color.setText(items.get(position).getColor());
        }

        DebugLog.log("price",items.get(position).getPrice());

        DebugLog.log("original price",items.get(position).getOriginalPrice());

        // A special price of exactly "0" means there is no discount, so only the original price is
        // shown. Its strike-through must be cleared here because a recycled row may still carry it
        // from a discounted item.
        if (items.get(position).getPrice().equalsIgnoreCase("0")) {
            viewHolder.splPrice.setVisibility(View.GONE);
            if ((viewHolder.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        } else {
            viewHolder.splPrice.setVisibility(View.VISIBLE);
            // When there is a discount, the original price is struck through and the special price
            // is shown beside it.
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // An image is requested only when the link is present and not empty.
        if (items.get(position).getImageLink() != null
                && !items.get(position).getImageLink().isEmpty()) {
            Picasso.with(context)
                    .load(items.get(position).getImageLink())
                    .into(viewHolder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError() {
                        }
                    });
        }

        // The listener is set again on every bind, so it captures the position this row is showing
        // now.
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The default "0" is used when nothing has been stored yet, and it parses as
                    // id 0.
                    String wishitems = prefs.getString("Wishlist", "0");
                    DebugLog.log("Wish String",wishitems);
                    // A rewritten string always starts with ",", so the first piece is empty.
                    // Integer.valueOf rejects it, and the catch below skips it. For example,
                    // removing 15 from ",12,15,20" keeps 12 and 20 and gives ",12,20".
                    String[] wishIds = wishitems.split(",");
                    wishlist.deleteWishItem(items.get(position).getProductId());
                    String finalString = "";
                    for (int i = 0; i < wishIds.length; i++) {

                        try {
                            // Ids are compared as integers, so text such as "015" still matches
                            // product 15.
                            if (!Integer.valueOf(wishIds[i]).equals(Integer.valueOf(items.get(position).getProductId()))) {
                                finalString = finalString + "," + wishIds[i];
                                DebugLog.log("final String", finalString);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Wishlist", finalString);
                    editor.commit();
                    // The item leaves the list only after the stored id string has been committed.
                    items.remove(position);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    wishlist.deleteWishItem(items.get(0).getProductId());
                    SharedPreferences.Editor editor = prefs.edit();
                    // Passing null to putString removes the key, so a later read falls back to the
                    // "0" default.
                    editor.putString("Wishlist", null);
                    editor.commit();
                }

                // Once the list is empty, the stored ids are removed and the empty view replaces
                // the list.
                if (items.isEmpty()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Wishlist", null);
                    editor.commit();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                txtCount.setText("Items: " + items.size());
                // Rebinding is needed because the rows after the removed one now have new
                // positions.
                notifyDataSetChanged();
            }
        });

        viewHolder.buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        viewHolder.moveToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetail.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any kind of context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product_id",Integer.valueOf(items.get(position).getProductId()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the view lookups for one row so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView splPrice;
        TextView color;
        TextView stockStatus;
        ImageView removeButton;
        TextView moveToCart;
        TextView buyNow;
    }

}
