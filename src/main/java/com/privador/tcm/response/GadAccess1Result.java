/*
 * Holds a GadAccessResItem1, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.GadAccessResItem1;

public class GadAccess1Result extends ResultBase{

    private boolean success = false;
    private GadAccessResItem1 item = null;

    public GadAccess1Result() {
    }

    public void setItem(GadAccessResItem1 item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public GadAccessResItem1 getItem() {
        return item;
    }
}
