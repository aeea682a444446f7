/*
 * Holds a ZoneResponseItem and a success flag, both unset (null, false) at construction. The
 * setters fill them, and isSuccess reports the stored flag instead of ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ZoneResponseItem;

public class ZoneResponseResult extends ResultBase{

    private boolean success = false;
    private ZoneResponseItem item = null;

    public ZoneResponseResult() {
    }

    public void setItem(ZoneResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ZoneResponseItem getItem() {
        return item;
    }
}
