package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Intent;

public class YdMasterPlatChannelManager {
    private static final YdMasterPlatChannelManager manager = new YdMasterPlatChannelManager();

    public static YdMasterPlatChannelManager getInstance() {
        return manager;
    }

    /** Opens the float pay screen over the game activity that the SDK was given. */
    public void openFloatPayActivity() {
        Activity activity = YdMasterSDK.getInstance().getGameActivity();
        activity.startActivity(new Intent(activity, FloatPayActivity.class));
    }
}
