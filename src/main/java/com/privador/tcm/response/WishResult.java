/*
 * Wraps a wish response item as a ResultBase whose success is the wished flag set through
 * setWished.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.WishResponseItem;

public class WishResult extends ResultBase{
    /**
     * wished is a boxed Boolean that starts as null. isSuccess unboxes it, so setWished must run
     * before isSuccess, or the unboxing throws NullPointerException.
     */
    Boolean wished;
    WishResponseItem wishResponse;

    public WishResult() {
    }

    public void setWishResponse(WishResponseItem wishResponse) {
        this.wishResponse = wishResponse;
    }

    public void setWished(boolean wished) {
        this.wished = wished;
    }


    @Override
    public boolean isSuccess() {
        return wished;
    }

    public WishResponseItem getWishResponse() {
        return wishResponse;
    }
}
