/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.privador.tcm.item;

public class CODRespItem {
}
