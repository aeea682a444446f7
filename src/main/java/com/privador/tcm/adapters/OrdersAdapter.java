/*
 * Renders a list of orders in a ListView-style widget and reuses row views through a holder kept
 * in each row's tag. getView fills in the date, quantity and status text. It formats the price by
 * passing the trimmed price through MyApp.digitsOnly and then MyApp.formatNumber, and prefixes
 * "Rs. ". An order-type label is shown only for type codes "2" and "3". The count, the item and
 * the id all come straight from the list, and the position serves as the id.
 */
package com.privador.tcm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.OrdersItem;

import java.util.List;

public class OrdersAdapter extends BaseAdapter {
	private List<OrdersItem> orders = null;

	LayoutInflater inflater;
	/**
	 * Caches one row's text views so a recycled row skips the findViewById lookups.
	 */
	public class OrderViewHolder {
		TextView dateText;
        TextView statusText;
        TextView priceText;
        TextView qtyText;
        TextView typeText;
	}

	public OrdersAdapter(Activity activity, Context context,
                         List<OrdersItem> orders, LinearLayout show) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled convertView already
		// carries its holder in the tag set below.
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_orders, null);
			ImageView image = (ImageView) convertView.findViewById(R.id.orderimage);

			holder.dateText = (TextView) convertView.findViewById(R.id.name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.statusText = (TextView) convertView.findViewById(R.id.delstatus);
			holder.qtyText = (TextView) convertView.findViewById(R.id.qty);
			holder.typeText = (TextView) convertView.findViewById(R.id.delType);
			convertView.setTag(holder);

		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		System.out.print("@@ NUMEBRE : "+ MyApp.digitsOnly(orders.get(position)
                .getPrice().trim()));
		holder.dateText.setText("Ordered on: "+orders.get(position).getDate());
		// The price is trimmed, reduced by digitsOnly, trimmed again and then formatted, so a null
		// price makes this line throw.
		holder.priceText.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(orders.get(position)
                .getPrice().trim()).trim()));
		holder.qtyText.setText("No of Products ordered: "+orders.get(position).getQty());
		holder.statusText.setText("Status: "+orders.get(position).getDelStatus());
		// Codes "2" and "3" get their label and any other code hides it. The GONE branch matters
		// because a recycled row may still show the label of an earlier order.
		if(orders.get(position).getOrdertype().equalsIgnoreCase("2")){
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeText.setText("Type : Pre-Booking");

		}
		else if(orders.get(position).getOrdertype().equalsIgnoreCase("3")){
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeText.setText("Type : Pre-Booking Completed");
		}
		else {
			holder.typeText.setVisibility(View.GONE);
		}

		return convertView;
	}
}
