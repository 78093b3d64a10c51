/*
 * Forwards a login result to the wrapped callback after setting YdMasterApplication.isLogin to
 * match it: true on success, false on failure. YdMasterSDK uses it as the float-view
 * switch-account callback, so a channel logout reported as a failure also clears the flag.
 */
package com.yd.lib.csmaster.sdk;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;

class LoginResultCallBack implements CSMasterCallBack<CSMasterGotUserInfo> {
    @Override
    public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
        YdMasterApplication.isLogin=true;
        callBack.onSuccess(csMasterGotUserInfo);
    }

    @Override
    public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
        YdMasterApplication.isLogin=false;
        callBack.onFailed(csMasterErrorInfo);
    }

    final CSMasterCallBack callBack;


    LoginResultCallBack(YdMasterSDK sdk, CSMasterCallBack callBack) {
        this.sdk = sdk;
        this.callBack = callBack;
    }

    private final YdMasterSDK sdk;
}
