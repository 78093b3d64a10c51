/*
 * Wraps the game's login callback so that a successful login also sets YdMasterApplication.isLogin
 * to true and shows the floating view, whose pay button opens the float pay activity through
 * YdMasterPlatChannelManager. YdMasterSDK.login builds this wrapper around the game's callback and
 * its stored activity, then passes it to the base login.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;

import com.yd.lib.csmaster.utils.FloatView;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.utils.LogUtil;

class FloatLoginCallBack implements CSMasterCallBack<CSMasterGotUserInfo> {
    @Override
    public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
        // loginCallBack may be null. isLogin is set and the float view is created all the same.
        YdMasterApplication.isLogin=true;
        if(loginCallBack != null) {
            loginCallBack.onSuccess(csMasterGotUserInfo);
        }

        LogUtil.e("登录成功");
        // The float view is fetched with the activity captured at construction, not with any
        // activity passed to onSuccess. The accounts button has no action.
        FloatView.getInstance(activity).createFloatView(new FloatView.FloatClickListener() {
            @Override
            public void onAccounts() {
            }

            @Override
            public void onPay() {
                YdMasterPlatChannelManager.getInstance().openFloatPayActivity();
            }
        });
    }

    @Override
    public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
        // A failure is only forwarded, and isLogin keeps whatever value it had.
        if(loginCallBack != null) {
            loginCallBack.onFailed(csMasterErrorInfo);
        }
    }

    private final YdMasterSDK sdk;
    final CSMasterCallBack loginCallBack;
    final Activity activity;

    FloatLoginCallBack(YdMasterSDK sdk, CSMasterCallBack loginCallBack, Activity activity) {
        this.sdk = sdk;
        this.loginCallBack = loginCallBack;
        this.activity = activity;
    }
}
