/*
 * Wraps a ShowroomResItem with a success flag that defaults to false. The item stays null until
 * setItem runs, and isSuccess returns the flag set through setSuccess.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ShowroomResItem;

public class ShowroomResult extends ResultBase{

    private boolean success = false;
    private ShowroomResItem item = null;

    public ShowroomResult() {
    }

    public void setItem(ShowroomResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ShowroomResItem getItem() {
        return item;
    }
}
