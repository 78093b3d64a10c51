package com.yd.master.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the framework's activities: a splash runs onSplashBefore before its layout is set and
 * onSplashFinish when it is done.
 */
public abstract class CSMasterActivity extends Activity {
    protected void onSplashBefore(Activity activity, Bundle savedInstanceState) {
    }

    protected abstract void onSplashFinish();
}
