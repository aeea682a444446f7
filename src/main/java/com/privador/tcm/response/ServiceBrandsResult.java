/*
 * Holds a ServiceBrandsResItem, null until setItem is called, and a success flag that starts
 * false; setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ServiceBrandsResItem;

public class ServiceBrandsResult extends ResultBase{

    private boolean success = false;
    private ServiceBrandsResItem item = null;

    public ServiceBrandsResult() {
    }

    public void setItem(ServiceBrandsResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ServiceBrandsResItem getItem() {
        return item;
    }
}
