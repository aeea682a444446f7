/*
 * Shows one product, lets the user add it to the cart and opens the related-products list.
 * onCreate reads the id, wires both taps and, when online, sends a GET ProductDetailRequest;
 * addToCart sends a POST CartItemRequest. Both replies return to onResult. It tells them apart by
 * result type for the details and by request type for the cart, then either fills the views
 * through showProduct or stores the server's cart total.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.adapters.ImagePagerAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.Add2CartResponseItem;
import com.privador.tcm.item.ProductByIdItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CartItemRequest;
import com.privador.tcm.request.ProductDetailRequest;
import com.privador.tcm.response.Add2CartResult;
import com.privador.tcm.response.ProductDetailResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.TaskExecutor;

// One product, fetched by the "product_id" extra; "Add to cart" sends it with the option passed by the caller
// and keeps the cart count that the badges show; "Related products" lists the products related to it
public class ProductDetail extends AppCompatActivity implements ResultCallback {

    ViewPager imagePager;
    TextView nameText, priceText, specialPriceText, stockText, specsText, descriptionText, relatedText;
    Button addToCartButton;
    /**
     * Read once in onCreate and reused by the detail request, the cart request and the
     * related-products intent.
     */
    int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        AppConfig.connectivity = new ConnectionChecker(this);

        imagePager = (ViewPager) findViewById(R.id.pager);
        nameText = (TextView) findViewById(R.id.name);
        priceText = (TextView) findViewById(R.id.price);
        specialPriceText = (TextView) findViewById(R.id.special_price);
        stockText = (TextView) findViewById(R.id.stock_status);
        specsText = (TextView) findViewById(R.id.specs);
        descriptionText = (TextView) findViewById(R.id.description);
        addToCartButton = (Button) findViewById(R.id.add_to_cart);
        relatedText = (TextView) findViewById(R.id.related);

        // Must be put as an int extra; when it is missing the id is 0 and every request goes out
        // for product 0.
        productId = getIntent().getIntExtra("product_id", 0);

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        relatedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetail.this, ProductList.class);
                // commit writes synchronously, so BrandLIST is 0 in storage before ProductList
                // starts.
                MyApp.prefsEditor.putInt("BrandLIST", 0).commit();
                intent.putExtra("Category", "related");
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }
        });

        if (AppConfig.connectivity.isConnected()) {
            ProductDetailRequest request = new ProductDetailRequest(productId);
            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, this, true, "get"), request);
        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks connectivity again at tap time and adds one unit. The option extras are read from the
     * intent on each tap and are null when the caller didn't pass them.
     */
    private void addToCart() {
        if (AppConfig.connectivity.isConnected()) {
            CartItemRequest request = new CartItemRequest();
            request.setProductId(productId);
            request.setQuantity("1");
            request.setOptionKey(getIntent().getStringExtra("product_option_id"));
            request.setOptionValue(getIntent().getStringExtra("product_option_value_id"));
            // The "post" method is what makes ServerCallTask parse the reply as Add2CartResult,
            // which the cast in onResult relies on.
            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, this, true, "post"), request);
        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
        if (!outcome.equals(Outcome.SUCCESS)) {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
            return;
        }
        // A cart reply is an Add2CartResult, so it skips this branch and is matched by its request
        // in the next one.
        if (result instanceof ProductDetailResult) {
            ProductByIdItem item = ((ProductDetailResult) result).getItem();
            if (item == null || item.getData() == null) {
                return;
            }
            showProduct(item.getData());
        } else if (request instanceof CartItemRequest) {
            // ServerCallTask sets a Result's boolean setter from whether the status was 2xx; the
            // count is only updated on success.
            if (result.isSuccess()) {
                Add2CartResponseItem item = ((Add2CartResult) result).getItem();
                // The server's total must be a plain integer string, for example "3" stores Count
                // 3; anything else makes parseInt throw.
                MyApp.prefsEditor.putInt("Count", Integer.parseInt(item.getData().getTotal())).commit();
            }
            // A toast is shown whether the add succeeded or was refused.
            Toast.makeText(this, result.isSuccess() ? "Added to cart" : "Could not add to cart", Toast.LENGTH_SHORT).show();
        }
    }

    private void showProduct(ProductByIdItem.Data data) {
        setTitle(data.getName());
        nameText.setText(data.getName());
        priceText.setText(data.getPriceFormated());
        // The special price is shown only when it is non-empty; otherwise the view keeps the
        // visibility set in the layout.
        if (data.getSpecialFormated() != null && data.getSpecialFormated().length() > 0) {
            specialPriceText.setText(data.getSpecialFormated());
            specialPriceText.setVisibility(View.VISIBLE);
        }
        stockText.setText(data.getStockStatus());
        if (data.getDescription() != null) {
            // The description holds HTML, so fromHtml renders its tags as styling instead of
            // showing them as text.
            descriptionText.setText(Html.fromHtml(data.getDescription()));
        }

        // Flattens every group's attributes into one "name : text" line each, leaving out group
        // names and skipping groups without attributes. For example, RAM "4 GB" and Size "6.5 in"
        // give "RAM : 4 GB\nSize : 6.5 in".
        StringBuilder specs = new StringBuilder();
        if (data.getAttributeGroups() != null) {
            for (ProductByIdItem.Data.Attribute_groups group : data.getAttributeGroups()) {
                if (group.getAttribute() == null) {
                    continue;
                }
                for (ProductByIdItem.Data.Attribute_groups.Attribute attribute : group.getAttribute()) {
                    specs.append(attribute.getName()).append(" : ").append(attribute.getText()).append("\n");
                }
            }
        }
        specsText.setText(specs.toString().trim());

        // A new adapter is set on each call, replacing any earlier one with this product's
        // original images.
        imagePager.setAdapter(new ImagePagerAdapter(this, data.getOriginalImages()));
    }
}
