/*
 * Holds a CategoryResponseItem, null until setItem is called, and a success flag that starts
 * false; setSuccess and isSuccess act on this class's own flag, not ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.CategoryResponseItem;

public class CategoryResult extends ResultBase{

    private boolean success = false;
    private CategoryResponseItem item = null;

    public CategoryResult() {
    }

    public void setItem(CategoryResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public CategoryResponseItem getItem() {
        return item;
    }
}
