/*
 * Holds an AddressResItem, returned by getAddressResponse and null until setItem, plus a success
 * flag that starts false and is kept apart from the ResultBase flag.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.AddressResItem;

public class AddressResult extends ResultBase{

    private boolean success = false;
    private AddressResItem item = null;

    public AddressResult() {
    }

    public void setItem(AddressResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public AddressResItem getAddressResponse() {
        return item;
    }
}
