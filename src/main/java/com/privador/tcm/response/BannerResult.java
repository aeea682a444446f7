/*
 * Holds a BannerResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess use this class's own flag, not the ResultBase one.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.BannerResponseItem;

public class BannerResult extends ResultBase{

    private boolean success = false;
    private BannerResponseItem item = null;

    public BannerResult() {
    }

    public void setItem(BannerResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public BannerResponseItem getItem() {
        return item;
    }
}
