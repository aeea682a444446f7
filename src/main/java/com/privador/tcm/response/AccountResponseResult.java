/*
 * Pairs an AccountResponseItem, null until setItem is called, with a success flag that starts
 * false; setSuccess and isSuccess use this class's own flag, separate from the ResultBase one.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.AccountResponseItem;

public class AccountResponseResult extends ResultBase{

    private boolean success = false;
    private AccountResponseItem item = null;

    public AccountResponseResult() {
    }

    public void setItem(AccountResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public AccountResponseItem getItem() {
        return item;
    }
}
