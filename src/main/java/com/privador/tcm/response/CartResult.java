/*
 * Holds a CartResponseItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.CartResponseItem;

public class CartResult extends ResultBase{

    private boolean success = false;
    private CartResponseItem item = null;

    public CartResult() {
    }

    public void setItem(CartResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public CartResponseItem getItem() {
        return item;
    }
}
