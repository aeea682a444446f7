/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.privador.tcm.item;

public class PurchaseReviewItem {
}
