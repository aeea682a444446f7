/*
 * Holds a CityResItem, null until setItem is called, and a success flag starting false; setSuccess
 * and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.CityResItem;

public class CityResult extends ResultBase{

    private boolean success = false;
    private CityResItem item = null;

    public CityResult() {
    }

    public void setItem(CityResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public CityResItem getItem() {
        return item;
    }
}
