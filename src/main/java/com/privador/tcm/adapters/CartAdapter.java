/*
 * Shows cart items as rows with an image, name, prices, colour, stock state and quantity, and
 * sends row actions back to the hosting Cart activity. The constructor casts the context to Cart,
 * so it must be given that activity. getView reuses rows through a ViewHolder and loads images
 * with Picasso, scaled to the image view's width. It also wires the minus, plus, remove and buy
 * buttons: quantity changes go to Cart.updateQuantity, and removals go to Cart.deleteItem together
 * with the summary TextViews and the badge preferences. After a removal the adapter drops the item
 * from the shared list and shows or hides the empty-state layout.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import com.privador.tcm.R;
import com.privador.tcm.activities.Cart;
import com.privador.tcm.activities.checkout1;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.CartItem;
import com.privador.tcm.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter{

    /**
     * Rewritten on every getView call; each row's click handlers copy its value at bind time
     * instead of reading it later.
     */
    int quantity;
    /**
     * Quantity most recently sent to Cart.updateQuantity by any row's plus or minus button.
     */
    int pendingQty;
    Context context;
    /**
     * Held by reference and shrunk in place by the remove button, so the list the caller passed in
     * changes too.
     */
    private List<CartItem> cartItems = null;
    /**
     * Separate copy of the items as they were at construction; later removals from cartItems do
     * not affect it.
     */
    private ArrayList<CartItem> cartItemsCopy;
    /**
     * Views owned by the activity: their text is read, and they are then passed to Cart.deleteItem
     * when a row is removed.
     */
    TextView totalView,itemsView,summaryView,countView;
    LinearLayout emptyLayout;
    /**
     * Same object as context; the constructor's cast throws ClassCastException if the context is
     * not a Cart.
     */
    Cart cart;


    public CartAdapter(Context context, List<CartItem> cartItems, TextView items,
                       TextView total, TextView summary, TextView count,LinearLayout emptyLayout) {
        this.context = context;
        this.cart = (Cart) context;
        this.cartItems = cartItems;
        inflater = LayoutInflater.from(context);
        this.cartItemsCopy = new ArrayList<>();
        this.cartItemsCopy.addAll(cartItems);
        totalView = total;
        itemsView = items;
        summaryView = summary;
        countView = count;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Cached child views of one row, stored as the row's tag so that recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder {
        ImageView image;
        TextView buyButton,minusButton,plusButton,qtyView;
        ImageView removeButton;
        TextView nameView, priceView,
                splPriceView,colorView, stockView;
    }

    LayoutInflater inflater;

    /**
     * Set only when a row is first inflated; the remove handler hands it to Cart.deleteItem, and
     * any click needs an inflated row, so it is set by then.
     */
    SharedPreferences cartBadgePrefs;

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift down after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;//Visual Component Handlers
        Transformation transformation = null;
        View view;


        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_cart1, null);

            cartBadgePrefs = context.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
            // Locate the views in item_cart1.xml
            holder.image = view.findViewById(R.id.cartimage);

            TextView txtQTY = view.findViewById(R.id.txt_qty);

            TextView txtfree = view.findViewById(R.id.txt_free);

            holder.nameView = view.findViewById(R.id.cartname);
            holder.priceView = view.findViewById(R.id.cartprice);
            holder.splPriceView = view.findViewById(R.id.cartsplprice);
            holder.colorView = view.findViewById(R.id.cartcolor);
            holder.qtyView = view.findViewById(R.id.cartqty);
            holder.minusButton = view.findViewById(R.id.cartqtyminus);
            holder.plusButton = view.findViewById(R.id.cartqtyplus);
            holder.stockView = view.findViewById(R.id.cartstockstatus);
            holder.removeButton = view.findViewById(R.id.cartremove);
            holder.buyButton = view.findViewById(R.id.cartbuy);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        try {

            // Scales the bitmap to the image view's current width and keeps its aspect ratio. For
            // example, a 400x300 source with a 200-pixel-wide view gives a ratio of 0.75 and a
            // 200x150 result. If the view has not been laid out yet, its width is 0,
            // createScaledBitmap throws, and the catch leaves result null, so the unscaled source
            // is returned.
            transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {


                    int targetWidth = holder.image.getWidth();
                    double aspectRatio = (double) source.getHeight() / source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = null;
                    try {
                        result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        // The source is recycled only when a new bitmap was actually created.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                }

                @Override
                public String key() {
                    // Picasso uses this key in its cache keys; it is identical for every row and
                    // every target width.
                    return "transformation" + " desiredWidth";
                }
            };

        } catch (Exception e) {
        }

        // If Picasso reports a load error, or the request throws IllegalArgumentException while it
        // is being built, the row shows the newicon mipmap instead.
        try {
            if (transformation != null) {
                RequestCreator requestCreator = Picasso.with(context)
                        .load(cartItems.get(position).getImageLink());

                requestCreator.transform(transformation);
                requestCreator.into(holder.image, new Callback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        holder.image.setImageResource(R.mipmap.newicon);
                    }
                });
            } else {
                Picasso.with(context)
                        .load(cartItems.get(position).getImageLink())
                        .into(holder.image, new Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                holder.image.setImageResource(R.mipmap.newicon);
                            }
                        });
            }
        } catch (IllegalArgumentException e) {
            holder.image.setImageResource(R.mipmap.newicon);
            System.out.println("Negative encouneterd. Want to Continue");
        }

        // Capture position and set results to the TextViews

        holder.nameView.setText(cartItems.get(position).getName());
        // Both prices are trimmed and passed through MyApp.digitsOnly and then MyApp.formatNumber;
        // only the regular price gets the "Rs. " prefix.
        holder.priceView.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(cartItems.get(position).getPrice().trim())));
        holder.splPriceView.setText(MyApp.formatNumber(MyApp.digitsOnly(cartItems.get(position).getSplPrice().trim())));
        // An empty colour hides the view; a non-empty one must set VISIBLE again because a
        // recycled row may still be hidden from an earlier item.
        if (cartItems.get(position).getColor().equalsIgnoreCase("")) {
            holder.colorView.setVisibility(View.GONE);
        } else {
            holder.colorView.setText(cartItems.get(position).getColor().trim());
            holder.colorView.setVisibility(View.VISIBLE);
        }

        if (cartItems.get(position).getStockstatus()) {
            holder.stockView.setText("In Stock");
        } else {
            holder.stockView.setText("No Stock");
        }

        System.out.println("@@ PREBOOK STATUS : " + cartItems.get(position).getPreBookStatus());


        // A pre-book status of "2" or "3" fixes the shown quantity at 1 and disables both buttons.
        // Any other status shows the stored quantity and re-enables the buttons, which matters for
        // recycled rows. Integer.valueOf throws NumberFormatException if that stored quantity is
        // not numeric.
        if (cartItems.get(position).getPreBookStatus().equalsIgnoreCase("2")) {
            System.out.println("@@ ENTER IF 2: ");
            holder.qtyView.setText("1");
            holder.minusButton.setEnabled(false);
            holder.plusButton.setEnabled(false);
            quantity=1;
            System.out.println("@@ QUANTITY : " + quantity);
        } else if (cartItems.get(position).getPreBookStatus().equalsIgnoreCase("3")) {
            System.out.println("@@ ENTER IF 3: ");
            holder.qtyView.setText("1");
            holder.minusButton.setEnabled(false);
            holder.plusButton.setEnabled(false);
            quantity=1;
            System.out.println("@@ QUANTITY : " + quantity);
        } else {
            System.out.println("@@ ENTER IF 0: ");

            holder.minusButton.setEnabled(true);
            holder.plusButton.setEnabled(true);
            holder.qtyView.setText(cartItems.get(position).getQuantity());
            quantity=Integer.valueOf(cartItems.get(position).getQuantity());
            System.out.println("@@ QUANTITY : " + quantity);
        }
        // Quantity of this row, counting its presses since it was bound; the shared field holds the last bound row
        final int[] rowQuantity = {quantity};
        // The minus button stops at 1. Starting from 3, two presses send 2 and then 1 to the cart,
        // and a third press does nothing.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("src", "Decreasing value..."+rowQuantity[0]);

                if (rowQuantity[0] > 1) {
                    pendingQty = --rowQuantity[0];
                    holder.qtyView.setText(pendingQty + "");
                    cart.updateQuantity(cartItems.get(position).getKey(), pendingQty);
                } else {
                    System.out.println("@@ qty Enter ELSE : ");
                }

            }
        });

        // The plus button has no upper bound; every press sends the new count to the cart. The
        // count restarts from the value read at bind time whenever the row is bound again.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("src", "Increasing value...");

                pendingQty = ++rowQuantity[0];
                holder.qtyView.setText(pendingQty + "");
                cart.updateQuantity(cartItems.get(position).getKey(), pendingQty);

            }
        });


        final String item_id = cartItems.get(position).getProductid();

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DebugLog.log("qty n price",Integer.parseInt(cartItems.get(position).getQuantity()) + " "
                            + MyApp.digitsOnly(cartItems.get(position).getPrice().trim()));

                String itemsToBeRemoved = itemsView.getText().toString().replace("Items: ", "");
                String totalToBeRemoved = totalView.getText().toString().replace("Total : ", "").trim();

                // A label that is not numeric is caught here, so the removal still goes ahead.
                try{
                    int remover = Integer.parseInt(itemsToBeRemoved.trim());
                    int remover1 = Integer.parseInt(totalToBeRemoved.trim());


                }catch(NumberFormatException e){}

                // The key must be read before cartItems.remove; afterwards position would point at
                // the next item or past the end of the list.
                cart.deleteItem(cartItems.get(position).getKey()
                            ,itemsView,totalView,summaryView,countView,cartBadgePrefs);
                // Positions are captured at bind time; notifyDataSetChanged rebinds the rows so
                // each handler gets the item's new position.
                cartItems.remove(position);

                if (cartItems.isEmpty()) {

                    emptyLayout.setVisibility(View.VISIBLE);

                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                notifyDataSetChanged();


            }

        });

        holder.buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens checkout1 the same way from every row; no item data is put in the intent.
                Intent checkoutActivity = new Intent(context, checkout1.class);
                context.startActivity(checkoutActivity);

            }

        });
        return view;
    }

}
