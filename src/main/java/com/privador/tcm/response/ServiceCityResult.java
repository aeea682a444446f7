/*
 * Holds a ServiceCityResItem, null until setItem is called, and a success flag that starts false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.ServiceCityResItem;

public class ServiceCityResult extends ResultBase{

    private boolean success = false;
    private ServiceCityResItem item = null;

    public ServiceCityResult() {
    }

    public void setItem(ServiceCityResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public ServiceCityResItem getItem() {
        return item;
    }
}
