/*
 * Holds a PostOfferResItem, read through getPostOfferResponse and null until setItem, plus a
 * success flag starting false that is kept apart from ResultBase's flag.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.PostOfferResItem;

public class PostOfferResult extends ResultBase{

    private boolean success = false;
    private PostOfferResItem item = null;

    public PostOfferResult() {
    }

    public void setItem(PostOfferResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public PostOfferResItem getPostOfferResponse() {
        return item;
    }
}
