/*
 * Holds an Add2CartResponseItem, null until setItem, and a success flag that starts false;
 * setSuccess and isSuccess read and write this class's own flag, not the ResultBase field.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.Add2CartResponseItem;

public class Add2CartResult extends ResultBase{

    private boolean success = false;
    private Add2CartResponseItem item = null;

    public Add2CartResult() {
    }

    public void setItem(Add2CartResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public Add2CartResponseItem getItem() {
        return item;
    }
}
