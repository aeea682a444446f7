/*
 * Holds a BillingAddressItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.BillingAddressItem;

public class BillingAddressResult extends ResultBase{

    private boolean success = false;
    private BillingAddressItem item = null;

    public BillingAddressResult() {
    }

    public void setItem(BillingAddressItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public BillingAddressItem getItem() {
        return item;
    }
}
