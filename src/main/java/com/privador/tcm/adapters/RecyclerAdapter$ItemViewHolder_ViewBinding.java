/*
 * Connects the fields of RecyclerAdapter.ItemViewHolder to views inside a card layout and later
 * clears them. The constructor finds each id under source and assigns the view to the matching
 * holder field, and unbind sets all seven fields back to null. ButterKnife.bind in ItemViewHolder
 * reaches this class by its name.
 */
package com.privador.tcm.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privador.tcm.R;

public class RecyclerAdapter$ItemViewHolder_ViewBinding implements  Unbinder {
    private RecyclerAdapter.ItemViewHolder target;

    public RecyclerAdapter$ItemViewHolder_ViewBinding(RecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing or the view
        // has another type, so every card layout must contain all seven ids.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.offer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'offer'", TextView.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualprice, "field 'actualPrice'", TextView.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.ratingnum, "field 'rating'", TextView.class);
        target.add2wish = Utils.findRequiredViewAsType(source, R.id.add2wish, "field 'add2wish'", ImageView.class);


    }

    public void unbind() {
        RecyclerAdapter.ItemViewHolder target = this.target;
        target.name = null;
        target.imageView = null;
        target.price = null;
        target.offer = null;
        target.actualPrice = null;
        target.rating = null;
        target.add2wish = null;

    }
}
