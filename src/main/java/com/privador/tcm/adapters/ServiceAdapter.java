/*
 * Lists service centres in a RecyclerView using the shared showroom/service row layout, with that
 * layout's address lines, marker and direction views hidden. onBindViewHolder takes the
 * ServiceResItem at the bound position and picks the element of its services array at that same
 * position. It shows that element's trimmed name, its trimmed address and its phone number. The
 * row count is the size of the outer list.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.item.ServiceResItem;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>
{

    ArrayList<ServiceResItem> services;

    public ServiceAdapter(Context context,ArrayList<ServiceResItem> services){
        this.services=services;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // The same position indexes both the outer list and the inner array, so position 2 reads
        // element 2 of the third item's array. That array must hold more than position elements,
        // or this line throws ArrayIndexOutOfBoundsException.
        ServiceResItem.Services service=services.get(position).getServices()[position];

        Log.e("----------",service.getAddress()+"");
        // trim throws on a null name or address, so both must be set on every entry.
        holder.storeTitle.setText(service.getName().trim());
        holder.storeName.setText(service.getAddress().trim());

        holder.phone.setText("Ph:"+service.getPhoneNo());

    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params from XML are dropped and
        // RecyclerView supplies default ones when it attaches the row.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_showroom_service_item,null);
        return new ServiceViewHolder(v);
    }

    /**
     * Looks up all the row's views once per holder; only the title, name and phone views are
     * filled during binding.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder
    {
        final TextView storeTitle;
        final TextView storeName;
        final TextView addressLine1;
        final TextView directionLink;
        final TextView addressLine2;
        final TextView phone;
        FrameLayout directionLayout;
        ImageView marker;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            this.storeTitle = (TextView) itemView.findViewById(R.id.store_name);
            this.storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
            this.addressLine1 = (TextView) itemView.findViewById(R.id.txt_address_line1);
            this.directionLink = (TextView) itemView.findViewById(R.id.direction);
            this.addressLine2 = (TextView) itemView.findViewById(R.id.txt_address_line2);
            this.phone = (TextView) itemView.findViewById(R.id.txt_phone);
            this.marker = (ImageView) itemView.findViewById(R.id.marker);
            this.directionLayout = (FrameLayout) itemView.findViewById(R.id.directionlay);

            // These views are hidden only when the holder is created. Binding never changes their
            // visibility, so they stay hidden on every reuse.
            addressLine1.setVisibility(View.GONE);
            addressLine2.setVisibility(View.GONE);
            marker.setVisibility(View.GONE);
            directionLink.setVisibility(View.GONE);
            directionLayout.setVisibility(View.GONE);

        }
    }
}
