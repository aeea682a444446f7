/*
 * Carries a ShowOfferResItem and a success flag. Both start unset (null, false) until setItem and
 * setSuccess fill them, and isSuccess overrides ResultBase with the stored flag.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ShowOfferResItem;

public class ShowOfferResult extends ResultBase{

    private boolean success = false;
    private ShowOfferResItem item = null;

    public ShowOfferResult() {
    }

    public void setItem(ShowOfferResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ShowOfferResItem getItem() {
        return item;
    }
}
