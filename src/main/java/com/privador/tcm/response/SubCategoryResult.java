/*
 * Pairs a SubCategoryResponseItem with a success flag. Until setItem and setSuccess are called,
 * getItem returns null and the overridden isSuccess returns false.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.SubCategoryResponseItem;

public class SubCategoryResult extends ResultBase{

    private boolean success = false;
    private SubCategoryResponseItem item = null;

    public SubCategoryResult() {
    }

    public void setItem(SubCategoryResponseItem item) {
        this.item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public SubCategoryResponseItem getItem() {
        return item;
    }
}
