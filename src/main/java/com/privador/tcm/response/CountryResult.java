/*
 * Holds a CountryResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.CountryResponseItem;

public class CountryResult extends ResultBase{

    private boolean success = false;
    private CountryResponseItem item = null;

    public CountryResult() {
    }

    public void setItem(CountryResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public CountryResponseItem getItem() {
        return item;
    }
}
