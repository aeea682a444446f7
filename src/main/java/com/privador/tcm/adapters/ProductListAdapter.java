/*
 * Binds TabletItem entries to product rows and chooses which price lines to show from the
 * prebooking mode and the price fields. It also handles the wishlist heart and taps on a row. Each
 * row caches its child views in a ViewHolder stored as the view tag. Wishlist ids are kept as a
 * comma-separated string under "Wishlist" in the CART_BADGE preferences. getView reads that string
 * to set each heart's icon and tag, and the heart's click listener edits it and tells the hosting
 * ProductList activity. The adapter must be created with a ProductList as its context, because
 * getView casts to it.
 */
package com.privador.tcm.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.DebugLog;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter {

    private Context context;
    /**
     * Raw list shared with the superclass; every element is cast to TabletItem in getView.
     */
    private List items;
    SharedPreferences prefs;
    /**
     * Set by the constructor, but getView overwrites it with the stored wishlist string before
     * reading it.
     */
    String wishlist;
    /**
     * Hold the first camera entries of the row being bound and are overwritten on each bind in the
     * MP layout.
     */
    String primaryName, secondaryName;


    public ProductListAdapter(Context context, List items, String wishlist) {
        super(context, R.layout.item_layout, items);
        this.context = context;
        this.items = items;
        this.wishlist = wishlist;
        //cart badge
        prefs = context.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
    }

    //This method will get invoked repeatedly for every single view that the adapter gets
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        /*
         * This is a custom adapter used to show details of all the products in the provided list
         * Each product gets its view that will be inflated from an XML
         * This method will get invoked repeatedly for every single view that the adapter gets
         * Now we have the convert view as null, we will create new XML view from layout XML when the convert view becomes null
         */

        ViewHolder viewHolder;

        // Throws ClassCastException if the list holds anything other than a TabletItem.
        final TabletItem item = (TabletItem) items.get(position);
        final View result;

        // Only a freshly inflated row looks up its children. A recycled row gets them back from
        // its tag, so the tag must always be the ViewHolder.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_layout, parent, false);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.offer = (TextView) convertView.findViewById(R.id.offer);
            viewHolder.actualPrice = (TextView) convertView.findViewById(R.id.actualprice);
            RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar1);
            viewHolder.wishButton = (ImageView) convertView.findViewById(R.id.add2wish);
            viewHolder.ram = (TextView) convertView.findViewById(R.id.txtRam);
            viewHolder.color = (TextView) convertView.findViewById(R.id.txtcolor);
            viewHolder.primary = convertView.findViewById(R.id.txtprimary);
            viewHolder.secondary = convertView.findViewById(R.id.txtsecondary);
            viewHolder.cpu = convertView.findViewById(R.id.txtcpu);
            viewHolder.advancePrice = convertView.findViewById(R.id.advance_Price);
            viewHolder.balancePrice = convertView.findViewById(R.id.balance_Price);
            viewHolder.ratingBar = convertView.findViewById(R.id.ratingBar1);
            viewHolder.linearLayout = convertView.findViewById(R.id.linearLayout);
            viewHolder.advanceLayout = convertView.findViewById(R.id.linearLayout_advance);
            viewHolder.balanceLayout = convertView.findViewById(R.id.linearLayout_balance);


            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        //This view holder will be used for every product
        final ViewHolder holder = viewHolder;

        // A null or empty image link falls back to a fixed placeholder image.
        String url = item.getImageLink();
        if (url != null && !url.isEmpty()) {
            Glide.with(context).load(url).into(holder.image);
        } else {
            Glide.with(context).load("https://images.example/image/cache/no_image-500x500.png").into(holder.image);
        }
        holder.name.setText(item.getName()); //Set the name


        DebugLog.log("price", item.getPrice());
        DebugLog.log("Actual price", item.getActualPrice());

        // Strips a "Rs. " prefix so the checks below compare bare numbers, e.g. "Rs. 1500" becomes
        // "1500". One-character values such as "0" are used as they are.
        String price = "";
        //set the price
        if (item.getPrice().length() > 1) {

            DebugLog.log("pp", item.getPrice());
            price = item.getPrice().replace("Rs. ", "");

        } else
            price = item.getPrice();


        holder.price.setTextColor(context.getResources().getColor(R.color.red));

        holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));

        // Float.parseFloat throws on a null or non-numeric review value, so each item must carry a
        // number such as "4.5".
        float pRate = Float.parseFloat(item.getReviewStar());
        System.out.println("@@ RATING : " + pRate);
        holder.ratingBar.setRating(pRate);

        // Mode 2: the prebooking price is shown as the actual price without strike-through, the
        // normal price line is hidden, and only the advance line is shown.
        if (item.getIsPrebooking() == 2) {
            System.out.println("@@ NAME CHECK 2 : " + item.getName() + "Actual :" + item.getPrbookPrice() + " Advance : " + item.getPriceP());
            holder.actualPrice.setVisibility(View.VISIBLE);
            String actualPrice = item.getPrbookPrice();
            holder.actualPrice.setText("Actual Price : Rs. " + MyApp.formatNumber(MyApp.digitsOnly(actualPrice.trim())));
            holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
            // Clears only the strike-through bit, since a recycled row may have had it set by the
            // discount layout.
            holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.price.setVisibility(View.GONE);
            holder.offer.setText("");
            holder.advanceLayout.setVisibility(View.VISIBLE);
            holder.balanceLayout.setVisibility(View.GONE);

            String advancePrice = item.getPriceP();
            // An empty advance value is shown as zero.
            if (advancePrice.equalsIgnoreCase("")) {
                holder.advancePrice.setText("Advance Price:  Rs. 0");
            } else {
                holder.advancePrice.setText("Advance Price : Rs. " + MyApp.formatNumber(MyApp.digitsOnly(advancePrice.trim())));

            }
        } else if (item.getIsPrebooking() == 3) {

            String advPrice = item.getAdvancePrice();
            // Mode 3 with an advance price shows the actual, advance and balance lines, and the
            // balance comes from getPriceP. A trailing ".0000" is cut from these prices, e.g.
            // "25000.0000" becomes "25000".
            if (!advPrice.equalsIgnoreCase("")) {
                System.out.println("@@ NAME CHECK 3 : " + item.getName() + "Actual :" + item.getPrbookPrice() + " Advance : " + item.getAdvancePrice() + "Balance : " + item.getPriceP());
                holder.actualPrice.setVisibility(View.VISIBLE);
                String actualPrice = item.getPrbookPrice();
                actualPrice = actualPrice.replace(".0000", "");
                holder.actualPrice.setText("Actual Price:  Rs. " + MyApp.formatNumber(MyApp.digitsOnly(actualPrice.trim())));
                holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
                holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.price.setVisibility(View.GONE);
                holder.offer.setText("");
                holder.advanceLayout.setVisibility(View.VISIBLE);
                holder.balanceLayout.setVisibility(View.VISIBLE);
                System.out.println("@@ Request Advance Price : " + advPrice);
                String balancePrice = item.getPriceP();
                balancePrice = balancePrice.replace(".0000", "");
                System.out.println("@@ BAlance Price : " + balancePrice);
                holder.advancePrice.setText("Advance Price:  Rs. " + MyApp.formatNumber(MyApp.digitsOnly(advPrice.trim())));

                holder.balancePrice.setText("Balance Price:  Rs. " + MyApp.formatNumber(MyApp.digitsOnly(balancePrice.trim())));


            } else {

                // Mode 3 without an advance price hides both prebooking lines and then follows the
                // same three-way price rules as regular products below.
                holder.advanceLayout.setVisibility(View.GONE);
                holder.balanceLayout.setVisibility(View.GONE);

                if (price.trim().equalsIgnoreCase("0") && item.getActualPrice() != null) {
                    holder.actualPrice.setVisibility(View.VISIBLE);
                    holder.actualPrice.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
                    holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
                    holder.price.setVisibility(View.GONE);
                    holder.offer.setText("");
                    //remove the strike through from the actual price TextView
                    if ((holder.actualPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                        holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }

                } else if (price.trim().equalsIgnoreCase("0") || item.getActualPrice() == null || item.getActualPrice().trim().equalsIgnoreCase("0")) {
                    if (!price.equalsIgnoreCase("0") && (item.getActualPrice() == null || item.getActualPrice().trim().equalsIgnoreCase("0"))) {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));
                        holder.actualPrice.setVisibility(View.GONE);
                        holder.offer.setVisibility(View.GONE);
                        holder.price.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        DebugLog.log("else", "condition");
                    }
                } else {
                    DebugLog.log("price", "" + price);
                    holder.actualPrice.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));

                    holder.price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.actualPrice.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
                    holder.offer.setText("");
                    holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
                    //strike through the actual price TextView
                    holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                }

            }


        } else {

            // Regular products hide the prebooking lines, then pick one of three layouts from the
            // stripped price and the actual price.
            holder.advanceLayout.setVisibility(View.GONE);
            holder.balanceLayout.setVisibility(View.GONE);

            // Price 0 with a known actual price: only the actual price is shown, in red and
            // without strike-through. For example, price "0" with actual "1500" shows "Rs. "
            // followed by the formatted 1500.
            if (price.trim().equalsIgnoreCase("0") && item.getActualPrice() != null) {
                holder.actualPrice.setVisibility(View.VISIBLE);
                holder.actualPrice.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
                holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
                holder.price.setVisibility(View.GONE);
                holder.offer.setText("");
                //remove the strike through from the actual price TextView
                if ((holder.actualPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                    holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }

            } else if (price.trim().equalsIgnoreCase("0") || item.getActualPrice() == null || item.getActualPrice().trim().equalsIgnoreCase("0")) {
                // Reached when the price is 0 with no actual price, or when the actual price is
                // missing or 0. A non-zero price with no usable actual price is shown alone in
                // black. The remaining case, a price of "0" with a null actual price, is only
                // logged, and the row's price views are left as they were.
                if (!price.equalsIgnoreCase("0") && (item.getActualPrice() == null || item.getActualPrice().trim().equalsIgnoreCase("0"))) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));
                    holder.actualPrice.setVisibility(View.GONE);
                    holder.offer.setVisibility(View.GONE);
                    holder.price.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    DebugLog.log("else", "condition");
                }
            } else {
                // Both prices are non-zero: the selling price appears in the primary colour and
                // the actual price in red, struck through.
                DebugLog.log("price", "" + price);
                holder.actualPrice.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getPrice().trim())));

                holder.price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.actualPrice.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(item.getActualPrice().trim())));
                holder.offer.setText("");
                holder.actualPrice.setTextColor(context.getResources().getColor(R.color.red));
                //strike through the actual price TextView
                holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            }
        }


        // Parsed again only for logging; the rating bar was already set above.
        float rating = Float.parseFloat(item.getReviewStar());
        System.out.println("@@ Rating : " + rating);

        // The host context must be a ProductList activity; any other context throws
        // ClassCastException here on each bind.
        final ProductList productList = (ProductList) context;

        // A new listener replaces the old one on each bind, so it acts on the current item. It
        // reads the view tag at click time, and the wishlist check below sets that tag to "add" or
        // "remove".
        holder.wishButton.setOnClickListener(new View.OnClickListener() {
            String stored;

            @Override
            public void onClick(View view) {

                if (view.getTag().equals("add")) {
                    view.setTag("remove");

                    productList.addToWishlist(item.getProductId());

                    stored = prefs.getString("Wishlist", "");
                    SharedPreferences.Editor ed = prefs.edit();
                    // Appends the id wrapped in commas, e.g. an empty store plus id 42 gives
                    // ",42,". The parse loops skip the empty pieces that doubled commas leave.
                    ed.putString("Wishlist", stored + "," + item.getProductId() + ",");
                    ed.commit();


                    // A fade-in over 1500 ms and a full turn over 1000 ms, played together.
                    ObjectAnimator animCircle =
                            ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                    animCircle.setDuration(1500);

                    ObjectAnimator flipImage =
                            ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
                    flipImage.setDuration(1000);

                    holder.wishButton.setImageResource(R.mipmap.heartred);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animCircle, flipImage);
                    animatorSet.start();


                } else if (view.getTag().equals("remove")) {
                    view.setTag("add");

                    stored = prefs.getString("Wishlist", "");
                    // Rebuilds the store starting from "0" and keeps every id that differs from
                    // this item; blank pieces fail parseInt and are dropped. For example,
                    // ",42,,7," with item 42 becomes "0,7".
                    String wishsplit[] = stored.split(",");
                    stored = "0";
                    for (int i = 0; i < wishsplit.length; i++) {
                        try {
                            if (item.getProductId() != Integer.parseInt(wishsplit[i])) {
                                stored = stored + "," + wishsplit[i];
                                DebugLog.log("not matched", "added" + stored);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("Wishlist", stored);
                    ed.commit();

                    holder.wishButton.setImageResource(R.mipmap.heart);

                    productList.removeFromWishlist(item.getProductId());

                }
            }
        });



       /*
       * This is a custom adapter used to show details of all the products in the provided list
       * Each product view in the list will be shown on click to open the product in more detailed view in the next screen
       */

        //Now let's create and set an onClick listener to the view, i.e, an item

        final int productId = item.getProductId();


        // Tapping the row opens ProductDetail with the product id and the prebooking mode as
        // extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(context, ProductDetail.class);
                i.putExtra("is_prebooking", item.getIsPrebooking());
                i.putExtra("product_id", productId);
                context.startActivity(i);


            }
        });

        // A stored value of "0", or nothing stored, means no wishlist. The icon and tag are reset
        // first because a recycled row may still show another product's state.
        wishlist = prefs.getString("Wishlist", "0");
        holder.wishButton.setImageResource(R.mipmap.heart);
        holder.wishButton.setTag("add");

        if (!wishlist.equalsIgnoreCase("0")) {
            DebugLog.log("productwish list", wishlist);
            String[] wishString = wishlist.split(",");


            // Stops at the first matching id, so the heart stays red; a non-matching id resets it,
            // and blank entries are skipped through the caught parse error. For example, "0,7" for
            // product 7 ends red.
            for (int i = 0; i < wishString.length; i++) {
                DebugLog.log("wishid in list", wishString[i]);

                try {

                    DebugLog.log("Actual id", productId);
                    DebugLog.log("Wish Array Id", wishString[i]);


                    if (productId == Integer.parseInt(wishString[i])) {

                        DebugLog.log("Id", productId);

                        holder.wishButton.setImageResource(R.mipmap.heartred);
                        holder.wishButton.setTag("remove");
                        DebugLog.log("matched", "image change");
                        break;
                    } else {


                        holder.wishButton.setImageResource(R.mipmap.heart);
                        holder.wishButton.setTag("add");
                        DebugLog.log(" not matched", "same image");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

        }

        // Products whose Category_T or CategoryName_B preference matches one of these names,
        // ignoring case, hide the spec block.
        if (MyApp.prefs.getString("Category_T", "").equalsIgnoreCase("Gadgets") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Gadgets") ||
                MyApp.prefs.getString("Category_T", "").equalsIgnoreCase("Gadgets1") ||
                MyApp.prefs.getString("Category_T", "").equalsIgnoreCase("Gadgets2") ||
                MyApp.prefs.getString("Category_T", "").equalsIgnoreCase("Offers") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Battery") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("CC TV Camera") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Cable &amp; Adapter") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Ear phone") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Headsets") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Chargers") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Powerbank") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Pendrive") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Speaker") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("smart watch") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("General Gadgets") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Bluetooth") ||
                MyApp.prefs.getString("CategoryName_B", "").equalsIgnoreCase("Air Cooler")) {

            holder.linearLayout.setVisibility(View.GONE);
        } else {
            System.out.println("$$ Primary name :" + item.getName() + "-----------" + item.getPrimary());
            System.out.println("$$ Secondary name :" + item.getName() + "-----------" + item.getSecondary());

            // split always yields at least one element, so index 0 exists even when the camera
            // string is empty.
            String[] primaryArr = item.getPrimary().split(",");
            System.out.println("@@ ENTER CAMERA ELSE IF PRIMARY : " + primaryArr[0]);

            String[] secondaryArr = item.getSecondary().split(",");
            System.out.println("@@ ENTER CAMERA ELSE IF SECONDARY : " + secondaryArr[0]);

            // Html.fromHtml with a mode flag exists from Android N on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String s = "CPU : " + item.getAttributeName().trim();
                holder.cpu.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.cpu.setText(Html.fromHtml("CPU : " + item.getAttributeName().trim()));

            }


            // If both first entries end in "MP", only those are shown, e.g. "13MP, 5MP" shows
            // "Primary :13MP". Otherwise both full strings are shown, or both lines are hidden if
            // either string is empty.
            if (primaryArr[0].trim().endsWith("MP") && secondaryArr[0].trim().endsWith("MP")) {
                System.out.println("@@ ENTER MP : ");

                primaryName = primaryArr[0];
                if (primaryArr[0].endsWith(",")) {
                    primaryName = primaryArr[0].substring(0, primaryArr[0].length() - 1);
                }

                secondaryName = secondaryArr[0];
                if (secondaryArr[0].endsWith(",")) {
                    secondaryName = secondaryArr[0].substring(0, secondaryArr[0].length() - 1);
                }

                System.out.println("@@ Primary :");
                holder.primary.setVisibility(View.VISIBLE);
                holder.secondary.setVisibility(View.VISIBLE);
                holder.primary.setText("Primary :" + primaryName);
                holder.secondary.setText("Secondary :" + secondaryName);

            } else {

                if (item.getPrimary().equalsIgnoreCase("") || item.getSecondary().equalsIgnoreCase("")) {
                    holder.primary.setVisibility(View.GONE);
                    holder.secondary.setVisibility(View.GONE);

                } else {
                    holder.primary.setVisibility(View.VISIBLE);
                    holder.secondary.setVisibility(View.VISIBLE);
                    holder.primary.setText("Primary :" + item.getPrimary());
                    holder.secondary.setText("Secondary :" + item.getSecondary());
                }
            }

            // The attribute text is labelled RAM, and the battery value goes into the color view.
            holder.ram.setText("RAM : " + item.getAttributeText().trim());
            holder.color.setText("BATTERY : " + item.getBattery());
            holder.linearLayout.setVisibility(View.VISIBLE);

        }

        return result;

    }

    /**
     * Caches the child views of one row so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView name, price, actualPrice, offer, ram, color, primary, secondary, cpu, advancePrice, balancePrice;
        ImageView image, wishButton;
        RatingBar ratingBar;
        LinearLayout linearLayout, advanceLayout, balanceLayout;
    }
}
