/*
 * Holds a single success string, read through getSuccess and null until set.
 */
package com.privador.tcm.item;

public class SetAcctRespItem {
    public SetAcctRespItem(){
        super();
    }
    String success;

    public String getSuccess() {
        return success;
    }
}
