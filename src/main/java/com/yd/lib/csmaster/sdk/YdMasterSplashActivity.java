/*
 * Shows a full-screen splash image for two seconds and then calls onSplashFinish. onSplashBefore
 * runs first, after the window is set up, and the layout, image view and drawable are then found
 * by name with getIdentifier.
 */
package com.yd.lib.csmaster.sdk;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yd.master.api.CSMasterActivity;

public abstract class YdMasterSplashActivity extends CSMasterActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar and full-screen flags are set before any content view is added, since
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSplashBefore(this, savedInstanceState);

        int layoutId = getResources().getIdentifier("csmaster_splash_9377","layout",getPackageName());
        int backgroundId = getResources().getIdentifier("bg_master_splash_land","drawable", getPackageName());
        //layout 获取失败，或者 background 获取失败，本次启动画面流程取消
        if (layoutId == 0 || backgroundId == 0) {
            onSplashFinish();
            return;
        }
        setContentView(layoutId);
        imageView = findViewById(getResources().getIdentifier("iv_splash","id", getPackageName()));
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), backgroundId));

        // The Handler is created on the UI thread during onCreate, so onSplashFinish runs there
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, 2000);
    }
}
