/*
 * Holds a ProductByIdItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ProductByIdItem;

public class ProductDetailResult extends ResultBase{

    private boolean success = false;
    private ProductByIdItem item = null;

    public ProductDetailResult() {
    }

    public void setItem(ProductByIdItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ProductByIdItem getItem() {
        return item;
    }
}
