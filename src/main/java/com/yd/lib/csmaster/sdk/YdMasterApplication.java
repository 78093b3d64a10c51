package com.yd.lib.csmaster.sdk;

import android.app.Application;

public class YdMasterApplication extends Application {
    /** Whether a player is logged in: set by a login, cleared when UC logs the account out. */
    public static boolean isLogin;
}
