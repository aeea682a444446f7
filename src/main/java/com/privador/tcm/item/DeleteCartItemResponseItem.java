/*
 * Holds a success string and an array of error strings, without any getters.
 */
package com.privador.tcm.item;

public class DeleteCartItemResponseItem {

    String success;
    String error[];
}
