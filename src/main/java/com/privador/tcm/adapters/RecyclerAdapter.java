/*
 * Shows product items in a RecyclerView as list or grid cards with image, prices, rating, a
 * wishlist heart and optional specs. onCreateViewHolder inflates the card for the view type, and
 * onBindViewHolder hands each TabletItem to bindItem, which fills the views and wires the clicks.
 * Wishlist membership lives in the "Wishlist" string of the CART_BADGE preferences, a comma-joined
 * list of product ids that bindItem reads to draw the heart and the heart click rewrites.
 */
package com.privador.tcm.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.DebugLog;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {
    /**
     * While true every position reports view type 0 and gets the list card; false switches all
     * positions to the grid card.
     */
    boolean useListLayout = true;
    /**
     * Overwritten on every bind with the stored "Wishlist" value, so the constructor argument
     * lasts only until the first row is bound.
     */
    String wishlist;
    private List items;
    private Context context;
    /**
     * Opened once here and reused by every bind and click; its "Wishlist" key holds the
     * comma-separated product ids.
     */
    SharedPreferences cartBadgePrefs;

    public RecyclerAdapter(Context context, List items,String wishlist) {
        this.items = items;
        this.context = context;
        this.wishlist=wishlist;
        this.cartBadgePrefs = context.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
    }


    /**
     * Every view state is set explicitly on each call because holders are reused and would
     * otherwise keep values from the previous item.
     */
    private void bindItem(final TabletItem item, final RecyclerView.ViewHolder viewHolder, int position) {
        String imageUrl = item.getImageLink();
        // falls back to a placeholder image when the item has no image url
        (imageUrl != null && !imageUrl.isEmpty()
                ? Glide.with(context).load(imageUrl)
                : Glide.with(context).load("https://www.shop.example/image/cache/no_image-500x500.png"))
                .into(((ItemViewHolder) viewHolder).imageView);

        ItemViewHolder holder=((ItemViewHolder) viewHolder);
        holder.name.setText(item.getName());

        String price = "";
        DebugLog.log("price", item.getPrice());
        DebugLog.log("Actual price", item.getActualPrice());
        // Prices longer than one character lose any "Rs. " prefix so the trimmed text can be
        // compared with "0" below; "Rs. 1500" becomes "1500", while "0" stays as is.
        if(item.getPrice().length()>1){
            DebugLog.log("pp",item.getPrice());
            price=item.getPrice().replace("Rs. ","");
        }else {
            price=item.getPrice();
        }
        ((ItemViewHolder) viewHolder).price.setTextColor(context.getResources().getColor(R.color.red));
        ((ItemViewHolder) viewHolder).actualPrice.setTextColor(context.getResources().getColor(R.color.red));
        // getReviewStar must hold numeric text such as "4.5"; null or non-numeric text makes
        // parseFloat throw and the bind fails.
        final float rating = Float.parseFloat(item.getReviewStar());
        System.out.println("@@ RATING : "+rating);
        ((ItemViewHolder) viewHolder).ratingBar.setRating(rating);
        // A zero selling price with a known actual price shows only the actual price, in red, with
        // the selling price hidden and the offer text cleared.
        if ((price.trim().equalsIgnoreCase("0")) && ((item.getActualPrice()!=null))) {
            ((ItemViewHolder) viewHolder).actualPrice.setVisibility(View.VISIBLE);
            ((ItemViewHolder) viewHolder).actualPrice.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
            ((ItemViewHolder) viewHolder).actualPrice.setTextColor(context.getResources().getColor(R.color.red));
            ((ItemViewHolder) viewHolder).price.setVisibility(View.GONE);
            ((ItemViewHolder) viewHolder).offer.setText("");
            // The strike-through flag is cleared only when present, since the reused TextView may
            // still carry it from a bind that struck the actual price.
            if ((((ItemViewHolder) viewHolder).actualPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                ((ItemViewHolder) viewHolder).actualPrice.setPaintFlags(
                        ((ItemViewHolder) viewHolder).actualPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        } else if (price.trim().equalsIgnoreCase("0") || item.getActualPrice() == null || (item.getActualPrice().trim().equalsIgnoreCase("0"))) {
            // Reached when the price is "0" with no actual price, or the actual price is missing
            // or "0". A non-zero price alone is shown, in black, with actual price and offer
            // hidden; a zero price with a null actual price falls to the else and leaves the views
            // unchanged.
            if (!price.equalsIgnoreCase("0") && (item.getActualPrice() == null || item.getActualPrice().trim().equalsIgnoreCase("0"))) {
                ((ItemViewHolder) viewHolder).price.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).price.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));
                ((ItemViewHolder) viewHolder).actualPrice.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).offer.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).price.setTextColor(context.getResources().getColor(R.color.black));
            }else{
                DebugLog.log("else","condition");
            }
        }else {
            // Both prices are non-zero, e.g. "1500" and "2000": the selling price shows in the
            // primary colour and the actual price is struck through in red.
            DebugLog.log("price",""+price);
            ((ItemViewHolder) viewHolder).actualPrice.setVisibility(View.VISIBLE);
            ((ItemViewHolder) viewHolder).price.setVisibility(View.VISIBLE);
            ((ItemViewHolder) viewHolder).price.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));
            ((ItemViewHolder) viewHolder).price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ((ItemViewHolder) viewHolder).actualPrice.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
            ((ItemViewHolder) viewHolder).offer.setText("");
            ((ItemViewHolder) viewHolder).actualPrice.setTextColor(context.getResources().getColor(R.color.red));
            ((ItemViewHolder) viewHolder).actualPrice.setPaintFlags(((((ItemViewHolder) viewHolder).actualPrice).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG));
        }

        System.out.println("@@ Rating : " + Float.parseFloat(item.getReviewStar()));
        final ProductList productList = new ProductList();
        ((ItemViewHolder) viewHolder).add2wish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The heart's tag, set at the end of the bind, says whether a tap adds or
                    // removes the item; each branch flips it so the next tap does the opposite.
                    if(v.getTag().equals("add")){
                        v.setTag("remove");
                        productList.addToWishlist(item.getProductId());
                        String wishlist = cartBadgePrefs.getString("Wishlist","");
                        SharedPreferences.Editor editor = cartBadgePrefs.edit();
                        // Each add appends ",id,", so ids end up split by one or two commas:
                        // starting from "0", adding 12 then 7 stores "0,12," and then "0,12,,7,".
                        editor.putString("Wishlist", wishlist+","+item.getProductId()+",");
                        editor.commit();
                        // Fades the heart in over 1500 ms while spinning it once over 1000 ms,
                        // both started together.
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1);
                        alphaAnimator.setDuration(1500);
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(v, "rotation", 0,360);
                        rotationAnimator.setDuration(1000);
                        ((ItemViewHolder)viewHolder).add2wish.setImageResource(R.mipmap.heartred);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(alphaAnimator, rotationAnimator);
                        animatorSet.start();
                    }else if(v.getTag().equals("remove")){
                        v.setTag("add");
                        // rebuild the stored wishlist without this item's id
                        String[] storedIds=cartBadgePrefs.getString("Wishlist","").split(",");
                        // The rebuilt list starts with "0" and keeps every numeric entry other
                        // than this id; empty pieces fail to parse and are dropped. Removing 12
                        // from "0,12,,7," yields "0,0,7", because the stored "0" entry is kept as
                        // well.
                        String remainingIds="0";
                        for (int i = 0; i < storedIds.length; i++) {
                            try{
                                if (item.getProductId() != Integer.parseInt(storedIds[i])){
                                    remainingIds=remainingIds+","+storedIds[i];
                                    DebugLog.log("not matched","added"+remainingIds);
                                }
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                        SharedPreferences.Editor editor = cartBadgePrefs.edit();
                        editor.putString("Wishlist", remainingIds);
                        editor.commit();
                        ((ItemViewHolder)viewHolder).add2wish.setImageResource(R.mipmap.heart);
                        productList.removeFromWishlist(item.getProductId());
                    }
                }
            });
        // Captured by the card click listener, which opens ProductDetail with this id under the
        // "product_id" extra.
        final int productId=item.getProductId();
        ((ItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent productItem = new Intent(context, ProductDetail.class);
                    productItem.putExtra("product_id", productId);
                    context.startActivity(productItem);
                }
            });


        // The heart is reset to the empty "add" state first, since a reused holder may still show
        // the previous item's red heart; only the exact value "0", the default for a missing key,
        // skips the scan.
        wishlist=cartBadgePrefs.getString("Wishlist", "0");
        ((ItemViewHolder) viewHolder).add2wish.setImageResource(R.mipmap.heart);
        ((ItemViewHolder) viewHolder).add2wish.setTag("add");
        if(!wishlist.equalsIgnoreCase("0")){
            DebugLog.log("productwish list",wishlist);

            String[] wishIds = wishlist.split(",");
            // A match turns the heart red, sets the tag to "remove" and stops. For "0,12,,7," and
            // id 7, "0" and "12" miss, the empty piece throws and is skipped, and "7" matches.
            for (int i = 0; i < wishIds.length; i++) {

                DebugLog.log("wishid in list", wishIds[i]);
                try{
                    DebugLog.log("Actual id", productId);
                    DebugLog.log("Wish Array Id", wishIds[i]);
                    if(productId==Integer.parseInt(wishIds[i])){
                        DebugLog.log("Id", productId);
                        ((ItemViewHolder)viewHolder).add2wish.setImageResource(R.mipmap.heartred);
                        ((ItemViewHolder)viewHolder).add2wish.setTag("remove");
                        DebugLog.log("matched","image change");
                        break;
                    }else {
                        ((ItemViewHolder) viewHolder).add2wish.setImageResource(R.mipmap.heart);
                        ((ItemViewHolder) viewHolder).add2wish.setTag("add");
                        DebugLog.log(" not matched","same image");
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }

        // gadget categories have no CPU/RAM/color specs to show
        if(MyApp.prefs.getString("Category_T","").equalsIgnoreCase("Gadgets")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Gadgets")
                ||MyApp.prefs.getString("Category_T","").equalsIgnoreCase("Gadgets1")
                ||MyApp.prefs.getString("Category_T","").equalsIgnoreCase("Gadgets2")
                ||MyApp.prefs.getString("Category_T","").equalsIgnoreCase("Offers")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Battery")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("CC TV Camera")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Cable &amp; Adapter")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Ear phone")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Headsets")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Chargers")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Powerbank")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Pendrive")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Speaker")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("smart watch")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("General Gadgets")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Bluetooth")
                ||MyApp.prefs.getString("CategoryName_B","").equalsIgnoreCase("Air Cooler")){
            holder.specsLayout.setVisibility(View.GONE);
        }else{
            System.out.println("@@ ELSE PART PRODUCT LIST :");
            // The specs layout is shown again here because a reused card may have been hidden by a
            // gadget bind; all three item fields must be non-null, since trim is called on each.
            holder.cpuText.setText("CPU : " + item.getAttributeName().trim());
            holder.ramText.setText("RAM : " + item.getAttributeText().trim());
            holder.colorText.setText("Color : " + item.getColors().trim());
            holder.specsLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useListLayout) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card;

        RecyclerView.ViewHolder viewHolder = null;

        // Type 0 gets the list card and any other type the grid card; both are inflated without a
        // parent, so their root layout parameters are not applied against the RecyclerView.
        switch (viewType) {
            case 0:

                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
                card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout, null);
                viewHolder = new ItemViewHolder(card);

                break;
            default:
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
                card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_grid, null);
                viewHolder = new ItemViewHolder(card);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every element of items must be a TabletItem, or this cast throws ClassCastException.
        final TabletItem item = (TabletItem) items.get(position);
        bindItem(item, holder, position);
    }

    /**
     * The seven fields from name to add2wish are package-visible so the binding class in this
     * package can assign them during ButterKnife.bind; the rest are found directly and stay null
     * when a layout lacks the id.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;
        TextView price;
        TextView offer;
        TextView actualPrice;
        TextView rating;
        ImageView add2wish;

        TextView ramText;
        TextView colorText;
        TextView cpuText;
        RatingBar ratingBar;

        LinearLayout specsLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ramText = (TextView) itemView.findViewById(R.id.txtRam);
            colorText = (TextView) itemView.findViewById(R.id.txtcolor);
            cpuText = (TextView) itemView.findViewById(R.id.txtcpu);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBar1);
            specsLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);

        }
    }


}
