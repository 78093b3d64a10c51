/*
 * Exposes a static show(Context) method whose body is empty.
 */
package com.yd.master.widget;

import android.content.Context;

public class CSSharePopWindow {

    public static void show(Context context) {
    }
}
