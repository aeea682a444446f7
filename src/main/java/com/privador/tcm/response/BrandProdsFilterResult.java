/*
 * Holds a BrandProdsResponseItem, null until setItem is called, and a success flag that starts
 * false; setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.BrandProdsResponseItem;

public class BrandProdsFilterResult extends ResultBase{

    private boolean success = false;
    private BrandProdsResponseItem item = null;

    public BrandProdsFilterResult() {
    }

    public void setItem(BrandProdsResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public BrandProdsResponseItem getItem() {
        return item;
    }
}
