/*
 * Holds a DeliveryAddressItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.DeliveryAddressItem;

public class DeliveryAddressResult extends ResultBase{

    private boolean success = false;
    private DeliveryAddressItem item = null;

    public DeliveryAddressResult() {
    }

    public void setItem(DeliveryAddressItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public DeliveryAddressItem getItem() {
        return item;
    }
}
