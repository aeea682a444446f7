/*
 * Holds a success string and an array of error strings, with no accessors.
 */
package com.privador.tcm.item;

public class DeleteAllCartResponseItem {

    String success;
    String error[];
}
