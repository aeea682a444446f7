/*
 * A list adapter over strings that supports case-insensitive substring filtering. The constructor
 * copies the array into items. The first filter run snapshots items into allItems, and every later
 * result is computed from that snapshot. publishResults replaces items with the result, and
 * getCount, getItem and getView then read the new list.
 */
package com.privador.tcm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.privador.tcm.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchAdapter extends BaseAdapter implements Filterable {
    TextView nameView;

    /**
     * The currently visible list; each published filter result replaces it.
     */
    private ArrayList<String> items;
    Context context;

    private SearchFilter filter;

    private final Object lock = new Object();
    /**
     * The full list, captured on the first filter run and null until then.
     */
    private ArrayList<String> allItems;

    public SearchAdapter(Context context, String[] itemArray) {
        items =  new ArrayList<>(Arrays.asList(itemArray));
        this.context = context;
    }

    public View buildItemView(int position, View convertView,
                              ViewGroup parent) {

        // The context is cast to Activity, so it must be one; a fresh row is inflated on every
        // call, ignoring convertView.
        View view = ((Activity) context).getLayoutInflater().inflate(
    R.layout.actiivty_search_item, parent, false);


        nameView = (TextView) view.findViewById(R.id.name);

        nameView.setText(getItem(position));

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A single filter instance is created lazily and reused for every later call.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return buildItemView(position, convertView, parent);
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Filter runs this method off the UI thread. Because items is not replaced before the
            // first published result, this snapshot holds the full list from the constructor.
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<String>(items);
                }
            }

            // A null or empty prefix yields a copy of the full list, which restores every item.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (lock) {
                    list = new ArrayList<String>(allItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is a lowercase substring test, not a prefix test: "ap" matches both
                // "Apple" and "Grape".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values;
                synchronized (lock) {
                    values = new ArrayList<String>(allItems);
                }

                results.values = values;
                results.count = values.size();

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<String>();

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toLowerCase();

                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }

                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // Filter calls this on the UI thread; with zero matches the adapter calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            items = (ArrayList<String>) results.values;
            if (results.count >0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

}
