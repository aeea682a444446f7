/*
 * Holds a ServiceResItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ServiceResItem;

public class ServiceResult extends ResultBase{

    private boolean success = false;
    private ServiceResItem item = null;

    public ServiceResult() {
    }

    public void setItem(ServiceResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ServiceResItem getItem() {
        return item;
    }
}
