/*
 * Stores a VerifySuccessItem and a success flag. Both stay null and false until setItem and
 * setSuccess are called, and isSuccess overrides ResultBase with that flag.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.VerifySuccessItem;

public class VerifySuccessOtpResult extends ResultBase{

    private boolean success = false;
    private VerifySuccessItem item = null;

    public VerifySuccessOtpResult() {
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
