/*
 * Holds an OffersResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.OffersResponseItem;

public class OffersResult extends ResultBase{

    private boolean success = false;
    private OffersResponseItem item = null;

    public OffersResult() {
    }

    public void setItem(OffersResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public OffersResponseItem getItem() {
        return item;
    }
}
