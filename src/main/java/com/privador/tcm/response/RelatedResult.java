/*
 * Holds a RelatedResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.RelatedResponseItem;

public class RelatedResult extends ResultBase{

    private boolean success = false;
    private RelatedResponseItem item = null;

    public RelatedResult() {
    }

    public void setItem(RelatedResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public RelatedResponseItem getItem() {
        return item;
    }
}
