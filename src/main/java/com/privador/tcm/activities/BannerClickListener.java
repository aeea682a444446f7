/*
 * Opens whatever the banner now on screen points at. A banner with a category id opens the product
 * list for that category. Otherwise, a banner with a product id opens that product's detail
 * screen. The listener reads the shared BannerSlider's index at click time, so it follows the
 * slider as it advances. It does nothing before the slider's first run.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.view.View;

import com.privador.tcm.ProductList;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.utils.DebugLog;

// opens the category or the product of the banner on screen
class BannerClickListener implements View.OnClickListener{

    final BannerSlider slider;

    BannerClickListener(BannerSlider slider){
        this.slider=slider;
    }

    @Override
    public void onClick(View view) {
        Intent in;
        DebugLog.log("i value is",slider.index);
        // -1 is the slider's start value, so a click before the first image loads is ignored.
        if (slider.index!=-1) {
            // A non-empty category id wins over a product id. Both ids are strings passed to
            // Integer.parseInt, so a non-numeric id throws NumberFormatException.
            if (slider.activity.banners.get(slider.index).getCategoryId()!=null&&slider.activity.banners.get(slider.index).getCategoryId().length() != 0) {
                DebugLog.log("Category to open", slider.activity.banners.get(slider.index).getCategoryId());
                in = new Intent(slider.activity, ProductList.class);
                // Clears the stored "BrandLIST" value to 0 before the list opens; commit writes it
                // at once.
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                in.putExtra("CategoryId", Integer.parseInt(slider.activity.banners.get(slider.index).getCategoryId()));
                in.putExtra("Category", "Banner");
                in.putExtra("name", slider.activity.banners.get(slider.index).getBannerName());
            }else{
                // A banner with neither id opens nothing.
                if(slider.activity.banners.get(slider.index).getProductId()==null||slider.activity.banners.get(slider.index).getProductId().length()==0)
                    return;
                DebugLog.log("Product to open", slider.activity.banners.get(slider.index).getProductId());
                in=new Intent(slider.activity,ProductDetail.class);
                in.putExtra("product_id",Integer.parseInt(slider.activity.banners.get(slider.index).getProductId()));
            }
            slider.activity.startActivity(in);
        }
    }
}
