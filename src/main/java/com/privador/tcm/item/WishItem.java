/*
 * Holds one wish list entry's display values as public strings, each set once by the constructor
 * in the same order the fields are declared. Getters cover most fields, and all of them can also
 * be read or changed directly.
 */
package com.privador.tcm.item;

public class WishItem {
    public String ImageLink;
    public String ProductId;
    public String Name;
    public String Price;
    public String OriginalPrice;
    public String Color;
    public String stock;
    /**
     * The two option id fields have no getters and are read through the public fields.
     */
    public String productoptionid;
    public String productoptionvalueid;

    /**
     * Takes ProductId as a String, unlike the int ids in TabletItem, and stores every argument as
     * given, nulls included.
     */
    public WishItem(String ImageLink, String ProductId, String Name, String Price, String OriginalPrice, String Color,
                    String stock, String productoptionid, String productoptionvalueid){
        super();
        this.ImageLink = ImageLink;
        this.ProductId = ProductId;
        this.Name = Name;
        this.Price = Price;
        this.OriginalPrice = OriginalPrice;
        this.Color = Color;
        this.stock = stock;
        this.productoptionid = productoptionid;
        this.productoptionvalueid = productoptionvalueid;

    }

    public String getColor() {
        return Color;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getName() {
        return Name;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public String getPrice() {
        return Price;
    }

    public String getStock() {
        return stock;
    }
}
