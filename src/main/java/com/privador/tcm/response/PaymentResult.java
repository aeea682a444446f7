/*
 * Holds a PaymentResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.PaymentResponseItem;

public class PaymentResult extends ResultBase{

    private boolean success = false;
    private PaymentResponseItem item = null;

    public PaymentResult() {
    }

    public void setItem(PaymentResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public PaymentResponseItem getItem() {
        return item;
    }
}
