/*
 * Holds a DeliveryMethodItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.DeliveryMethodItem;

public class DeliveryMethodResult extends ResultBase{

    private boolean success = false;
    private DeliveryMethodItem item = null;

    public DeliveryMethodResult() {
    }

    public void setItem(DeliveryMethodItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public DeliveryMethodItem getItem() {
        return item;
    }
}
