/*
 * Stores an UpdateCartQtyResItem and a success flag. Both keep their defaults (null, false) until
 * setItem and setSuccess run, and isSuccess reports the flag instead of ResultBase's answer.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.UpdateCartQtyResItem;

public class UpdateCartQtyResult extends ResultBase{

    private boolean success = false;
    private UpdateCartQtyResItem item = null;

    public UpdateCartQtyResult() {
    }

    public void setItem(UpdateCartQtyResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public UpdateCartQtyResItem getItem() {
        return item;
    }
}
