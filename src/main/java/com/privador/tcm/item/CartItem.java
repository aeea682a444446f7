/*
 * Holds one cart line for display: product id, key, name, image link, normal and special price,
 * color, stock flag, quantity, total and pre-book status, all set by the constructor.
 */
package com.privador.tcm.item;

public class CartItem {


    /**
     * The fields are public and mutable, so callers can change them directly after construction;
     * total has no getter.
     */
    public String Key;
    public String productid;
    public String Quantity;
    public String Price;
    public String ImageLink;
    public String Name;
    public String Color;
    public String total;
    /**
     * stockstatus is a boxed Boolean, so it can hold null as well as true or false.
     */
    public Boolean stockstatus;
public String preBook_status;
    public String SplPrice;


    /**
     * Each argument is stored as given, with no copying or validation; the stock parameter lands
     * in the stockstatus field.
     */
    public CartItem(String ImageLink,String productid,String Name,String Price,String SplPrice,String Color,Boolean stock,String Key,String Quantity,String total,String preBook_status)
    {
        this.ImageLink = ImageLink;
        this.productid = productid;
        this.Name = Name;
        this.Price = Price;
        this.SplPrice = SplPrice;
        this.Color = Color;
        this.stockstatus = stock;
        this.Key = Key;
        this.Quantity = Quantity;
        this.total = total;
        this.preBook_status = preBook_status;
    }

    public String getColor() {
        return Color;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public String getPreBookStatus() {
        return preBook_status;
    }

    public String getPrice() {
        return Price;
    }

    public String getProductid() {
        return productid;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getSplPrice() {
        return SplPrice;
    }

    public Boolean getStockstatus() {
        return stockstatus;
    }


}
