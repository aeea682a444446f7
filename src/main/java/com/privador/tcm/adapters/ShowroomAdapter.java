/*
 * Lists showrooms in a RecyclerView with the same row layout as ServiceAdapter. onBindViewHolder
 * picks a Showrooms entry from the item at the bound position. It fills the title from city and
 * area, the address lines from address, area, city and pin, and then the phone. A tap on the whole
 * row opens the entry's map link through an ACTION_VIEW intent, or shows a short toast when there
 * is no usable link.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.item.ShowroomResItem;

import java.util.ArrayList;

public class ShowroomAdapter extends RecyclerView.Adapter<ShowroomAdapter.ShowroomViewHolder> {

    Context context;
    ArrayList<ShowroomResItem> showrooms;

    public ShowroomAdapter(Context context, ArrayList<ShowroomResItem> showrooms) {
        this.context = context;
        this.showrooms = showrooms;
    }

    @Override
    public int getItemCount() {
        return showrooms.size();
    }

    @Override
    public void onBindViewHolder(ShowroomViewHolder holder, int position) {
        // The same position indexes both the outer list and the inner array, so the array must
        // hold more than position elements. The entry is final so the click listener can capture
        // it.
        final ShowroomResItem.Showrooms showroom = showrooms.get(position).getShowrooms()[position];

        Log.e("----------",showroom.getAddress()+"");
        // trim throws on a null address, so every entry needs one.
        holder.storeName.setText(showroom.getAddress().trim());
        holder.addressLine1.setText(showroom.getArea());
        // The city and pin are joined with a spaced dash; for example, a city "Chennai" and a pin
        // "600001" show as "Chennai - 600001".
        holder.addressLine2.setText(showroom.getCity()+" - "+showroom.getPin());
        holder.storeTitle.setText(showroom.getCity()+" - "+showroom.getArea());

        holder.phone.setText("Ph:"+showroom.getTelephone());

        String geoLocation=showroom.getGeocode();

        try {
            String mapLink=showroom.getGooglemapLink();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            String[] latLang=geoLocation.split(",");

            String lat=latLang[0];
            String lang=latLang[1];

        }
        catch (ArrayIndexOutOfBoundsException | NullPointerException e){

        }

        // The listener goes on the whole row rather than a single view and is replaced on every
        // bind, so a recycled row opens the current showroom's link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link must be non-null and longer than one character to open; null, empty or
                // single-character links show the toast instead.
                if (showroom.getGooglemapLink() != null && showroom.getGooglemapLink().length()>1) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(showroom.getGooglemapLink()));
                                context.startActivity(intent);
                } else
                    Toast.makeText(context, "Location not available", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public ShowroomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so RecyclerView gives the row default layout params when it
        // attaches it.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_showroom_service_item,null);
        return new ShowroomViewHolder(v);
    }

    class ShowroomViewHolder extends RecyclerView.ViewHolder
    {
        final TextView storeName;
        final TextView addressLine1;
        TextView storeTitle;
        final TextView addressLine2;
        final TextView phone;


        /**
         * Unlike ServiceAdapter's holder, this one keeps the address lines visible, since binding
         * fills them.
         */
        public ShowroomViewHolder(View itemView) {
            super(itemView);

            this.storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            this.addressLine1 = (TextView) itemView.findViewById(R.id.txt_address_line1);
            this.storeTitle = (TextView) itemView.findViewById(R.id.store_name);
            this.addressLine2 = (TextView) itemView.findViewById(R.id.txt_address_line2);
            this.phone = (TextView) itemView.findViewById(R.id.txt_phone);
            TextView directionLink = (TextView) itemView.findViewById(R.id.direction);


        }
    }
}
