/*
 * Backs a list of brands where each row shows the brand name and a checkbox, and tracks which rows
 * are ticked. getView builds or reuses a row through BrandViewHolder and draws the checkbox from
 * checkedStates. Tapping either the name or the checkbox calls setItemChecked, which flips that
 * position and calls notifyDataSetChanged so rows redraw from the stored state.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.item.BrandItem;

import java.util.List;

public class BrandAdapter
    extends BaseAdapter {

    /**
     * The caller's list is kept as is, not copied, so count and rows follow later edits to it once
     * the adapter is notified.
     */
    private List<BrandItem> brands = null;

    LayoutInflater inflater;

    /**
     * Holds only ticked positions, and a missing key reads as false. Keys are row positions, not
     * brand ids, so ticks stay on the same rows if the list is reordered.
     */
    SparseBooleanArray checkedStates;

    public BrandAdapter(Context context,List<BrandItem> brands) {

        this.brands = brands;
        inflater = LayoutInflater.from(context);
        checkedStates = new SparseBooleanArray();


    }
    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    /**
     * Unchecking deletes the key instead of storing false, so the array holds only the current
     * selection; the notify makes visible checkboxes match it.
     */
    public void setItemChecked(int position, boolean checked) {
        if (checked) {
            checkedStates.put(position, true);
        } else {
            checkedStates.delete(position);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class BrandViewHolder{
        TextView brandName;
        CheckBox brandCheck;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        BrandViewHolder holder;
        if (view == null) {
            holder = new BrandViewHolder();
            view = inflater.inflate(R.layout.item_brand, null);

            holder.brandName = (TextView) view.findViewById(R.id.brandname);
            holder.brandCheck = (CheckBox)view.findViewById(R.id.brandcheck);

            view.setTag(holder);
        } else {
            holder = (BrandViewHolder) view.getTag();
        }
        // Capture position and set results to the TextViews
        holder.brandName.setText(brands.get(position).getName());
        holder.brandCheck.setText(brands.get(position).getName());
        holder.brandCheck.setChecked(checkedStates.get(position));
        // The brand id rides on the checkbox tag, so code holding the checkbox view can tell which
        // brand it belongs to.
        holder.brandCheck.setTag(brands.get(position).getId());

        // Both listeners are replaced on every bind so a reused row toggles its current position;
        // they flip the same entry, so tapping the name ticks the box too.
        holder.brandCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setItemChecked(position, !checkedStates.get(position));
            }
        });
        holder.brandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemChecked(position, !checkedStates.get(position));

            }
        });

        return view;
    }


}
