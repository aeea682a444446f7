/*
 * Holds a SetAcctRespItem and a success flag, which stay null and false until the setters run.
 * isSuccess reports that flag in place of ResultBase's version.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.SetAcctRespItem;

public class SetAccountResult extends ResultBase{

    private boolean success = false;
    private SetAcctRespItem item = null;

    public SetAccountResult() {
    }

    public void setItem(SetAcctRespItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public SetAcctRespItem getSetAccountResponse() {
        return item;
    }
}
