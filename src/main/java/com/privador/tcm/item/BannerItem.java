/*
 * Holds one banner's image, product id, category id and name, set once in the constructor and read
 * through getters.
 */
package com.privador.tcm.item;

public class BannerItem {
    String image,BannerName,CategoryId,ProductId;

    /**
     * The parameter order is image, ProductId, CategoryId, then BannerName, which differs from the
     * order the fields are declared in.
     */
    public BannerItem(String image, String ProductId,String CategoryId,String BannerName)
    {
        this.image = image;
        this.CategoryId=CategoryId;
        this.ProductId=ProductId;
        this.BannerName = BannerName;
    }

    public String getBannerName() {
        return BannerName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getImage() {
        return image;
    }

    public String getProductId() {
        return ProductId;
    }
}
