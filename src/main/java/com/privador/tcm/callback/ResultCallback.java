/*
 * Declares a callback that is handed a request, the result it produced and whether the outcome was
 * success or failure.
 */
package com.privador.tcm.callback;

import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.response.ResultBase;

public interface ResultCallback {

    static enum Outcome {
        SUCCESS,
        FAILED
    }

    void onResult(ApiRequest request, ResultBase result, Outcome outcome);
}
