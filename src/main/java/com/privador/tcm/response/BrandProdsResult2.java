/*
 * Wraps a brand products response item as a ResultBase. Its success flag starts false and stays
 * false until setSuccess(true) is called.
 */
package com.privador.tcm.response;

import com.privador.tcm.item.BrandProdsResponseItem;

public class BrandProdsResult2 extends ResultBase{

    private boolean success = false;
    /**
     * Starts as null, so getBrandProds returns null until setBrandProds has been called.
     */
    private BrandProdsResponseItem brandProds = null;

    public BrandProdsResult2() {
    }

    public void setBrandProds(BrandProdsResponseItem brandProds) {
        this.brandProds = brandProds;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public BrandProdsResponseItem getBrandProds() {
        return brandProds;
    }
}
