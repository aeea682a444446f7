/*
 * Holds a UserConfirmOrderResItem and a success flag. getItem returns null and isSuccess returns
 * false until the matching setters are called; isSuccess overrides ResultBase.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.UserConfirmOrderResItem;

public class UserConfirmOrderResult extends ResultBase{

    private boolean success = false;
    private UserConfirmOrderResItem item = null;

    public UserConfirmOrderResult() {
    }

    public void setItem(UserConfirmOrderResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public UserConfirmOrderResItem getItem() {
        return item;
    }
}
