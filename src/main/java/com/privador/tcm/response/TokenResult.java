/*
 * Keeps a TokenResponseItem and a success flag, which start as null and false. The setters fill
 * them, and isSuccess overrides ResultBase with the stored flag.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.TokenResponseItem;

public class TokenResult extends ResultBase{

    private boolean success = false;
    private TokenResponseItem item = null;

    public TokenResult() {
    }

    public void setItem(TokenResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public TokenResponseItem getItem() {
        return item;
    }
}
