/*
 * Holds a reply's success flag and parsed item. ServerCallTask fills both by reflection: the
 * boolean with whether the status was 2xx, and the item with the body parsed by Gson.
 */
package com.privador.tcm.api.response;

import com.privador.tcm.item.VerifySuccessItem;
import com.privador.tcm.response.ResultBase;

public class VerifyResult extends ResultBase{

    private boolean success = false;
    private VerifySuccessItem item = null;

    public VerifyResult() {
    }

    public void setItem(VerifySuccessItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public VerifySuccessItem getItem() {
        return item;
    }
}
