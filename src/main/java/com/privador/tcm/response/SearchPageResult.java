/*
 * Holds a SearchResItem, null until setItem is called, and a success flag starting false;
 * setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.SearchResItem;

public class SearchPageResult extends ResultBase{

    private boolean success = false;
    private SearchResItem item = null;

    public SearchPageResult() {
    }

    public void setItem(SearchResItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public SearchResItem getItem() {
        return item;
    }
}
