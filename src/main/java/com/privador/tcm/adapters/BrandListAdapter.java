/*
 * Backs a list view with ProfileData rows and lets the caller narrow them with a text query. The
 * constructor copies the caller's list into allItems. filter rebuilds the shared items list from
 * that copy and notifies the view, and getView then draws whatever items holds.
 */
package com.privador.tcm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privador.tcm.R;
import com.privador.tcm.utils.ProfileData;

import java.util.ArrayList;
import java.util.Locale;

public class BrandListAdapter extends ArrayAdapter<ProfileData> {

    TextView nameView;
    ImageView imageView;
    ArrayList<ProfileData> items;
    /**
     * Unfiltered copy taken once in the constructor; filter rebuilds items from it each time.
     */
    ArrayList<ProfileData> allItems;
    Context context;

    public BrandListAdapter(Context context, int resource, ArrayList<ProfileData> items) {
        super(context, resource, items);
        this.items = items;
        allItems = new ArrayList<>();
        this.context = context;
        allItems.addAll(this.items);
    }

    /**
     * Case-insensitive substring match on the email field. An empty query restores every row, a
     * query of one or two characters leaves the list empty, and longer queries keep rows whose
     * email contains the query.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (ProfileData pd : allItems) {
                if(text.length() >= 3) {
                    if (pd.getEmail() != null) {
                        if (pd.getEmail().toLowerCase(Locale.getDefault()).contains(text))
                            items.add(pd);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on each call, so convertView is not reused.
        convertView = inflater.inflate(R.layout.item_brand_list, parent, false);

        nameView = (TextView) convertView.findViewById(R.id.name);
        imageView = (ImageView) convertView.findViewById(R.id.imageView);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);

        nameView.setText(items.get(position).getEmail());

        // The phone value is loaded as an image URL. When it is null or empty, a fixed placeholder
        // image is loaded instead.
        String url = items.get(position).getPhone();
        if (url != null && !url.isEmpty()) {
            Glide.with(context).load(url).into(imageView);
        } else {
            Glide.with(context).load("https://images.example/image/cache/no_image-500x500.png").into(imageView);
        }

        return convertView;
    }
}
