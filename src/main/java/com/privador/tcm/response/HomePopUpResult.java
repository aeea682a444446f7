/*
 * Holds a HomePopUpResponseItem, null until setItem is called, and a success flag that starts
 * false; setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.HomePopUpResponseItem;

public class HomePopUpResult extends ResultBase{

    private boolean success = false;
    private HomePopUpResponseItem item = null;

    public HomePopUpResult() {
    }

    public void setItem(HomePopUpResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public HomePopUpResponseItem getItem() {
        return item;
    }
}
