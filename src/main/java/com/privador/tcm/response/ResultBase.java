/*
 * Keeps a success flag, false by default, and a message, empty by default, for the typed result
 * classes in this package that extend it.
 */
package com.privador.tcm.response;

public class ResultBase {

    private boolean success = false;
    private String message = "";

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
