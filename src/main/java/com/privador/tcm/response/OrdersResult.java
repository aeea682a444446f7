/*
 * Holds an OrdersResponseItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.OrdersResponseItem;

public class OrdersResult extends ResultBase{

    private boolean success = false;
    private OrdersResponseItem item = null;

    public OrdersResult() {
    }

    public void setItem(OrdersResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public OrdersResponseItem getItem() {
        return item;
    }
}
