/*
 * One callback, onSure, taking no arguments and returning nothing.
 */
package com.yd.lib.csmaster.utils;

public interface PayDialogCallBack {
    void onSure();
}
