/*
 * Holds a GadAccessResItem2, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.GadAccessResItem2;

public class GadAccess2Result extends ResultBase{

    private boolean success = false;
    private GadAccessResItem2 item = null;

    public GadAccess2Result() {
    }

    public void setItem(GadAccessResItem2 item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public GadAccessResItem2 getItem() {
        return item;
    }
}
