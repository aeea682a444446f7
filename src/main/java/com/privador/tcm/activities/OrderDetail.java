/*
 * Shows one order fetched from the server and leaves a single map point for it in the static
 * deviceLocations list. onCreate resets that list, binds the views and the Track button, then,
 * when online, sends a GET OrderDetailRequest through ServerCallTask with a progress dialog.
 * onResult fills the texts and replaces the list with one DeviceLocation built from the order's
 * status, shipping address and parsed coordinates. Until a reply has been handled, the list stays
 * empty.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.MapsActivity1;
import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.OrderDetailResponseItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.OrderDetailRequest;
import com.privador.tcm.response.OrderDetailResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

// One order, fetched by the "order_id" extra; "Track" shows its delivery point on MapsActivity1
public class OrderDetail extends AppCompatActivity implements ResultCallback {

    /**
     * Public and static, so the point outlives this activity. Both onCreate and onResult assign a
     * new list rather than clearing the old one, so a reference taken earlier keeps the old
     * contents.
     */
    public static List<DeviceLocation> deviceLocations = new ArrayList<>();

    TextView orderIdText, statusText, totalText, shippingAddressText, paymentAddressText, productsText;
    Button trackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        AppConfig.connectivity = new ConnectionChecker(this);
        // Track shows this order's point once its details load, never a previous order's
        deviceLocations = new ArrayList<>();

        orderIdText = (TextView) findViewById(R.id.order_id);
        statusText = (TextView) findViewById(R.id.order_status);
        totalText = (TextView) findViewById(R.id.total);
        shippingAddressText = (TextView) findViewById(R.id.shipping_address);
        paymentAddressText = (TextView) findViewById(R.id.payment_address);
        productsText = (TextView) findViewById(R.id.products);
        trackButton = (Button) findViewById(R.id.btn_track);

        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras go with the map screen; this order's point is held only in
                // deviceLocations.
                startActivity(new Intent(OrderDetail.this, MapsActivity1.class));
            }
        });

        if (AppConfig.connectivity.isConnected()) {
            // The id must arrive as a String extra holding a decimal number, for example "1042"
            // gives 1042. A missing extra gives null and, like a non-numeric one, makes parseInt
            // throw. The true asks for a progress dialog, and "get" makes ServerCallTask parse the
            // reply as OrderDetailResult.
            OrderDetailRequest request = new OrderDetailRequest(Integer.parseInt(getIntent().getStringExtra("order_id")));
            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, this, true, "get"), request);
        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
        // The outcome is FAILED only when ServerCallTask caught an exception; a reply with an
        // error status still arrives as SUCCESS and reaches the checks below.
        if (!outcome.equals(Outcome.SUCCESS)) {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result instanceof OrderDetailResult) {
            OrderDetailResponseItem item = ((OrderDetailResult) result).getItem();
            // With no data, the views keep their layout text and deviceLocations stays the empty
            // list from onCreate.
            if (item == null || item.getData() == null) {
                return;
            }
            OrderDetailResponseItem.Data data = item.getData();
            orderIdText.setText("Order ID : " + data.getOrderId());
            statusText.setText("Status : " + data.getStatus());
            totalText.setText("Total : " + data.getTotal());
            shippingAddressText.setText(data.getShippingAddress());
            paymentAddressText.setText(data.getPaymentAddress());

            // Builds one line per product: the name, each option value after " - ", then " : " and
            // the price. For example, "Phone" with options "Black" and "64GB" priced "999.00"
            // gives "Phone - Black - 64GB : 999.00".
            StringBuilder products = new StringBuilder();
            if (data.getProducts() != null) {
                for (OrderDetailResponseItem.Data.Products product : data.getProducts()) {
                    products.append(product.getName());
                    if (product.getOption() != null) {
                        for (OrderDetailResponseItem.Data.Products.Options option : product.getOption()) {
                            products.append(" - ").append(option.getValue());
                        }
                    }
                    products.append(" : ").append(product.getPrice()).append("\n");
                }
            }
            // trim drops the newline left after the last product; with no products the text is
            // empty.
            productsText.setText(products.toString().trim());

            deviceLocations = new ArrayList<>();
            deviceLocations.add(new DeviceLocation(data.getStatus(), data.getShippingAddress(),
                    toDouble(data.getLattitude()), toDouble(data.getLongitude())));
        }
    }

    /**
     * Parses a coordinate with surrounding spaces removed, so " 12.5 " gives 12.5. Null throws
     * NullPointerException and text such as "abc" throws NumberFormatException; both are caught
     * and turned into 0.
     */
    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // A point shown on MapsActivity1: title = location name, snippet = status
    public static class DeviceLocation {
        String device_status, location_name;
        double latitude, longitude;

        /**
         * Stores the values as given; OrderDetail passes the order status as device_status and the
         * shipping address as location_name.
         */
        public DeviceLocation(String device_status, String location_name, double latitude, double longitude) {
            this.device_status = device_status;
            this.location_name = location_name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getDeviceStatus() {
            return device_status;
        }

        public String getLocationName() {
            return location_name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
