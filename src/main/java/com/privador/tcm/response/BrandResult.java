/*
 * Holds a BrandResponseItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.BrandResponseItem;

public class BrandResult extends ResultBase{

    private boolean success = false;
    private BrandResponseItem item = null;

    public BrandResult() {
    }

    public void setItem(BrandResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public BrandResponseItem getItem() {
        return item;
    }
}
