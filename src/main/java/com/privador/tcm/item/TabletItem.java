/*
 * Holds one product's display values for a listing, set by a single constructor that takes every
 * field. The fields are public, so they can be read or changed directly as well as through the
 * getters. Setters exist only for ActualPrice, ReviewStar, selling_count and sort_order; the other
 * fields keep their constructor values unless assigned directly.
 */
package com.privador.tcm.item;

public class TabletItem {

    public String ImageLink;
    public int ProductId;
    public String Name;
    public String Price;
    public String ActualPrice;
    public String ReviewStar;
    public String ReviewCount;
    public String ProductOptionID;
    public String ProductOptionValueId;
    public String attribute_name;
    public String attribute_text;
    /**
     * An int flag here, while the pre-booking and advance prices are strings.
     */
    public int is_prebooking;
    public String prbook_price;
    public String advance_price;
    /**
     * battery and colors are filled by constructor parameters that come in a different order than
     * these declarations.
     */
    public String primary, secondary, colors, battery;
    public String sort_order, selling_count;
    public String price_p;

    /**
     * Arguments map to fields by position, not by declaration order: Review goes to ReviewStar and
     * Count to ReviewCount, colors comes twelfth right after attribute_text, and price_p comes
     * before primary, secondary and battery. Since most parameters are Strings, swapping two of
     * them still compiles, so each call site must follow this order exactly.
     */
    public TabletItem(String ImageLink, int ProductId, String Name, String Price,
                      String ActualPrice, String Review, String Count, String ProductOptionID, String ProductOptionValueId,
                      String attribute_name, String attribute_text, String colors, int is_prebooking, String prbook_price,
                      String advance_price, String price_p, String primary, String secondary, String battery,
                      String sort_order, String selling_count) {
        super();
        this.ImageLink = ImageLink;
        this.ProductId = ProductId;
        this.Name = Name;
        this.Price = Price;
        this.ActualPrice = ActualPrice;
        this.ReviewStar = Review;
        // ReviewCount has no getter; read it through the public field.
        this.ReviewCount = Count;
        this.ProductOptionID = ProductOptionID;
        this.ProductOptionValueId = ProductOptionValueId;
        this.attribute_name = attribute_name;
        this.attribute_text = attribute_text;
        this.is_prebooking = is_prebooking;
        this.prbook_price = prbook_price;
        this.advance_price = advance_price;
        this.price_p = price_p;
        this.primary = primary;
        this.secondary = secondary;
        this.battery = battery;
        this.colors = colors;
        this.sort_order = sort_order;
        this.selling_count = selling_count;
    }

    public String getActualPrice() {
        return ActualPrice;
    }

    /**
     * Replaces only ActualPrice; Price keeps its constructor value.
     */
    public void setActualPrice(String actualPrice) {
        ActualPrice = actualPrice;
    }

    public String getAdvancePrice() {
        return advance_price;
    }

    public void setReviewStar(String reviewStar) {
        ReviewStar = reviewStar;
    }

    public String getAttributeName() {
        return attribute_name;
    }

    /**
     * Stored as a String, so comparing two counts as text puts "10" before "9".
     */
    public void setSellingCount(String selling_count){
        this.selling_count = selling_count;
    }

    public String getAttributeText() {
        return attribute_text;
    }

    /**
     * Also a String, so text comparison applies here as with selling_count.
     */
    public void setSortOrder(String sort_order){
        this.sort_order = sort_order;
    }

    public String getBattery() {
        return battery;
    }


    public String getColors() {
        return colors;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public int getProductId() {
        return ProductId;
    }

    /**
     * Returns the int flag as stored; no mapping to a boolean is made here.
     */
    public int getIsPrebooking() {
        return is_prebooking;
    }

    public String getName() {
        return Name;
    }

    public String getPrbookPrice() {
        return prbook_price;
    }

    public String getPrice() {
        return Price;
    }

    public String getPriceP(){
        return price_p;
    }

    public String getPrimary(){
        return primary;
    }

    public String getProductOptionID() {
        return ProductOptionID;
    }

    public String getProductOptionValueId() {
        return ProductOptionValueId;
    }

    public String getReviewStar() {
        return ReviewStar;
    }

    public String getSecondary(){
        return secondary;
    }

    public String getSellingCount() {
        return selling_count;
    }

    public String getSortOrder() {
        return sort_order;
    }
}
