/*
 * Handles the confirm button of a pay dialog by asking the base SDK, through onGotOrderInfo, to
 * place an order for the stored pay info under the channel name. The extra parameter map sent with
 * the order is empty. Only a failed order is passed to the game's pay callback, and only when that
 * callback is non-null; the success branch hands nothing on.
 */
package com.yd.lib.csmaster.sdk;

import android.content.Context;

import com.yd.lib.csmaster.utils.PayDialogCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;

import java.util.HashMap;

class PayDialogListener implements PayDialogCallBack {
    @Override
    public void onSure() {
        HashMap<String ,Object> map=new HashMap<String, Object>();
        sdk.onGotOrderInfo(context, sdk.getChannelName(), masterCpPayInfo, map, new CSMasterCallBack<CSMasterGotPayInfo>() {
            @Override
            public void onSuccess(CSMasterGotPayInfo csMasterGotPayInfo) {
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                if(masterPayCallBack != null) {
                    masterPayCallBack.onFailed(csMasterErrorInfo);
                }
            }
        });
    }

    final Context context;
    final CSMasterCpPayInfo masterCpPayInfo;
    final CSMasterCallBack masterPayCallBack;

    PayDialogListener(YdMasterSDK sdk, Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack masterPayCallBack) {
        this.sdk = sdk;
        this.context = context;
        this.masterCpPayInfo = masterCpPayInfo;
        this.masterPayCallBack = masterPayCallBack;
    }

    private final YdMasterSDK sdk;
}
