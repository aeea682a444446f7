/*
 * Callback receiving whether the store version differs from the installed one.
 */
package com.privador.tcm.utils;

public interface UpdateCheckListener {

    public  void onUpdateChecked(boolean updateAvailable);
}
