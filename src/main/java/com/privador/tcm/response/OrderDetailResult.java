/*
 * Holds an OrderDetailResponseItem, null until setItem is called, and a success flag that starts
 * false; setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.OrderDetailResponseItem;

public class OrderDetailResult extends ResultBase{

    private boolean success = false;
    private OrderDetailResponseItem item = null;

    public OrderDetailResult() {
    }

    public void setItem(OrderDetailResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public OrderDetailResponseItem getItem() {
        return item;
    }
}
