/*
 * Holds a ColorResponseItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ColorResponseItem;

public class ColorResult extends ResultBase{

    private boolean success = false;
    private ColorResponseItem item = null;

    public ColorResult() {
    }

    public void setItem(ColorResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ColorResponseItem getItem() {
        return item;
    }
}
