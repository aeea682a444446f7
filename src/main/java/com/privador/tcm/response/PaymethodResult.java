/*
 * Holds a PaymethodRespItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.PaymethodRespItem;

public class PaymethodResult extends ResultBase{

    private boolean success = false;
    private PaymethodRespItem item = null;

    public PaymethodResult() {
    }

    public void setItem(PaymethodRespItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public PaymethodRespItem getItem() {
        return item;
    }
}
