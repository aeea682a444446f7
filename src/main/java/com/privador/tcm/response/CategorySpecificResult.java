/*
 * Holds a CategorySpecificResponseItem, null until setItem is called, and a success flag that
 * starts false; setSuccess and isSuccess act on this class's own flag, separate from ResultBase's.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.CategorySpecificResponseItem;

public class CategorySpecificResult extends ResultBase{

    private boolean success = false;
    private CategorySpecificResponseItem item = null;

    public CategorySpecificResult() {
    }

    public void setItem(CategorySpecificResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public CategorySpecificResponseItem getItem() {
        return item;
    }
}
