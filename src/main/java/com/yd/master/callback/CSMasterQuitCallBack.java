/*
 * Two no-argument outcomes of a quit request: quit or cancel.
 */
package com.yd.master.callback;

public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
